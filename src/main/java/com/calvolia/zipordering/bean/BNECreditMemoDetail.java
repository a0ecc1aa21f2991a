/*
 * One credit memo with its item lines; the getter exposes only active lines.
 */
package com.calvolia.zipordering.bean;

import com.calvolia.foundation.HWObject;
import com.calvolia.zipordering.entity.EOCreditMemo;
import com.calvolia.zipordering.entity.EOCreditMemoDetail;

import java.util.ArrayList;

public class BNECreditMemoDetail extends HWObject {

    public ArrayList<EOCreditMemoDetail> eoSiteVitArray = new ArrayList<EOCreditMemoDetail>();

    public EOCreditMemo creditMemo;

    /**
     * Returns a fresh list of only the entries with isActive set, in their original order. An
     * all-inactive array gives an empty list.
     */
    public ArrayList<EOCreditMemoDetail> getEoSiteVitArray() {
        ArrayList<EOCreditMemoDetail> actualProductsArray = new ArrayList<>();
        for (EOCreditMemoDetail p : eoSiteVitArray) {
            if (p.isActive) {
                actualProductsArray.add(p);
            }
        }
        return actualProductsArray;
    }
}
