/*
 * Represents a credit memo against a supplier order, with its detail lines, amounts, posting flags
 * and a raw status string. The status string is mapped once to an OrderStatus and cached, and the
 * status predicates all read that cached value; the colour lookup and the search match read the
 * raw fields instead. The delivery date is likewise parsed from busiDate on first use and cached.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.helper.OrderStatus;

import java.util.ArrayList;
import java.util.Locale;

public class EOCreditMemo extends HWEntityObject{

    public EOSiteVendor eoSiteVendor;
    public String supplierName;
    public String orderNum;
    public String authNum;
    public String busiDate;
    public String createdAt;
    public String invoiceNum;
    public boolean isManual;
    public boolean isPosted;
    public String reportedBy;
    @SerializedName("notes")
    public String orderDesc;
    public double ttlItem;
    public String status;
    public Double creditAmount;
    public String creditType;
    public ArrayList<EOCreditMemoDetail> eoCreditMemoDetailArray;
    public Long dvlInvoicePk;
    OrderStatus zoOrderStatus;
    public String orderNumber;
    public boolean showMisMatch;
    public boolean isEVendor;
    @FNTransient
    public boolean isSwipeOpen = false;

    @FNTransient
    FNDate fnBusiDate;

    /**
     * Parses busiDate once and keeps the result; a null parse is retried on the next call.
     */
    public FNDate getDeliveryDate(){
        if(fnBusiDate == null){
            fnBusiDate = FNDateUtil.getDate(busiDate);
        }
        return fnBusiDate;

    }

    /**
     * Caches the mapped status, so changing the status field after the first call has no effect
     * here.
     */
    public OrderStatus status(){
        if(zoOrderStatus==null){
            zoOrderStatus = OrderStatus.fromID(status);
            if(zoOrderStatus==null){         // unknown status ids fall back to submitted
                zoOrderStatus = OrderStatus.SUBMITED;
            }
        }
        return zoOrderStatus;
    }

    /**
     * change text color based on the status
     */
    public int changeStatusColor() {
        // Maps the raw status without the submitted fallback, so an unknown id shows lightBlack
        // rather than the submitted colour.
        OrderStatus status = OrderStatus.fromID(this.status);
        if (status == null) {
            return FNUIUtil.getColor(R.color.lightBlack);
        } else {
            return status.getStatusColor();
        }
    }

    public boolean isCreditTypeAuto(){
        // The comparison ignores case, so auto, Auto and AUTO all count as automatic.
        return creditType.equalsIgnoreCase("Auto");
    }

    public boolean isCreated() {return status() == OrderStatus.CREATED;}

    public boolean isCreditPosted(){
        return status()==OrderStatus.POSTED;
    }

    public boolean isReceived(){
        return status()==OrderStatus.RECEIVED;
    }

    public boolean isSettled() {return status() == OrderStatus.SETTLED;}

    /**
     * Completed covers both COMPLITED and FINALIZED; isCreditMemoCompleted below also counts
     * SETTLED.
     */
    public boolean isCompleted() {return status() == OrderStatus.COMPLITED || status() == OrderStatus.FINALIZED;}

    public boolean isCreditMemoCompleted() {return status() == OrderStatus.COMPLITED || status() == OrderStatus.FINALIZED || status() == OrderStatus.SETTLED;}

    /**
     * only for manually created credit memo change credit amount
     */
    public boolean canChangeCredit(){
        return isManual && isCreated();
    }

    public boolean canCreditMemoChange() { return isReceived();}

    public String getMessage() {return isNonEmptyStr(orderDesc) ? orderDesc : "";}

    @Override
    public boolean equals(Object o) {
        // Acts as a search match when given a query: true when the argument's string form appears
        // case-insensitively (US locale) in supplierName, e.g. sup matches North Supply; with no
        // supplier name or a null argument it falls back to the inherited equality.
        if (o != null && !isEmptyStr(supplierName)) return supplierName.toLowerCase(Locale.US).contains(o.toString().toLowerCase(Locale.US));
        return super.equals(o);

    }

    /**
     * Ranks statuses as CREATED 1, FINALIZED 2, SETTLED 3 and every other status 9999.
     */
    private int getSortingStatus() {
        switch (status()) {
            case CREATED:
                return 1;
            case FINALIZED:
                return 2;
            case SETTLED:
                return 3;
            default:
                return 9999;
        }
    }
}
