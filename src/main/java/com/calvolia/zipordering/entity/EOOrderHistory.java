/*
 * Holds one order's history record and turns its deserialized fields into display values for order
 * lists and detail screens. Raw strings such as status, paymentStatus and the date fields are
 * parsed into OrderStatus and FNDate values on first use and cached, so each is parsed at most
 * once per object. status() is the hub: the is* checks, canOrderChange, nextAction, nextStatus,
 * getStatusDate and both sorting ranks branch on it. The detail methods combine the parsed dates
 * with names in localized format strings and fall back to the not_available text when a value is
 * empty.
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
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.helper.OrderStatus;

import java.util.ArrayList;

public class EOOrderHistory extends HWEntityObject {

    public double asnInvAmt, recInvAmt, creditInvAmt;
    public Double orderAmount;
    public String busiDate, orderDate;
    public String poNumber;
    public String status, paymentStatus;
    public boolean isCreditAmtPaid, isPosted;
    public boolean isOrdered, isManual;
    public int typeIID;
    public String invoiceNum;
    public String lastModifiedBy, submittedBy, receivedBy;
    public String submittedAt, receivedAt, finalizedAt, finalizedBy;
    public String postedAt;
    public int itemCount;
    /**
     * Gson maps the JSON key notes onto orderDesc, which getMessage returns.
     */
    @SerializedName("notes")
    public String orderDesc;
    public EOSiteVendor eoSiteVendor;
    public ArrayList<EOAckErrDetail> ackErrDetailArray = new ArrayList<>();
    public EOCreditMemo eoCreditMemo;
    /**
     * Caches for status() and paymentStatus(); once set they are not recomputed, even if status or
     * paymentStatus change later.
     */
    OrderStatus paymentOrderStatus, zoOrderStatus;

    @FNTransient
    FNDate fnBusiDate, fnOrderDate;
    @FNTransient
    FNDate fnSubmittedDate, fnReceivedDate, fnFinalizedDate;

    /**
     * orderAmount is a boxed Double and may be null; the formatting is left to
     * FNObjectUtil.to2Decimal.
     */
    public String getOrderAmount() {
        return FNObjectUtil.to2Decimal(orderAmount, 1);
    }

    /**
     * Parses orderDate as a timestamp on first call; while orderDate is empty the cache stays
     * null, so a later non-empty orderDate is still picked up.
     */
    public FNDate getOrderDate() {
        if (fnOrderDate == null && isNonEmptyStr(orderDate)) {
            fnOrderDate = FNTimeUtil.getTimestamp(orderDate).toFnDate();
        }
        return fnOrderDate;
    }

    /**
     * Returns an empty string when orderDate is empty, because getOrderDate() then returns null.
     */
    public String getOrderDateStr() {
        FNDate date = getOrderDate();
        return date == null ? "" : date.toRowFormat();
    }

    /**
     * Unlike getOrderDate, busiDate is parsed as a plain date through FNDateUtil.getDate and
     * without an emptiness check.
     */
    public FNDate getDeliveryDate() {
        if (fnBusiDate == null) {
            fnBusiDate = FNDateUtil.getDate(busiDate);
        }
        return fnBusiDate;
    }

//////////////////////////////////////////////////// Sorting /////////////////////////////////////////////////////////

    /**
     * Sort History List
     * @return important puposed status for sorting on UI
     */
    private int getSortingStatus() {
        // Ranks orders for the history list: payment failed 1, acknowledged 2, submitted 3,
        // finalized or completed 4; any other status gets 9999, the largest rank.
        switch (status()) {
            case PAYMENT_FAILED:
                return 1;
            case ACKNOWLEDGED:
                return 2;
            case SUBMITED:
                return 3;
            case FINALIZED:
            case COMPLITED:
                return 4;
        }
        return 9999;
    }

    /**
     * Sort Recent List
     * @return status for sorting on UI
     */
    private int recentOrdSortingStatus() {
        // Recent list order: received 1, submitted 2, finalized or completed 3, anything else
        // 9999.
        switch (status()) {
            case RECEIVED:
                return 1;
            case SUBMITED:
                return 2;
            case FINALIZED:
            case COMPLITED:
                return 3;
        }
        return 9999;
    }

