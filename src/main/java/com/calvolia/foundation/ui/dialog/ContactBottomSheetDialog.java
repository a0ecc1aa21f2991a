/*
 * Bottom-anchored sheet with three rows: log in, unable to log in, and cancel. onCreate pins the
 * window to the bottom, rounds the container and the cancel card, and sends every row's click to
 * execute. execute always dismisses first and then routes by view id. The login row starts the
 * login activity with a flag asking it to load support, and the other row shows SupportFragment
 * with a header title. Cancel does nothing beyond the dismiss.
 */
package com.calvolia.foundation.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.factory.FNLoginActivityFactory;
import com.android.foundation.ui.base.FNDialog;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.fragment.SupportFragment;

public class ContactBottomSheetDialog
        extends FNDialog {

    public LinearLayout loginToApp;
    public LinearLayout notAbleToLogin;
    public FNTextView cancelCard;

    public ContactBottomSheetDialog() {
        // The sheet binds to whichever activity the application helper reports as current when it
        // is constructed.
        super(FNApplicationHelper.application().getActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.contact_bottom_sheet);
        loginToApp = findViewById(R.id.login_app);
        notAbleToLogin = findViewById(R.id.not_able_login);
        cancelCard = findViewById(R.id.cancel);
        float radiusSmall = FNUIUtil.getDimension(R.dimen._10dp);
        float[] corner = {radiusSmall, radiusSmall, radiusSmall, radiusSmall, radiusSmall, radiusSmall, radiusSmall, radiusSmall};
        FNUIUtil.setBackgroundRound(findViewById(R.id.bottomContainer), R.color.bg_color, corner);

        // Only the last four radius entries are non-zero here, unlike the fully rounded container
        // above.
        FNUIUtil.setBackgroundRound(cancelCard, android.R.color.white, new float[]{0, 0, 0, 0, radiusSmall, radiusSmall, radiusSmall, radiusSmall});
        loginToApp.setOnClickListener(this::execute);
        cancelCard.setOnClickListener(this::execute);
        notAbleToLogin.setOnClickListener(this::execute);
    }

    @Override
    public void execute(View v) {
        // Dismissing before routing means the sheet is already closed when the login screen or the
        // support fragment opens.
        dismiss();
        if (v.getId() == R.id.login_app) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("shouldLoadSupportAtLogin", true);
            application().startActivity(FNLoginActivityFactory.factory().activityClass(), bundle, true, true);
        } else if (v.getId() == R.id.not_able_login) {
            Bundle bundle = new Bundle();
            bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.contact_support));
            FNApplicationHelper.application().getActivity().updateFragment(new SupportFragment(), bundle, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back only closes the sheet and never navigates.
        dismiss();
    }
}
