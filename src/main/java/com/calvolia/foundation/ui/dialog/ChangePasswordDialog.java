/*
 * Builds a title-less popup with a single footer button labelled with the logout string. onCreate
 * sizes the window, rounds the container and the footer, and then calls loadFooter, which points
 * the button at onClick. A click dismisses the popup and then calls logout, whose body is empty
 * here unless a subclass overrides it.
 */
package com.calvolia.foundation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;

public class ChangePasswordDialog extends Dialog implements View.OnClickListener {

    public ChangePasswordDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.change_password);
        // One 15dp radius fills all eight entries, while the footer array below zeros its first
        // four entries instead.
        float radius[] = {FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp)};
        int width = getContext().getResources().getConfiguration().screenWidthDp;
        // The width is the screen width in dp minus 50, converted to pixels, so a 400dp-wide
        // screen gets a 350dp popup; the height wraps the content.
        getWindow().setLayout(FNUtil.getPixelFromDip(getContext(), width - 50), ViewGroup.LayoutParams.WRAP_CONTENT);
        FNUIUtil.setBackgroundRound(findViewById(R.id.DialogNLayout), R.color.bg_color,radius);
        float radius1[] = {0,0,0,0,FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp),FNUIUtil.getDimension(R.dimen._15dp)};
        FNUIUtil.setBackgroundRound(findViewById(R.id.pop_up_footer),android.R.color.white,radius1);
        findViewById(R.id.footerDivider).setVisibility(View.GONE);
        setCanceledOnTouchOutside(true);
        loadFooter();
        // The transparent window background lets the rounded container corners show through.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Assigned in loadFooter, so it stays null until onCreate has run.
     */
    FNButton logOutButton;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitButton) {
            // Dismissing first closes the popup before logout runs.
            dismiss();
            logout();
        }
    }

    protected void loadFooter() {
        findViewById(R.id.btn_ok_layout).setVisibility(View.VISIBLE);
        logOutButton = (FNButton) findViewById(R.id.submitButton);
        FNUIUtil.setBackgroundRect(logOutButton, FNUIUtil.getColor(R.color.cancelButtonColor), FNUIUtil.getDimension(R.dimen._50dp));
        logOutButton.setOnClickListener(this);
        logOutButton.setText(R.string.MENU_LOGOUT);
    }

    public void logout() {

    }
}
