/*
 * Holds cost and order limits for an item at a site and parses lastDvlCostUpdatedAt into a cached
 * date on first use.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.calvolia.foundation.HWEntityObject;

public class EOSiteVit extends HWEntityObject {
    public boolean isActive;
    public double unitCost, maxOrderQnt;
    public double lastCatUnitCost, lastUnitCost, lastDvlUnitCost;
    public String lastDvlCostUpdatedAt;
    @FNTransient
    FNDate fnBusiDate;

    /**
     * The cached date comes from lastDvlCostUpdatedAt, not from a business date field.
     */
    public FNDate getFnBusiDate() {
        if (fnBusiDate == null) {
            fnBusiDate = FNDateUtil.getDate(lastDvlCostUpdatedAt);
        }

        return fnBusiDate;
    }
}
