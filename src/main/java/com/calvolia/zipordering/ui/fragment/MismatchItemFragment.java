/*
 * Loads one invoice's detail by its primary key and lists the mismatch entries the server returns,
 * each with SKU, name, ordered and shipped quantities and a reason. getArgs reads the key and a
 * flag telling whether the screen came from adding an invoice. getRequest sends the key,
 * onServerCommunicationComplete binds the rows, and onBackPressed uses the flag to choose where
 * back leads.
 */
package com.calvolia.zipordering.ui.fragment;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEInvoiceDetail;
import com.calvolia.zipordering.entity.EOOrderItem;

import java.util.ArrayList;

public class MismatchItemFragment extends HWFragment {

    /**
     * Invoice primary key from the "invoicePk" argument, the same key the invoice summary puts in
     * each menu component's bundle.
     */
    private Long invoicePk;
    /**
     * True when the "fromAddInvoice" argument is set; defaults to false.
     */
    private boolean isFromAddScreen;

    @Override
    protected int fragmentLayout() {
        return R.layout.mismatch_layout;
    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void getArgs() {
        invoicePk = getArgsLong("invoicePk");
        isFromAddScreen = getArgsBoolean("fromAddInvoice", false);
    }

    @Override
    protected void setClickListeners() {

    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    protected void dataToView() {

    }

    @Override
    public void execute(View view) {

    }

    @Override
    public FNHttpRequest getRequest() {
        // Falls back to reading the argument when getArgs has not set the key yet.
        if (invoicePk == null) invoicePk = getArgsLong("invoicePk");
        FNHttpRequest request = FNHttpUtil.initPostRequest("EODvlInvoice_dvlInvoiceDetailMob", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("EODvlInvoice_dvlInvoiceDetailMob"));
        // The invoice key travels as headerID, the same parameter deleteInvoice sends.
        request.addToQueryParamHash("headerID", invoicePk);
        request.setResultEntityType(BNEInvoiceDetail.class);
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        BNEInvoiceDetail invoiceDetail = response.resultObject();
        ArrayList<EOOrderItem> mismatchList = invoiceDetail.dvlInvoiceDetail.eoDvlInvoiceMisDetailArray;
        // The list is bound here rather than in loadView, since the rows exist only once the
        // response arrives.
        loadAltaListView(R.layout.mismatch_row, mismatchList);
        // The disclaimer footer shows only when there is at least one mismatch entry.
        findViewById(R.id.footerDisclaimer).setVisibility(isEmpty(mismatchList) ? View.GONE : View.VISIBLE);
    }


    @Override
    public void createRow(View row, Object object) {
        final EOOrderItem cartItem = (EOOrderItem) object;
        final FNTextView skuNumber = row.findViewById(R.id.skuNumber);
        final FNTextView itemName = row.findViewById(R.id.itemName);
        final FNTextView orderQty = row.findViewById(R.id.orderQty);
        final FNTextView shippedQty = row.findViewById(R.id.shippedQty);
        final FNTextView reason = row.findViewById(R.id.reason);

        // A missing SKU or reason shows the not-available text instead.
        skuNumber.setText(FNStringUtil.getStringForID(R.string.skuNo, isNonEmptyStr(cartItem.skuNumber) ? cartItem.skuNumber : FNStringUtil.getStringForID(R.string.not_available)));
        itemName.setText(cartItem.itemName);
        orderQty.setText(FNStringUtil.getStringForID(R.string.ordQty, FNObjectUtil.stringValue(cartItem.orderedQnt)));
        shippedQty.setText(FNStringUtil.getStringForID(R.string.shippedQty, FNObjectUtil.stringValue(cartItem.shippedQnt)));
        reason.setText(isNonEmptyStr(cartItem.reason) ? cartItem.reason : FNStringUtil.getStringForID(R.string.not_available));
    }

    @Override
    public boolean onBackPressed() {
        // When reached from adding an invoice, back goes to the invoice menu and returns false;
        // otherwise the default back handling runs.
        if (isFromAddScreen) {
            getHostActivity().navigateToMenu("MENU_INVOICE",true);
            return false;
        } else {
            return super.onBackPressed();
        }
    }
}
