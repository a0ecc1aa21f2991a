/*
 * Lists vendors through OrderingFragment, requesting them with the SUPPLIER type ID.
 */
package com.calvolia.zipordering.ui.fragment;

import com.calvolia.zipordering.entity.EOSiteVendor;

public class SuppliersFragment extends OrderingFragment<EOSiteVendor> {
    @Override
    protected String typeID() {
        return "SUPPLIER";
    }

}
