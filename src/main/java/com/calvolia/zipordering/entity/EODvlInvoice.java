/*
 * Plain holder for a delivery invoice's fields: site, partner and connector identifiers, dates
 * kept as strings, invoice and PO numbers, status, manual and posted flags, and invoice and tax
 * amounts; it adds no behaviour of its own.
 */
package com.calvolia.zipordering.entity;

import com.calvolia.foundation.HWEntityObject;

@SuppressWarnings("NullableProblems")
public class EODvlInvoice extends HWEntityObject {

    public String prtSiteID;
    public String createdAt;
    public String receiveDate;
    public String busiDate;
    public String invoiceNum;
    public String status;
    public boolean isManual;
    public int connectorPK;
    public int recInvAmt;
    public float ordInvAmt;
    public int totalTaxAmt;
    public String constructedAt;
    public String receivedAt;
    public String orderDate;
    public String shippedDate;
    public String distCustNo;
    public String partnerID;
    public String poNumber;
    public boolean isPosted;
    public int asnInvAmt;
    public String lastUpdatedAt;
    public int hwPONumber;
}
