/*
 * Shows one credit memo line with its price, ordered or shipped quantity, received quantity and
 * credit amount, and lets the user edit the quantity or the amount and send the change to the
 * server. getArgs must run before the other hooks, since they all dereference the two entities it
 * reads. dataToView fills the views and attaches two listeners that keep price, quantity and total
 * consistent. The price is shared between them through productPrice's tag: the quantity listener
 * reads it to rebuild the total, and the total listener rewrites it from total divided by
 * quantity. Save and remove both go through changeOrderDetailScreen, which posts one insert,
 * update or delete entry and then reloads the previous screen.
 */
package com.calvolia.zipordering.ui.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.entity.FNView;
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
import com.calvolia.zipordering.entity.EOCreditMemo;
import com.calvolia.zipordering.entity.EOCreditMemoDetail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditMemoDetailDescription extends HWFragment {

    private FNImageInfoTile productImgInfo;
    private FNTextView productSKUNumber;
    private FNTextView productPrice;
    private FNTextView orderQuantityField;
    private FNQuantityField productReceivedQty;
    private FNQuantityField productTotalAmt;
    private FNTextView productTotalLbl;
    private FNButton saveButton, cancelButton;
    private FNTextView receivedQtyLbl, receivedQtyError, weightUnit, orderedQntLbl, productPriceLabel;
    private CardView orderQuantityContainer, priceContainer;

    /**
     * The detail line being edited; whether it is a search item decides prefill, button visibility
     * and whether the request inserts or updates.
     */
    private EOCreditMemoDetail eoCreditMemoDetail;
    /**
     * The parent memo, whose manual, auto-credit, e-vendor and completed flags choose labels,
     * visibility and request fields.
     */
    private EOCreditMemo eoCreditMemo;

    @Override
    protected int fragmentLayout() {
        return R.layout.order_detail_description_fragment;
    }

    @Override
    protected void getArgs() {
        // Both keys must match the ones the caller used when building the arguments, or the casts
        // yield null and later hooks fail.
        eoCreditMemoDetail = (EOCreditMemoDetail) getParcelable("eoCreditMemoDetail");
        eoCreditMemo = (EOCreditMemo) getParcelable("eoCreditMemo");
    }

    @Override
    protected void loadView() {
        productImgInfo = findViewById(R.id.productDetail);
        productSKUNumber = findViewById(R.id.productSKUNumber);
        productPrice = findViewById(R.id.productPrice);
        orderQuantityField = findViewById(R.id.orderQuantityField);
        productReceivedQty = findViewById(R.id.productReceivedQty);
        priceContainer = findViewById(R.id.priceContainer);
        orderQuantityContainer = findViewById(R.id.orderQuantityContainer);
        orderedQntLbl = findViewById(R.id.orderedQntLbl);
        productReceivedQty.setUPDownSize(R.dimen._30dp, R.dimen._15dp);
        productReceivedQty.setRoundOFFField(false);

        // Received quantity is capped at three characters and not rounded, so fractional weights
        // can be typed for catch-weight items.
        productReceivedQty.setMaxLength(3);
        productReceivedQty.setTextDimen(R.dimen._18dp);
        productTotalAmt = findViewById(R.id.productTotalAmt);
        productTotalAmt.setUPDownSize(R.dimen._30dp, R.dimen._15dp);
        productTotalAmt.setTextDimen(R.dimen._18dp);
        productTotalLbl = findViewById(R.id.productTotalLbl);
        saveButton = findViewById(R.id.submitButton);
        cancelButton = findViewById(R.id.cancelButton);
        receivedQtyLbl = findViewById(R.id.receivedQtyLbl);
        receivedQtyError = findViewById(R.id.receivedQtyError);
        weightUnit = findViewById(R.id.weight_unit);
        productPriceLabel = findViewById(R.id.productPriceLbl);
    }

    @Override
    protected void setClickListeners() {
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        // Auto-credit memos from an e-vendor use received/shipped wording; every other memo uses
        // item/order quantity.
        receivedQtyLbl.setText(FNStringUtil.getStringForID((eoCreditMemo.isCreditTypeAuto() && eoCreditMemo.isEVendor)
                ? R.string.receivedQuantity : R.string.item_quantity));
        if (!eoCreditMemo.canChangeCredit()) {
            productReceivedQty.setEnabled(false);
            productTotalAmt.setEnabled(false);
        }

        orderedQntLbl.setText(FNStringUtil.getStringForID((eoCreditMemo.isCreditTypeAuto() && eoCreditMemo.isEVendor)
                ? R.string.shippedQuantity : R.string.orderQuantity));
        productSKUNumber.setText(String.valueOf(eoCreditMemoDetail.idenNo));
        // Uses price when it is not empty and falls back to unitPrice otherwise; String.valueOf of
        // the double gives text such as "12.349".
        String price = String.valueOf((!isEmpty(eoCreditMemoDetail.price) ? eoCreditMemoDetail.price.doubleValue() :
                eoCreditMemoDetail.unitPrice));

        productPrice.setText(FNUtil.formatCurrencyWithoutSymbol(price, false, true, false, RoundingMode.HALF_DOWN, 2));
        // The tag keeps the price floored to two decimals as a Double, e.g. "12.349" becomes
        // 12.34, while the text above rounds half-down; onReceivedQtyChanged casts this tag
        // straight to double.
        productPrice.setTag(roundOFFValue(price));
        productReceivedQty.enableField(eoCreditMemo.canChangeCredit(), true);
        productTotalAmt.enableField(eoCreditMemo.canChangeCredit(), true);
        // Search items are new lines, so quantity and amount are not prefilled and keep the
        // fields' defaults.
        if (!eoCreditMemoDetail.isSearchItem()) {
            orderQuantityField.setText((eoCreditMemo.isCreditTypeAuto() && eoCreditMemo.isEVendor) ? eoCreditMemoDetail.shippedQtyString() : eoCreditMemoDetail.orderQntString());
            productReceivedQty.setValue(eoCreditMemoDetail.receivedQntString());
            // Stored creditAmount wins; otherwise price times quantity, where manual memos use
            // caseItems() and others use orderQnt minus caseItems(), e.g. price 4.0, orderQnt 10,
            // caseItems 3 gives 28.0.
            productTotalAmt.setValue(String.valueOf((!isEmpty(eoCreditMemoDetail.creditAmount)) ? eoCreditMemoDetail.creditAmount : ((!isEmpty(eoCreditMemoDetail.price) ? eoCreditMemoDetail.price.doubleValue() : eoCreditMemoDetail.unitPrice)) * ((eoCreditMemo.isManual) ? (eoCreditMemoDetail.caseItems()) : eoCreditMemoDetail.orderQnt - eoCreditMemoDetail.caseItems())));
        }
        productTotalLbl.setText(FNStringUtil.getStringForID(R.string.creditAmount).
                concat(" (" + FNApplicationHelper.application().currencyCode() + ")"));
        productReceivedQty.setOnValueChangeListener(number -> onReceivedQtyChanged());
        // Passes the stored field rather than a new lambda so onReceivedQtyChanged can detach and
        // later reattach this same listener.
        productTotalAmt.setOnValueChangeListener(onChangeOrderPrice);

        if (isNonEmptyStr(eoCreditMemoDetail.objUrl)) {
            productImgInfo.setcenterImage(eoCreditMemoDetail.objUrl);
        } else {
            productImgInfo.setcenterImage(FNUIUtil.getDrawable(R.drawable.image_placeholder));
        }

        productImgInfo.setHeaderTitle(eoCreditMemoDetail.itemName);
        productImgInfo.setFooterTitle(eoCreditMemoDetail.supplierName);
        productImgInfo.setFooterSubtitle(eoCreditMemoDetail.itemUnitDetail);
        orderQuantityContainer.setCardBackgroundColor(FNUIUtil.getColor(R.color.light_gray_color));
        priceContainer.setCardBackgroundColor(FNUIUtil.getColor(R.color.light_gray_color));

        weightUnit.setText(eoCreditMemoDetail.catchWeightDesc);
        productPriceLabel.setText(FNStringUtil.getStringForID(R.string.price).
                concat(" (" + FNApplicationHelper.application().currencyCode() + ")"));
    }

    @Override
    protected void setAccessibility() {
        // The footer disappears for completed memos, and the ordered-quantity block for manual
        // memos.
        findViewById(R.id.footerLayout).setVisibility(eoCreditMemo.isCreditMemoCompleted() ? View.GONE : View.VISIBLE);
        findViewById(R.id.orderQntContainer).setVisibility(eoCreditMemo.isManual ? View.GONE : View.VISIBLE);
        // Remove is offered only for existing lines of manual memos; Save only for manual memos
        // that are not completed.
        cancelButton.setVisibility((eoCreditMemoDetail != null && !eoCreditMemoDetail.isSearchItem() && eoCreditMemo.isManual) ? View.VISIBLE : View.GONE);
        saveButton.setText(FNStringUtil.getStringForID(R.string.save));
        cancelButton.setText(FNStringUtil.getStringForID(R.string.remove));
        saveButton.setVisibility(eoCreditMemo.isManual && !eoCreditMemo.isCreditMemoCompleted() ? View.VISIBLE : View.GONE);
        productImgInfo.hideAllNavigationViews();
        productImgInfo.hideTotalPageView();
        receivedQtyError.setVisibility(View.GONE);
        weightUnit.setVisibility(this.eoCreditMemoDetail.isCatchWeight() ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the total as tagged price times item-unit quantity, e.g. price 2.50 and quantity 4
     * give 10.00.
     */
    private void onReceivedQtyChanged() {
        double totalAmount, price = (double) productPrice.getTag();
        double receivedQty = receivedQuantity();

        totalAmount = price * receivedQty;
        // Detaching first stops the setValue below from firing onChangeOrderPrice, which would
        // otherwise recompute the price from the rounded total.
        productTotalAmt.setOnValueChangeListener(null);
        productTotalAmt.setValue(FNObjectUtil.to2Decimal(totalAmount, 1d));
        if (eoCreditMemo.isManual)
            orderQuantityField.setText(String.valueOf(receivedQty));
        productTotalAmt.setOnValueChangeListener(onChangeOrderPrice);
    }

    /**
     * Derives the unit price from the typed total, e.g. total 10 over quantity 3 shows 3.33; a
     * zero quantity falls back to unitPrice instead of dividing by zero.
     */
    private void onChangeOrderPrice() {
        String price;
        double totalAmt = productTotalAmt.getValue().doubleValue();
        double receivedQty = receivedQuantity();

        price = FNUtil.formatCurrencyWithoutSymbol((String.valueOf(receivedQty == 0 ? eoCreditMemoDetail.unitPrice :
                (totalAmt / receivedQty))), false, true, false, RoundingMode.HALF_DOWN, 2);

        productPrice.setText(price);
        // The same quotient is stored floored in the tag, so the value sent as price can sit one
        // cent below the displayed text.
        productPrice.setTag(roundOFFValue(String.valueOf(receivedQty == 0 ? eoCreditMemoDetail.unitPrice : (totalAmt / receivedQty))));
    }

    // Catch-weight items are entered in weight units and converted back to item units.
    private double receivedQuantity() {
        double receivedQty = productReceivedQty.getValue().doubleValue();
        // For example, 6 weight units with a convValue of 2 give 3 item units.
        return eoCreditMemoDetail.isCatchWeight() ? (receivedQty / eoCreditMemoDetail.convValue) : receivedQty;
    }

    @Override
    public void execute(View view) {
        if (view.getId() == saveButton.getId()) {
            onSubmitClick(view);
        } else if (view.getId() == cancelButton.getId()) {
            // The cancel button is labelled Remove, so it sends a delete rather than closing the
            // screen.
            changeOrderDetailScreen(view, true);
        }
    }

    private void onSubmitClick(View view) {

        // Checks the raw field value, so only an exact zero is rejected before saving.
        if (productReceivedQty.getValue().doubleValue() == 0) {
            FNUIUtil.showErrorIndicator(R.string.item_quantity_must_be_greater_than_zero);
            return;
        }
        changeOrderDetailScreen(view, false);
    }

    private void changeOrderDetailScreen(View view, boolean isDelete) {
        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCreditMemo_updateObject", new FNView(view), application().actionURLs("EOCreditMemo_updateObject"));

        request.addToQueryParamHash("headerID", eoCreditMemo.primaryKey);
        request.setShowInfo(false);

        Map<String, Object> map;
        // A single map is placed in exactly one of the three lists built below; the other two are
        // sent empty.
        List arrayListMain = new ArrayList();
        map = new HashMap<>();
        if (!isDelete) {
            map.put("creditAmount", productTotalAmt.getValue().doubleValue());
            // New search items send only their key as a Long; existing lines send the listed
            // fields of their linked eoSiteVit object.
            map.put("eoSiteVit", (eoCreditMemoDetail.isSearchItem()) ? Long.valueOf(eoCreditMemoDetail.primaryKey) : eoCreditMemoDetail.eoSiteVit.objectMapForKeys("lastCatUnitCost~maxOrderQnt~lastDvlUnitCost~isActive~primaryKey~lastDvlCostUpdatedAt"));
            // Only non-manual memos parse the ordered field text; manual memos always send 0.
            map.put("orderQnt", !eoCreditMemo.isManual ? FNObjectUtil.intValue(getTextFromView(orderQuantityField)) : 0);
            // Sends the floored price from the tag, not the displayed text.
            map.put("price", FNObjectUtil.doubleValue(productPrice.getTag()));
            map.put("recivedQnt", productReceivedQty.getValue().doubleValue());

            // Search items have no detail key yet because the server inserts them.
            if (!eoCreditMemoDetail.isSearchItem()) {
                map.put("primaryKey", eoCreditMemoDetail.primaryKey);
            }
        } else {
            // A delete needs only the detail key.
            map.put("primaryKey", eoCreditMemoDetail.primaryKey);
        }

        arrayListMain.add(map);
        Map<String, Object> mapTemp = new HashMap<>();

        // Routing: delete goes to deletedObject, a new search item to insertedObject, and anything
        // else to updatedObject.
        mapTemp.put("deletedObject", isDelete ? arrayListMain : new ArrayList<>());
        mapTemp.put("insertedObject", !isDelete && eoCreditMemoDetail.isSearchItem() ? arrayListMain : new ArrayList<>());
        mapTemp.put("updatedObject", isDelete || eoCreditMemoDetail.isSearchItem() ? new ArrayList<>() : arrayListMain);

        request.addToObjectHash("eoCreditMemoDetailArray", mapTemp);
        request.addToObjectHash("primaryKey", eoCreditMemo.primaryKey);
        request.addToObjectHash("authNum", eoCreditMemo.authNum);
        request.addToObjectHash("notes", eoCreditMemo.orderDesc);
        // Invoice and order numbers are sent only for manual memos.
        if (eoCreditMemo.isManual) {
            request.addToObjectHash("invoiceNum", eoCreditMemo.invoiceNum);
            request.addToObjectHash("orderNum", eoCreditMemo.orderNum);
        }

        // The response body is not read; any completed response reloads the previous screen.
        startHttpWorker((req, response) -> reloadBackScreen(), request);
    }

    private double roundOFFValue(String value) {
        // FLOOR rounds toward negative infinity, so "12.349" gives 12.34 and "-1.005" gives -1.01;
        // the string must be a plain decimal, since BigDecimal rejects text such as "NaN".
        BigDecimal bd = new BigDecimal(value).setScale(2, RoundingMode.FLOOR);
        return bd.doubleValue();
    }

    private final FNQuantityField.OnValueChangeListener onChangeOrderPrice = number -> onChangeOrderPrice();
}
