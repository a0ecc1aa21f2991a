/*
 * Holds one credit memo line item: the shipped, ordered and received quantities, price and credit
 * amount, and catch-weight data. When the item is catch-weight, the received quantity is converted
 * to cases through convValue. The quantity strings are produced by FNObjectUtil.to2Decimal.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.util.FNObjectUtil;
import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

@SuppressWarnings("NullableProblems")
public class EOCreditMemoDetail extends HWEntityObject{

    public float shippedQnt;
    public float convValue;
    public boolean isActive;
    public String itemUnitDetail;
    public String idenNo;
    public EOSiteVit eoSiteVit;
    public String supplierName;
    public String objUrl;
    public double recivedQnt;
    public Integer orderQnt;
    public Double price;
    public double creditAmount;
    @SerializedName(alternate = {"catchItemDesc"}, value = "catchWeightDesc")
    public String catchWeightDesc;
    @SerializedName(alternate = {"unitCost"}, value = "unitPrice")
    public double unitPrice;
    @SerializedName(alternate = {"isCatchItem"}, value = "isCatchWeight")
    public boolean isCatchWeight;
    public String itemName;

    /**
     * Counts as a search item when it has no primary key yet (0) or isEmpty reports no price.
     */
    public boolean isSearchItem() {
        return primaryKey == 0 || isEmpty(price);
    }

    @Override
    public boolean equals(Object o) {
        // A String argument is treated as a search query matched case-insensitively inside
        // itemName; any other argument uses the inherited equality.
        if (o instanceof String) {
            String search = ((String) o).toLowerCase();
            return itemName.toLowerCase().contains(search);
        }
        return super.equals(o);
    }

    public String receivedQntString(){
        return FNObjectUtil.to2Decimal(recivedQnt,1.0);
    }

    public String shippedQtyString() {
        return FNObjectUtil.to2Decimal(shippedQnt,1.0);
    }

    public String orderQntString(){
        return FNObjectUtil.to2Decimal(FNObjectUtil.intValue(orderQnt),1.0);
    }

    public boolean isSameQuantityReceived() {
        // Compares the ordered count with received cases, e.g. a catch-weight item with recivedQnt
        // 25 and convValue 5 gives 5 cases, which matches an orderQnt of 5.
        return FNObjectUtil.doubleValue(orderQnt) == caseItems();
    }

    public double caseItems(){
        // The division runs only when isCatchWeight() holds, which keeps convValue above zero
        // here.
        return isCatchWeight() ? recivedQnt / convValue : recivedQnt;

    }

    /**
     * Catch weight needs both the flag and a positive conversion value.
     */
    public boolean isCatchWeight(){
        return isCatchWeight && convValue > 0;
    }
}
