/*
 * A bottom-anchored dialog that inflates the clear-conversation layout. It shows only the cancel
 * footer button and rounds the container and footer backgrounds. Clicks on the cancel button, its
 * layout and the clear-conversation card all go to onClick, which does nothing. The dialog closes
 * on back press or a touch outside.
 */
package com.calvolia.chitchat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.cardview.widget.CardView;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;

public class ClearConversationDialog extends Dialog implements View.OnClickListener {

    private FNButton cancelButton;
    private int layoutId;
    private CardView clearConversationView;

    public ClearConversationDialog(Context context) {
        super(context);
        // Fixed at construction; onCreate inflates this layout.
        layoutId = R.layout.clear_conversation_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or Android throws when the feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM); //Important
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(layoutId);

        clearConversationView= (CardView) findViewById(R.id.clearConversation);

        // Only the cancel layout is made visible; the ok layout is removed from layout entirely
        // with GONE.
        findViewById(R.id.btn_cancel_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_ok_layout).setVisibility(View.GONE);
        cancelButton = (FNButton) findViewById(R.id.cancelButton);
        float cornerSize = FNUIUtil.getDimension(R.dimen._15dp);
        float buttonHeight = FNUIUtil.getDimension(R.dimen._50dp);
        findViewById(R.id.btn_cancel_layout).setBackgroundColor(FNUIUtil.getColor(android.R.color.white));
        cancelButton.setOnClickListener(this);
        findViewById(R.id.btn_cancel_layout).setOnClickListener(this);
        // Touching outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);

        FNUIUtil.setBackgroundRound(findViewById(R.id.dialog_container), R.color.bg_color, cornerSize, cornerSize, cornerSize, cornerSize,
                cornerSize, cornerSize, cornerSize, cornerSize);

        FNUIUtil.setBackgroundRound(findViewById(R.id.pop_up_footer), android.R.color.white, 0, 0, 0, 0, cornerSize, cornerSize,
                cornerSize, cornerSize);

        findViewById(R.id.footerDivider).setVisibility(View.GONE);
        clearConversationView.setOnClickListener(this);

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {

        // Closing here skips Dialog's default back handling, which would call cancel and notify
        // any cancel listener.
        super.dismiss();
        dismiss();

    }
}
