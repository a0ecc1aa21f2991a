/*
 * Product ordering response: products, delivery calendar entries and the last order, with flags
 * for subscription and whether a last order exists.
 */
package com.calvolia.zipordering.bean;

import com.calvolia.foundation.HWObject;
import com.calvolia.zipordering.entity.EODvlCal;
import com.calvolia.zipordering.entity.EOLastOrder;
import com.calvolia.zipordering.entity.EOOrderingProduct;

import java.util.ArrayList;

public class BNEProductDetail extends HWObject {

    public ArrayList<EOOrderingProduct> productArray = new ArrayList<>();

    public ArrayList<EODvlCal> dvlCalArray = new ArrayList<>();

    public EOLastOrder lastOrder;

    public boolean isZipInvSubscribed;

    public boolean isLastOrderExist;
}
