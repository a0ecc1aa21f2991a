/*
 * Shows a default list of job positions as selectable bubbles and, when the wizard moves on, posts
 * the chosen ones to the server. dataToView reads the list from a bundled JSON asset and turns
 * each entry into a UI entity carrying the title in detail1 and the color in detail2. requestQuery
 * reads those two fields back from the bubble layout's current selection to build the request
 * payload. isErrorOnPage stops the user from moving on with nothing selected, while showSkip
 * offers a way past. loadView must run before the other methods, since they all use bubbleList.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNBubbleLayout;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNFileUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOLkJobPosition;

import java.util.ArrayList;
import java.util.HashMap;

public class HWPositionWizardPage extends HWWizardPage {
	FNBubbleLayout bubbleList;

	@Override
	protected int fragmentLayout() {
		return R.layout.wizard_position;
	}

	@Override
	protected void loadView() {
		bubbleList = (FNBubbleLayout) findViewById(R.id.bubbleLayout);

	}

	@Override
	protected void dataToView() {
		// The Gson TypeToken keeps the generic element type, so the asset is read as a list of
		// EOLkJobPosition and not as raw maps.
		final ArrayList<EOLkJobPosition> eoLkJobPositions = (ArrayList<EOLkJobPosition>) FNFileUtil.assetFileToObject(
				"defpositions.json", new TypeToken<ArrayList<EOLkJobPosition>>() {
				}.getType());

		final ArrayList<FNUIEntity> entities = new ArrayList<>();
		// When this check fails, the empty list still reaches setPositions below.
		if(isNonEmpty(eoLkJobPositions)) {
			for(EOLkJobPosition eoLkJobPosition : eoLkJobPositions) {
				final FNUIEntity entity = new FNUIEntity();
				// This title/color to detail1/detail2 mapping must match the keys read back in
				// requestQuery.
				entity.setDetail1(eoLkJobPosition.positionTitle);
				entity.setDetail2(eoLkJobPosition.color);
				entities.add(entity);
			}
		}
		bubbleList.setPositions(entities);
	}

	@Override
	protected void setClickListeners() {

	}

	@Override
	protected void setAccessibility() {

	}

	@Override
	public void execute(View view) {

	}

	@Override
	public boolean isErrorOnPage() {
		// An empty selection shows the "add a position or skip" message and returns true, which
		// blocks moving to the next step.
		if(bubbleList.getSelectedPositions().size() == 0) {
			showErrorIndicator(R.string.addPositionOrSkip);
			return true;
		}
		return false;
	}

	@Override
	public boolean showSkip() {
		return true;
	}

	@Override
	public boolean showBack() {
		return false;
	}

	@Override
	public void onAjaxComplete(FNHttpResponse httpResponse, View callerView) {
		if(callerView.getId() == R.id.skip_button) {
		}
	}

	@Override
	public boolean setWizardIndexOnNext() {
		return true;
	}

	@Override
	public FNHttpRequest requestQuery(View callerView) {
		// The same action name serves as the request name and as the key for looking up its URL.
		final FNHttpRequest request = FNHttpUtil.initPostRequest("RIBZipSchWizBean_addPositions", new FNView(callerView),
				application().actionURLs("RIBZipSchWizBean_addPositions"));

		final ArrayList<Object> positionArray = new ArrayList<>();
		for(FNUIEntity entity : bubbleList.getSelectedPositions()) {
			// Each selected bubble becomes one map with positionTitle and color, so two selected
			// bubbles give a two-element positionArray.
			final HashMap<String, Object> hashMap = new HashMap<>();
			hashMap.put("positionTitle", entity.getDetail1());
			hashMap.put("color", entity.getDetail2());
			positionArray.add(hashMap);
		}

		request.addToObjectHash("positionArray", positionArray);
		return request;
	}
}
