/*
 * Login screen for SAML single sign-on: the user types an environment or picks one from
 * autocomplete suggestions, and the login button opens a SAML activity for that environment's URL.
 * Each onResume reloads the app configuration, keeps only SAML-enabled entries, sorts them by
 * environmentID and attaches them through a list adapter whose rows createRow fills in. The chosen
 * environment is held in the input view's tag: picking a suggestion sets it, and editing the text
 * clears it. If nothing was picked, execute matches the typed text against environment names
 * before giving up with a dialog.
 */
package com.calvolia.foundation.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.android.foundation.FNAppConfigLoadTask;
import com.android.foundation.entity.AppConfigObj;
import com.android.foundation.entity.SAMLConfig;
import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;

import java.util.ArrayList;

public class HWSamlLoginFragment extends HWAuthFragment {
	private AutoCompleteTextView samlLoginInputView;
	private FNButton loginButton;

	protected ArrayList<AppConfigObj> samlConfigList;

	@Override
	public void onResume() {
		super.onResume();

		// The list is rebuilt on every resume, so it reflects the configuration as it is loaded at
		// that moment.
		loadSamlConfigList();
	}

	@Override
	protected int fragmentLayout() {
		return R.layout.fragment_saml_login;
	}

	@Override
	protected void loadView() {
		samlLoginInputView = (AutoCompleteTextView) findViewById(R.id.samlLoginInputView);
		loginButton = (FNButton) findViewById(R.id.loginButton);
	}

	@Override
	protected void dataToView() {
		// While the list is still empty this does nothing; the load callback attaches the adapter
		// itself once entries arrive.
		if (isEmpty(samlConfigList)) {
			return;
		}
		loadSamlInputView();
	}

	@Override
	protected void setClickListeners() {
		loginButton.setOnClickListener(this);

		// The tag holds the picked AppConfigObj, and execute reads the environment URL from it.
		samlLoginInputView.setOnItemClickListener((AdapterView.OnItemClickListener) (adapterView, view, position, id) ->
				samlLoginInputView.setTag(adapterView.getAdapter().getItem(position)));
		// Editing the text drops an earlier pick; a pick sets the tag again after its text is filled in.
		samlLoginInputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any text change clears the tag, so typed text is never paired with an earlier
				// pick.
				samlLoginInputView.setTag(null);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onGenerateOtp(boolean showDo00) {

	}

	protected void loadSamlInputView() {
		final FNListAdapter adapter = new FNListAdapter(getActivity(), samlConfigList, this, R.layout.saml_row);
		samlLoginInputView.setAdapter(adapter);
		// A threshold of 1 shows suggestions after the first typed character.
		samlLoginInputView.setThreshold(1);
	}

	private void loadSamlConfigList() {
		// A new list object is created before loading, so the adapter is built from fresh entries
		// rather than from the previous resume's list.
		samlConfigList = new ArrayList<>();
		new FNAppConfigLoadTask<ArrayList<AppConfigObj>>(list -> {
			if (isEmpty(list)) {
				return;
			}
			for (AppConfigObj obj : list) {
				if (obj.isSAMLEnabled) {
					samlConfigList.add(obj);
				}

				// This check sits inside the loop, so the list is sorted and a new adapter is set
				// after each enabled entry; with three enabled entries the last adapter holds all
				// three.
				if(samlConfigList.size() > 0) {
					FNListSort.sort(samlConfigList, "environmentID");
					loadSamlInputView();
				}
			}
		}).loadAppUrlConfig();
	}

	@Override
	protected void resetViews() {
		samlLoginInputView.setTag(null);
		samlLoginInputView.setText(null);
	}

	@Override
	public void execute(View view) {
		if (view.getId() == R.id.loginButton) {
			// With no SAML environments loaded, the tap does nothing.
			if (isEmpty(samlConfigList)) {
				return;
			}

			final String text = getTextFromView(samlLoginInputView);
			// Nothing picked from the suggestions, so match the typed text against environment names
			if (samlLoginInputView.getTag() == null && isNonEmptyStr(text)) {
				boolean found = false;
				for (int i = 0; i < samlConfigList.size(); i++) {
					AppConfigObj obj = samlConfigList.get(i);
					// If user has not auto completed but used the input field
					if (text.equalsIgnoreCase(obj.envName)) {
						samlLoginInputView.setTag(obj);
						found = true;
						break;
					}
				}

				if (!found && samlLoginInputView.getTag() != null) {
					samlLoginInputView.setTag(null);
				}
			}

			// No valid match found
			if (samlLoginInputView.getTag() == null) {
				// This covers both empty input and typed text that matches no environment name.
				FNUIUtil.showDialog(R.string.invalid_saml_selection);
				return;
			}

			SAMLConfig config = new SAMLConfig();
			config.url = ((AppConfigObj) samlLoginInputView.getTag()).envUrl;
			// The SAML config is given the fixed cookie name "userInfo".
			config.cookieName = "userInfo";
			FNLoginServiceFactory.factory().openSAMLActivity(config);
		}
	}

	@Override
	public void createRow(View row, Object data) {
		// The row view IDs come from the foundation library's resources, not from this app's.
		final TextView friendlyTextView = (TextView) row.findViewById(com.android.foundation.R.id.friendlyTextView);
		final TextView customerId = (TextView) row.findViewById(com.android.foundation.R.id.customerIdView);

		final AppConfigObj obj = (AppConfigObj) data;
		friendlyTextView.setText(obj.envName);
		customerId.setText(obj.id);
	}

	@Override
	public String previousPageId() {
		// The bottom link leads back to the regular login page.
		return "LOGIN_PAGE";
	}

	@Override
	public int bottomText() {
		return R.string.back_to_normal_login;
	}
}
