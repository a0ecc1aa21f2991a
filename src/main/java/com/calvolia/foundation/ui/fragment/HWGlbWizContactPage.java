/*
 * A signup-wizard page that shows the current user's name and email and asks for a phone number
 * before saving the account. dataToView fills the two read-only fields from currentUser(). execute
 * checks the phone number with two separate error messages and then posts
 * "HWLoginBean_saveAccount" with the user's ownerID as emailID. When the response arrives, the
 * user is marked as having completed the signup wizard and the host activity reloads app data.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

public class HWGlbWizContactPage extends HWFragment
{
	/**
	 * fullName and emailID only display values copied from currentUser(); phoneNumber is the one
	 * editable input.
	 */
	public FNTextView fullName, emailID,wizardPageTitle;
	public FNButton saveMyAccount;
    public FNEditText phoneNumber;

    @Override
	protected int fragmentLayout() {
		return R.layout.wizard_contact_page;
	}

	@Override
	protected void loadView() {
        fullName = findViewById(R.id.fullName);
        emailID = findViewById(R.id.emailID);
        phoneNumber = findViewById(R.id.contactNo);
        wizardPageTitle = findViewById(R.id.wizardPageTitle);
        saveMyAccount = findViewById(R.id.finish_button);
        float _5dp = getDimension(R.dimen._5dp);
        // There are eight equal 5dp values, the length Android's rounded-rectangle corner arrays
        // use: an x and a y radius for each of the four corners.
        float []wizContactRoundedCornersParam = {_5dp, _5dp, _5dp, _5dp, _5dp, _5dp, _5dp, _5dp};
        FNUIUtil.setBackgroundRound(fullName, R.color.dark_gray, R.color.light_gray_color, 2, wizContactRoundedCornersParam);
        FNUIUtil.setBackgroundRound(emailID, R.color.dark_gray, R.color.light_gray_color, 2, wizContactRoundedCornersParam);
        // The phone field gets a white fill while the name and email fields get dark gray, and all
        // three share the light gray colour, width 2 and the same corner radii.
        FNUIUtil.setBackgroundRound(phoneNumber, android.R.color.white, R.color.light_gray_color, 2, wizContactRoundedCornersParam);


	}

	@Override
	protected void setClickListeners()
	{
        saveMyAccount.setOnClickListener(this);
	}
	@Override
	protected void setAccessibility()
	{

	}

	@Override
	protected void dataToView()
    {
		// With no current user, dataToView returns before setting any text, so the title and
		// button text are left unset too.
		if(isEmpty(currentUser())) return;
		fullName.setText(currentUser().getTitle());
		emailID.setText(currentUser().ownerID());
        // The two strings are joined directly, with no separator added between them.
        wizardPageTitle.setText(getString(R.string.glb_wiz_contact_page_title).concat(getString(R.string.app_on_boarding_info)));
        saveMyAccount.setText(getString(R.string.save_my_account));


	}

    @Override
    public void execute(View subView) {
        if(subView.getId() == R.id.finish_button)
        {
            // An empty number is checked first so it gets its own message instead of the
            // invalid-number one.
            if(isEmptyStr(getTextFromView(phoneNumber)))
            {
                showErrorIndicator(R.string.empty_phone_number);
                return;
            }
            // The validity rule comes from currentUser().isValidPhoneNumber; this page only picks
            // the error message.
            if(!currentUser().isValidPhoneNumber(getTextFromView(phoneNumber)))
            {
                showErrorIndicator(R.string.phone_num_less_digit);
                return;
            }

            // The same action key names the request and looks up its URL in
            // application().actionURLs.
            FNHttpRequest mFNHttpRequest = FNHttpUtil.initPostRequest("HWLoginBean_saveAccount", new FNView(subView), application().actionURLs("HWLoginBean_saveAccount"));
            mFNHttpRequest.addToObjectHash("emailID",currentUser().ownerID());
            mFNHttpRequest.addToObjectHash("phoneNumber",getTextFromView(phoneNumber));
            // This callback is the only place that sets isSignupWizardCompleted, and it sets the
            // flag before calling reloadAppData(false).
            startHttpWorker((iReq,response)->
            {
                currentUser().isSignupWizardCompleted = true;
                getHostActivity().reloadAppData(false);
            }, mFNHttpRequest);
        }
    }
}