//////////////////////////////////////////////////// UI /////////////////////////////////////////////////////////

    public OrderStatus status() {
        // When OrderStatus.fromID returns null for the status string, the order is treated as
        // SUBMITED, so the is* checks count unknown orders as submitted.
        if (zoOrderStatus == null) {
            zoOrderStatus = OrderStatus.fromID(status);
            if (zoOrderStatus == null) {
                zoOrderStatus = OrderStatus.SUBMITED;
            }
        }
        return zoOrderStatus;
    }

    public OrderStatus paymentStatus() {
        // An unmapped paymentStatus defaults to PAYMENT_STATUS_FAILED.
        if (paymentOrderStatus == null) {
            paymentOrderStatus = OrderStatus.fromID(paymentStatus);
            if (paymentOrderStatus == null) {
                paymentOrderStatus = OrderStatus.PAYMENT_STATUS_FAILED;
            }
        }
        return paymentOrderStatus;
    }

    public int changeStatusColor() {
        // Resolves status afresh instead of using the cached status(), so an unmapped value gets
        // lightBlack rather than the color of the SUBMITED fallback.
        OrderStatus val = OrderStatus.fromID(status);
        if (val == null) {
            return FNUIUtil.getColor(R.color.lightBlack);
        }
        return val.getStatusColor();
    }

    public boolean isSubmited() {
        return status() == OrderStatus.SUBMITED;
    }

    public boolean isReceived() {
        return status() == OrderStatus.RECEIVED;
    }

    public boolean isCompleted() {
        // FINALIZED and COMPLITED both count as completed; status() is cached, so calling it twice
        // does not parse again.
        return status() == OrderStatus.COMPLITED || status() == OrderStatus.FINALIZED;
    }

    public boolean canOrderChange() {
        // Only submitted or received orders can still change; these are the two states that
        // nextAction and nextStatus advance from.
        return isSubmited() || isReceived();
    }

    public String nextAction() {
        // Submitted orders offer the receive button; any other status offers finalize.
        return FNStringUtil.getStringForID(isSubmited() ? R.string.button_receive : R.string.button_finalize);
    }

    public String nextStatus() {
        // Mirrors nextAction: SUBMITED leads to RECEIVED and every other status to FINALIZED,
        // returned as OrderStatus.toString().
        return isSubmited() ? OrderStatus.RECEIVED.toString() : OrderStatus.FINALIZED.toString();
    }

    public String getMessage() {
        return isNonEmptyStr(orderDesc) ? orderDesc : "";
    }

    public String lastModifiedBy() {
        // An empty name gives an empty string rather than a label with no name in it.
        return isNonEmptyStr(lastModifiedBy) ? FNStringUtil.getStringForID(R.string.lastModifiedBy, lastModifiedBy) : "";
    }

    public FNDate submittedDate() {
        // Parsed once from submittedAt; submittedDetail calls this only after checking that
        // submittedAt is non-empty.
        if (fnSubmittedDate == null) {
            fnSubmittedDate = new FNDate(FNTimeUtil.getTimestamp(submittedAt).dateTime);
        }
        return fnSubmittedDate;
    }

    public FNDate receivedDate() {
        if (fnReceivedDate == null) {
            fnReceivedDate = new FNDate(FNTimeUtil.getTimestamp(receivedAt).dateTime);
        }
        return fnReceivedDate;
    }

    /**
     * Built from postedAt, not finalizedAt; getStatusDate shows it only when postedAt is set.
     */
    public FNDate finalizedDate() {
        if (fnFinalizedDate == null) {
            fnFinalizedDate = new FNDate(FNTimeUtil.getTimestamp(postedAt).dateTime);
        }
        return fnFinalizedDate;
    }

    public String orderSubmittedBy() {
        return isNonEmptyStr(submittedBy) ? submittedBy : FNStringUtil.getStringForID(R.string.not_available);
    }

    public String orderReceivedBy() {
        return isNonEmptyStr(receivedBy) ? receivedBy : FNStringUtil.getStringForID(R.string.not_available);
    }

    public String submittedDetail() {
        // Starts as not_available and becomes row-format date, a comma, then the time string only
        // when submittedAt is set.
        String detail = FNStringUtil.getStringForID(R.string.not_available);
        if (isNonEmptyStr(submittedAt)) {
            String date = submittedDate().toRowFormat();
            String time = FNTimeUtil.getTimestamp(submittedAt).timeString();
            detail = date + "," + time;
        }
        return FNStringUtil.getStringForID(R.string.orderedBy, orderSubmittedBy(), detail);
    }

    public String receiveDetail() {
        String detail = FNStringUtil.getStringForID(R.string.not_available);
        if (isNonEmptyStr(receivedAt)) {
            String date = receivedDate().toRowFormat();
            String time = FNTimeUtil.getTimestamp(receivedAt).timeString();
            detail = date + "," + time;
        }
        return FNStringUtil.getStringForID(R.string.receivedByDetail, orderReceivedBy(), detail);
    }

    public String finalizeDetail() {
        String detail = FNStringUtil.getStringForID(R.string.not_available);
        if (isNonEmptyStr(finalizedAt)) {
            // Unlike the submitted and received dates, this date is parsed fresh from finalizedAt
            // and not cached; the cached finalizedDate() comes from postedAt.
            String date = new FNDate(FNTimeUtil.getTimestamp(finalizedAt).dateTime).toRowFormat();
            String time = FNTimeUtil.getTimestamp(finalizedAt).timeString();
            detail = date + "," + time;
        }
        // A blank finalizedBy is replaced by not_available, as orderSubmittedBy does for
        // submittedBy.
        return FNStringUtil.getStringForID(R.string.finalized_by, !isNonEmptyStr(finalizedBy)? FNStringUtil.getStringForID(R.string.not_available) : finalizedBy, detail);
    }

    public String getStatusDate() {
        // Chooses the date line by status: RECEIVED shows receivedAt, SUBMITED shows the delivery
        // date from busiDate, FINALIZED shows postedAt; every other status, COMPLITED included,
        // returns null.
        switch (status()) {
            case RECEIVED:
                // The date variable declared here is reused by the FINALIZED case, because all
                // cases of a switch share one scope.
                String date = FNStringUtil.getStringForID(R.string.not_available);
                if (isNonEmptyStr(receivedAt)) {
                    date = receivedDate().toRowFormat();
                }
                return FNStringUtil.getStringForID(R.string.receivedOn, date);
            case SUBMITED:
                return FNStringUtil.getStringForID(R.string.deliveryDate, getDeliveryDate().toRowFormat());
            case FINALIZED:
                date = FNStringUtil.getStringForID(R.string.not_available);
                if (isNonEmptyStr(postedAt)) {
                    date = finalizedDate().toRowFormat();
                }
                return FNStringUtil.getStringForID(R.string.finalizedOn, date);
        }
        return null;
    }

    /**
     * ************************************ Acknowledge Error Details ***********************************
     */
    public int ackErrLength() {
        // Counts the acknowledgement error entries with FNObjectUtil.size.
        return FNObjectUtil.size(ackErrDetailArray);
    }
}
