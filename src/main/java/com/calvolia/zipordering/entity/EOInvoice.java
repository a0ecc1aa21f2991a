/*
 * Represents a delivery invoice with its item, tax and mismatch lines, attached files and an
 * optional credit memo. Dates arrive as strings and are parsed lazily into transient FNDate
 * fields. The status string is mapped once to a cached OrderStatus, which drives the status
 * predicates and the next-action labels. The detail methods combine a user name and a timestamp
 * into localized text, falling back to the not-available string when either is missing.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNTimeUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.annotations.SerializedName;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.entity.EOFileDetail;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.helper.OrderStatus;

import java.util.ArrayList;
import java.util.Locale;

public class EOInvoice extends HWEntityObject {

    public long eoSiteVendor;
    public String supplierName;
    public String busiDate;
    public String orderDate;
    public String receiveDate;
    public String invoiceNum;
    public String poNumber;
    public String status;
    public String postedAt;
    public String receivedAt;
    /**
     * Accepts either eoDvlInvoiceDetailArray or dvlInvoiceArray as the JSON key.
     */
    @SerializedName(alternate = {"dvlInvoiceArray"}, value = "eoDvlInvoiceDetailArray")
    public ArrayList<EOOrderItem> eoDvlInvoiceDetailArray = new ArrayList<EOOrderItem>();
    public ArrayList<EOOrderItem> taxArray = new ArrayList<EOOrderItem>();
    public ArrayList<EOOrderItem> eoDvlInvoiceMisDetailArray = new ArrayList<EOOrderItem>();
    /**
     * These lists start empty rather than null; eoFileArray iterates this one directly.
     */
    public ArrayList<EOFileDetail> eoDvlInvoiceFileArray = new ArrayList<EOFileDetail>();
    public EOCreditMemo  eoCreditMemo;
    public boolean isPosted;
    public boolean isManual;
    public double ttlItem;
    public double recInvAmt;
    public double dvlTotalAmount;
    public String fmtBusiDate;
    public String fmtReceiveDate;
    public String fmtPostedDate;
    public boolean showMisMatch;
    public String createdUser;
    public String receivedUser;
    public String postedUser;
    public Double mInvAmt;
    public String createdAt;
    public boolean isDeliveryInFuture;
    public boolean canUpdateInvNum;
    public boolean canUpdateReceivedQty;
    public boolean canUpdateReceiveOn;
    public boolean showAddItems;
    public boolean isEVendor;
    public boolean showShippedQty;
    public long connectorPK;
    @FNTransient
    FNDate fnDeliveryDate,fnOrderDate,fnReceivedDate,fnFinalizedDate;
    @FNTransient
    OrderStatus invoiceStatus;

    @FNTransient
    public boolean isSwipeOpen = false;

    @Override
    public boolean equals(Object o) {
        // Search match: true when the query appears case-insensitively in supplierName, poNumber
        // or invoiceNum, skipping empty fields, e.g. 45 matches PO-4512; non-String arguments use
        // the inherited equality.
        if (o instanceof String) {
            return (isNonEmptyStr(supplierName) && supplierName.toLowerCase(Locale.US).contains(o.toString().toLowerCase(Locale.US))) || (isNonEmptyStr(poNumber) && poNumber.toLowerCase(Locale.US).contains(o.toString().toLowerCase(Locale.US))) || (isNonEmptyStr(invoiceNum) && invoiceNum.toLowerCase(Locale.US).contains(o.toString().toLowerCase(Locale.US)));

        }
        return super.equals(o);
    }

    public FNDate deliveryDate() {
        if (fnDeliveryDate == null) {
            fnDeliveryDate = FNDateUtil.getDate(busiDate);
        }
        return fnDeliveryDate;
    }

    public FNDate orderDate() {
        if (fnOrderDate == null) {
            fnOrderDate = FNDateUtil.getDate(orderDate);
        }
        return fnOrderDate;
    }

    public FNDate receivedDate() {
        if (fnReceivedDate == null) {
            // An empty receiveDate leaves the cache null, so the check repeats on every call and
            // the result stays null.
            if (isNonEmptyStr(receiveDate)) {
                fnReceivedDate = FNDateUtil.getDate(receiveDate);
            }
        }
        return fnReceivedDate;
    }

    public FNDate receivedDateForSummaryScreen() {
        // Picks the received date when one exists; otherwise it uses currentDate() if the delivery
        // lies in the future, and the delivery date if not.
        return isNonEmpty(receivedDate()) ? receivedDate() : isDeliveryInFuture ? currentDate() : deliveryDate();
    }

    public FNDate finalizedDate() {
        if (fnFinalizedDate == null) {
            if (isNonEmptyStr(postedAt)) {
                // postedAt holds a timestamp, and only its date part is kept.
                fnFinalizedDate = FNTimeUtil.getTimestamp(postedAt).toFnDate();
            }
        }
        return fnFinalizedDate;
    }

    /**
     * Caches the mapped status, so later changes to the status field are not picked up.
     */
    public OrderStatus status(){
        if(invoiceStatus==null){
            invoiceStatus = OrderStatus.fromID(status);
            if(invoiceStatus==null){         // unknown status ids fall back to received
                invoiceStatus = OrderStatus.RECEIVED;
            }

        }
        return invoiceStatus;
    }

   /**
    * Ranks RECEIVED 1, PENDING 2, FINALIZED 3 and every other status 9999.
    */
   private int getSortingStatus() {
        switch (status()) {
            case RECEIVED:
                return 1;
            case PENDING:
                return 2;
            case FINALIZED:
                return 3;
        }
        return 9999;
    }


    public int changeStatusColor() {
        // Reads the raw status without the received fallback, so an unknown id gets lightBlack.
        OrderStatus status = OrderStatus.fromID(this.status);
        if (status == null) {
            return FNUIUtil.getColor(R.color.lightBlack);
        } else {
            return status.getStatusColor();
        }
    }


    public boolean isReceived(){
        return status()==OrderStatus.RECEIVED;
    }

    public boolean isCompleted() {
        return status() == OrderStatus.COMPLITED || status() == OrderStatus.FINALIZED;
    }



    public int totalInvoices() {
        // Counts the attached invoice files.
        return FNObjectUtil.size(eoDvlInvoiceFileArray);
    }

    public String nextAction(){
        // A pending invoice offers receive; any other status, including one already finalized,
        // offers finalize.
        return FNStringUtil.getStringForID(status()==OrderStatus.PENDING ? R.string.button_receive : R.string.button_finalize);
    }
    public String nextStatus(){
        // Mirrors nextAction: PENDING moves to RECEIVED, and every other status moves to
        // FINALIZED.
        return (status()==OrderStatus.PENDING ? OrderStatus.RECEIVED : OrderStatus.FINALIZED).toString();
    }

    public ArrayList<EOFile> eoFileArray(){
        ArrayList<EOFile> eoFiles = new ArrayList<EOFile> ();
        // Collects each detail's eoFile in list order.
        for(EOFileDetail eoFileDetail : eoDvlInvoiceFileArray){
            eoFiles.add(eoFileDetail.eoFile);
        }
        return eoFiles;
    }

    public boolean isDeliveryDateEmpty() {
        // Only null counts as empty; an empty string does not.
        return busiDate==null;
    }

    public String orderStatusBy(String userName) {
        // Null or empty names are shown as the not-available string.
        return !isNonEmptyStr(userName) ? FNStringUtil.getStringForID(R.string.not_available) : userName;
    }

    public String createdDetail() {
        // Fills the orderedBy resource with the creator name and the formatted creation time.
        return FNStringUtil.getStringForID(R.string.orderedBy, orderStatusBy(this.createdUser), dateTimeAt(this.createdAt));
    }

    public String receiveDetail() {
        return FNStringUtil.getStringForID(R.string.receivedByDetail, orderStatusBy(this.receivedUser), dateTimeAt(receivedAt));
    }

    public String finalizeDetail() {
        return FNStringUtil.getStringForID(R.string.finalized_by, orderStatusBy(this.postedUser), dateTimeAt(postedAt));
    }

    public String dateTimeAt(String date) {
        // Parses the timestamp twice and joins the row-format date, a comma and the time string;
        // an empty date yields the not-available string.
        return isNonEmptyStr(date) ? new FNDate(FNTimeUtil.getTimestamp(date).dateTime).toRowFormat().concat(",").concat(FNTimeUtil.getTimestamp(date).timeString()) : FNStringUtil.getStringForID(R.string.not_available);
    }
}
