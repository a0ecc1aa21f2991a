/*
 * Adds a password-expiry icon to the base slide fragment, shown only when the login response sets
 * showPswdExpiryMsg. Tapping it opens a confirmation dialog with the number of days left before
 * the password expires. Confirming replaces the current fragment with ChangePasswordFragment, and
 * skipping just closes the dialog. Each override calls the base method first, and clicks on any
 * other view go to the base execute.
 */
package com.calvolia.foundation.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.fragment.SlideFragment;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.util.IHWApplicationHelper;

public class HWSlideFragment extends SlideFragment implements IHWApplicationHelper {
    private FNCardView passwordExpiredIcon;

    @Override
    protected void loadView(){
        super.loadView();
        passwordExpiredIcon = findViewById(R.id.passwordExpiredIcon);
    }

    @Override
    protected void setClickListeners() {
        super.setClickListeners();
        passwordExpiredIcon.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        super.setAccessibility();
        passwordExpiredIcon.setVisibility(hwApplication().getLoginResponse().showPswdExpiryMsg ? View.VISIBLE : View.GONE);
    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.passwordExpiredIcon) {
            FNAlertDialog dialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {

                @Override
                public void onConfirmation() {
                    Bundle b = new Bundle();
                    b.putString("headerTxt", getString(R.string.change_password));
                    // The change-password page receives its header text and the customer user
                    // built from the login response with scPK().
                    b.putParcelable("eoCustUser", hwApplication().getLoginResponse().eoCustUser(hwApplication().scPK()));
                    getHostActivity().updateFragment(new ChangePasswordFragment(), b);
                    dismiss();
                }

                @Override
                public void onCancelConfirmation() {
                    dismiss();
                }
            };
            dialog.setPositiveBtnTxt(FNStringUtil.getStringForID(R.string.update_now));
            dialog.setNegativeBtnTxt(FNStringUtil.getStringForID(R.string.skip));
            dialog.show(FNStringUtil.getStringForID(R.string.password_expiry_date, hwApplication().getLoginResponse().daysToPswdExpire));
        } else {
            super.execute(view);
        }
    }
}
