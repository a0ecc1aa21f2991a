package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.calvolia.foundation.HWEntityObject;

/**
 * Describes one delivery calendar entry: delivery and cutoff weekdays, cutoff time, an active flag
 * and an AM flag, with its date string parsed and cached on first use.
 */
public class EODvlCal extends HWEntityObject {
    public int dvlWeekDay;
    public int cutoffWeekDay;
    public int day;
    public int cutoffTime;
    public String date;
    public boolean isActive;
    public boolean isAmDvl;

    @FNTransient
    FNDate fnBusiDate;

    public FNDate getFnBusiDate() {
        if (fnBusiDate == null) {
            fnBusiDate = FNDateUtil.getDate(date);
        }
        return fnBusiDate;
    }

    @Override
    public String toString() {

        // The shown text is the parsed date in header format, so it relies on the date parsing to
        // a non-null value.
        return getFnBusiDate().toHeaderFormat();
    }
}
