/*
 * Shows a searchable, sorted list of contacts fetched from the server and lets the user call a
 * contact or open that contact's detail screen. getRequest builds a post to "EOCustUser_contacts"
 * that expects a list of BNEEmpContact. onServerCommunicationComplete stores that list and rebinds
 * the list adapter. The list calls createHeader and createRow for each item, and createRow wires a
 * call icon and a row tap. A call goes through a permission request with code 508, and the number
 * is held in selectedPhoneNumber until permissionGranted runs.
 */
package com.calvolia.foundation.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEEmpContact;
import com.calvolia.foundation.ui.base.HWFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ContactFragment extends HWFragment {

	/**
	 * Holds the latest server result. It starts empty so loadView can build the list before any
	 * response arrives, and a null response is replaced by an empty list, so it is never null.
	 */
	private ArrayList<BNEEmpContact> lstEmpContact = new ArrayList<>();
	/**
	 * doCall sets this before the permission request and permissionGranted reads it. The
	 * permission result arrives in a separate call, so the number has to be kept here between the
	 * two.
	 */
	private String selectedPhoneNumber;

	
	/**
	 * This method is used to get the layout which should be renderred on
	 * the loadview method of fragment
	 */
	@Override
	protected int fragmentLayout() {

		return R.layout.fnlistview_layout;
	}

	@Override
	protected void loadView() {

		// Binds the row layout to the contacts after FNUtil.getSortedObjectArray has sorted them.
		// On first load the list is still empty and is filled in onServerCommunicationComplete.
		loadAltaListView(R.layout.person_summary_row, FNUtil.getSortedObjectArray(lstEmpContact), true, false, true);
		setListViewDivider(android.R.color.transparent, 0);
	}

	@Override
	protected void dataToView() {
		
	}

	@Override
	public void execute(View v) {

	}

	@Override
	protected void setClickListeners() {

	}



	@Override
	protected void setAccessibility() {

	}

	@Override
	public <T> void loadAltaListView(int viewId, ArrayList<T> objectArray) {
		// This overload takes only a layout and items and forwards to the base method with all
		// three flags true, whereas loadView passes true, false, true.
		super.loadAltaListView(viewId, objectArray, true, true, true);
	}

	
	/**
	 * This method is used to execute here the server communication.
	 * (1) Initialise the request msg.
	 * (2) Set the result class type.
	 */
	@Override
	public FNHttpRequest getRequest() {

		FNHttpRequest fhReq = FNHttpUtil.initPostRequest("EOCustUser_contacts", new FNView("PAGE_LOAD", "PAGE_LOAD"),application().actionURLs("EOCustUser_contacts"));//create request to communicate with server

		// A TypeToken subclass captures the generic type ArrayList<BNEEmpContact>, which a plain
		// class literal cannot carry, so the response can be parsed as a typed list.
		Type listType = new TypeToken<ArrayList<BNEEmpContact>>() {}.getType();
		fhReq.setResultEntityType(listType);							//set result class type
		return fhReq;													//return request
	}

	@Override
	public void onServerCommunicationComplete(FNHttpResponse theHTTPResp) {
		super.onServerCommunicationComplete(theHTTPResp);
		// The unchecked cast relies on the result type set in getRequest.
		ArrayList<BNEEmpContact> lstContacts = (ArrayList<BNEEmpContact>) theHTTPResp.resultObject();
		// A null result becomes an empty list, so sorting and the adapter never receive null.
		lstEmpContact = lstContacts == null ? new ArrayList<>() : lstContacts;
		setListViewAdapter(R.layout.person_summary_row, FNUtil.getSortedObjectArray(lstEmpContact), true);
		setListViewDivider(android.R.color.transparent, 0);
		resetListViewSearch();
	}

	private void doCall(String phone) {
		this.selectedPhoneNumber = phone;
		// Request code 508 must match the check in permissionGranted. The call itself happens only
		// once permission is reported as granted.
		getHostActivity().requestPermission(508);
	}

	@Override
	public void permissionGranted(int forRC) {
		// Only request code 508 triggers a call, and other granted codes are ignored here.
		if (forRC == 508) {
			FNUtil.doCall(selectedPhoneNumber);
		}
	}
	
	@Override
	public boolean isSearchEnable() {
		return true;
	}
	
	@Override
	public void createHeader(View v, Object o) {
		super.createHeader(v, o);
		// Header items are expected to be FNUIEntityHeader, and the entity is stored on the view's
		// tag.
		FNUIEntityHeader entity = (FNUIEntityHeader) o;
		v.setTag(entity);
		((FNTextView) v.findViewById(R.id.rowHeader)).setText(entity.getTitle());
		v.findViewById(R.id.rowDivider).setVisibility(View.GONE);
	}
	
	@Override
	public void createRow(View v, Object o, int rowIndex) {
		// Sets the visibility of header, row container and divider explicitly instead of relying
		// on the layout defaults, so the view always shows the row form.
		v.findViewById(R.id.headerContainer).setVisibility(View.GONE);
		View rowContainer = v.findViewById(R.id.rowContainer);
		rowContainer.setVisibility(View.VISIBLE);
		v.findViewById(R.id.rowDivider).setVisibility(View.VISIBLE);
		// Items of any other type get only the visibility changes above.
		if (o instanceof  BNEEmpContact) {
			final BNEEmpContact c = (BNEEmpContact) o;
			// The contact is stored on the row container because the tap handler below reads it
			// back from the view's tag.
			rowContainer.setTag(c);
			((FNUserImage)v.findViewById(R.id.person_image)).setURL(c.objUrl, c.title);
			FNTextView nameTxtView = (FNTextView) v.findViewById(R.id.person_name);
			FNTextView cellTxtView = (FNTextView) v.findViewById(R.id.person_detail);
			nameTxtView.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
			cellTxtView.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
			nameTxtView.setText(c.title);
			// A missing or empty cell number shows an empty string rather than being formatted,
			// and it also hides the call icon below.
			if (isNonEmptyStr(c.cellNumber)) {
				cellTxtView.setText(FNUtil.formatPhoneNumber(c.cellNumber));
			} else {
				cellTxtView.setText("");
			}
			FNImageView callIcon = (FNImageView) v.findViewById(R.id.callIcon);
			if (isNonEmptyStr(c.cellNumber)) {
				callIcon.setVisibility(View.VISIBLE);
				// The number is kept on the icon's tag and read back when the icon is tapped.
				callIcon.setTag(c.cellNumber);
				callIcon.setOnClickListener((FNOnClickListener) iv -> {
					TelephonyManager tm = ((TelephonyManager)getHostActivity().getSystemService(Context.TELEPHONY_SERVICE));
					// Phone type 0 is TelephonyManager.PHONE_TYPE_NONE, meaning the device has no
					// telephony radio, so a dialog is shown instead of a call.
					if (tm.getPhoneType() == 0) {
						FNUIUtil.showDialog(R.string.callNotAvailable);
					} else {
						doCall(iv.getTag().toString());
					}
				});
			} else {
				callIcon.setVisibility(View.GONE);
			}

			rowContainer.setOnClickListener((FNOnClickListener) view -> {
				Bundle bundle = new Bundle();
				// Passes the tapped contact as a parcelable under "contact", together with the
				// header text. The same bundle is set as the new fragment's arguments and also
				// handed to updateFragment.
				bundle.putParcelable("contact", (BNEEmpContact)view.getTag());
				bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.contactDetails));
				ContactDetailFragment fragment = new ContactDetailFragment();
				fragment.setArguments(bundle);
				updateFragment(fragment, bundle);
			});
		}
	}

}
