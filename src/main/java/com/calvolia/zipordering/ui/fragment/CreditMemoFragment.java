/*
 * Shows one month of credit memos as a list, with a status filter, per-row delete and navigation
 * to the add and detail screens. getRequest posts the selected month's date range, and
 * onServerCommunicationComplete stores the result and re-applies any active filter before
 * dataToView and setAccessibility refresh the screen. The filter works through four shared fields:
 * filterList, allUnchecked, creditMemos and filteredCreditMemoList. openFilter fills them when the
 * filter page closes. getDataList reads them to choose between the full server list and the
 * filtered one, so each path that changes them ends by calling dataToView.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNSwipeLayout;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FilterPageFragment;
import com.android.foundation.ui.fragment.FilterPageFragment.FilterCategory;
import com.android.foundation.ui.fragment.FilterPageFragment.FilterListener;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNECreditMemo;
import com.calvolia.zipordering.entity.EOCreditMemo;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;

public class CreditMemoFragment extends OrderFragment {
  private FNImageView filter;
  private LinearLayout widgetsContainer;
  private FNButton addCreditBtn;
  private BNECreditMemo bneCreditMemo;
  /**
   * Built once by getFilterList from statusArray, then replaced by the array the filter page
   * returns.
   */
  private ArrayList<FilterCategory> filterList;
  private ArrayList<String> statusArray = new ArrayList<>();
  /**
   * Filter entities left unchecked by the last filter choice; it is empty when no filter is active
   * or when "All" was checked.
   */
  private ArrayList<FNUIEntity> allUnchecked = new ArrayList<>();
  /**
   * Memos shown while a filter is active; it is empty when no filter is active.
   */
  private ArrayList<EOCreditMemo> filteredCreditMemoList = new ArrayList<>();
  /**
   * Accumulator that getFilterStatusArray appends to; openFilter resets it before each filter pass
   * so that the matches for several checked statuses collect in one list.
   */
  private ArrayList<EOCreditMemo> creditMemos = new ArrayList<>();
  private LinearLayout footerLayout;
  private FNButton cancelButton;

  @Override
  protected void loadView() {
    LinearLayout dateCompContainer = (LinearLayout) findViewById(R.id.dateCompContainer);
    dateCompContainer.setBackgroundColor(FNUIUtil.getColor(R.color.bg_color));
    dateCompContainer.setVisibility(View.VISIBLE);
    LayoutInflater.from(getContext()).inflate(R.layout.inventory_header, dateCompContainer, true);
    addDateRangeComp((LinearLayout) findViewById(R.id.datepartView), FNStringUtil.getStringForID(R.string.MENU_CREDIT_MEMO));
    filter = (FNImageView) findViewById(R.id.filter);
    widgetsContainer = (LinearLayout) findViewById(R.id.widgetsContainer);
    footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
    addCreditBtn = (FNButton) findViewById(R.id.submitButton);
    cancelButton = (FNButton) findViewById(R.id.cancelButton);
    loadAltaListView(R.layout.waste_item, getDataList(), true, false);
    setListViewDivider(android.R.color.transparent, 0);
  }

  @Override
  protected boolean showWebConfigPending() {
    return hwApplication().webBasedConfig();
  }

  @Override
  protected void setClickListeners() {
    filter.setOnClickListener(this);
    addCreditBtn.setOnClickListener(this);
  }

  @Override
  protected void setAccessibility() {
    widgetsContainer.setVisibility(View.VISIBLE);
    // The filter icon is hidden until the server has returned at least one memo.
    filter.setVisibility(isEmpty(bneCreditMemo) || isEmpty(bneCreditMemo.creditMemo) ? View.GONE : View.VISIBLE);
    cancelButton.setVisibility(View.GONE);
    footerLayout.setVisibility(View.VISIBLE);
    checkAccessDetail(addCreditBtn, "EOSiteFoodGroup_addManualCreditMemo");
    checkAccessDetail(footerLayout, "EOSiteFoodGroup_addManualCreditMemo");
  }

  @Override
  protected void dataToView() {
    addCreditBtn.setText(FNStringUtil.getStringForID(R.string.add_credit));
    ArrayList<EOCreditMemo> eoCreditMemoArray = getDataList();
    if (!isEmpty(bneCreditMemo) && !isEmpty(bneCreditMemo.creditMemo)) {
      // The sort runs on whichever list getDataList returned, so a filtered list is sorted too.
      FNListSort.sort(eoCreditMemoArray, "getSortingStatus");
    }
    loadCartIcon();
    // A grey icon means no filter is active; it turns green once either the filtered list or the
    // unchecked set holds entries.
    filter.setImageResource(isEmpty(filteredCreditMemoList) && isEmpty(allUnchecked) ? R.drawable.filter_grey : R.drawable.filter_green);
    setListViewAdapter(R.layout.waste_item, eoCreditMemoArray);
  }

  @Override
  public FNHttpRequest getRequest() {
    FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest("EOSiteFoodGroup_getAllCreditMemo", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteFoodGroup_getAllCreditMemo"));
    // The range covers the whole month of the selected date, from the start of the month to the
    // end of the month, which matches the MONTHLY date type.
    fnHttpRequest.addToObjectHash("startDate", getSelectedDate().startOfMonth().toServerFormat());
    fnHttpRequest.addToObjectHash("endDate", getSelectedDate().endOfMonth().toServerFormat());
    fnHttpRequest.setResultEntityType(BNECreditMemo.class);
    return fnHttpRequest;
  }

  @Override
  public void onServerCommunicationComplete(FNHttpResponse fnHttpResponse) {
    super.onServerCommunicationComplete(fnHttpResponse);
    bneCreditMemo = fnHttpResponse.resultObject();
    statusArray = fnHttpResponse.extraObjectForKey(new TypeToken<ArrayList<String>>() {
    }.getType(), "statusArray");
    // Re-apply the active status filter to the freshly loaded memos
    if (!isEmpty(allUnchecked)) {
      ArrayList<EOCreditMemo> list = new ArrayList<>();
      // Falls back to an empty list so the loops below run even when the response has no memos.
      ArrayList<EOCreditMemo> memos = isEmpty(bneCreditMemo) || isEmpty(bneCreditMemo.creditMemo) ? new ArrayList<EOCreditMemo>() : bneCreditMemo.creditMemo;
      // Runs the same matching as openFilter on the cached filterList, since the new response
      // replaced the memos the old filtered list came from.
      for (FNUIEntity entity : getFilterList().get(0).items) {
        if (entity.isChecked()) {
          for (EOCreditMemo eoCreditMemo : memos) {
            if (eoCreditMemo.status().getStatusDescription().equalsIgnoreCase(entity.getDetail1())) {
              list.add(eoCreditMemo);
            }
          }
        }
      }
      // Every item unchecked is treated as "show everything", as in openFilter.
      if (FNObjectUtil.size(allUnchecked) == FNObjectUtil.size(getFilterList().get(0).items)) {
        filteredCreditMemoList = memos;
      } else {
        filteredCreditMemoList = list;
      }
    }
    dataToView();
    setAccessibility();
  }

  @Override
  public void execute(View view) {
    if (view.getId() == addCreditBtn.getId()) {
      // Without suppliers from the last load the add screen has nothing to offer, so the user sees
      // an error instead.
      if (bneCreditMemo == null || isEmpty(bneCreditMemo.getEoSupplierArray())) {
        FNUIUtil.showErrorIndicator(R.string.noSupplierExist);
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.add_credit));
      bundle.putParcelableArrayList("eoSuppliers", bneCreditMemo.getEoSupplierArray());
      updateFragment(new AddCreditMemoFragment(), bundle);
    } else if (view.getId() == filter.getId()) {
      openFilter();
    }
  }

  @Override
  public void createRow(View convertView, Object dataObj) {
    final EOCreditMemo eoCreditMemo = (EOCreditMemo) dataObj;
    ListItemViewHolder itemViewHolder = getListItemViewHolder(convertView);
    boolean isAccess = checkAccessDetail(itemViewHolder.deleteBtn, "EOCreditMemo_deleteObject");
    // Only unsettled manual memos can be deleted, and only when access allows it
    int visibility = eoCreditMemo.isManual && !eoCreditMemo.isSettled() && (!isAccess || itemViewHolder.deleteBtn.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE;
    itemViewHolder.deleteBtn.setVisibility(visibility == View.GONE ? View.GONE : View.VISIBLE);
    FNSwipeLayout swipeLayout = (FNSwipeLayout) convertView.findViewById(R.id.swipe_layout);
    itemViewHolder.orderNum.setText(FNStringUtil.getStringForID(R.string.order_number).concat(isNonEmptyStr(eoCreditMemo.orderNum) ? eoCreditMemo.orderNum : FNStringUtil.getStringForID(R.string.not_available)));
    itemViewHolder.orderDate.setText(eoCreditMemo.getDeliveryDate().toRowFormat());
    itemViewHolder.store.setText(eoCreditMemo.supplierName);
    itemViewHolder.orderValue.setText(FNUtil.formatCurrency(String.valueOf(eoCreditMemo.creditAmount), false, true, false, RoundingMode.HALF_DOWN, 2));
    itemViewHolder.statusTag.setMessage(eoCreditMemo.status().getStatusDescription());
    itemViewHolder.statusTag.changeColor(eoCreditMemo.changeStatusColor());
    convertView.findViewById(R.id.row_color).setBackgroundColor(eoCreditMemo.changeStatusColor());
    // Dragging is locked, so deleting works only through the delete button and not by swiping.
    swipeLayout.setLockDrag(true);
    // Rebinds the click handler on each call, so a recycled row deletes the memo it now shows and
    // not its earlier one.
    deleteMemo(eoCreditMemo.primaryKey, itemViewHolder.deleteBtn);
    convertView.findViewById(R.id.rowContainer).setOnClickListener(new FNOnClickListener() {
      @Override
      public void execute(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.MENU_CREDIT_MEMO));
        bundle.putParcelable("eoCreditMemo", eoCreditMemo);
        updateFragment(new CreditMemoDetailFragment(), bundle);
      }
    });
  }

  /**
   * Asks for confirmation first, then posts a delete request with the memo key as the headerID
   * query parameter.
   */
  public void deleteMemo(final long primaryKey, FNFontViewField deleteBtn) {
    deleteBtn.setOnClickListener(new FNOnClickListener() {
      @Override
      public void execute(final View v) {
        new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
          @Override
          public void onConfirmation() {
            FNHttpRequest request = FNHttpUtil.initPostRequest("EOCreditMemo_deleteObject", new FNView(v),
                    application().actionURLs("EOCreditMemo_deleteObject"));
            request.addToQueryParamHash("headerID", primaryKey);
            startHttpWorker(new IHttpCallback() {
              @Override
              public void onHttpSuccess(IHTTPReq request, FNHttpResponse response) {
              }

              @Override
              public void onHttpMsgDlgDismiss(IHTTPReq request, FNHttpResponse response) {
                // The page reloads only after the message dialog is dismissed and only when the
                // response is not an error, so a failed delete leaves the list as it was.
                if (response.isError()) {
                  return;
                }
                reloadPage();
              }
            }, request);
          }
        }.show(R.string.sureToDelete);
      }
    });
  }

  @Override
  public void onActivityResult(int fragmentJobID, int resultCode, Intent data) {
    if (data != null) {
      // Result code 102 with willReloadOnBack set makes the list reload, and the superclass
      // handling is skipped in that case; any other result goes to super.
      if (resultCode == 102 && data.getBooleanExtra("willReloadOnBack", false)) {
        reloadPage();
        return;
      }
    }
    super.onActivityResult(fragmentJobID, resultCode, data);
  }

  @Override
  protected int fragmentLayout() {
    return R.layout.fnlistview_layout;
  }

  @Override
  public FNEnum getDateTypeIID() {
    return FNEnum.MONTHLY;
  }

  @Override
  public boolean isSearchEnable() {
    return true;
  }

  @Override
  public boolean isGlobalDateSelection() {
    return false;
  }

  @Override
  public boolean isSelectedDateNavAllowed(FNDate sDate, boolean dialogInvoking) {
    // For example, a date after today returns false; the toast is shown only when a dialog is
    // asking.
    if (sDate.after(currentDate())) {
      if(dialogInvoking) this.showNoFutureNavToast();
      return(false);
    }
    else return(true);
  }

  /**
   * Caches the holder in the view's tag, so the findViewById lookups in initListItems run only the
   * first time a row view is used.
   */
  private ListItemViewHolder getListItemViewHolder(View convertView) {
    ListItemViewHolder itemViewHolder;
    if (convertView.getTag() == null) {
      itemViewHolder = initListItems(convertView);
      convertView.setTag(itemViewHolder);
    } else {
      itemViewHolder = (ListItemViewHolder) convertView.getTag();
    }
    return itemViewHolder;
  }

  private ListItemViewHolder initListItems(View convertView) {
    // The holder fields reuse the ids of the waste_item layout, so orderNum fills the wasteDate
    // view, store fills postedBy, and so on.
    return new ListItemViewHolder() {{
      orderNum = (FNTextView) convertView.findViewById(R.id.wasteDate);
      statusTag = (FNTag)convertView.findViewById(R.id.statusTag);
      store = (FNTextView) convertView.findViewById(R.id.postedBy);
      orderDate = (FNTextView) convertView.findViewById(R.id.detail3);
      orderValue = (FNTextView) convertView.findViewById(R.id.itemWastedCount);
      deleteBtn = (FNFontViewField) convertView.findViewById(R.id.deleteBtn);
      deleteOnSwipe = (FNFontViewField) convertView.findViewById(R.id.removeItemIcon);
    }};
  }

  // Uses the filtered list whenever a status filter is active
  public ArrayList<EOCreditMemo> getDataList() {
    // The full list is returned only when both filter fields are empty; once a filter is active,
    // the filtered list is returned even when nothing matched.
    if (isEmpty(filteredCreditMemoList) && isEmpty(allUnchecked))
      return isEmpty(bneCreditMemo) || isEmpty(bneCreditMemo.creditMemo) ? new ArrayList<EOCreditMemo>() : bneCreditMemo.creditMemo;
    else return filteredCreditMemoList;
  }

  private ArrayList<FilterCategory> getFilterList() {
    // After the first call the cached categories are returned, so status values that arrive in
    // later responses are not added.
    if (isNonEmpty(filterList))
      return filterList;
    filterList = new ArrayList<>();
    FilterCategory category = new FilterCategory();
    category.categoryName = FNStringUtil.getStringForID(R.string.status);

    // The first item is the "All" header; openFilter recognises it by its FNUIEntityHeader type.
    FNUIEntityHeader header = new FNUIEntityHeader();
    header.setTitle(FNStringUtil.getStringForID(R.string.all));
    header.setParentPK(5L);
    header.setChecked(true);
    category.items.add(header);
    for (String s : statusArray) {
      FNUIEntity entity = new FNUIEntity();
      entity.setChecked(true);
      String title = s;
      // An id that OrderStatus does not recognise is kept as the raw string for the title.
      OrderStatus orderStatus = OrderStatus.fromID(s);
      if (orderStatus != null)
        title = orderStatus.getStatusDescription();
      // The title becomes detail1, which the filter code compares, ignoring case, with each memo's
      // status description.
      entity.setDetail1(title);
      category.items.add(entity);
    }
    filterList.add(category);
    return filterList;
  }

  public ArrayList<EOCreditMemo> getFilterStatusArray(String entityDetail) {
    // Appends to the shared creditMemos list and returns that same list, so calling this once per
    // checked status builds up the union of matches.
    for (EOCreditMemo eoCreditMemo : bneCreditMemo.creditMemo) {
      if (eoCreditMemo.status().getStatusDescription().equalsIgnoreCase(entityDetail)) {
        creditMemos.add(eoCreditMemo);
      }
    }
    return creditMemos;
  }

  private void openFilter() {
    final FilterPageFragment filterFragment = new FilterPageFragment();
    filterFragment.setFinishedListener(new FilterListener() {
      @Override
      public void onFinished(ArrayList<FilterCategory> inFilterArray) {
        // The returned array is kept, so the next time the filter opens it shows these check
        // states.
        filterList = inFilterArray;
        allUnchecked = new ArrayList<>();
        creditMemos = new ArrayList<>();
        FilterCategory category = inFilterArray.get(0);
        if (!isEmpty(category.items)) {
          for (FNUIEntity entity : category.items) {
            if (entity.isChecked()) {
              // "All" checked means no filtering
              if (entity instanceof FNUIEntityHeader) {
                filteredCreditMemoList = new ArrayList<>();
                break;
              }
              filteredCreditMemoList = getFilterStatusArray(entity.getDetail1());
            } else{
              allUnchecked.add(entity);
            }
          }
        }
        // If every item, the header included, is unchecked, the filter shows the full server list
        // instead of an empty one.
        if(FNObjectUtil.size(allUnchecked) == FNObjectUtil.size(category.items))
          filteredCreditMemoList = bneCreditMemo.creditMemo;
        dataToView();
      }

      @Override
      public void onItemChanged(ArrayList<FilterCategory> inFilterArray, int inItemPosition) {
      }
    });
    Bundle bundle = new Bundle();
    bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.filter));
    bundle.putParcelableArrayList("filterDataList", getFilterList());
    filterFragment.setArguments(bundle);
    // Results of the filter page go to the current page fragment under request code 101.
    filterFragment.setTargetFragment(getHostActivity().getPageFragment(), 101);
    updateFragment(filterFragment, bundle);
  }

  private static class ListItemViewHolder {
    FNTextView orderNum, store, orderDate, orderValue;
    FNFontViewField deleteBtn, deleteOnSwipe;
    FNTag statusTag;
  }
}
