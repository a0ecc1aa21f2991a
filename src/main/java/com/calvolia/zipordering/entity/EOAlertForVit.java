/*
 * Carries one alert for an item, identified by a header and detail pair, with supplier, report
 * unit, and the alert, on-hand, order, limit and actual quantities, plus an ignore flag and who
 * ignored it; the business date is parsed only on demand.
 */
package com.calvolia.zipordering.entity;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNDateUtil;
import com.calvolia.foundation.HWEntityObject;

@SuppressWarnings("NullableProblems")
public class EOAlertForVit extends HWEntityObject{

    public String busiDate;
    @FNTransient
    FNDate fnBusiDate;
    public long headerID;
    public int detailID;
    public boolean isIgnored;
    public int ignoredBy;
    public String supplierName;
    public String textDesc;
    public String rptUnit;
    public double alertQty;
    public double onHandQty;
    public double orderQty;
    public double limitValue;
    public double actValue;

    /**
     * Parses busiDate on the first call and caches the result, so later edits to busiDate are not
     * seen; if parsing gives null, each later call tries again.
     */
    public FNDate getFnBusiDate(){
        if(fnBusiDate==null){
            fnBusiDate = FNDateUtil.getDate(busiDate);
        }
        return fnBusiDate;
    }




}
