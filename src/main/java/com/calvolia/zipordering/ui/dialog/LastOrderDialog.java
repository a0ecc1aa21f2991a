/*
 * Confirmation dialog summarising a last order (number, amount, item and case counts, and date)
 * with an add-to-cart positive button. The caller decides whether that button is shown and
 * enabled, and loadFooter applies both after the base footer is built.
 */
package com.calvolia.zipordering.ui.dialog;

import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOLastOrder;

import java.math.RoundingMode;

public class LastOrderDialog extends FNAlertDialog {

    private EOLastOrder eoLastOrder;
    private boolean enableCartBtn;
    private FNTextView orderNumber, orderAmount, ttlItems, ttlCases, date;
    private int cartBtnVisibility;

    /**
     * cartBtnVisibility takes a View visibility constant and is passed straight to setVisibility.
     */
    public LastOrderDialog(EOLastOrder eoLastOrder, boolean enableCartBtn, int cartBtnVisibility) {
        super(FNAlertDialogType.confirmation);
        this.eoLastOrder = eoLastOrder;
        this.enableCartBtn = enableCartBtn;
        this.cartBtnVisibility = cartBtnVisibility;
        setPositiveBtnTxt(R.string.addtocart);
    }

    @Override
    protected void loadHeader() {
        final float radius = getContext().getResources().getDimension(R.dimen._10dp);
        FNUIUtil.setBackgroundRound(findViewById(R.id.lastOrderLayout), android.R.color.white, new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        FNUIUtil.setBackgroundRect(findViewById(R.id.dialogContainer), android.R.color.white, radius);
    }

    public void initView() {
        orderNumber = findViewById(R.id.orderNumber);
        orderAmount = findViewById(R.id.orderAmount);
        ttlItems = findViewById(R.id.ttlItems);
        ttlCases = findViewById(R.id.ttlCases);
        date = findViewById(R.id.date);
    }

    @Override
    protected void loadBody() {
        initView();
        // The order's primary key is shown as the order number.
        orderNumber.setText(String.valueOf(eoLastOrder.primaryKey));
        orderAmount.setText(
                FNUtil.formatCurrency(String.valueOf(eoLastOrder.amount), false, true, false, RoundingMode.HALF_DOWN, 2));
        ttlItems.setText(String.valueOf(eoLastOrder.items));
        ttlCases.setText(String.valueOf(eoLastOrder.cases));
        date.setText(eoLastOrder.getFnLastOrderDate().toCustFormat());
    }

    @Override
    protected void loadFooter() {
        // The base footer is built first, then the caller's visibility and enabled state are
        // applied over it.
        super.loadFooter();
        okButton.setVisibility(cartBtnVisibility);
        okButton.setEnabled(enableCartBtn);
    }

    @Override
    protected int layoutID() {
        return R.layout.dialog_vendor_last_order;
    }
}
