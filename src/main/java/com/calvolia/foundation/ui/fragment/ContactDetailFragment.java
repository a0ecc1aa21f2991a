/*
 * Shows one employee contact read from the "contact" argument: photo, read-only cell number, email
 * and name. The call and mail rows respond to taps only when the matching value is non-empty, and
 * the call row is shown by the same test. A call tap checks that the device has telephony, then
 * asks the host activity for permission with request code 508; permissionGranted with that code
 * places the call. A mail tap opens the reply-mail screen with the contact as sender.
 */
package com.calvolia.foundation.ui.fragment;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.foundation.ui.component.FNCellNumberField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEEmpContact;
import com.calvolia.foundation.entity.EOMessage;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.util.HWUtil;

public class ContactDetailFragment extends HWFragment {

	private BNEEmpContact contact;

	@Override
	protected void getArgs() {
		super.getArgs();
		contact = (BNEEmpContact) getParcelable("contact");
	}

	@Override
	protected int fragmentLayout() {
		return R.layout.contact_detail;
	}

	@Override
	protected void loadView() {
		// A missing contact leaves the layout unfilled; the listener and visibility hooks also
		// check for null.
		if (contact == null)
			return;
			
		FNUserImage contactImg = (FNUserImage) findViewById(R.id.contactImg);
		contactImg.setURL(contact.objUrl, contact.title);

		FNCellNumberField contactNo = (FNCellNumberField) findViewById(R.id.contactNo);
		contactNo.setReadOnly(true);
		contactNo.setValue(contact.cellNumber);

		FNTextView userMailAdd = (FNTextView)findViewById(R.id.userMailAdd);
		userMailAdd.setText(contact.emailID);

		FNTextView contactName = (FNTextView)findViewById(R.id.contactName);
		contactName.setText(contact.title);
	}

	@Override
	protected void setClickListeners() {
		if (contact != null) {
			// Passing null clears the listener, so an empty number or email leaves that row inert.
			findViewById(R.id.callField).setOnClickListener( isNonEmptyStr(contact.cellNumber) ? this : null );
			findViewById(R.id.mailField).setOnClickListener( isNonEmptyStr(contact.emailID) ? this : null );
		}
	}

	@Override
	protected void setAccessibility() {
		if (contact != null) {
			findViewById(R.id.callField).setVisibility( isNonEmptyStr(contact.cellNumber) ? View.VISIBLE : View.GONE);
            isNonEmptyStr(contact.emailID);
            findViewById(R.id.mailField).setVisibility( View.GONE);
		}
	}

	@Override
	protected void dataToView() {

	}

	@Override
	public void execute(View aView) {
		if (aView.getId() == R.id.callField) {
			TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			int phoneType = tm.getPhoneType();
			// Devices with no phone radio report PHONE_TYPE_NONE; they get a message instead of a
			// permission request.
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
				FNUIUtil.showDialog(R.string.callNotAvailable);
				return;
			}
			doCall();
		} else if (aView.getId() == R.id.mailField) {
			// Sets the contact as the sender so the reply screen addresses the message back to
			// them.
			EOMessage msg=new EOMessage();
			msg.sender=contact.title;
			msg.from_objUrl=contact.objUrl;
			msg.from=contact.eoCustUser;
			HWUtil.openReplyMailFragment(this,msg,null);
		}
	}

	private void doCall() {
		getHostActivity().requestPermission(508);
	}

	@Override
	public void permissionGranted(int requestCode) {
		// Matches the code used in doCall; the number is dialed only after the grant arrives.
		if (requestCode == 508) {
			FNUtil.doCall(contact.cellNumber);
		}
	}

}
