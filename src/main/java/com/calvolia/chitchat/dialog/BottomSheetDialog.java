/*
 * A dialog pinned to the bottom of the screen that offers update, delete and close rows. onCreate
 * sets up the window, inflates the layout and rounds its backgrounds, then initView looks up the
 * rows and addListener attaches this class as their click listener. Every click closes the dialog
 * and then, for the update or delete row, calls onUpdate or onDelete, which are empty here.
 */
package com.calvolia.chitchat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.chitchat.ui.fragment.AddGroupFragment;

public class BottomSheetDialog extends Dialog implements View.OnClickListener {
    Activity                              context;
    LinearLayout                          delete, update,
                                          closeContainer;
    FNCardView closeCardView;
    /**
     * Set only by the two-argument constructor; the one-argument constructor passes null.
     */
    AddGroupFragment.BottomSheetCallBack bottomSheetCallBack;

    public BottomSheetDialog(Activity context, AddGroupFragment.BottomSheetCallBack bottomSheetCallBack) {
        super(context);
        this.context = context;
        this.bottomSheetCallBack = bottomSheetCallBack;
    }
	
	public BottomSheetDialog(Activity context) {
		this(context, null);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android throws if a window feature is requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            // Bottom gravity anchors the window to the screen's lower edge, and the transparent
            // window background leaves only the rounded container visible.
            getWindow().setGravity(Gravity.BOTTOM); //Important
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.bottom_sheet_dialog);
        float corner = FNUIUtil.getDimension(R.dimen._10dp);
        // All eight radius values get the same 10dp, so every corner of the container is rounded
        // alike.
        FNUIUtil.setBackgroundRound(findViewById(R.id.bottomContainer), R.color.transparentWhite, corner, corner, corner, corner,
                corner, corner, corner, corner);

        // initView must run before addListener, which dereferences the row fields that initView
        // assigns; reversing the order would throw a NullPointerException.
        initView();
        addListener();
        setAccessiblity();
    }

    private void setAccessiblity() {
    }

    private void initView() {
        closeContainer = (LinearLayout) findViewById(R.id.closeContainer);
        float cornerSize = FNUIUtil.getDimension(R.dimen._5dp);
        // Only the first four radius values get 5dp and the last four are 0, unlike the
        // all-corners rounding used on the other views.
        FNUIUtil.setBackgroundRound(findViewById(R.id.sdbootomlayout), R.color.bg_color, cornerSize, cornerSize, cornerSize,
                cornerSize, 0, 0, 0, 0);
        update = (LinearLayout) findViewById(R.id.update);
        delete = (LinearLayout) findViewById(R.id.delete);
        closeCardView = (FNCardView) findViewById(R.id.closeCardView);

        FNUIUtil.setBackgroundRound(closeCardView, R.color.red_color, cornerSize, cornerSize, cornerSize, cornerSize, cornerSize,
                cornerSize, cornerSize, cornerSize);
    }

    private void addListener() {
        update.setOnClickListener(this);
        delete.setOnClickListener(this);
        closeContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before routing, so every click closes the dialog; the close row's
        // second dismiss finds the dialog already closed.
        dismiss();
        if (v.getId() == R.id.update) {
            onUpdate();
        } else if (v.getId() == R.id.delete) {
            onDelete();
        } else if (v.getId() == R.id.closeContainer) {
            dismiss();
        }
    }

    /**
     * Runs after the dialog has been dismissed, as does onUpdate.
     */
    public void onDelete() {
    }

    public void onUpdate() {
    }
}
