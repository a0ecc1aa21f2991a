package com.calvolia.foundation;

import android.app.Activity;
import android.view.View;

import com.android.foundation.httpworker.FNHttpRequest;

/**
 * Signup operations implemented by the host app.
 */
public interface ISignupService
{
    /** signup request */
    FNHttpRequest signupRequest(Object inputObj, View view) ;

    /** register new user */
    void registerNewUser(Activity activity, View view , boolean isCrntMbr, Object inputObj) ;

    /** register new user */
    void registerNewUser(Activity activity, View view , boolean isCrntMbr, Object inputObj , ISignupSuccessCallBack callBack) ;


    /** callback interface to be called on success */
    interface ISignupSuccessCallBack
    {
        void onSignupSucces();
    }
}
