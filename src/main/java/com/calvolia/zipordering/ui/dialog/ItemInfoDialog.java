/*
 * Read-only dialog showing one product's details: name, SKU, case size, several quantities with
 * units, and the last inventory date when there is one. The base alert dialog drives it through
 * layoutID, loadHeader and loadBody. loadBody first looks up the views, then fills them from the
 * product, and the only button is labelled close.
 */
package com.calvolia.zipordering.ui.dialog;

import android.view.View;

import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOOrderingProduct;

public class ItemInfoDialog extends FNAlertDialog {

    public EOOrderingProduct product;
    private FNTextView itemDescription, skuNumber, caseSize, onHandQty, lastOrder, suggestedQty, transitQty, lastInvCount, lastInvDate;

    /**
     * The product must be non-null because loadBody reads its fields without checks.
     */
    public ItemInfoDialog(EOOrderingProduct eoOrderingProduct) {
        this.product = eoOrderingProduct;
        setPositiveBtnTxt(R.string.close);
    }


    @Override
    protected void loadHeader() {
        // The first four radii are set and the last four are zero, so the details area is rounded
        // on one side only, while the outer container is rounded all round.
        final float radius = getContext().getResources().getDimension(R.dimen._10dp);
        FNUIUtil.setBackgroundRound(findViewById(R.id.itemDetailsContainer), android.R.color.white, new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        FNUIUtil.setBackgroundRect(findViewById(R.id.dialogContainer), android.R.color.white, radius);
    }

    public void initView() {
        itemDescription = findViewById(R.id.itemDescription);
        skuNumber = findViewById(R.id.itemSKUNumbers);
        caseSize = findViewById(R.id.caseSize);
        onHandQty = findViewById(R.id.onHandQty);
        lastOrder = findViewById(R.id.lastOrder);
        suggestedQty = findViewById(R.id.suggestedQty);
        transitQty = findViewById(R.id.transitQty);
        lastInvCount = findViewById(R.id.lastInvCount);
        lastInvDate = findViewById(R.id.lastInvDate);


    }

    @Override
    protected void loadBody() {
        // Views are looked up here, so the text can only be set once the layout named by layoutID
        // is in place.
        initView();
        itemDescription.setText(product.name);
        skuNumber.setText(product.idenNo);
        caseSize.setText(product.caseDescription);

        // Four quantities share the case_unit label, e.g. onHandQnt 3 shows "3 " followed by that
        // label.
        onHandQty.setText(String.valueOf(product.onHandQnt).concat(" ").concat(FNStringUtil.getStringForID(R.string.case_unit)));
        lastOrder.setText(String.valueOf(product.lastOrderQnt).concat(" ").concat(FNStringUtil.getStringForID(R.string.case_unit)));
        suggestedQty.setText(String.valueOf(product.suggestedQnt).concat(" ").concat(FNStringUtil.getStringForID(R.string.case_unit)));
        transitQty.setText(String.valueOf(product.inTransitQty).concat(" ").concat(FNStringUtil.getStringForID(R.string.case_unit)));
        // The inventory count uses the product's own rptUnit instead of the case label.
        lastInvCount.setText(String.valueOf(product.lastInvCount).concat(" ").concat(product.rptUnit));
        // An empty lastInvDate hides the date row and skips getLastInvDate, so that call only runs
        // when date text exists.
        findViewById(R.id.lastInvDateContainer).setVisibility(FNObjectUtil.isNonEmptyStr(product.lastInvDate) ? View.VISIBLE : View.GONE);
        if (FNObjectUtil.isNonEmptyStr(product.lastInvDate)) {
            lastInvDate.setText(product.getLastInvDate().toCustFormat());
        }


    }

    @Override
    protected int layoutID() {
        return R.layout.item_info_dialog;
    }
}
