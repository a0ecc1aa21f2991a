/*
 * Invoice list response that carries suppliers and filters them to usable ones through its getter.
 */
package com.calvolia.zipordering.bean;

import com.calvolia.foundation.HWObject;
import com.calvolia.zipordering.entity.EOInvoice;
import com.calvolia.zipordering.entity.EOSupplier;

import java.util.ArrayList;

public class BNEInvoice extends HWObject {

    public ArrayList<EOInvoice> eoDvlInvoiceArray = new ArrayList<EOInvoice>();

    public ArrayList<EOSupplier> eoSupplierArray = new ArrayList<EOSupplier>();

    /**
     * Returns a new list of suppliers that are active with activeVitCount above zero;
     * eoSupplierArray itself is not modified.
     */
    public ArrayList<EOSupplier> getEoSupplierArray() {
        ArrayList<EOSupplier> validSupplier = new ArrayList<EOSupplier>();
        for (EOSupplier supplier : eoSupplierArray) {
            if (supplier.isActive && supplier.activeVitCount > 0) {
                validSupplier.add(supplier);
            }
        }
        return validSupplier;
    }
}
