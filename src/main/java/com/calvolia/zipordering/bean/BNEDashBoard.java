/*
 * Dashboard response: unread message and error counts, recent orders and vendors. Both lists start
 * empty.
 */
package com.calvolia.zipordering.bean;

import com.calvolia.foundation.HWObject;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOSiteVendor;

import java.util.ArrayList;

public class BNEDashBoard extends HWObject {

    public int numOfUnReadMsgs;

    public int numOfErrDvl;

    public ArrayList<EOInvoice> recentOrders = new ArrayList<EOInvoice>();

    public ArrayList<EOSiteVendor> vendorArray = new ArrayList<EOSiteVendor>();

}
