/*
 * Shows one credit memo, lets the user edit its header fields, and saves, finalizes or settles it
 * on the server. getArgs takes the memo from the arguments. When no search candidates are held
 * yet, loadView starts a server call, and onServerCommunicationComplete then swaps in the server's
 * memo and runs dataToView, setAccessibility and loadSearchItemList in that order. Field enabling,
 * colours and button visibility come from access checks combined with the memo's manual, completed
 * and settled flags. Taps on list rows, the save and finalize or settle buttons, and the invoice
 * button all go through execute or row click listeners.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNAutocompleteTextView;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNSwipeLayout;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNECreditMemoDetail;
import com.calvolia.zipordering.entity.EOCreditMemo;
import com.calvolia.zipordering.entity.EOCreditMemoDetail;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CreditMemoDetailFragment extends HWFragment {

  /**
   * Access key checked for the cancel button when the memo is not yet completed; SETTLE_CREDIT is
   * used instead once it is completed.
   */
  static final String FINALIZE_CREDIT = "FINALIZE_CREDIT";
  static final String SETTLE_CREDIT = "SETTLE_CREDIT";

  /**
   * Server result. It stays null until the detail response arrives, and dataToView and
   * setAccessibility return early while it or its creditMemo is empty.
   */
  private BNECreditMemoDetail bneCreditMemoDetail;
  /**
   * Starts as the memo from the arguments and is replaced by the server copy. Its header fields
   * are overwritten from the form before it is passed to the item detail screen.
   */
  private EOCreditMemo eoCreditMemo;
  /**
   * Candidate items for the autocomplete search box. It starts empty, so the first loadView always
   * asks the server; an empty server list makes later loadView calls ask again.
   */
  private ArrayList<EOCreditMemoDetail> eoSiteVitArray = new ArrayList<EOCreditMemoDetail>();

  private FNTag orderStatusDetail;
  private FNTextView createdOn;
  private FNEditText orderNumber;
  private FNTextView creditType;
  private FNTextView orderSuppliersName;
  private FNTextView supplierState;
  private FNTextView creditNumber;
  private FNTextView totalQuantityOFItem;
  private FNTextView totalAmountOFItem;
  private FNEditText creditNotes;

  private FNButton saveButton;
  private FNButton cancelButton;
  private View orderDetailHeaderLayout;
  private View orderDetailFooterLayout;
  private View orderNoteLayout;
  private View footerLayout;
  private FNEditText invoiceNumber;
  private FNAutocompleteTextView autoCompleteSearchBox;
  private FNEditText authorizationNumber;
  private FNButton invoiceDetailBtn;

  @Override
  protected void getArgs() {
    eoCreditMemo = getParcelable("eoCreditMemo");
  }

  @Override
  protected void loadView() {
    orderStatusDetail = findViewById(R.id.order_status);
    orderNumber = findViewById(R.id.order_number);
    createdOn = findViewById(R.id.createdOn);
    creditType = findViewById(R.id.creditType);
    orderSuppliersName = findViewById(R.id.supplier_name);
    supplierState = findViewById(R.id.supplier_state);
    totalQuantityOFItem = findViewById(R.id.total_cases);
    totalAmountOFItem = findViewById(R.id.totalAmountOFItem);
    creditNumber = findViewById(R.id.creditNumber);
    orderDetailHeaderLayout = findViewById(R.id.parentLayout);
    orderNoteLayout = findViewById(R.id.orderNoteLayout);
    orderDetailFooterLayout = findViewById(R.id.orderDetailFooterLayout);
    creditNotes = findViewById(R.id.credit_notes);
    footerLayout = findViewById(R.id.footerLayout);
    saveButton = findViewById(R.id.submitButton);
    cancelButton = findViewById(R.id.cancelButton);
    invoiceNumber = findViewById(R.id.invoiceNumber);
    authorizationNumber = findViewById(R.id.authNumber);
    autoCompleteSearchBox = findViewById(R.id.autoCompleteSearchBox);
    invoiceDetailBtn = findViewById(R.id.invoiceDetailBtn);

    // A view rebuilt after the data has arrived only refills the search adapter instead of
    // fetching again.
    if (isEmpty(eoSiteVitArray)) {
      makeServerCommunication(true);
    } else {
      loadSearchItemList();
    }
  }

  @Override
  protected void setClickListeners() {
    saveButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    invoiceDetailBtn.setOnClickListener(this);
  }

  @Override
  protected void dataToView() {
    // Set before the guard, so the save label appears even while the data is still loading.
    saveButton.setText(FNStringUtil.getStringForID(R.string.save));

    // The header stays unfilled until a detail response with a memo has arrived.
    if (isEmpty(bneCreditMemoDetail) || (!isEmpty(bneCreditMemoDetail) && isEmpty(bneCreditMemoDetail.creditMemo))) {
      return;
    }

    createdOn.setText(FNDateUtil.formatedDate(eoCreditMemo.getDeliveryDate(), "EEE, MMM dd"));
    creditType.setText(isNonEmptyStr(eoCreditMemo.creditType) ? eoCreditMemo.creditType : "");

    orderStatusDetail.setMessage(eoCreditMemo.status().getStatusDescription());
    orderStatusDetail.changeColor(eoCreditMemo.changeStatusColor());

    orderNumber.setText(!isEmpty(eoCreditMemo.orderNum) ? String.valueOf(eoCreditMemo.orderNum) : "");
    creditNumber.setText(String.valueOf(eoCreditMemo.primaryKey));

    orderSuppliersName.setText(eoCreditMemo.supplierName);
    supplierState.setText(eoCreditMemo.eoSiteVendor.getState());
    creditNotes.setText(isNonEmptyStr(eoCreditMemo.getMessage()) ? eoCreditMemo.getMessage() : "");
    invoiceNumber.setText(isNonEmptyStr(eoCreditMemo.invoiceNum) ? eoCreditMemo.invoiceNum : "");
    // The invoice field starts editable only while no invoice number is stored; setAccessibility
    // narrows this further.
    invoiceNumber.setEnabled(isEmptyStr(eoCreditMemo.invoiceNum));
    authorizationNumber.setText(isNonEmptyStr(eoCreditMemo.authNum) ? eoCreditMemo.authNum : "");
    cancelButton.setBackground(FNUIUtil.getStateListDrawable(FNUIUtil.getColor(R.color.cyan3), FNUIUtil.getColor(R.color.cyan4), FNUIUtil.getColor(R.color.status_submitted), getDimension(R.dimen._50dp)));
    // The cancel button serves as the main action: it reads settle for a completed memo and
    // finalize otherwise, matching the branch in settleOrFinalizeMemo.
    cancelButton.setText(FNStringUtil.getStringForID(eoCreditMemo.isCompleted() ? R.string.settle : R.string.finalize));

    FNUIUtil.setBackground(FNUIUtil.getDrawable(R.drawable.button_blue), invoiceDetailBtn);
    invoiceDetailBtn.setText(FNStringUtil.getStringForID(R.string.invoiceDetails));
    loadListData();
  }

  private void loadListData() {
    // The case total shown comes from the memo's ttlItem and not from totalItems(); with no memo
    // it falls back to 0.0.
    totalQuantityOFItem.setText(FNStringUtil.getStringForID(R.string.total_cases, FNObjectUtil.to2Decimal(FNObjectUtil.isEmpty(eoCreditMemo) ? 0.0 : eoCreditMemo.ttlItem, 1.0)));

    totalAmountOFItem.setText(FNStringUtil.getStringForID(R.string.total_credit).concat(FNUtil.formatCurrency(String.valueOf(FNObjectUtil.isEmpty(eoCreditMemo) ? 0.0 : eoCreditMemo.creditAmount.doubleValue()), false, true, false, RoundingMode.HALF_DOWN, 2)));

    // Sorts the memo's own detail array in place by item name, so the order seen here is also the
    // order held in eoCreditMemo.
    FNListSort.sort(eoCreditMemo.eoCreditMemoDetailArray, "itemName");
    loadAltaListView(R.layout.row_order_details, eoCreditMemo.eoCreditMemoDetailArray, true, false);
    setListViewDivider(android.R.color.transparent, 0);
  }

  /**
   * For a manual memo, sums the received quantities; otherwise, sums ordered minus received.
   * Example: lines ordered 5 and 3 and received 4 and 3 give 1 for a non-manual memo and 7 for a
   * manual one. The loop variable hides the field of the same name.
   */
  public double totalItems() {

    if (isEmpty(eoCreditMemo.eoCreditMemoDetailArray)) {
      return 0.0;
    }

    double orderedQty = 0.0;
    double recievedQty = 0.0;
    for (EOCreditMemoDetail eoCreditMemo : eoCreditMemo.eoCreditMemoDetailArray) {
      recievedQty += eoCreditMemo.recivedQnt;
      orderedQty += FNObjectUtil.doubleValue(eoCreditMemo.orderQnt);
    }
    return eoCreditMemo.isManual ? recievedQty : orderedQty - recievedQty;
  }

  /**
   * Sums the per-line credit amounts. A null array gives 0.0, and so does an empty one, since the
   * loop never runs.
   */
  public double totalBillAmount() {
    if (eoCreditMemo.eoCreditMemoDetailArray == null) {
      return 0.0;
    }

    double billAmount = 0.0;
    for (EOCreditMemoDetail eoCreditMemo : eoCreditMemo.eoCreditMemoDetailArray) {
      billAmount += eoCreditMemo.creditAmount;
    }
    return billAmount;
  }

  @Override
  protected void setAccessibility() {
    if (isEmpty(bneCreditMemoDetail) || (!isEmpty(bneCreditMemoDetail) && isEmpty(bneCreditMemoDetail.creditMemo))) {
      return;
    }

    // Only the invoice check's result is kept, and it is reused in the enable and visibility rules
    // for the other fields below.
    boolean isInvoiceEditable = checkAccessDetail(invoiceNumber, "EOCreditMemo_updateObject");
    checkAccessDetail(orderNumber, "EOCreditMemo_updateObject");
    checkAccessDetail(authorizationNumber, "EOCreditMemo_updateObject");
    checkAccessDetail(creditNotes, "EOCreditMemo_updateObject");
    checkAccessDetail(autoCompleteSearchBox, "EOCreditMemo_updateObject");
    checkAccessDetail(saveButton, "EOCreditMemo_updateObject");
    // The key follows the same completed test as the button label, and a true result hides the
    // button below.
    boolean isFinalizedOrSettleAccess = checkAccessDetail(cancelButton, eoCreditMemo.isCompleted() ? SETTLE_CREDIT : FINALIZE_CREDIT);

    // Editable only while no invoice number is stored and the memo is not settled, and then only
    // if the check returned true or left the field enabled.
    invoiceNumber.setEnabled(isEmptyStr(eoCreditMemo.invoiceNum) && !eoCreditMemo.isSettled() && (isInvoiceEditable || invoiceNumber.isEnabled()));
    // The order number can be edited only on a manual memo that is neither settled nor completed.
    orderNumber.setEnabled(eoCreditMemo.isManual && !eoCreditMemo.isSettled() && !eoCreditMemo.isCompleted() && (isInvoiceEditable || orderNumber.isEnabled()));
    authorizationNumber.setEnabled(!eoCreditMemo.isSettled() && (isInvoiceEditable || authorizationNumber.isEnabled()));

    // These sections are shown only here, after the data has arrived.
    orderDetailHeaderLayout.setVisibility(View.VISIBLE);
    orderNoteLayout.setVisibility(View.VISIBLE);
    orderDetailFooterLayout.setVisibility(View.VISIBLE);
    footerLayout.setVisibility(View.VISIBLE);

    invoiceNumber.setBackgroundColor(FNUIUtil.getColor(isEmptyStr(eoCreditMemo.invoiceNum) && !eoCreditMemo.isSettled() ? android.R.color.white : R.color.gray_default));
    orderNumber.setBackgroundColor(FNUIUtil.getColor(eoCreditMemo.isManual && !eoCreditMemo.isSettled() && !eoCreditMemo.isCompleted() ? android.R.color.white : R.color.gray_default));
    // Shown only for a manual memo whose credit memo is not completed. Because its current
    // visibility is part of the test, a box already hidden by the access check stays hidden.
    autoCompleteSearchBox.setVisibility(eoCreditMemo.isManual && !eoCreditMemo.isCreditMemoCompleted() && (!isInvoiceEditable || autoCompleteSearchBox.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
    autoCompleteSearchBox.setBackgroundColor(FNUIUtil.getColor(eoCreditMemo.status() != OrderStatus.FINALIZED ? android.R.color.white : R.color.gray));

    // && binds tighter than ||, so the button is hidden for a manual settled memo, a non-manual
    // memo that is not completed, or a true access result. Example: a non-manual completed memo
    // with a false result stays visible and reads settle.
    cancelButton.setVisibility(eoCreditMemo.isManual && eoCreditMemo.isSettled() || (!eoCreditMemo.isManual && !eoCreditMemo.isCompleted()) || isFinalizedOrSettleAccess ? View.GONE : View.VISIBLE);
    // Invoice details exist only for non-manual memos linked to an invoice key.
    invoiceDetailBtn.setVisibility(!eoCreditMemo.isManual && !isEmpty(eoCreditMemo.dvlInvoicePk) ? View.VISIBLE : View.GONE);

    authorizationNumber.setBackgroundColor(FNUIUtil.getColor(!eoCreditMemo.isSettled() ? android.R.color.white : R.color.gray_default));
    creditNotes.setBackgroundColor(FNUIUtil.getColor(!eoCreditMemo.isSettled() && !eoCreditMemo.isCompleted() ? android.R.color.white : R.color.gray_default));
    // Reads its own current visibility, so once the access check or an earlier pass hides the save
    // button, it stays hidden.
    saveButton.setVisibility(!eoCreditMemo.isSettled() && !isInvoiceEditable && saveButton.getVisibility() != View.GONE ? View.VISIBLE : View.GONE);
    creditNotes.setEnabled(!eoCreditMemo.isSettled() && !eoCreditMemo.isCompleted() && (isInvoiceEditable || creditNotes.isEnabled()));

    // The authorization asterisk shows when the memo is settled or completed, the case in which
    // settleOrFinalizeMemo requires an authorization number.
    findViewById(R.id.authAsterisk).setVisibility(!isEmpty(eoCreditMemo) && (eoCreditMemo.isSettled() || eoCreditMemo.isCompleted()) ? View.VISIBLE : View.GONE);
    findViewById(R.id.creditNoteAsterisk).setVisibility(!eoCreditMemo.isManual ? View.GONE : View.VISIBLE);
  }

  @Override
  public FNHttpRequest getRequest() {
    // The detail request is keyed only by the memo's primary key, and its result is parsed as
    // BNECreditMemoDetail.
    FNHttpRequest httpRequest = FNHttpUtil.initPostRequest("EOSiteFoodGroup_getCreditMemoDetail", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EOSiteFoodGroup_getCreditMemoDetail"));
    httpRequest.addToObjectHash("primaryKey", eoCreditMemo.primaryKey);
    httpRequest.setResultEntityType(BNECreditMemoDetail.class);
    return httpRequest;
  }

  @Override
  public void onServerCommunicationComplete(FNHttpResponse fnHttpResponse) {
    // An empty result leaves the screen as loaded, with the header guarded off.
    bneCreditMemoDetail = (BNECreditMemoDetail) fnHttpResponse.resultObject();
    if (isEmpty(bneCreditMemoDetail)) {
      return;
    }

    // The memo is replaced before dataToView runs, because dataToView reads eoCreditMemo directly.
    eoCreditMemo = bneCreditMemoDetail.creditMemo;
    eoSiteVitArray = bneCreditMemoDetail.getEoSiteVitArray();
    dataToView();
    setAccessibility();
    loadSearchItemList();
  }

  @Override
  public void createRow(View view, Object o) {
    final EOCreditMemoDetail eoCreditMemoDetail = (EOCreditMemoDetail) o;

    if (!isEmpty(view.findViewById(R.id.itemNameLbl))) {
      FNTextView searchItemName = view.findViewById(R.id.itemNameLbl);
      searchItemName.setText(eoCreditMemoDetail.itemName);
      view.findViewById(R.id.itemTypeLbl).setVisibility(View.GONE);
      // Picking a search suggestion opens the item detail screen for that item, just as tapping a
      // memo line does.
      view.setOnClickListener((FNOnClickListener) clickedView -> changeOrderDetailDescriptionFragment(eoCreditMemoDetail));
    } else {
      LinearLayout main_ll = view.findViewById(R.id.rowContainer);
      FNCircularImageLayout orderDetailImage = view.findViewById(R.id.orderDetailImage);
      FNTextView productName = view.findViewById(R.id.productName);
      FNTextView productPerUnitPrice = view.findViewById(R.id.productPerUnitPrice);
      FNTextView orderedQuantity = view.findViewById(R.id.orderedQuantity);
      FNTextView skuValue = view.findViewById(R.id.itemSKUNumbers);
      FNTextView creditAmtRow = view.findViewById(R.id.creditAmt);
      View explore = view.findViewById(R.id.explore);

      productName.setText(eoCreditMemoDetail.itemName);
      FNSwipeLayout swipeLayout = view.findViewById(R.id.swipe_layout);
      // Locks swiping, so the swipe layout's hidden actions cannot be dragged open on this screen.
      swipeLayout.setLockDrag(true);

      // Lines that came from the search list skip the image, price, SKU and credit amount, leaving
      // just the name.
      if (!eoCreditMemoDetail.isSearchItem()) {
        orderDetailImage.setImageUrl(eoCreditMemoDetail.objUrl);
        // The quantity turns dark red when the received quantity differs from the ordered one.
        orderedQuantity.setTextColor(eoCreditMemoDetail.isSameQuantityReceived() ? FNUIUtil.getColor(R.color.mediumBlack) : FNUIUtil.getColor(R.color.darkRed));
        productPerUnitPrice.setText(FNUtil.formatCurrency(String.valueOf(eoCreditMemoDetail.price), false, true, false, RoundingMode.HALF_DOWN, 2).concat(" / " + FNStringUtil.getStringForID(R.string.case_unit)));
        creditAmtRow.setText(FNStringUtil.getStringForID(R.string.creditAmount).concat(": " + FNUtil.formatCurrency(String.valueOf(eoCreditMemoDetail.creditAmount), false, true, false, RoundingMode.HALF_DOWN, 2)));
        creditAmtRow.setVisibility(View.VISIBLE);
        skuValue.setText(String.valueOf(eoCreditMemoDetail.idenNo));
      }
      main_ll.setOnClickListener((FNOnClickListener) clickedView -> changeOrderDetailDescriptionFragment(eoCreditMemoDetail));

      // The access check runs before the enabled state is read, as it may change it
      boolean hasNoUpdateAccess = !checkAccessDetail(main_ll, "EOCreditMemo_updateObject");
      // Explore shows only when the access check left the row enabled and returned false.
      explore.setVisibility(main_ll.isEnabled() && hasNoUpdateAccess ? View.VISIBLE : View.GONE);
    }

    // The whole row is checked last, after the inner container has been handled.
    checkAccessDetail(view, "EOCreditMemo_updateObject");
  }

  /**
   * Clears the search box and copies the unsaved form values into the memo, so the detail screen
   * gets what the user typed. The detail screen's target is the host's page fragment with request
   * code 101.
   */
  private void changeOrderDetailDescriptionFragment(EOCreditMemoDetail eoCreditMemoDetail) {
    autoCompleteSearchBox.setText("");

    eoCreditMemo.invoiceNum = getTextFromView(invoiceNumber);
    eoCreditMemo.authNum = getTextFromView(authorizationNumber);
    eoCreditMemo.orderNum = getTextFromView(orderNumber);
    eoCreditMemo.orderDesc = getTextFromView(creditNotes);

    Bundle bundle = new Bundle();
    bundle.putParcelable("eoCreditMemoDetail", eoCreditMemoDetail);
    bundle.putParcelable("eoCreditMemo", eoCreditMemo);
    bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.item_details));
    CreditMemoDetailDescription creditMemoDetailDescription = new CreditMemoDetailDescription();
    creditMemoDetailDescription.setTargetFragment(getHostActivity().getPageFragment(), 101);
    updateFragment(creditMemoDetailDescription, bundle);
  }

  @Override
  public void execute(View view) {
    // Buttons are told apart by view id; the cancel button carries the finalize or settle action.
    if (view.getId() == cancelButton.getId()) {
      settleOrFinalizeMemo(view);
    } else if (view.getId() == saveButton.getId()) {
      saveMemo(view);
    } else if (view.getId() == invoiceDetailBtn.getId()) {
      openInvoiceDetails();
    }
  }

  /**
   * Checks run in order, and the first failure shows its error and stops. A manual memo needs an
   * order number and notes, a completed memo needs an authorization number, and every memo needs
   * at least one line and an invoice number.
   */
  private void settleOrFinalizeMemo(final View v) {
    if (eoCreditMemo != null && eoCreditMemo.isManual && isEmptyView(orderNumber)) {
      FNUIUtil.showErrorIndicator(R.string.orderNoCannotBeBlank);
      return;
    }

    if (eoCreditMemo != null && eoCreditMemo.isManual && isEmptyView(creditNotes)) {
      FNUIUtil.showErrorIndicator(R.string.creditNoteCannotBeBlank);
      return;
    }

    if ((eoCreditMemo != null && eoCreditMemo.isCompleted()) && (isEmptyView(authorizationNumber))) {
      FNUIUtil.showErrorIndicator(R.string.authorization_number_to_settle_credit_memo_error);
      return;
    }

    if (eoCreditMemo != null && isEmpty(eoCreditMemo.eoCreditMemoDetailArray)) {
      FNUIUtil.showErrorIndicator(R.string.atleast_one_item_greater_0_to_finalize_credit_memo);
      return;
    }

    if (eoCreditMemo != null && isEmptyView(invoiceNumber)) {
      FNUIUtil.showErrorIndicator(R.string.empty_invoice_msg);
      return;
    }

    // Settling a completed memo asks for confirmation first and sends the settled flag. Finalizing
    // goes straight to the request.
    if (eoCreditMemo.isCompleted()) {
      new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
        @Override
        public void onConfirmation() {
          super.onConfirmation();
          updateDataAccordingToStatus(v, false, eoCreditMemo.isCompleted());
        }
      }.show(R.string.credit_status_cannot_be_change_confirmation_msg);
    } else {
      updateDataAccordingToStatus(v, false, false);
    }
  }

  /**
   * Saving only needs at least one line; the order, notes, authorization and invoice checks apply
   * only to finalize or settle.
   */
  private void saveMemo(View view) {
    if (eoCreditMemo != null && isEmpty(eoCreditMemo.eoCreditMemoDetailArray)) {
      FNUIUtil.showErrorIndicator(R.string.atleast_one_item_greater_0_to_finalize_credit_memo);
      return;
    }

    updateDataAccordingToStatus(view, true, false);
  }

  private void openInvoiceDetails() {
    // If this screen was opened from the invoice details loader, which is still showing its
    // invoice screen, going back returns there instead of stacking another copy.
    if (getTargetFragment() instanceof FNFragmentLoader && ((FNFragmentLoader) getTargetFragment()).getCurrentFragment() != null && ((FNFragmentLoader) getTargetFragment()).getCurrentFragment() instanceof InvoiceDetailFragment) {
      getHostActivity().onBackPressed();
    } else {
      Bundle bundle = new Bundle();

      FNMenuItem fnMenuItem = FNFileUtil.assetFileToObject("invoice_sub_menu.json", FNMenuItem.class);
      // A component is kept when the memo is an e-vendor memo with showMisMatch set, or when the
      // component has no hideUserKey, or when its key is not isNonEVendor. Example: a component
      // keyed isNonEVendor is kept only for an e-vendor memo with showMisMatch.
      for (FNMenuComp menuComp : fnMenuItem.componentArray) {
        if (eoCreditMemo.isEVendor && eoCreditMemo.showMisMatch || isEmptyStr(menuComp.hideUserKey) || !menuComp.hideUserKey.equalsIgnoreCase("isNonEVendor")) {
          fnMenuItem.activeComponentArray.add(menuComp);
        }
      }
      bundle.putParcelable("picker_menu", fnMenuItem);
      bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.invoiceDetails));
      FNFragmentLoader fnFragmentLoader = new FNFragmentLoader();
      fnFragmentLoader.setTargetFragment(this, 101);

      // One bundle holding the invoice key and memo key is shared by every active menu component.
      Bundle invoiceDetailBundle = new Bundle();
      invoiceDetailBundle.putLong("invoicePk", eoCreditMemo.dvlInvoicePk);
      invoiceDetailBundle.putLong("eoCreditMemoPk", eoCreditMemo.primaryKey);
      for (FNMenuComp comp : fnMenuItem.activeComponentArray) {
        comp.bundle = invoiceDetailBundle;
      }

      getHostActivity().updateFragment(fnFragmentLoader, bundle, true, false);
    }
  }

  /**
   * Every update sends the authorization number, invoice number, credit amount and notes under the
   * memo's key. The order number is added only for manual memos.
   */
  private void updateDataAccordingToStatus(View v, final boolean isSaveButton, boolean isCompletedCreditMemo) {
    FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest("EOCreditMemo_updateObject", new FNView(v), application().actionURLs("EOCreditMemo_updateObject"));
    fnHttpRequest.addToQueryParamHash("headerID", eoCreditMemo.primaryKey);
    fnHttpRequest.addToObjectHash("authNum", getTextFromView(authorizationNumber));
    fnHttpRequest.addToObjectHash("primaryKey", eoCreditMemo.primaryKey);

    // isSettled is added only on the settle path.
    if (isCompletedCreditMemo) {
      fnHttpRequest.addToObjectHash("isSettled", true);
    }

    fnHttpRequest.addToObjectHash("invoiceNum", getTextFromView(invoiceNumber));

    if (eoCreditMemo.isManual) {
      fnHttpRequest.addToObjectHash("orderNum", getTextFromView(orderNumber));
    }

    fnHttpRequest.addToObjectHash("creditAmount", eoCreditMemo.creditAmount);
    fnHttpRequest.addToObjectHash("notes", getTextFromView(creditNotes));

    // isPosted is added only on finalize. Here isCompletedCreditMemo is false, so the value is the
    // inverse of the current isPosted, for example true when isPosted is false.
    if (!isSaveButton && !isCompletedCreditMemo) {
      fnHttpRequest.addToObjectHash("isPosted", (isCompletedCreditMemo || !eoCreditMemo.isPosted));
    }

    fnHttpRequest.setShowInfo(false);
    startHttpWorker(new IHTTPReq() {
      @Override
      public void onHttpSuccess(FNHttpRequest fnHttpRequest, FNHttpResponse fnHttpResponse) {
        // After a save with an invoice number filled in, the field is locked, in line with the
        // rule that a stored invoice number is read-only.
        if (isSaveButton && !isEmptyView(invoiceNumber)) {
          invoiceNumber.setEnabled(false);
        }

        // Reads back the isSettled value put into the request above. It is null when that flag was
        // not sent.
        String keyForIsSettled = "objectHash".concat("~").concat("isSettled");
        Boolean isSettled = (Boolean) fnHttpRequest.requestForKey(keyForIsSettled);

        // Picks the message: the save button gives updated, otherwise a true isSettled gives
        // settled, and anything else gives finalized.
        final int alertMsg = fnHttpRequest.getView().componentId.equals("submitButton") ? R.string.creditMemoUpdatedSuccessfully : (isSettled != null && isSettled) ? R.string.creditMemoSettledSuccessfully : R.string.creditMemoFinalizedSuccessfully;

        new FNAlertDialog() {
          @Override
          public void onDefault() {
            // When this screen was opened from the add credit memo screen, closing the dialog
            // returns to the credit memo menu; otherwise the previous screen is reloaded.
            if (CreditMemoDetailFragment.this.getTargetFragment() instanceof AddCreditMemoFragment) {
              CreditMemoDetailFragment.this.getHostActivity().navigateToMenu("MENU_CREDIT_MEMO", true);
            } else {
              CreditMemoDetailFragment.this.reloadBackScreen();
            }
          }
        }.show(alertMsg);
      }
    }, fnHttpRequest);
  }

  /**
   * Fills the search box with the candidates not yet on the memo, matched by idenNo. Example:
   * candidates A, B, C against a memo holding B leave A and C.
   */
  public void loadSearchItemList() {
    ArrayList<EOCreditMemoDetail> eoSiteVendorArray = new ArrayList<>();

    // If the memo, its lines or the candidates are empty, the candidate list is used as it is,
    // with nothing to filter out.
    if (isEmpty(eoCreditMemo) || isEmpty(eoCreditMemo.eoCreditMemoDetailArray) || isEmpty(eoSiteVitArray)) {
      eoSiteVendorArray = eoSiteVitArray;
    } else {
      // Leave out items that are already on the credit memo
      Map<String, EOCreditMemoDetail> orderDetailMap = FNObjectUtil.arrayToKeyValue(eoCreditMemo.eoCreditMemoDetailArray, "idenNo");
      for (EOCreditMemoDetail eoSiteBtu : eoSiteVitArray) {
        if (!orderDetailMap.containsKey(eoSiteBtu.idenNo)) {
          eoSiteVendorArray.add(eoSiteBtu);
        }
      }
    }

    FNListAdapter fnListAdapter = new FNListAdapter(getHostActivity(), eoSiteVendorArray, this, R.layout.row_waste_search_item);
    autoCompleteSearchBox.setAdapter(fnListAdapter);
  }

  @Override
  protected int fragmentLayout() {
    return R.layout.credit_memo_detail;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
    // Result code 102 marks the previous screen for reload, and takes a new memo key when a
    // non-zero creditMemoPk comes back.
    if (resultCode == 102) {
      willReloadBackScreen = true;
      if (data != null && data.getLongExtra("creditMemoPk", 0) != 0) {
        eoCreditMemo.primaryKey = data.getLongExtra("creditMemoPk", eoCreditMemo.primaryKey);
      }
    }

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean onBackPressed() {
    // When opened from the add screen, back goes to the credit memo menu, not the add form, and
    // returns false.
    if (getTargetFragment() instanceof AddCreditMemoFragment) {
      getHostActivity().navigateToMenu("MENU_CREDIT_MEMO", true);
      return false;
    }
    return super.onBackPressed();
  }
}
