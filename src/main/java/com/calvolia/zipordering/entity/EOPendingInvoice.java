/*
 * Holds an invoice awaiting finalization, with its vendor, attached files and line items, and
 * derives status, dates and colors for list display. The status string is resolved lazily into a
 * cached OrderStatus, defaulting to RECEIVED when unmapped, and isReceived, isCompleted and the
 * sorting rank all read that cached value. Dates are parsed on first use and cached in transient
 * fields.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNTimeUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.cloud.entity.EOFileDetail;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.helper.OrderStatus;

import java.util.ArrayList;

public class EOPendingInvoice extends HWEntityObject {
    public EOSiteVendor eoSiteVendor;
    public boolean isManual, isPosted;
    public ArrayList<EOFileDetail> eoDvlInvoiceFileArray = new ArrayList<>();
    public ArrayList<EOOrderItem> eoDvlInvoiceDetailArray = new ArrayList<>();
    public String status, invoiceNum, fmtPostedDate, fmtReceivedDate, busiDate, supplierName, orderDate;
    public String poNumber;
    public double recInvAmt;

    /**
     * A String argument is matched against the supplier name.
     */
    @Override
    public boolean equals(Object object) {
        // When supplierName is empty, a String argument falls through to the inherited equality.
        if (object instanceof String && isNonEmptyStr(supplierName)) {
            String data = ((String) object).toLowerCase();
            return supplierName.toLowerCase().contains(data);
        }
        return super.equals(object);
    }

    /* UI */
    OrderStatus invoiceStatus;
    @FNTransient
    FNDate fnOrderedDate, fnBusiDate;

    public FNDate orderDate() {
        // Stays null while orderDate is empty and is tried again on later calls.
        if (fnOrderedDate == null && isNonEmptyStr(orderDate)) {
            fnOrderedDate = FNTimeUtil.getTimestamp(orderDate).toFnDate();
        }
        return fnOrderedDate;
    }

    public FNDate deliveryDate() {
        // busiDate is parsed with FNDateUtil.getDate without an emptiness check.
        if (fnBusiDate == null) {
            fnBusiDate = FNDateUtil.getDate(busiDate);
        }
        return fnBusiDate;
    }

    //////////////////////////////////////////////////// Sorting /////////////////////////////////////////////////////////

    private int getSortingStatus() {
        // FINALIZED ranks 1, UNFINALIZED 2 and anything else 9999.
        switch (status()) {
            case FINALIZED:
                return 1;
            case UNFINALIZED:
                return 2;
        }
        return 9999;
    }

    public OrderStatus status() {
        if (invoiceStatus == null) {
            invoiceStatus = OrderStatus.fromID(status);
            if (invoiceStatus == null) {
                invoiceStatus = OrderStatus.RECEIVED;
            }
        }
        return invoiceStatus;
    }

    public int changeStatusColor() {
        // Uses fromID directly, so an unmapped status gets lightBlack instead of the color of the
        // RECEIVED fallback.
        OrderStatus val = OrderStatus.fromID(status);
        if (val == null) {
            return FNUIUtil.getColor(R.color.lightBlack);
        }
        return val.getStatusColor();
    }

    public boolean isReceived() {
        return status() == OrderStatus.RECEIVED;
    }

    public boolean isCompleted() {
        return status() == OrderStatus.COMPLITED || status() == OrderStatus.FINALIZED;
    }

    public int totalInvoices() {
        // Counts the attached invoice files, not the line items.
        return FNObjectUtil.size(eoDvlInvoiceFileArray);
    }
}
