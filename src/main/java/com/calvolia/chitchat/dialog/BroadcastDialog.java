/*
 * A broadcast composer dialog built on FNAlertDialog's header, body and footer hooks. loadBody
 * shows recipient rows by the current user's role and attaches listeners that recompute the send
 * button state on every checkbox or text change. loadFooter applies that state once at start. On
 * submit, the ticked boxes become group ids that are passed with the message text to
 * sendBroadCastMsg, and then the dialog closes.
 */
package com.calvolia.chitchat.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.R;

import java.util.ArrayList;

public class BroadcastDialog extends FNAlertDialog {

    FNEditText  messageView;
    FNCheckBox  managerCheck,
                supervisorCheck,
                crewCheck;
    LinearLayout managerView,
                 supervisorView,
                 crewView;
    EOCurrentUser currentUser;

    public BroadcastDialog(Context context, EOCurrentUser currentUser) {
        super(context, true, false);
        this.currentUser = currentUser;
    }

    /** Shows on the application's current activity, as FNAlertDialog does without a Context. */
    public BroadcastDialog(EOCurrentUser currentUser) {
        super(true, false);
        this.currentUser = currentUser;
    }

    @Override
    protected int layoutID() {
        return R.layout.broadcast_dialog;
    }

    @Override
    protected void loadHeader() {
        float cornerSize = getDimension(R.dimen._10dp);
        FNUIUtil.setBackgroundRound(findViewById(R.id.mainContainer), R.color.bg_color, cornerSize, cornerSize, cornerSize, cornerSize,
                cornerSize, cornerSize, cornerSize, cornerSize);

        FNUIUtil.setBackgroundRound(findViewById(R.id.pop_up_footer), android.R.color.white, 0, 0, 0, 0, cornerSize, cornerSize,
                cornerSize, cornerSize);

        findViewById(R.id.footerDivider).setVisibility(View.GONE);
    }

    @Override
    protected void loadBody() {
        managerView = (LinearLayout) findViewById(R.id.managerLayout);
        supervisorView = (LinearLayout) findViewById(R.id.supervisorLayout);
        crewView = (LinearLayout) findViewById(R.id.crewLayout);

        managerCheck = (FNCheckBox) findViewById(R.id.managerCheckBox);
        supervisorCheck = (FNCheckBox) findViewById(R.id.supervisorCheckBox);
        crewCheck = (FNCheckBox) findViewById(R.id.crewCheckBox);

        messageView = (FNEditText) findViewById(R.id.messageView);

        // Combined effect: an owner or admin sees all three rows, and a supervisor sees only crew.
        // A user who is only crew sees no row, so the send button cannot be enabled by tapping.
        managerView.setVisibility(currentUser.isAdmin() || currentUser.isOwner() ? View.VISIBLE : View.GONE);  //Only admins and owners see the manager check box.
        supervisorView.setVisibility(currentUser.isCrew() || currentUser.isSupervisor() ? View.GONE : View.VISIBLE); //If current user is crew or supervisor then hide supervisor check box.
        crewView.setVisibility(currentUser.isCrew() ? View.GONE : View.VISIBLE); //If current user is crew then hide crew check box.

        int radius = FNUIUtil.getDimensionInt(R.dimen._100dp);

        //overriding theme color to default
        FNUIUtil.setBackgroundRect(messageView, android.R.color.white, R.color.gray_default, FNUIUtil.getDimensionInt
                (R.dimen._1dp), getDimension(R.dimen._10dp));
        FNUIUtil.setBackground(FNUIUtil.getRectShape(FNUIUtil.getColor(R.color.orange_color), 0, 0, radius), findViewById(R
                .id.managerLbl));
        FNUIUtil.setBackground(FNUIUtil.getRectShape(FNUIUtil.getColor(R.color.blue), 0, 0, radius), findViewById(R.id
                .supervisorLbl));
        FNUIUtil.setBackground(FNUIUtil.getRectShape(FNUIUtil.getColor(R.color.dark_yellow), 0, 0, radius), findViewById(
                R.id.crewLbl));

        // All three checkbox listeners do the same thing. Any tick or untick immediately
        // re-evaluates whether sending is allowed.
        crewCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setOkButtonEnabled();
            }
        });
        managerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setOkButtonEnabled();
            }
        });

        supervisorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setOkButtonEnabled();
            }
        });

        // beforeTextChanged runs before the edit is applied, so its check sees the old text. The
        // onTextChanged call sees the new text and settles the correct state.
        messageView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setOkButtonEnabled();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setOkButtonEnabled();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * A disabled button is dimmed to half opacity, and an enabled one is shown at full opacity.
     */
    private void setOkButtonEnabled() {
        okButton.setEnabled(willEnabledSendBtn());
        okButton.setAlpha(okButton.isEnabled() ? 1 : 0.5f);
    }


    /**
     * Both conditions must hold. Supervisor ticked with message "hi" gives true; all boxes ticked
     * with an empty message gives false.
     */
    private boolean willEnabledSendBtn() {
        return ((managerCheck.isChecked() || supervisorCheck.isChecked() || crewCheck.isChecked()) && !FNObjectUtil.isEmptyView
                (messageView));
    }

    @Override
    protected void loadFooter() {
        super.loadFooter();
        // Runs after the superclass footer setup, so the send button starts in the state the
        // current checkboxes and text allow.
        setOkButtonEnabled();

    }


    @Override
    public void onClick(View v) {
        // Ids are added in manager, supervisor, crew order. Manager plus crew ticked yields ["3",
        // "5"]. Clicks on any other view do nothing.
        if (v.getId() == R.id.submitButton) {
            ArrayList<String> lstGroupId = new ArrayList<>();
            if (managerCheck.isChecked()) {
                lstGroupId.add("3");//3 groupId for manager.
            }
            if (supervisorCheck.isChecked()) {
                lstGroupId.add("4");//4 groupId for supervisor.
            }
            if (crewCheck.isChecked()) {
                lstGroupId.add("5");//5 groupId for crew.
            }
            sendBroadCastMsg(FNObjectUtil.getTextFromView(messageView), lstGroupId);
            dismiss();
        } else if (v.getId() == R.id.cancelButton) {
            // The cancel hook runs before the dialog is dismissed.
            onCancelConfirmation();
            dismiss();
        }
    }

    /**
     * Empty here. It receives the message text and the list of ticked group ids.
     */
    protected void sendBroadCastMsg(String msg, ArrayList<String> lstGroupId) {

    }

}
