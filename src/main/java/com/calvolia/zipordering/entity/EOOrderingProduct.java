/*
 * Models a product row on an ordering screen and tracks how the user's quantity differs from what
 * was loaded. currentValueOnUI() picks the quantity in priority order: a user-set changedQnt, then
 * suggestedQnt for SUGGESTED orders, else qnt. isInserted, isUpdated and isDeleted compare that
 * value with isAdded and the stored quantities to classify the row, and EOSiteVendor uses
 * isUpdated and isInserted to build its cart and frequently used product maps.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.util.FNDateUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.helper.OrderType;

import java.util.Locale;

public class EOOrderingProduct extends HWEntityObject {

    public long eoSiteVit, eoSiteVendor;
    private Integer changedQnt;
    public String name;
    public String rptUnit;
    public double onHandQnt, inTransitQty, lastOrderQnt, lastInvCount;
    public String onHandUnit, objUrl, caseDescription, caseDesc, idenNo, vendorName;
    public int qntInCart, orderGuideQnt;
    public boolean isAdded, isOrderGuide;
    public double upd;
    public double price;
    public int qnt;
    public OrderType orderType = OrderType.NORMAL;

    /**
     * Returns null for a product with primaryKey 0, so callers see no key instead of 0.
     */
    public Long getPrimaryKey() {
        return primaryKey == 0 ? null : primaryKey;
    }

    public int getQnt(){
        return currentValueOnUI();
    }

    /**
     * Current Quantity Number As Per User Action
     */
    public int currentValueOnUI() {
        // A user edit, even one to 0, overrides both stored quantities; setChangedQnt(null)
        // restores them.
        if (changedQnt != null) {
            return changedQnt;
        }
        switch (orderType) {
            case SUGGESTED:
                return suggestedQnt;
            default:
                return qnt;
        }
    }

    /**
     * Item Deleted
     */
    public boolean isDeleted() {
        // An already added item whose current value is 0 counts as deleted.
        return isAdded && currentValueOnUI() == 0;
    }

    /**
     * Item Quantity Changed
     */
    public boolean isUpdated() {
        if (!isAdded) {
            return false;
        }
        // For NORMAL and SUGGESTED the current value is compared with qnt, for other order types
        // with qntInCart; 0 means deletion, not update. For example added, NORMAL, qnt 3,
        // changedQnt 5 counts as updated.
        switch (orderType) {
            case SUGGESTED:
            case NORMAL:
                return currentValueOnUI() != 0 && currentValueOnUI() != qnt;
            default:
                return currentValueOnUI() != 0 && currentValueOnUI() != qntInCart;
        }
    }

    /**
     * New Item Inserted
     */
    public boolean isInserted() {
        // Any positive value on a product not yet added is an insert.
        return !isAdded && currentValueOnUI() > 0;
    }

    /**
     * ********************** Frequently Used Item ************************
     */

    public boolean isFreqUsed;
    public int suggestedQnt;
    public int maxOrderQnt;

    public FNDate lastInvFNDate;

    public String lastInvDate;

    @Override
    public boolean equals(Object o) {
        if (o instanceof String) {
            // Matches a String against name, lowercased with the US locale; an empty name never
            // matches.
            return isNonEmptyStr(name) && (name.toLowerCase(Locale.US).contains(o.toString().toLowerCase(Locale.US)));
        }
        return super.equals(o);
    }

    public void setChangedQnt(Integer val){
        changedQnt = val;
    }

    public FNDate getLastInvDate() {
        if (lastInvFNDate == null) {
            // Parses lastInvDate on first call and caches it in the public lastInvFNDate field.
            lastInvFNDate = FNDateUtil.getDate(lastInvDate);
        }
        return lastInvFNDate;
    }
}
