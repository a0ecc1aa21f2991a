/*
 * Lists orders that have exceptions, fetched from the server. getArgs starts the request, and
 * getRequest builds a POST to the EOSiteFoodGroup_errOrderData action with the result typed as a
 * list of EOOrderHistory. onServerCommunicationComplete stores that list and redraws through
 * dataToView. Each row shows order totals and at most three exception entries inline, plus a "more
 * items" button when there are more. Tapping that button or the eye icon opens
 * OrderExceptionDetailFragment for the row's order, which is carried in the view's tag.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOAckErrDetail;
import com.calvolia.zipordering.entity.EOOrderHistory;

import java.math.RoundingMode;
import java.util.ArrayList;

public class OrderExceptionFragment extends HWFragment {

  /**
   * Caps the number of inline entries per summary row and is also subtracted to get the "more"
   * count. With 5 entries, 3 are shown and the button reads 2; with 3 or fewer entries the button
   * is hidden.
   */
  private static final int MAX_ORDER_EXCEPTION_ON_SUMMARY_ROW = 3;

  /**
   * Stays unset until a response arrives. getOrderExceptions guards reads before then.
   */
  private ArrayList<EOOrderHistory> eoOrderExceptions;

  @Override
  protected void getArgs() {
    makeServerCommunication(true);
  }

  @Override
  protected void loadView() {

  }

  @Override
  protected int fragmentLayout() {
    return R.layout.fnlistview_layout;
  }

  @Override
  protected void dataToView() {

    loadAltaListView(R.layout.order_exception_row, getOrderExceptions());
    setListViewDivider(android.R.color.transparent, 0);
  }
  private ArrayList<EOOrderHistory> getOrderExceptions() {
    // When isNonEmpty rejects the field, for instance before any response has set it, a fresh
    // empty list is loaded so the list view still gets a non-null source.
    return isNonEmpty(eoOrderExceptions) ? eoOrderExceptions : new ArrayList<>();
  }

  @SuppressWarnings("unused")
  @Override
  public void execute(View view) {
    // Both views get the row's order as their tag in createRow, and the cast below depends on
    // that.
    if (view.getId() == R.id.moreItem || view.getId() == R.id.icon_eye) {

      Bundle args = new Bundle();

      args.putParcelable(OrderExceptionDetailFragment.ARG_EO_ORDER_MAIN,
          (EOOrderHistory) view.getTag());

      // The detail screen's header title goes under the "headerTxt" key, the same key
      // OrderFragment uses when opening the cart.
      args.putString("headerTxt", getString(R.string.exception));
      updateFragment(new OrderExceptionDetailFragment(), args);
    }
  }

  @Override
  public void createRow(View view, Object entity) {
    EOOrderHistory orderException = (EOOrderHistory)entity;

    FNTextView orderNumberTxt = view.findViewById(R.id.orderNumber);
    FNTextView exceptionNumberTxt = view.findViewById(R.id.orderExceptionNumber);
    FNTextView supplierNameTxt = view.findViewById(R.id.supplierName);
    FNTag orderStatusTag = view.findViewById(R.id.orderStatus);
    FNTextView orderPriceTxt = view.findViewById(R.id.orderPrice);
    FNTextView orderDateTxt = view.findViewById(R.id.date_of_order);
    FNTextView statusDateTxt = view.findViewById(R.id.date_of_status);
    LinearLayout orderExceptionContainer = view.findViewById(R.id.orderExceptionItemContainer);

    FNButton moreItemBtn = view.findViewById(R.id.moreItem);

    FNFontViewField iconEye = view.findViewById(R.id.icon_eye);

    orderNumberTxt.setText(getString(R.string.poNoHash, String.valueOf(orderException.primaryKey)));

    // The exception count comes from ackErrLength, which also drives the "more" button below.
    exceptionNumberTxt.setText(FNObjectUtil.stringValue(orderException.ackErrLength()));

    supplierNameTxt.setText(orderException.eoSiteVendor.name);

    orderStatusTag.setMessage(orderException.status().getStatusDescription());
    orderStatusTag.changeColor(orderException.changeStatusColor());

    orderPriceTxt.setText(FNUtil.formatCurrency(FNObjectUtil.stringValue(orderException.recInvAmt), false, true, false,
        RoundingMode.HALF_DOWN, 2));

    orderDateTxt.setText(getString(R.string.orderedOn, orderException.getOrderDateStr()));
    statusDateTxt.setText(
        FNStringUtil.getStringForID(R.string.deliveryDate, orderException.getDeliveryDate().toRowFormat()));

    // The button is shown only when the entry count exceeds the inline cap.
    moreItemBtn.setVisibility(
        orderException.ackErrLength() > MAX_ORDER_EXCEPTION_ON_SUMMARY_ROW ? View.VISIBLE
            : View.GONE);

    // The text is set whatever the visibility. It only shows when the count exceeds the cap: for
    // example, 7 entries give "4" more.
    moreItemBtn.setText(
        getString(R.string.moreItems,
            FNObjectUtil.stringValue(orderException.ackErrLength() - MAX_ORDER_EXCEPTION_ON_SUMMARY_ROW)));

    // The tags let execute recover which order was tapped.
    iconEye.setTag(orderException);
    moreItemBtn.setTag(orderException);

    iconEye.setOnClickListener(this::execute);
    moreItemBtn.setOnClickListener(this::execute);

    loadOrderExceptionList(orderExceptionContainer, orderException.ackErrDetailArray);
  }

  private void loadOrderExceptionList(LinearLayout parentLayout,
      ArrayList<EOAckErrDetail> orderExceptions) {
    // Clearing first means binding the same row view again does not stack entries from an earlier
    // bind.
    parentLayout.removeAllViews();
    int itemCount = 0;

    for (EOAckErrDetail eoOrderException : orderExceptions) {

      // Stops after MAX_ORDER_EXCEPTION_ON_SUMMARY_ROW entries. The rest are reachable through the
      // "more" button or the eye icon.
      if (itemCount == MAX_ORDER_EXCEPTION_ON_SUMMARY_ROW) {
        break;
      }

      LayoutInflater mInflater = LayoutInflater.from(getContext());

      View view =
          mInflater.inflate(R.layout.order_exception_item_row, parentLayout, false);

      FNTextView skuNumberTxt = view.findViewById(R.id.skuNumber);
      FNTextView skuNameTxt = view.findViewById(R.id.skuDetailName);
      // The shared item layout has two name views. The summary fills skuDetailName and hides
      // skuName, the reverse of the detail screen.
      View skuNameDetailTxt = view.findViewById(R.id.skuName);
      FNTextView exceptionMsgTxt = view.findViewById(R.id.exceptionMsg);

      skuNumberTxt.setText(getString(R.string.skuNumber, eoOrderException.skuNumber));

      skuNameTxt.setText(eoOrderException.itemName);
      exceptionMsgTxt.setText(eoOrderException.ackExceptionMsg);

      skuNameDetailTxt.setVisibility(View.GONE);
      skuNameTxt.setVisibility(View.VISIBLE);

      parentLayout.addView(view);
      itemCount++;
    }
  }

  @Override
  protected void setClickListeners() {

  }


  @Override
  protected void setAccessibility() {

  }


  @Override
  public FNHttpRequest getRequest() {
    // The action name is used twice: once as the request identifier and once to look up its URL
    // from the application's action map. PAGE_LOAD is sent as the view context.
    FNHttpRequest request =
        FNHttpUtil.initPostRequest("EOSiteFoodGroup_errOrderData",
            new FNView("PAGE_LOAD", "PAGE_LOAD"),
            application().actionURLs("EOSiteFoodGroup_errOrderData"));

    // The anonymous TypeToken subclass keeps the generic ArrayList<EOOrderHistory> type at
    // runtime, so the response can be deserialised into the list type that
    // onServerCommunicationComplete assigns.
    request.setResultEntityType(new TypeToken<ArrayList<EOOrderHistory>>() {
    }.getType());

    return request;
  }

  @Override
  public void onServerCommunicationComplete(FNHttpResponse response) {
    eoOrderExceptions = response.resultObject();

    // Redraws directly so the fetched orders replace the empty fallback list.
    dataToView();
  }
}
