/*
 * Holds one ordered item line with shipped, received, ordered and changed quantities, price, case
 * data and acknowledgement-exception details, and formats its received quantity and line total.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.util.FNObjectUtil;
import com.calvolia.foundation.HWEntityObject;

@SuppressWarnings("NullableProblems")
public class EOOrderDetail extends HWEntityObject {

    public String objUrl;
    public String itemName;
    public String supplierName;
    public String skuNumber;
    public int shippedQnt;
    public Double receivedQnt;
    public int orderedQnt;
    public double unitPrice;
    public String itemUnitDetail;
    public String caseDesc;
    public float caseSize;
    public String idenNo;
    public String suggestedQnt;
    public boolean isAckException;
    public String ackExceptionMsg;
    public Integer changedOrderQnt;

    public double getReceivedQnt() {
        // an edited case count takes precedence, then the received quantity, then the ordered one
        if (changedOrderQnt != null) {
            // The Integer is unboxed and widened to double.
            return changedOrderQnt;
        } else if (!(receivedQnt == null)) {
            return receivedQnt;
        } else {
            return orderedQnt;
        }
    }

    public String receivedQntString() {
        // Formats receivedQnt alone, so the changed or ordered quantity that getReceivedQnt may
        // return is not reflected here.
        return FNObjectUtil.to2Decimal(FNObjectUtil.doubleValue(receivedQnt), 1.0);
    }

    public String productTotalAmt() {
        // The line total uses orderedQnt, e.g. a unit price of 2.5 times 4 gives 10.0 before
        // formatting.
        return FNObjectUtil.to2Decimal(unitPrice * orderedQnt, 1.0);
    }

}
