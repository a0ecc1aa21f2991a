/*
 * Result holder carrying a list of employee records together with delete, update and add counts.
 */
package com.calvolia.foundation.bean;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWObject;
import com.calvolia.foundation.entity.EOEmpMain;

import java.util.ArrayList;

public class BNECloverEmpData extends HWObject {


    public ArrayList<EOEmpMain> empMainArray = new ArrayList<>();
    public int delCount;
    /**
     * Gson writes this field under UpdateCount and, when reading, accepts either UpdateCount or
     * updateCount.
     */
    @SerializedName(value = "UpdateCount", alternate = "updateCount")
    public int updateCount;
    /**
     * Same scheme as updateCount: Gson writes Addcount and accepts Addcount or addCount when
     * reading.
     */
    @SerializedName(value = "Addcount", alternate = "addCount")
    public int addCount;
}
