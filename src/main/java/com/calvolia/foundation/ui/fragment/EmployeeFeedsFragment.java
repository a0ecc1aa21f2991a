/*
 * Shows a read-only list of title and value pairs passed in under the "displayList" argument.
 * getArgs reads the list, dataToView binds it to the emp_row_selection layout with a one-pixel
 * theme-colored divider, and createRow fills each row's title and value.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

public class EmployeeFeedsFragment extends HWFragment {

	private ArrayList<FNUIEntity> displayList = new ArrayList<>();

	@Override
	protected void getArgs() {
		displayList = getParcelableArrayList("displayList");
	}

	@Override
	protected int fragmentLayout() {
		return R.layout.fnlistview_layout;
	}

	@Override
	protected void loadView() {

	}

	@Override
	protected void dataToView() {
		// A missing or empty argument list is replaced by an empty list rather than passing null.
		loadAltaListView(R.layout.emp_row_selection, !isEmpty(displayList) ? displayList : new ArrayList<>());
		setListViewDivider(R.color.appTheamColor, 1);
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
	public void createRow(View v, Object o) {
		// The employee section of the shared row layout is hidden, so only the title and detail1
		// text appear.
		v.findViewById(R.id.employeeRow).setVisibility(View.GONE);
		FNUIEntity entity = (FNUIEntity) o;
		FNTextView title = v.findViewById(R.id.title);
		FNTextView value = v.findViewById(R.id.value);
		title.setVisibility(View.VISIBLE);
		value.setVisibility(View.VISIBLE);
		title.setText(entity.getTitle());
		value.setText(entity.getDetail1());
	}
}
