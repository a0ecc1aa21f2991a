/*
 * Order guide screen: an OrderingFragment over EOSiteVendor, selected by type ID ORD_GUIDE.
 */
package com.calvolia.zipordering.ui.fragment;

import com.calvolia.zipordering.entity.EOSiteVendor;

public class OrderGuideFragment extends OrderingFragment<EOSiteVendor> {

  @Override
  protected String typeID() {
    return "ORD_GUIDE";
  }

}
