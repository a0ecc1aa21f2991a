/*
 * Data holder for an invoice layout: header and footer text plus Block rows of quantity,
 * description, price and amount strings.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNObject;

import java.util.ArrayList;

public class EOPlumbingInvoice extends FNObject {
    public String fromString, forString, address, footerString, balanceString;
    public ArrayList<Block> invoiceArr = new ArrayList<>();

    public static class Block {
        public String qty, desc, price, amount;
    }
}
