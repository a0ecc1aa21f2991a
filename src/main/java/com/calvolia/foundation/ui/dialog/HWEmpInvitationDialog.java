/*
 * Confirmation popup that shows an employee invitation link, with a copy control and share/cancel
 * buttons. It fills the FNAlertDialog template: layoutID picks the layout, loadHeader rounds the
 * container and stores dialogRadius, and loadBody binds the text views and the copy control.
 * loadFooter labels the buttons and styles the footer. Tapping the copy control recolours it, puts
 * invitationLink on the clipboard and shows a toast.
 */
package com.calvolia.foundation.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;

public class HWEmpInvitationDialog extends FNAlertDialog {

    public FNTextView messageView1;
    public FNTextView messageView2;
    public FNTextView invitationLinkView;
    public FNFontViewField copyToClipboard;
    public String invitationLink;
    /**
     * Set in loadHeader and reused in loadFooter, so the footer corners stay at zero unless the
     * header step runs first.
     */
    public float dialogRadius;

    public HWEmpInvitationDialog(String invitationLink){
        super(FNAlertDialogType.confirmation);
        this.invitationLink = invitationLink;

    }

    @Override
    protected int layoutID() {
        return R.layout.emp_invitation_dialog;
    }

    @Override
    protected void loadHeader() {
        dialogRadius = getDimension(R.dimen._10dp);
        FNUIUtil.setBackgroundRound(findViewById(R.id.DialogLayout),R.color.bg_color,new float[]{dialogRadius,dialogRadius,dialogRadius,dialogRadius,dialogRadius,dialogRadius,dialogRadius,dialogRadius});
    }

    @Override
    protected void loadBody() {
        messageView1 = findViewById(R.id.messageView1);
        messageView2 = findViewById(R.id.messageView2);
        invitationLinkView = findViewById(R.id.invitationLinkView);
        copyToClipboard = findViewById(R.id.copyToClipboard);
        messageView1.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        messageView2.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);


        this.invitationLinkView.setText(this.invitationLink);
        copyToClipboard.setOnClickListener((FNOnClickListener) v -> {
            // Nothing shown resets this colour, so the control stays tinted after the first copy.
            copyToClipboard.setTextColor(FNUIUtil.getColor(R.color.appTheamColor));
            saveTextToClipboard();
        });

        FNUIUtil.setBackgroundRect(invitationLinkView,R.color.menu_row_background_color,getDimension(R.dimen._50dp));
    }

    @Override
    protected void loadFooter() {
        FNUIUtil.setBackgroundRound(findViewById(R.id.pop_up_footer),
                android.R.color.white,
                new float[]{0,0,0,0,dialogRadius,dialogRadius,dialogRadius,dialogRadius});
        setPositiveBtnTxt(R.string.share);
        setNegativeBtnTxt(R.string.cancel);
        super.loadFooter();
        // The green rounded background is set after super.loadFooter, so it is the last background
        // applied to okButton.
        float btnRadius = getDimension(R.dimen._50dp);
        FNUIUtil.setBackgroundRect(okButton, R.color.new_green_color, btnRadius);
        findViewById(R.id.footerDivider).setVisibility(View.GONE);

    }

    @Override
    public void onConfirmation() {


    }
    private void saveTextToClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip holds the raw link as plain text, and "text label" is only the clip's
        // description.
        ClipData clip = ClipData.newPlainText("text label", this.invitationLink);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }
}
