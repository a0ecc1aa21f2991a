/*
 * Vendor charge entity holding an item name and unit price.
 */
package com.calvolia.zipordering.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOVendorCharge extends HWEntityObject {

    public String itemName;

    public double unitPrice;

    public EOVendorCharge() {

    }

    /**
     * Scales unitPrice by 100 and truncates, so 2.999 gives 299.
     */
    public long price() {
        return (long) (unitPrice * 100);
    }
}
