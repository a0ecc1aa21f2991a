/*
 * Lets the user pick one supplier from the suppliers passed in the arguments, and a business date
 * no later than today, then posts both to the server to add a manual credit memo. The supplier
 * list is turned into UI entities once, with the first entry checked and used as the default until
 * the user chooses another. More than ten suppliers open a searchable picker fragment, whose
 * result comes back through onActivityResult; shorter lists open a popup. Both paths update the
 * same cached list and selectedObj. On success an alert is shown, and its default action opens the
 * detail screen for the returned memo.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNSelectionPopup;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FNPickerFragment;
import com.android.foundation.ui.model.FNUIEntity;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOCreditMemo;
import com.calvolia.zipordering.entity.EOSupplier;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a supplier and a date to add a manual credit memo.
 */
public class AddCreditMemoFragment extends HWFragment {

    private FNDropDown dropDown;
    private FNTextView headerLblView, dropDownHeaderView;
    /**
     * Supplier source read in getArgs; if null or empty, the cached entity list is built empty.
     */
    private ArrayList<EOSupplier> eoSuppliers;
    /**
     * Cached UI entities. They are built only while the list is empty and are later replaced by
     * the updated list from the picker or popup, so checked flags carry over between openings.
     */
    private ArrayList<FNUIEntity> fnUIEntitiesList;
    /**
     * Memo from the last successful response, handed on to the detail screen.
     */
    private EOCreditMemo eoCreditMemo;
    /**
     * Null until the user picks a supplier; getSelectedFrequency then falls back to the first
     * entry.
     */
    private FNUIEntity selectedObj;
    private FNButton finish;

    @Override
    protected int fragmentLayout() {
        return R.layout.take_inventory_fragment;
    }

    @Override
    protected void getArgs() {
        eoSuppliers = getParcelableArrayList("eoSuppliers");
    }

    @Override
    protected void loadView() {
        // The date chosen in this component is what getSelectedDate returns when the request is
        // built.
        addDateRangeComp((LinearLayout) findViewById(R.id.dateCompContainer), getString(R.string.selectDate));
        dropDown = (FNDropDown) findViewById(R.id.dropDownSelection);
        finish = (FNButton) findViewById(R.id.submitButton);
        headerLblView = (FNTextView) findViewById(R.id.selectInventoryTypeView);
        dropDownHeaderView = (FNTextView) findViewById(R.id.dropDownHeader);
    }

    @Override
    protected void dataToView() {
        finish.setText(getString(R.string.proceed));
        dropDownHeaderView.setText(getString(R.string.select_a_supplier));
        headerLblView.setText(R.string.please_select_supplier_date_to_add_manual_credit);
        ((FNTextView) findViewById(R.id.dropDownHeaderTxt)).setText(R.string.choose_date);
        // Shows the default selection: selectedObj if set, otherwise the first supplier entity.
        dropDown.setSelectedObject(getSelectedFrequency(), getSelectedFrequency().getDetail1());
    }

    @Override
    protected void setAccessibility() {
        // Only the proceed button is used, so cancel is hidden and the supplier selection area is
        // made visible.
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        findViewById(R.id.selectionContainer).setVisibility(View.VISIBLE);
    }

    @Override
    protected void setClickListeners() {
        finish.setOnClickListener(this);
        dropDown.setOnClickListener(this);
    }

    @Override
    public void execute(View v) {
        if (v.getId() == finish.getId()) {
            createServerComm();
        } else if (v.getId() == dropDown.getId()) {
            openSelection();
        }
    }

