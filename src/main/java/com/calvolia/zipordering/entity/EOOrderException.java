/*
 * Represents an order exception record with billing, payment, acknowledgement and amount fields,
 * the related delivery invoice and site vendor, and a list of acknowledgement error details. The
 * status string is mapped once to a cached OrderStatus that falls back to submitted, while the
 * colour lookup maps the raw string on every call. Order and delivery dates are parsed lazily from
 * strings and cached in transient fields.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNTimeUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.helper.OrderStatus;

import java.util.ArrayList;

@SuppressWarnings("NullableProblems")
public class EOOrderException extends HWEntityObject {
    public int billingID;
    public String poNumber;

    public String invoiceNum;
    public boolean isCreditAmtPaid;
    public String lastModifiedAt;
    public float ordInvAmt;


    public boolean isPaidOrder;
    public boolean isPmntSettled;

    public String paymentStatus;

    public float recInvAmt;
    public int creditInvAmt;
    public String paymentStausUpdatedAt;

    public String submittedBy;
    public String busiDate;
    public int submittedAmt;
    public String ackStatus;
    public int ackErrLength;
    public Integer numFailures;



    public int typeIID;
    public String ackType;

    public String createdAt;
    public String receivedAt;
    public String orderDate;
    public String submittedAt;

    public String status;
    public int itemCount;
    public float orderAmount;
    public boolean isOrdered;
    public boolean isManual;
    public boolean isPosted;
    public int fctSalesTillNextDvlDate;


    public EODvlInvoice eoDvlInvoice;
    public EOSiteVendor eoSiteVendor;
    /**
     * Starts empty rather than null.
     */
    public ArrayList<EOAckErrDetail> ackErrDetailArray = new ArrayList<>();
    OrderStatus zoOrderStatus;


    /**
     * Once this has run, later changes to the status field are not seen.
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

    public int changeStatusColor() {
        // There is no fallback here, so an unknown id shows lightBlack instead of the submitted
        // colour.
        OrderStatus status = OrderStatus.fromID(this.status);
        if (status == null) {
            return FNUIUtil.getColor(R.color.lightBlack);
        } else {
            return status.getStatusColor();
        }
    }

    /**
     * Caches for getOrderDate and getDeliveryDate; both stay null until they are first parsed.
     */
    @FNTransient
    FNDate fnOrderDate,fnBusiDate;
    public FNDate getOrderDate(){
        if(fnOrderDate==null){
            // orderDate holds a timestamp string, and only its date part is kept.
            if(isNonEmptyStr(orderDate)){
                // Stays null when orderDate is empty; getOrderDateStr then returns an empty string.
                fnOrderDate = FNTimeUtil.getTimestamp(orderDate).toFnDate();
            }
        }
        return fnOrderDate;
    }

    public String getOrderDateStr() {
        FNDate date = getOrderDate();
        // Gives the row-format text of the order date, or an empty string when there is none.
        return date == null ? "" : date.toRowFormat();
    }

    public FNDate getDeliveryDate(){
        // busiDate is parsed as a plain date, unlike orderDate; a null result is retried on the
        // next call.
        if(fnBusiDate == null){
            fnBusiDate = FNDateUtil.getDate(busiDate);
        }
        return fnBusiDate;

    }


}
