/*
 * Represents one order line item, used for receiving goods against the ordered amount and for
 * waste entries with attachments. Several fields accept alternate JSON keys through
 * @SerializedName, so one class reads several payload shapes. caseItems() turns the received
 * quantity into cases, dividing catch-weight items by convValue, and the quantity comparisons,
 * totals and row colors all build on that value. equals is overloaded so that a String acts as a
 * search filter on the name and the supplier or type line.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNTransient;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUtil;
import com.google.gson.annotations.SerializedName;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.entity.EOFileDetail;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.R;

import java.math.RoundingMode;
import java.util.ArrayList;

public class EOOrderItem extends HWEntityObject {

    /**
     * Gson accepts either key when reading; value is the name it uses when writing.
     */
    @SerializedName(value = "catchItemDesc", alternate = "catchWeightDesc")
    public String catchItemDesc;
    public String toManyKey;
    public long toOnePk;
    public long eoSiteVit;
    public long eoWstReason;
    public String typeID;
    public float qnt4, qnt2, qnt3, qnt1, orderedQnt, shippedQnt;
    public float wasteQnt;
    @SerializedName(value = "name", alternate = "textDescription")
    public String name;
    public String itemName, caseDesc;
    @SerializedName(value = "skuNumber", alternate = "idenNo")
    public String skuNumber;
    public String attachmentKey;
    @SerializedName(value = "isCatchWeight", alternate = "isCatchItem")
    public boolean isCatchWeight;
    public double unitPrice, receivedQnt, uiItemPrice, unitTaxes;

    public String objUrl;
    public String itemUnitDetail;
    public String entityName;
    public int fileCount;
    public String suggestedQnt;

    public Integer changedOrderQnt;
    public float numBaseUnitsPerCase, numPacksPerCase, numUnitsPerPack, numBaseUnitsPerPack;
    public float convValue;
    public float cost, caseSize;

    public String unit4, unit1, unit2, unit3;

    public float rptUnit, unitCost;
    public boolean isSiteItemExists;
    public String uniqueKey;
    public boolean isTaxBased;
    public String reason;
    public ArrayList<EOFileDetail> eoWasteAttachments = new ArrayList<>();
    public String supplierName;

    @FNTransient
    public boolean isSwipeOpen = false;

    /**
     * Falls back to typeID when supplierName is empty; equals searches this same text.
     */
    public String visibleSubDetail() {
        return isNonEmptyStr(supplierName) ? supplierName : typeID;
    }

    public String costDollars() {
        // Formats cost as currency, rounded HALF_DOWN to 2 places; the price methods below use the
        // same call.
        return FNUtil.formatCurrency(String.valueOf(cost), false, true, false, RoundingMode.HALF_DOWN, 2);
    }

    @Override
    public boolean equals(Object object) {
        // A String argument is a search term: true when name or visibleSubDetail contains it,
        // ignoring case, so "oil" matches "Olive Oil". Other arguments use the inherited equality.
        if (object instanceof String) {
            String data = ((String) object).toLowerCase();
            return name.toLowerCase().contains(data) || visibleSubDetail().toLowerCase().contains(data);
        }
        return super.equals(object);
    }

    public boolean isSearchItem() {
        // A primaryKey of 0 means the item has no stored key, which is how search results are told
        // apart.
        return primaryKey == 0;
    }

    public ArrayList<EOFile> eoFileArray() {
        // Collects the eoFile of each waste attachment in list order.
        ArrayList<EOFile> eoAttachments = new ArrayList<>();
        for (EOFileDetail eoFileDetail : eoWasteAttachments) {
            eoAttachments.add(eoFileDetail.eoFile);
        }
        return eoAttachments;
    }

    //////////////////////////////////////////////////// Receive Order Item  /////////////////////////////////////////////////////////


    public String receivedQntString() {
        return FNObjectUtil.to2Decimal(receivedQnt, 1);
    }

    public boolean isSameQuantityReceived() {
        // Compares orderedQnt with caseItems() by exact double equality, so a catch-weight result
        // of 2.5 cases matches only an order of exactly 2.5.
        return FNObjectUtil.doubleValue(Float.valueOf(orderedQnt)) == caseItems();
    }

    public boolean isLessQuantityReceived() {
        return caseItems() < FNObjectUtil.doubleValue(orderedQnt);
    }

    public boolean isLessShippedQty() {
        // Compares against shippedQnt rather than orderedQnt.
        return caseItems() < FNObjectUtil.doubleValue(shippedQnt);
    }

    public boolean isMoreQuantityReceived() {
        return caseItems() > FNObjectUtil.doubleValue(orderedQnt);
    }

    public String productTotalAmount() {
        // The total is unitPrice times caseItems(); for example 4.5 times 2 cases gives 9.0 before
        // formatting.
        return FNObjectUtil.to2Decimal(unitPrice * caseItems(), 1);
    }

    public String totalProductPriceWithCurrency() {
        return FNUtil.formatCurrency(String.valueOf(unitPrice * caseItems()), false, true, false, RoundingMode.HALF_DOWN, 2);
    }

    public String perUnitPriceWithCurrency() {
        return FNUtil.formatCurrency(String.valueOf(unitPrice), false, true, false, RoundingMode.HALF_DOWN, 2);
    }

    /**
     * Case Calculation
     *
     * @return Catch Weigh
     */
    public double caseItems() {
        // For catch-weight items receivedQnt is divided by convValue to get cases, so 30 received
        // with convValue 10 gives 3 cases; otherwise receivedQnt is already a case count.
        return isCatchWeight() ? receivedQnt / convValue : receivedQnt;
    }

    public boolean isCatchWeight() {
        // Requires a positive convValue as well as the flag, which keeps caseItems from dividing
        // by zero or by a negative factor.
        return isCatchWeight && convValue > 0;
    }

    public int itemBgColor(boolean isReceived) {
        // Returns a color resource ID: green when the caller marks the item received or at least
        // the ordered amount arrived, orange when fewer cases arrived, red otherwise.
        if (isReceived || isSameQuantityReceived() || isMoreQuantityReceived()) {
            return R.color.new_green_color;
        } else if (isLessQuantityReceived()) {
            return R.color.orange;
        }
        return R.color.red_color;
    }

    public boolean rowBgColor(boolean isReceived) {
        // Follows itemBgColor's branches: true only where itemBgColor would fall through to red.
        if (isReceived || isSameQuantityReceived() || isMoreQuantityReceived()) {
            return false;
        } else if (isLessQuantityReceived()) {
            return false;
        }
        return true;
    }

    public double getUnitPrice(double totalPrice, double quantity) {
        // Returns 0 when either value is 0, otherwise total over quantity; 12.0 over 4 gives 3.0.
        double qty = totalPrice / quantity;
        if (totalPrice == 0 || quantity == 0) {
            return 0;
        }
        return qty;
    }

    public double getUnitTax(double taxes, double quantity) {
        // Same rule as getUnitPrice, applied to taxes.
        if (taxes == 0 || quantity == 0) {
            return 0;
        }
        return taxes / quantity;
    }
}