    /**
     * The threshold is strictly more than ten. For example, 12 suppliers open the picker fragment,
     * while 10 show the popup.
     */
    private void openSelection() {
        // long lists open a searchable picker, short ones a popup
        if (fnuiEntityArrayList().size() > 10) {
            Bundle arg = new Bundle();
            arg.putParcelableArrayList("displayArrayList", fnuiEntityArrayList());
            arg.putBoolean("isSingleSelection", true);
            arg.putBoolean("isSearchEnable", true);
            arg.putString("headerTxt", getTextFromView(dropDownHeaderView));
            FNPickerFragment<FNUIEntity> fragment = new FNPickerFragment<>();
            fragment.setArguments(arg);
            updateFragment(fragment, arg);
        } else {
            FNSelectionPopup fnSelectionPopup = new FNSelectionPopup(getActivity(), fnuiEntityArrayList(), true) {
                @Override
                public void onDismiss(List<FNUIEntity> result, List<FNUIEntity> otherSelectedObjects, List<FNUIEntity> updatedList) {
                    // The popup's updated list is kept so that its checks show on the next
                    // opening, and the first result becomes the selection.
                    fnUIEntitiesList = (ArrayList<FNUIEntity>) updatedList;
                    selectedObj = result.get(0);
                    dropDown.setSelectedObject(getSelectedFrequency(), getSelectedFrequency().getDetail1());
                }
            };
            fnSelectionPopup.setHeaderTitle(getTextFromView(dropDownHeaderView));
            fnSelectionPopup.show();
        }
    }


    private FNUIEntity getSelectedFrequency() {
        // Returns the user's choice if there is one; otherwise the first entity, which
        // fnuiEntityArrayList pre-checks.
        return isEmpty(selectedObj) ? fnuiEntityArrayList().get(0) : selectedObj;
    }

    public void createServerComm() {

        FNHttpRequest request = FNHttpUtil.initPostRequest("EOSiteFoodGroup_addManualCreditMemo",
                new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteFoodGroup_addManualCreditMemo"));

        // The date goes in server format, and the supplier key comes from the current selection,
        // which is the first supplier if the list was never opened.
        request.addToObjectHash("busiDate", getSelectedDate().toServerFormat());
        request.addToObjectHash("eoSiteVendor", getSelectedFrequency().getPrimaryKey());

        request.setShowInfo(false);

        // The response is parsed as EOCreditMemo so the cast in the callback matches.
        request.setResultEntityType(EOCreditMemo.class);


        startHttpWorker(
                (req, response) -> {
                    eoCreditMemo = (EOCreditMemo) response.resultObject();
                    // Navigation happens only from the alert's default action, not as soon as the
                    // response arrives.
                    new FNAlertDialog() {
                        @Override
                        public void onDefault() {
                            Bundle arg = new Bundle();
                            // Qualified with the fragment because the call sits inside the
                            // anonymous dialog class.
                            arg.putString("headerTxt", AddCreditMemoFragment.this.getString(R.string.MENU_CREDIT_MEMO));
                            arg.putParcelable("eoCreditMemo", eoCreditMemo);
                            CreditMemoDetailFragment fragment = new CreditMemoDetailFragment();
                            updateFragment(fragment, arg);

                        }
                    }.show(R.string.creditMemoAdded);
                },
                request);


    }

    private ArrayList<FNUIEntity> fnuiEntityArrayList() {
        if (isEmpty(fnUIEntitiesList)) {
            fnUIEntitiesList = new ArrayList<>();
            if (!isEmpty(eoSuppliers)) {
                for (EOSupplier obj : eoSuppliers) {
                    fnUIEntitiesList.add(obj.getFNUIEntity());
                }
            }
            // The first entity is checked so that both selection UIs start with the same default
            // that getSelectedFrequency returns.
            if (fnUIEntitiesList.size() > 0)
                fnUIEntitiesList.get(0).setChecked(true);

        }
        return fnUIEntitiesList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only results that carry an "eoPicker" extra, from the picker fragment, are handled here;
        // all others go to the superclass.
        if (intent != null && intent.getParcelableExtra("eoPicker") != null) {
            FNPickerFragment.EOPicker<FNUIEntity> eoPicker = intent.getParcelableExtra("eoPicker");
            fnUIEntitiesList = eoPicker.getUpdatedList();
            // Mirrors the popup path: the updated list is stored and its first selected entry
            // becomes the selection.
            selectedObj = eoPicker.getSelectedList().get(0);
            dropDown.setSelectedObject(selectedObj, selectedObj.getDetail1());
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean isSelectedDateNavAllowed(FNDate toDate, boolean showMessage) {
        // Any date after today is rejected, with a toast only when showMessage is true. Other
        // dates fall through to the base rules.
        if (toDate != null && toDate.after(currentDate())) {
            if (showMessage)
                showNoFutureNavToast();
            return false;
        }
        return super.isSelectedDateNavAllowed(toDate, showMessage);

    }


    @Override
    public boolean isGlobalDateSelection() {
        return false;
    }

}
