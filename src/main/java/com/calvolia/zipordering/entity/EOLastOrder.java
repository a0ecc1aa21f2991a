package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTimestamp;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNTimeUtil;
import com.calvolia.foundation.HWEntityObject;

/**
 * Entity for Last Order
 */
public class EOLastOrder extends HWEntityObject {
    public String date;
    public String orderNo;
    public int cases;
    public int items;
    public double amount;
    /**
     * cached date of the last order
     */
    @FNTransient
    private FNDate fnLastOrderDate;
    /**
     * cached timestamp of the last order
     */
    @FNTransient
    private FNTimestamp fnTimestamp;

    /**
     * create and get FnTimestamp. note it thread unsafe
     */
    public FNTimestamp fnTimeStamp(){
        if(fnTimestamp==null){
            fnTimestamp = FNTimeUtil.getTimestamp(date);
        }
        return fnTimestamp;
    }

    /**
     * create and get FnDate
     */
    public FNDate getFnLastOrderDate(){
        FNTimestamp timestamp = fnTimeStamp();
        if(fnLastOrderDate==null && timestamp!=null){
            // The date is derived from the cached timestamp; stays null while the timestamp is
            // null, and is retried on later calls.
            fnLastOrderDate = new FNDate(timestamp.getTime());
        }
        return fnLastOrderDate;
    }

}
