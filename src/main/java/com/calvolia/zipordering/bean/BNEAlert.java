/*
 * Alert response holding an error count and two alert lists. Gson fills lowAlerts from
 * "allAlertsForIngr" and highAlerts from "allAlertsForVit". Both lists start empty, not null.
 */
package com.calvolia.zipordering.bean;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWObject;
import com.calvolia.zipordering.entity.EOAlertForVit;

import java.util.ArrayList;

public class BNEAlert extends HWObject {

    public int noOfErrDvl;

    @SerializedName("allAlertsForIngr")
    public ArrayList<EOAlertForVit> lowAlerts = new ArrayList<EOAlertForVit>();

    @SerializedName("allAlertsForVit")
    public ArrayList<EOAlertForVit> highAlerts = new ArrayList<EOAlertForVit>();
}
