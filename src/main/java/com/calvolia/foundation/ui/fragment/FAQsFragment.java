/*
 * Fetches FAQ entries from the URL passed under the "URL" argument and shows them as expandable
 * rows, each with a solution title and numbered steps. getArgs stores the URL and starts server
 * communication. getRequest posts the app key and device type and expects a list of BNEFaqDetails.
 * onServerCommunicationComplete stores the list and calls dataToView, which fills the list that
 * loadView created empty. Tapping a row toggles its detail and step containers and flips the arrow
 * icon.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUrl;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNStringUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEFaqDetails;
import com.calvolia.foundation.entity.EOHelpRegistration;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

public class FAQsFragment extends HWFragment {
	
	public static final String ARG_URL = "URL";
	private String url;
	private ArrayList<BNEFaqDetails> faqsDetailList;

	@Override
	protected int fragmentLayout() {
		return R.layout.faq_layout;
	}

	@Override
	protected void getArgs() {
		// The URL must be stored before makeServerCommunication runs, because getRequest builds
		// its endpoint from it.
		this.url = getArgsString(ARG_URL);
		makeServerCommunication(true);
	}

	@Override
	public int getListViewResId() {
		return R.id.altaListView;
	}

	@Override
	protected void loadView() {
		// The list starts empty; items arrive later through setListViewItems in dataToView.
		loadAltaListView(R.layout.faq_detail_row_layout, new ArrayList<>(), false, false);
		setListViewDivider(R.color.transparentWhite, 0);
	}

	@Override
	protected void dataToView() {
		// Before the response arrives, or when it is empty, there is nothing to show, so the empty
		// list stays as it is.
		if (isEmpty(faqsDetailList)) {
			return;
		}
		setListViewItems(faqsDetailList);
	}

	@Override
	protected void setClickListeners() {

	}

	@Override
	public void execute(View v) {

	}

	@Override
	protected void setAccessibility() {

	}

	@Override
	public FNHttpRequest getRequest() {
		// The endpoint joins the URL from the arguments with the rest path for this action.
		FNHttpRequest fhReq = FNHttpUtil.initPostRequest("AdminAjaxBean_loadMobFAQJson", new FNHttpUrl(url, application().restPath("AdminAjaxBean_loadMobFAQJson")));//create request to communicate with server
		fhReq.addToObjectHash("appPK", application().eoAppMainPk());
		fhReq.addToObjectHash("deviceType", application().deviceType());
		fhReq.setResultEntityType(new TypeToken<ArrayList<BNEFaqDetails>>() {}.getType());//set result class type
		return fhReq;
	}

	@Override
	public void onServerCommunicationComplete(FNHttpResponse theHTTPResp) {
		ArrayList<BNEFaqDetails> mFaqsDetailList = (ArrayList<BNEFaqDetails>) theHTTPResp.resultObject();
		// A null or empty result becomes an empty list, and dataToView then returns early.
		faqsDetailList = isEmpty(mFaqsDetailList) ? new ArrayList<>() : mFaqsDetailList;
		dataToView();
	}

	@Override
	public void createRow(View v, Object o, int index) {
		super.createRow(v, o, index);
		BNEFaqDetails faqsDetail = (BNEFaqDetails) o;
		FNTextView title = v.findViewById(R.id.title);
		FNTextView desc = v.findViewById(R.id.title_desc);
		LinearLayout data = v.findViewById(R.id.faqdetails_container);
		LinearLayout stepInfoContainer = v.findViewById(R.id.faq_desc_container);
		// Step rows are rebuilt each time the row is bound, because showDescView removes existing
		// children first.
		showDescView(stepInfoContainer, faqsDetail.solution);
		title.setText(faqsDetail.queryTitle);
		desc.setText(faqsDetail.solution.title);
		FNFontViewField fontIcon = v.findViewById(R.id.expand_icon);
		fontIcon.setVisibility(View.VISIBLE);
		v.setOnClickListener((FNOnClickListener) view -> {
			// The toggle state is read from the detail container. If it is visible, both
			// containers are hidden and the arrow points down. If it is hidden, the details are
			// shown, the steps are shown only if there are any, and the arrow points up.
			boolean isVisible = data.getVisibility() == View.VISIBLE;
			data.setVisibility(isVisible ? View.GONE : View.VISIBLE);
			stepInfoContainer.setVisibility(isVisible ? View.GONE : isNonEmpty(faqsDetail.solution.steps) ? View.VISIBLE : View.GONE);
			fontIcon.setText(getString(isVisible ? R.string.icon_arrow_down : R.string.icon_arrow_up));
		});
	}
	
	private void showDescView(LinearLayout v, EOHelpRegistration registration) {
		v.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Step numbers start at 1, so three steps are labelled 1, 2 and 3 through the step_count
		// string.
		int count = 1;
		for(String str : registration.steps) {
			View rowView = inflater.inflate(R.layout.faq_desc_row_layout,v, false);
			FNTextView title = rowView.findViewById(R.id.step_name);
			FNTextView stepCount = rowView.findViewById(R.id.step_count);
			title.setText(str);
			stepCount.setText(FNStringUtil.getStringForID(R.string.step_count, count));
			v.addView(rowView);
			++count;
		}
	}
	
}
