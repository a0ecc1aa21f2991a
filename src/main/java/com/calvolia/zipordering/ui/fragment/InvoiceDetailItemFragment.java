/*
 * Edits one line item of a delivery invoice and then saves or deletes it through the invoice save
 * action. The editable values are received quantity, extended item price, extended tax and total
 * amount. Per-unit price and tax are held in fields. A quantity edit multiplies them out into the
 * item price and tax fields and sums those into the total. A price or tax edit recomputes the
 * per-unit values, and a total edit divides by quantity to get the shown unit price. Invoice state
 * and whether the item came from search decide which fields are editable, which buttons show, and
 * whether the item is sent as inserted, updated or deleted.
 */
package com.calvolia.zipordering.ui.fragment;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageInfoTile;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOOrderItem;
import com.calvolia.zipordering.entity.ZOCurrentUser;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvoiceDetailItemFragment extends HWFragment {

  private EOOrderItem eoOrderItem;
  private FNImageInfoTile productImgInfo;
  private CardView priceContainer;
  /**
   * Per-unit price and tax kept between edits; productPrice shows their sum, and a
   * received-quantity change multiplies each by the quantity to refill the extended fields.
   */
  private double unitPrice, unitTax;
  private FNTextView productSKUNumber, productPrice, orderQuantityField, receivedQtyError,
      shippedQtyField;
  private FNQuantityField productReceivedQty, totalTaxField, productTotalAmt, itemPriceField;
  private FNButton saveButton, cancelButton;
  private EOInvoice eoInvoice;
  private CardView orderQuantityContainer, shippedQtyContainer;
  private FNTextView weightUnit, productPriceLabel, productTotalLbl;
  private LinearLayout shippedQntContainer, totalTaxContainer, itemPriceContainer;


  /**
   * Listeners are kept as fields, not inline lambdas, so setQuantityFieldValue can detach and
   * reattach the same instance.
   */
  private final FNQuantityField.OnValueChangeListener onChangeOrderPrice = number ->
      onChangeOrderPrice();

  private final FNQuantityField.OnValueChangeListener onChangeTaxPrice = number ->
      onTaxPriceChanged();

  private final FNQuantityField.OnValueChangeListener onChangeItemPrice = number ->
      onItemPriceChanged();


  @Override
  protected int fragmentLayout() {
    return R.layout.order_detail_description_fragment;
  }

  @Override
  protected void getArgs() {
    eoOrderItem = (EOOrderItem) getParcelable("eoOrderItem");
    eoInvoice = (EOInvoice) getParcelable("eoInvoice");
  }

  @Override
  protected void loadView() {
    productImgInfo = (FNImageInfoTile) findViewById(R.id.productDetail);
    productSKUNumber = (FNTextView) findViewById(R.id.productSKUNumber);
    productPrice = (FNTextView) findViewById(R.id.productPrice);
    orderQuantityField = (FNTextView) findViewById(R.id.orderQuantityField);
    productReceivedQty = (FNQuantityField) findViewById(R.id.productReceivedQty);
    priceContainer = (CardView) findViewById(R.id.priceContainer);
    totalTaxField = (FNQuantityField) findViewById(R.id.totalTaxField);
    // Tax, item price and received quantity turn rounding off with setRoundOFFField(false);
    // productTotalAmt gets no such call.
    totalTaxField.setUPDownSize(R.dimen._30dp, R.dimen._15dp);
    totalTaxField.setRoundOFFField(false);
    totalTaxField.setTextDimen(R.dimen._18dp);
    orderQuantityContainer = (CardView) findViewById(R.id.orderQuantityContainer);
    itemPriceContainer = (LinearLayout) findViewById(R.id.itemPriceContainer);
    itemPriceField = (FNQuantityField) findViewById(R.id.itemPriceField);
    itemPriceField.setUPDownSize(R.dimen._30dp, R.dimen._15dp);
    itemPriceField.setRoundOFFField(false);
    itemPriceField.setTextDimen(R.dimen._18dp);
    productReceivedQty.setUPDownSize(R.dimen._30dp, R.dimen._15dp);
    productReceivedQty.setRoundOFFField(false);
    productReceivedQty.setTextDimen(R.dimen._18dp);
    productTotalAmt = (FNQuantityField) findViewById(R.id.productTotalAmt);
    productTotalAmt.setUPDownSize(R.dimen._30dp, R.dimen._15dp);
    productTotalAmt.setTextDimen(R.dimen._18dp);
    productTotalLbl = (FNTextView) findViewById(R.id.productTotalLbl);
    saveButton = (FNButton) findViewById(R.id.submitButton);
    cancelButton = (FNButton) findViewById(R.id.cancelButton);
    receivedQtyError = (FNTextView) findViewById(R.id.receivedQtyError);
    shippedQtyField = (FNTextView) findViewById(R.id.shippedQuantityField);
    shippedQtyContainer = (CardView) findViewById(R.id.shippedQuantityContainer);
    weightUnit = (FNTextView) findViewById(R.id.weight_unit);
    productPriceLabel = (FNTextView) findViewById(R.id.productPriceLbl);
    shippedQntContainer = (LinearLayout) findViewById(R.id.shippedQntContainer);
    totalTaxContainer = (LinearLayout) findViewById(R.id.totalTaxContainer);
  }

  @Override
  protected void setClickListeners() {
    saveButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  @Override
  protected void dataToView() {
    // A completed invoice locks the editable fields and hides Save; setAccessibility only keeps
    // Save visible if it is still visible, so this hiding is never undone there.
    if (eoInvoice.isCompleted()) {
      productReceivedQty.setEnabled(false);
      productTotalAmt.setEnabled(false);
      totalTaxField.setEnabled(false);
      saveButton.setVisibility(View.GONE);
    }
    // The same label reads as a shipped/received mismatch for e-vendor invoices and as an
    // ordered/received mismatch otherwise.
    receivedQtyError.setText(
        FNStringUtil.getStringForID(eoInvoice.isEVendor ? R.string.shippedQty_receivedQty
            : R.string.orderQuantity_different_from_receivedQuantity));
    saveButton.setText(FNStringUtil.getStringForID(R.string.save));
    // The cancel button is labelled Delete; execute sends its click to saveData(true), which puts
    // the item in deletedObject.
    cancelButton.setText(FNStringUtil.getStringForID(R.string.delete));
    // Search items take unitCost as both their unit price and their shown item price, overwriting
    // the values on the passed item.
    if (eoOrderItem.isSearchItem()) {
      eoOrderItem.unitPrice = eoOrderItem.unitCost;
      eoOrderItem.uiItemPrice = eoOrderItem.unitCost;
      unitPrice = eoOrderItem.unitCost;
    }
    productSKUNumber.setText(eoOrderItem.skuNumber);
    productPrice.setText(FNUtil.formatCurrencyWithoutSymbol(
        FNObjectUtil.stringValue(Double.valueOf(eoOrderItem.unitPrice)), false, true, false,
        RoundingMode.HALF_DOWN, 2));
    // The tag holds the unformatted unit price as a double, alongside the currency-formatted text.
    productPrice.setTag(roundOFFValue(FNObjectUtil.stringValue(Double.valueOf(eoOrderItem.unitPrice))));
    orderQuantityField.setText(FNObjectUtil.stringValue(Float.valueOf(eoOrderItem.orderedQnt)));
    shippedQtyField.setText(FNObjectUtil.stringValue(Float.valueOf(eoOrderItem.shippedQnt)));
    productReceivedQty.setValue(eoOrderItem.receivedQnt);
    productReceivedQty.enableField(eoInvoice.canUpdateReceivedQty, true);
    productTotalAmt.setValue(eoOrderItem.productTotalAmount());
    totalTaxField.setValue(eoOrderItem.unitTaxes);
    // The per-unit tax is derived from the item's stored tax and the current received quantity,
    // which for catch-weight items is already divided by convValue.
    unitTax = eoOrderItem.getUnitTax(eoOrderItem.unitTaxes, receivedQuantity());
    totalTaxField.enableField(!eoInvoice.isCompleted(), true);
    itemPriceField.setValue(eoOrderItem.uiItemPrice);
    // With zero received quantity the shown item price is taken as the unit price directly, so no
    // per-unit derivation is made from a zero quantity.
    unitPrice = receivedQuantity() == 0.0 ? eoOrderItem.uiItemPrice
        : eoOrderItem.getUnitPrice(eoOrderItem.uiItemPrice, receivedQuantity());
    itemPriceField.enableField(!eoInvoice.isCompleted(), true);
    productPriceLabel.setText(
        FNStringUtil.getStringForID(R.string.price)
            .concat(" (" + FNApplicationHelper.application().currencyCode() + ")"));
    productTotalLbl.setText(FNStringUtil.getStringForID(R.string.total_Amount)
        .concat(" (" + FNApplicationHelper.application().currencyCode() + ")"));

    // The received-quantity listener is never detached, so a plain lambda suffices here.
    productReceivedQty.setOnValueChangeListener(number -> onReceivedQtyChanged());
    productTotalAmt.setOnValueChangeListener(onChangeOrderPrice);
    totalTaxField.setOnValueChangeListener(onChangeTaxPrice);
    itemPriceField.setOnValueChangeListener(onChangeItemPrice);
    productImgInfo.setcenterImage(eoOrderItem.objUrl);
    productImgInfo.setHeaderTitle(eoOrderItem.itemName);
    productImgInfo.setFooterTitle(eoOrderItem.supplierName);
    productImgInfo.setFooterSubtitle(eoOrderItem.itemUnitDetail);
    orderQuantityContainer.setCardBackgroundColor(FNUIUtil.getColor(R.color.light_gray_color));
    priceContainer.setCardBackgroundColor(FNUIUtil.getColor(R.color.light_gray_color));
    shippedQtyContainer.setCardBackgroundColor(FNUIUtil.getColor(R.color.light_gray_color));
    weightUnit.setText(eoOrderItem.catchItemDesc);
  }

  @Override
  protected void setAccessibility() {
    // Delete shows only when the invoice allows adding items and the item is not a search item, so
    // search items can only be inserted.
    cancelButton.setVisibility(!isEmpty(eoInvoice) && eoInvoice.showAddItems && !eoOrderItem
        .isSearchItem() ? View.VISIBLE : View.GONE);
    saveButton.setVisibility(!eoInvoice.isCompleted() && saveButton.getVisibility() == View.VISIBLE
        ? View.VISIBLE : View.GONE);
    productImgInfo.hideAllNavigationViews();
    productImgInfo.hideTotalPageView();
    receivedQtyError.setVisibility(
        eoOrderItem.isLessShippedQty() && !eoInvoice.isManual ? View.VISIBLE : View.INVISIBLE);
    // The total is hand-editable unless the invoice is e-vendor or finalized; editing it routes
    // through onChangeOrderPrice.
    productTotalAmt.enableField(!eoInvoice.isEVendor
        && eoInvoice.status() != OrderStatus.FINALIZED, true);
    productTotalAmt.setPlusMinusBtnVisibility(true);
    productTotalAmt.setQtyFieldGravity(Gravity.CENTER);
    shippedQntContainer.setVisibility(eoInvoice.showShippedQty ? View.VISIBLE : View.GONE);
    // Tax and item price containers are forced visible only for e-vendor invoices; otherwise they
    // keep the layout's visibility.
    if (eoInvoice.isEVendor) {
      totalTaxContainer.setVisibility(View.VISIBLE);
      itemPriceContainer.setVisibility(View.VISIBLE);
    }
    // When opened with fromAddInvoice true, both buttons skip checkAccessDetail against the save
    // action key.
    if (!(getArgsBoolean("fromAddInvoice", false))){
      checkAccessDetail(saveButton, "EODvlInvoice_saveDvlInv");
      checkAccessDetail(cancelButton, "EODvlInvoice_saveDvlInv");
    }
    weightUnit.setVisibility(eoOrderItem.isCatchWeight() ? View.VISIBLE : View.GONE);
    // These calls set tax and item price enablement again, this time blocking search items and
    // finalized invoices, after dataToView's completed-based setting.
    totalTaxField.enableField(!eoOrderItem.isSearchItem()
        && eoInvoice.status() != OrderStatus.FINALIZED, true);
    itemPriceField.enableField(!eoOrderItem.isSearchItem()
        && eoInvoice.status() != OrderStatus.FINALIZED, true);
  }

  /**
   * Both per-unit values are recomputed from the current field values, so an item price edit also
   * refreshes the per-unit tax for the present quantity.
   */
  private void onItemPriceChanged() {
    unitPrice = eoOrderItem.getUnitPrice(itemPriceField.getValue(), receivedQuantity());
    unitTax = eoOrderItem.getUnitTax(totalTaxField.getValue(), receivedQuantity());
    updateTtlAmtAndPrice();
  }

  private void onTaxPriceChanged() {
    unitPrice = eoOrderItem.getUnitPrice(itemPriceField.getValue(), receivedQuantity());
    unitTax = eoOrderItem.getUnitTax(totalTaxField.getValue(), receivedQuantity());
    updateTtlAmtAndPrice();
  }

  private void updateTtlAmtAndPrice(){
    // Shows the per-unit sum and rewrites the total as item price plus tax without firing
    // onChangeOrderPrice; e.g. item 10.00 and tax 1.00 give total 11.00.
    productPrice.setText(FNObjectUtil.to2Decimal(unitTax + unitPrice, 1.0));
    setQuantityFieldValue(productTotalAmt, FNObjectUtil.to2Decimal(itemPriceField.getValue() +
        totalTaxField.getValue(), 1.0), onChangeOrderPrice);
  }

  /**
   * Drives the extended fields from quantity: with unitPrice 2.50, unitTax 0.25 and quantity 4,
   * item price becomes 10.00, tax 1.00, total 11.00, and the unit price shows 2.75.
   */
  private void onReceivedQtyChanged() {
    double qnt = receivedQuantity();
    // A zero quantity resets the per-unit tax to zero; the price and tax fields are then disabled
    // until the quantity is non-zero again.
    if (qnt == 0.0) {
      unitTax = 0.0;
    }
    productPrice.setText(FNObjectUtil.to2Decimal(unitTax + unitPrice, 1.0));
    setQuantityFieldValue(itemPriceField, FNObjectUtil.to2Decimal(unitPrice * qnt, 1.0),
        onChangeItemPrice);
    setQuantityFieldValue(totalTaxField, FNObjectUtil.to2Decimal(unitTax * qnt, 1.0),
        onChangeTaxPrice);
    setQuantityFieldValue(productTotalAmt, FNObjectUtil.to2Decimal(itemPriceField.getValue() +
        totalTaxField.getValue(), 1.0), onChangeOrderPrice);
    // The mismatch message tracks the live quantity against shippedQnt; manual invoices never show
    // it.
    receivedQtyError.setVisibility(qnt < eoOrderItem.shippedQnt && !eoInvoice.isManual
        ? View.VISIBLE : View.INVISIBLE);
    itemPriceField.enableField(qnt != 0.0, true);
    totalTaxField.enableField(qnt != 0.0, true);
  }

  // Detaches the listener while setting the value so the change is not fed back.
  private void setQuantityFieldValue(FNQuantityField qntField, String value,
    FNQuantityField.OnValueChangeListener onValueChangeListener){
    // Without detaching, setting the item price or tax here would fire onItemPriceChanged or
    // onTaxPriceChanged and recompute the per-unit values from the just-rounded extended amounts.
    qntField.setOnValueChangeListener(null);
    qntField.setValue(value);
    qntField.setOnValueChangeListener(onValueChangeListener);
  }

  /**
   * Derives the unit price from a hand-edited total: total 12 with quantity 4 gives 3; zero
   * quantity falls back to the item's stored unitPrice and avoids dividing by zero.
   */
  private void onChangeOrderPrice() {
    double qtyPrice = productTotalAmt.getValue();
    double qty = receivedQuantity();
    String initialPrice =
        FNObjectUtil.stringValue(qty == 0.0 ? eoOrderItem.unitPrice : (qtyPrice / qty));
    productPrice.setText(
        FNUtil.formatCurrencyWithoutSymbol(initialPrice, false, true, false,
            RoundingMode.HALF_DOWN, 2));
    productPrice.setTag(roundOFFValue(initialPrice));
  }

  /**
   * Catch-weight items convert the entered quantity by convValue, e.g. 10 entered with convValue 2
   * gives 5; other items use the entered value as is.
   */
  private double receivedQuantity() {
    double qty = productReceivedQty.getValue();
    return eoOrderItem.isCatchWeight() ? (qty / eoOrderItem.convValue) : qty;
  }

  @Override
  public void execute(View v) {
    if (v.getId() == R.id.submitButton) {
      onSubmitClick(v);
    } else if (v.getId() == R.id.cancelButton) {
      saveData(true, v);
    }
  }

  private void saveData(boolean isCancelClick, View v) {
    // Both save and delete post to the same action; the branches below decide what the request
    // carries.
    FNHttpRequest httpReq = FNHttpUtil.initPostRequest("EODvlInvoice_saveDvlInv", new FNView(v),
        application().actionURLs("EODvlInvoice_saveDvlInv"));
    httpReq.addToQueryParamHash("headerID", eoInvoice.primaryKey);
    httpReq.addToQueryParamHash("serialID", "EODvlInvoice_004");
    // A finalized invoice sends no primary key or item detail, and a completed one sends the key
    // but no detail; the invoice number is always sent.
    if (eoInvoice.status() != OrderStatus.FINALIZED) {
      httpReq.addToObjectHash("primaryKey", eoInvoice.primaryKey);
      if (!eoInvoice.isCompleted()) {
        List<HashMap> dvlInvoiceDetailArray = new ArrayList<>();
        HashMap itemHash = new HashMap();
        itemHash.put("receivedQnt", productReceivedQty.getValue());
        itemHash.put("orderedQnt", getTextFromView(orderQuantityField));
        // The unit price sent is parsed back from the text currently shown in productPrice,
        // whichever edit path last set it.
        itemHash.put("unitPrice", FNObjectUtil.doubleValue(productPrice.getText()));
        itemHash.put("shippedQnt", eoOrderItem.shippedQnt);
        itemHash.put("eoSiteVit",
            eoOrderItem.isSearchItem() ? eoOrderItem.toOnePk : eoOrderItem.eoSiteVit);
        itemHash.put("unitTaxes", totalTaxField.getValue());

        HashMap itemHashOuter = new HashMap();
        // Search items are checked first, so they always go as insertedObject without a primary
        // key, whatever button was pressed.
        if (eoOrderItem.isSearchItem()) {
          dvlInvoiceDetailArray.add(itemHash);
          itemHashOuter.put("insertedObject", dvlInvoiceDetailArray);
          itemHashOuter.put("updatedObject", new ArrayList<>());
          itemHashOuter.put("deletedObject", new ArrayList<>());
        } else if (isCancelClick) {
          itemHash.put("primaryKey", eoOrderItem.primaryKey);
          dvlInvoiceDetailArray.add(itemHash);
          itemHashOuter.put("updatedObject", new ArrayList<>());
          itemHashOuter.put("insertedObject", new ArrayList<>());
          itemHashOuter.put("deletedObject", dvlInvoiceDetailArray);
        } else {
          itemHash.put("primaryKey", eoOrderItem.primaryKey);
          dvlInvoiceDetailArray.add(itemHash);
          itemHashOuter.put("updatedObject", dvlInvoiceDetailArray);
          itemHashOuter.put("insertedObject", new ArrayList<>());
          itemHashOuter.put("deletedObject", new ArrayList<>());
        }
        httpReq.addToObjectHash("eoDvlInvoiceDetailArray", itemHashOuter);
      }
    }
    ZOCurrentUser zoCurrentUser = (ZOCurrentUser) FNUserFactory.factory().getLoggedInUser();
    // The manual invoice amount is added only for a logged-in user with useMInvTotal and a manual
    // invoice.
    if((zoCurrentUser != null) && zoCurrentUser.useMInvTotal && eoInvoice.isManual) {
      httpReq.addToObjectHash("mInvAmt", eoInvoice.mInvAmt);
    }

    httpReq.addToObjectHash("invoiceNum", eoInvoice.invoiceNum);
    httpReq.setResultEntityType(EOInvoice.class);
    httpReq.setShowInfo(false);
    // The response is read as an EOInvoice and handed back under the eoInvoice extra so the
    // previous screen can reload.
    startHttpWorker((req, res) -> {
      EOInvoice invoice = (EOInvoice) res.resultObject();
      Intent intent = new Intent();
      intent.putExtra("eoInvoice", invoice);
      reloadBackScreen(intent);
    }, httpReq);
  }

  private void onSubmitClick(View v) {
    // Manual invoices need a received quantity of at least 1; 0.5 would be rejected with an error
    // instead of saving.
    if (eoInvoice.isManual && productReceivedQty.getValue() < 1) {
      showErrorIndicator(R.string.receieveQtyCannotBeZero);
    } else {
      saveData(false, v);
    }
  }

  /**
   * Only parses the string to a double via doubleValue; no rounding happens here.
   */
  private double roundOFFValue(String value) {
    return FNObjectUtil.doubleValue(value);
  }

}
