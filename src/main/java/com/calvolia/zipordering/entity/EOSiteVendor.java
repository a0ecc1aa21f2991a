/*
 * Describes a vendor at a site with its delivery schedule, cart and frequently used products. The
 * delivery date comes from the selected calendar entry or the dvlDate string; the calendar list
 * falls back to a generated 14-day range when none was loaded. updatedCartProducts and
 * insertedFreqUsedProducts walk the product lists and turn the rows flagged by EOOrderingProduct's
 * change checks into key-value maps.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.zipordering.R;

import java.util.ArrayList;

public class EOSiteVendor extends HWEntityObject {

    public String idenNo;
    public String dvlDate, name, orderDesc;
    public int dvlWeekDay, ttlProducts, cutOffWeekDay, cutOffTime;
    public float minOrdForDCWaivedOff;
    public double dvlTotalAmt;
    public boolean isAmDvl;
    public String logoUrl, emailID, phoneNumber, state, country;

    public long objLogoDetail;

    public boolean isLastOrderExist, isZipInvSubscribed;
    public EODvlCal selectedEODvlCal;

    public ArrayList<EOOrderingProduct> cartArray = new ArrayList<>();
    public ArrayList<EODvlCal> dvlCalArray = new ArrayList<>();
    public ArrayList<EOOrderingProduct> freqUsedVitArray = new ArrayList<>();
    public String nextDvlDate;

    public Object viewHeader, viewFooter;

    /**
     * The selected calendar entry is used when set; otherwise the header comes from
     * dvlDate or the placeholder text.
     */
    public String getDeliveryDate() {
        if (selectedEODvlCal != null) {
            return selectedEODvlCal.getFnBusiDate().toHeaderFormat();
        }
        if (isNonEmptyStr(dvlDate)) {
            // Parsed once and kept in the public fnDvlDate field, so a later change to dvlDate has
            // no effect here.
            if (fnDvlDate == null) {
                fnDvlDate = FNDateUtil.getDate(dvlDate);
            }
        }
        if (fnDvlDate != null) {
            return fnDvlDate.toHeaderFormat();
        }
        return FNStringUtil.getStringForID(R.string.delivery_date);
    }

    public boolean isActive;
    @FNTransient
    public FNDate fnDvlDate;
    @FNTransient
    FNDate fnNextDvlDate;
    @FNTransient
    private boolean isChecked;

    public ArrayList<EODvlCal> getDVLCal() {
        // An empty loaded list is replaced by generated dates on every call; the generated list is
        // not stored in dvlCalArray.
        if (isEmpty(dvlCalArray)) {
            return deliveryDateArrayList();
        }
        return dvlCalArray;
    }

    /**
     * Delivery Dates
     */
    private ArrayList<EODvlCal> deliveryDateArrayList() {
        ArrayList<EODvlCal> eodvlCalArray = new ArrayList<>();
        // Builds 14 consecutive days starting today, offsets 0 to 13, and each EODvlCal holds only
        // its date in server format.
        for (int i = 0; i < 14; i++) {
            FNDate day = currentDate().offSetDay(i);
            EODvlCal eodvlCal = new EODvlCal();
            eodvlCal.date = day.toServerFormat();
            eodvlCalArray.add(eodvlCal);
        }
        return eodvlCalArray;
    }

    public String getState() {
        return isNonEmptyStr(state) ? state : "";
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public ArrayList<Object> updatedCartProducts() {
        ArrayList<Object> updateCartProductArr = new ArrayList<>();
        if(isEmpty(cartArray)){
            return updateCartProductArr;
        }
        cartArray.forEach(eoOrderingProduct -> {
            // Only rows that count as updated are included, each reduced to the keys named in the
            // tilde-separated list.
            if (eoOrderingProduct.isUpdated()) {
                updateCartProductArr.add(eoOrderingProduct.objectMapForKeys("qnt~primaryKey"));
            }
        });
        return updateCartProductArr;
    }

    public ArrayList<Object> insertedFreqUsedProducts() {
        ArrayList<Object> insertedFreqUsedProductArr = new ArrayList<>();
        if(isEmpty(freqUsedVitArray)){
            return insertedFreqUsedProductArr;
        }
        freqUsedVitArray.forEach(eoOrderingProduct -> {
            // Only newly inserted frequently used products are included, with a wider key set that
            // also carries upd, eoSiteVit, onHandQnt and suggestedQnt.
            if (eoOrderingProduct.isInserted()) {
                insertedFreqUsedProductArr.add(eoOrderingProduct.objectMapForKeys("primaryKey~upd~qnt~eoSiteVit~onHandQnt~suggestedQnt"));
            }
        });
        return insertedFreqUsedProductArr;
    }
}
