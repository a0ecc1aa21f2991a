/*
 * Shows every acknowledgement exception of one order. OrderExceptionFragment.execute puts the
 * tapped EOOrderHistory in the argument Bundle, and getArgs reads it back. loadView binds the
 * header views. dataToView fills the header from the order and passes the order's
 * ackErrDetailArray to the list, which builds each entry with createRow. Unlike the summary row,
 * this list has no cap on the number of entries.
 */
package com.calvolia.zipordering.ui.fragment;

import android.view.View;

import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOAckErrDetail;
import com.calvolia.zipordering.entity.EOOrderHistory;

/**
 * @see OrderExceptionFragment
 */
public class OrderExceptionDetailFragment extends HWFragment {

  /**
   * Bundle key shared with OrderExceptionFragment.execute, which stores the tapped order under it,
   * so both sides must use this constant.
   */
  public static final String ARG_EO_ORDER_MAIN = "eoOrderMain";

  /**
   * dataToView and its helpers dereference this order without a null check, so the argument must
   * be supplied.
   */
  private EOOrderHistory eoOrderMain;

  private FNTextView orderSuppliersName;
  private FNTag orderStatusDetail;
  private FNTextView orderNumber;
  private FNTextView deliveryDate;
  private FNListView altaListView;

  @Override
  protected void getArgs() {
    eoOrderMain = getParcelable(ARG_EO_ORDER_MAIN);
  }

  @Override
  protected void loadView() {
    orderSuppliersName = findViewById(R.id.supplier_name);
    orderStatusDetail = findViewById(R.id.order_status);
    orderNumber = findViewById(R.id.order_number);
    deliveryDate = findViewById(R.id.deliveryDate);
    orderStatusDetail = findViewById(R.id.order_status);
    altaListView = findViewById(R.id.altaListView);
  }

  @Override
  protected int fragmentLayout() {
    return R.layout.order_exception_detail_layout;
  }

  @Override
  protected void dataToView() {
    orderSuppliersName.setText(eoOrderMain.eoSiteVendor.name);
    orderStatusDetail.setMessage(eoOrderMain.status().getStatusDescription());
    orderStatusDetail.changeColor(eoOrderMain.changeStatusColor());
    orderNumber.setText(String.valueOf(eoOrderMain.primaryKey));
    deliveryDate.setText(eoOrderMain.getDeliveryDate().toHeaderFormat());

    altaListView.changeBgColor(R.color.whiteColor);

    // Uses order_exception_item_row, the same layout the summary list inflates per entry. Here
    // createRow fills the skuName view, while the summary hides skuName and fills skuDetailName
    // instead.
    loadAltaListView(R.layout.order_exception_item_row, eoOrderMain.ackErrDetailArray, false, false);
    setListViewDivider(android.R.color.transparent, 0);
  }

  @Override
  public void createRow(View view, Object entity) {
    // The list holds the order's ackErrDetailArray, so every entity passed here is cast to
    // EOAckErrDetail.
    EOAckErrDetail ackErrDetail = (EOAckErrDetail)entity;

    FNCircularImageLayout imageLayout = view.findViewById(R.id.orderDetailImage);
    FNTextView skuNumberTxt = view.findViewById(R.id.skuNumber);
    FNTextView skuNameTxt = view.findViewById(R.id.skuName);
    FNTextView exceptionMsgTxt = view.findViewById(R.id.exceptionMsg);

    // The image is made visible explicitly, then given the entry's objUrl.
    imageLayout.setVisibility(View.VISIBLE);
    imageLayout.setImageUrl(ackErrDetail.objUrl);

    skuNumberTxt.setText(getString(R.string.skuNumber, ackErrDetail.skuNumber));
    skuNameTxt.setText(ackErrDetail.itemName);
    exceptionMsgTxt.setText(ackErrDetail.ackExceptionMsg);
  }

  @Override
  public void execute(View view) {

  }

  @Override
  protected void setAccessibility() {

  }

  @Override
  protected void setClickListeners() {

  }

  @Override
  public void changeListBgColor(int i) {

  }
}
