package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.calvolia.foundation.ui.base.HWFragment;

/**
 * A single page of a wizard. Subclasses define the request for the page,
 * handle its response and control which wizard buttons are shown.
 */
public abstract class HWWizardPage extends HWFragment {

    //Wizard Page needs to define query to get data.
    public abstract FNHttpRequest requestQuery(View anyView);

    //Handles the response of the page's request.
    public abstract void onAjaxComplete(FNHttpResponse response, View anyView);

    //Buttons accessibility.
    //Can be overridden to control whether or not to display "Finish"/"Back"/"Skip"/"Next" button
    //on "Page"
    public boolean showFinish() { return true; }
    /**
     * Defaults: only Finish and Next are shown; a page opts into Back or Skip by overriding these.
     */
    public boolean showBack() { return false; }
    public boolean showSkip() { return false; }
    public boolean showNext() { return true; }
    public abstract boolean isErrorOnPage();
    public boolean isLastPage() { return false ;}

    // Passes data on to the following page.
    public void setDataToNextPage(HWWizardPage lastPage) {
    }
    /**
     * Returning true lets the wizard advance its index when Next is pressed; a page can return
     * false to stay put.
     */
    public boolean setWizardIndexOnNext() { return true;}

    /**
     * Back on a wizard page sends the whole task to the background instead of stepping to the
     * previous page.
     */
    @Override
    public boolean onBackPressed() {
        moveTaskToBack();
        return false;
    }

}
