/*
 * Lists the device's own contacts from the Contacts provider through a Loader, lets the user
 * select some, and imports the selection to the server as employees of the selected site.
 * dataToView starts loader 0, and onCreateLoader builds the query, narrowed by the search text
 * when there is one. onLoadFinished either binds a ContactAdaptor over the cursor or shows the
 * empty view. Selection changes arrive in onItemChange and are kept in selectedContacts. The
 * import button opens a bottom-sheet confirmation; its import action runs BitmapConverterTask over
 * the selection, builds one map per contact and posts them, and the previous screen is reloaded
 * once the server message dialog closes.
 */
package com.calvolia.foundation.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.entity.FNView;
import com.android.foundation.filepicker.helper.BitmapConverterTask;
import com.android.foundation.filepicker.view.GridSpacingItemDecoration;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNOptionChooser;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEDeviceContact;
import com.calvolia.foundation.entity.EOSiteLbrLaws;
import com.calvolia.foundation.ui.adapter.ContactAdaptor;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DeviceContactsFragment extends HWFragment implements LoaderManager.LoaderCallbacks<Cursor>, FNOptionChooser.OnItemSelectionChangeListener {
	
	private ContactAdaptor adaptor;
	/**
	 * Columns read for each contact: id, display name, photo URI and lookup key. The name column
	 * comes from contactNameKey, so the selection and the sort order use the same column.
	 */
	private final String[] projection = new String[] {ContactsContract.Contacts._ID, contactNameKey(), ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.LOOKUP_KEY};
	/**
	 * Holds the search text from startSearch. When it is null or empty, the full contact list is
	 * queried.
	 */
	private String filterStr;
	/**
	 * Stays null until the first selection change. Callers read it through getSelectedContacts,
	 * which returns a new empty list while this field is empty.
	 */
	private ArrayList<BNEDeviceContact> selectedContacts;
	private RecyclerView recyclerView;
	protected GridSpacingItemDecoration itemOffsetDecoration;
	protected GridLayoutManager layoutManager;
	private LinearLayout noRecordView;
	private View footerLayout;
	private FNImageView noDataImage;
	private FNTextView noDataLbl;
	private FNButton importButton;

	@Override
	protected int fragmentLayout() {
		return R.layout.fn_recycle_layout;
	}

	@Override
	protected void loadView() {
		recyclerView = findViewById(R.id.recyclerView);
		noRecordView = findViewById(R.id.no_record);
		noDataImage = findViewById(R.id.noDataImage);
		noDataLbl = findViewById(R.id.noDataLbl);
		footerLayout = findViewById(R.id.footerLayout);
		importButton = footerLayout.findViewById(R.id.submitButton);
		noDataImage.setImageResource(R.drawable.icon_no_data);
		noDataLbl.setText(R.string.noData);
		// A grid with a single span, so contacts render as one column.
		layoutManager = new GridLayoutManager(getContext(), 1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
	}

	@Override
	protected void setClickListeners() {
		importButton.setOnClickListener(this);
	}

	@Override
	protected void setAccessibility() {
		footerLayout.findViewById(R.id.cancelButton).setVisibility(View.GONE);
	}

	@Override
	protected void dataToView() {
		importButton.setText(R.string.impotContacts);
		// Loader id 0 is the only loader here, and startSearch restarts that same id. initLoader
		// reuses an existing loader for the id if one is already there.
		LoaderManager.getInstance(this).initLoader(0, null, this);
	}


	private void setItemDecoration() {
		int spacing = getResources().getDimensionPixelSize(R.dimen._2dp);
		layoutManager.setSpanCount(1);
		// The spacing decoration is rebuilt on every successful load. The old one is removed
		// first, otherwise each reload would add another decoration and the gaps would stack up.
		if (itemOffsetDecoration != null) {
			recyclerView.removeItemDecoration(itemOffsetDecoration);
		}
		itemOffsetDecoration = new GridSpacingItemDecoration(1, spacing, true);
		recyclerView.addItemDecoration(itemOffsetDecoration);
	}

	@Override
	public void execute(View view) {
		if (view.getId() == R.id.submitButton) {
			// getSelectedContacts returns an empty list when the field is null, so this single
			// check covers both null and empty.
			if (getSelectedContacts().size() == 0) {
				showErrorIndicator(R.string.selectAnyContact);
			} else {
				ImportOptions importOptions = new ImportOptions(getContext());
				importOptions.show();
			}
		}
	}

	@Override
	public boolean isSearchEnable() {
		return true;
	}

	@NonNull
	@Override
	public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
		Uri queryUri;
		if (isNonEmptyStr(filterStr)) {
			// With search text, the encoded text is appended as a path segment to
			// CONTENT_FILTER_URI so the provider matches names. Uri.encode keeps spaces and
			// slashes from splitting the path; for example, "Ann Lee" becomes "Ann%20Lee".
			queryUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(filterStr));
		} else {
			queryUri = ContactsContract.Contacts.CONTENT_URI;
		}
		// A contact passes only if its whole name matches the pattern, because the pattern is
		// anchored at both ends. Allowed characters are letters, digits, whitespace, a few
		// punctuation marks and some accented letters, and any other character excludes the
		// contact.
		String selectionClause = contactNameKey() + " REGEXP ?";
		String filterString = "^[A-Za-z0-9.\u00e9\u00f4'`\u00c9\u00e8;~\\s- ]*$";
		String[] selectionArgs = { filterString };
		// Results are sorted by display name in ascending order.
		String sortOrder = contactNameKey() + " ASC";

		return new CursorLoader(getContext(), queryUri, projection, selectionClause, selectionArgs, sortOrder);
	}

	@Override
	public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
		// A null or empty cursor hides the list and the footer, so the import button cannot be
		// pressed, and shows the no-record view.
		if (cursor != null && cursor.getCount() != 0) {
			footerLayout.setVisibility(View.VISIBLE);
			noRecordView.setVisibility(View.GONE);
			// A new adapter is built for each load. It receives the cursor, the current selection
			// list and this fragment as its listener.
			adaptor = new ContactAdaptor(getContext(), cursor, getSelectedContacts(), this);
			setItemDecoration();
			recyclerView.setAdapter(adaptor);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.GONE);
			footerLayout.setVisibility(View.GONE);
			noRecordView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onLoaderReset(@NonNull Loader<Cursor> loader) {
		if (adaptor != null) {
			// When the loader resets, the adapter's cursor is replaced with null.
			adaptor.changeCursor(null);
		}
	}

	private void encodeAndSaveContacts(View view) {
		// All work after the BitmapConverterTask finishes happens in this callback, and the
		// request is sent only from inside it.
		BitmapConverterTask.start(getSelectedContacts(), deviceContacts -> {
			ArrayList<Map<String, Object>> contacts = new ArrayList<>();
			ArrayList<Map<String, Object>> mapArray = new ArrayList<>();
			// Every contact gets the same one-entry list holding the selected site's key, stored
			// under "insertedObject".
			Map<String, Object> siteMap = new HashMap<>();
			siteMap.put("eoSiteMain", selectedObject().ssPK);
			mapArray.add(siteMap);
			// The default pay rate is 8 scaled by 100, which is 800, so amounts are sent in
			// hundredths. When the site's labor laws enable minimum-wage validation, the minimum
			// wage replaces it; for example, a minWage of 12.5 gives Math.round(1250.0) = 1250.
			long payRate = 8 * 100;
			EOSiteLbrLaws laborLaws = currentUser().selectedSite().laborLaws;

			if (laborLaws != null && laborLaws.isEnableMinWageValdtn) {
				payRate = Math.round(laborLaws.minWage * 100);
			}

			for (int i = 0; i < deviceContacts.size(); i++) {
				BNEDeviceContact contact = deviceContacts.get(i);
				contact.eoEmpSiteMainArray.put("insertedObject", mapArray);
				contact.payRate = payRate;
				// Only contacts with a photo get a Base64 string, and it is copied into detail so
				// it is sent with the listed keys.
				if (contact.getPhoto() != null) {
					contact.setEncodedString(FNUtil.encodeToBase64(contact.getPhoto()));
					contact.detail = contact.getEncodedString();
				}
				// Only these tilde-separated fields are sent for each contact.
				Map<String, Object> contactMap = contact.objectMapForKeys("firstName~lastName~cellNumber~emailID~detail~payRate~eoEmpSiteMainArray");
				contacts.add(contactMap);
			}
			saveContactsToServer(view, contacts);
		});
	}

	private void saveContactsToServer(View v, ArrayList<Map<String, Object>> contacts) {
		//Create request to communicate with server
		FNHttpRequest fhReq = FNHttpUtil.initPostRequest("RIBWizardBean_importEmployees", new FNView(v), application().actionURLs("RIBWizardBean_importEmployees"));
		// importList carries the contact maps, and sitePK repeats the site key that is also placed
		// inside each contact.
		fhReq.addToObjectHash("importList", contacts);
		fhReq.addToObjectHash("sitePK", selectedObject().ssPK);
		startHttpWorker(this, fhReq);
	}

	@Override
	public void onHttpMsgDlgDismiss(IHTTPReq theHTTPRequest, FNHttpResponse theHTTPResp) {
		super.onHttpMsgDlgDismiss(theHTTPRequest, theHTTPResp);
		// Only the import request reloads the previous screen; other requests get just the base
		// handling.
		if (theHTTPRequest.actionId().equals("RIBWizardBean_importEmployees")) {
			reloadBackScreen();
		}
	}

	@Override
	public void onItemChange(int position, Object model, Dialog dialog) {
		// Creates the list on the first change. Because isEmpty also covers an empty list, a new
		// list replaces it in that case.
		if (isEmpty(selectedContacts)) {
			selectedContacts = new ArrayList<>();
		}
		BNEDeviceContact c = (BNEDeviceContact) model;
		if (!isEmpty(c)) {
			// A selected contact is appended. A deselected contact is located by id and removed at
			// that index.
			if (c.isSelected) {
				selectedContacts.add(c);
			} else {
				int rcPosition = getSelectedPosition(c);
				removeSelectedPosition(rcPosition);
			}
		}
	}

	@Override
	public void startSearch(String searchText, boolean isAutoComplete) {
		filterStr = searchText;
		// Empty search text shows the empty-page image and text, and non-empty text shows the
		// no-result image and search message. Restarting loader 0 then rebuilds the query with the
		// new filterStr.
		noDataImage.setImageResource(isEmptyStr(filterStr) ? emptyPageImage(): R.drawable.icon_no_result);
		noDataLbl.setText(isEmptyStr(filterStr) ? emptyPageText() : getString(R.string.no_data_search));
		LoaderManager.getInstance(this).restartLoader(0, null, this);
	}

	public void removeSelectedPosition(int position) {
		getSelectedContacts().remove(position);
	}

	public ArrayList<BNEDeviceContact> getSelectedContacts() {
		// While nothing is selected this returns a new list rather than the field, so anything
		// added to the result is not kept.
		return !isEmpty(selectedContacts) ? selectedContacts : new ArrayList<>();
	}
	/**
	 * A linear scan that compares ids and returns the first matching index, or -1 when no id
	 * matches.
	 */
	public int getSelectedPosition(BNEDeviceContact contact) {
		for (int i = 0; i < getSelectedContacts().size(); i++) {
			if (getSelectedContacts().get(i).getId() == contact.getId()){
				return i;
			}
		}
		return -1;
	}

	private String contactNameKey() {
		return ContactsContract.Contacts.DISPLAY_NAME;
	}

	/**
	 * A bottom-sheet confirmation shown before the import. Touching outside does not close it, so
	 * the user has to choose either import or cancel.
	 */
	private class ImportOptions {
		private Context context;
		private BottomSheetDialog dialog;

		public ImportOptions(Context context) {
			this.context = context;
			init();
		}

		private void init() {
			dialog = new BottomSheetDialog(context);
			dialog.setContentView(R.layout.import_contact_confirm);
			dialog.setCanceledOnTouchOutside(false);
			FNTextView invMsgLbl = dialog.findViewById(R.id.invMsgLbl);
			FNButton importAndInvite = dialog.findViewById(R.id.importAndInvite);
			FNButton cancel = dialog.findViewById(R.id.cancel);
			invMsgLbl.setText(FNStringUtil.getStringForID(R.string.inviteThroughEmail, FNUtil.appName(context)));
			importAndInvite.setOnClickListener(clickListener);
			cancel.setOnClickListener(clickListener);
		}

		private final FNOnClickListener clickListener = new FNOnClickListener() {
			@Override
			public void execute(View v) {
				// Starts the import, passing the tapped button, which encodeAndSaveContacts uses
				// to build the request view. It then closes the sheet.
				if (v.getId() == R.id.importAndInvite) {
					encodeAndSaveContacts(v);
					dialog.dismiss();
				} else if (v.getId() == R.id.cancel) {
					dialog.dismiss();
				}
			}
		};

		public void show() {
			dialog.show();
		}
	}

}
