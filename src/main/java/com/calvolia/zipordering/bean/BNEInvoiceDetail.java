/*
 * One invoice's details together with its vendor item lines.
 */
package com.calvolia.zipordering.bean;

import com.calvolia.foundation.HWObject;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOOrderItem;

import java.util.ArrayList;

public class BNEInvoiceDetail extends HWObject {

    public ArrayList<EOOrderItem> vendorItemArray = new ArrayList<>();

    public EOInvoice dvlInvoiceDetail;
}
