/*
 * Shows one ordered product's details read-only: getArgs takes the order line and its parent order
 * from the arguments, loadView binds and sizes the views, and dataToView fills in the SKU, unit
 * price, ordered quantity, received quantity, line total, image tile and exception message.
 * dataToView enables the two quantity fields depending on the order's state, while
 * setAccessibility disables both regardless, hides the received-quantity container, error text and
 * footer, and shows the exception block only for flagged lines.
 */
package com.calvolia.zipordering.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.android.foundation.ui.component.FNImageInfoTile;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOOrderDetail;
import com.calvolia.zipordering.entity.EOOrderHistory;

import java.math.RoundingMode;

public class OrderDetailDescription extends HWFragment {

    private FNImageInfoTile productImgInfo;
    private FNTextView productSKUNumber, productPrice, orderQuantityField, productTotalLbl, receivedQtyError, exceptionMsg;
    /**
     * Both the received quantity and the line total use quantity-field widgets.
     */
    private FNQuantityField productReceivedQty, productTotalAmt;
    private EOOrderDetail eoOrderDetail;
    private EOOrderHistory eoOrderMain;
    private LinearLayout orderExceptionMsgLayout;

    private CardView priceContainer, orderQuantityContainer ;

    @Override
    protected void getArgs() {
        eoOrderDetail = getParcelable("eoOrderDetail");
        eoOrderMain = getParcelable("eoOrderMain");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.order_detail_description_fragment;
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

        productReceivedQty.setUPDownSize(R.dimen._30dp,R.dimen._15dp);
        // Unlike the cart, the received quantity is not rounded and is limited to three
        // characters.
        productReceivedQty.setRoundOFFField(false);
        productReceivedQty.setMaxLength(3);
        productReceivedQty.setTextDimen(R.dimen._18dp);

        productTotalAmt = findViewById(R.id.productTotalAmt);
        productTotalAmt.setUPDownSize(R.dimen._30dp,R.dimen._15dp);
        productTotalAmt.setTextDimen(R.dimen._18dp);

        productTotalLbl = findViewById(R.id.productTotalLbl);
        receivedQtyError = findViewById(R.id.receivedQtyError);
        orderExceptionMsgLayout = findViewById(R.id.orderExceptionMsgLayout);
        exceptionMsg = findViewById(R.id.exceptionMsg);
    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void dataToView() {


        // An order that cannot change has both quantity fields disabled.
        if (eoOrderMain.canOrderChange() == false) {
            productReceivedQty.setEnabled(false);
            productTotalAmt.setEnabled(false);
        }

        productSKUNumber.setText(eoOrderDetail.idenNo);
        productPrice.setText(FNUtil.formatCurrency(String.valueOf(eoOrderDetail.unitPrice), false, true, false, RoundingMode.HALF_DOWN, 2));
        orderQuantityField.setText(String.valueOf(eoOrderDetail.orderedQnt));
        productReceivedQty.setValue(eoOrderDetail.receivedQntString());
        // Enabled unless the parent order is completed; the second argument is passed as true in
        // every call in this file.
        productReceivedQty.enableField(!eoOrderMain.isCompleted(), true);

        productTotalAmt.setValue(eoOrderDetail.productTotalAmt());
        productTotalAmt.enableField(!eoOrderMain.isCompleted(), true);

        // The label ends with the app's currency code, for example the total label followed by "
        // (USD)".
        productTotalLbl.setText(FNStringUtil.getStringForID(R.string.total_Amount) + " (" + application().currencyCode() + ")");

        productImgInfo.setcenterImage(eoOrderDetail.objUrl);
        productImgInfo.setHeaderTitle(eoOrderDetail.itemName);
        productImgInfo.setFooterTitle(eoOrderDetail.supplierName);
        productImgInfo.setFooterSubtitle(eoOrderDetail.itemUnitDetail);

        orderQuantityContainer.setCardBackgroundColor(FNUIUtil.getColor(R.color.light_gray_color));
        priceContainer.setCardBackgroundColor(FNUIUtil.getColor(R.color.light_gray_color));

        exceptionMsg.setText(eoOrderDetail.ackExceptionMsg);
    }

    @Override
    public void execute(View view) {

    }

    @Override
    protected void setAccessibility() {
        receivedQtyError.setVisibility(View.GONE);
        findViewById(R.id.footerLayout).setVisibility(View.GONE);
        findViewById(R.id.receiveQtyContainer).setVisibility(View.GONE);
        productImgInfo.hideAllNavigationViews();
        productImgInfo.hideTotalPageView();
        // Both fields are disabled here whatever dataToView set.
        productReceivedQty.enableField(false, true);
        productTotalAmt.enableField(false, true);
        // The exception block is shown only when the line carries an acknowledgement exception.
        orderExceptionMsgLayout.setVisibility(eoOrderDetail.isAckException ? View.VISIBLE :  View.GONE);
    }
}
