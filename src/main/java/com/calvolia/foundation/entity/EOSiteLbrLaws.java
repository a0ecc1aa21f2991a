/*
 * Holds a site's overtime, double-time, break, minor and minimum-wage settings, with helpers that
 * combine an enable flag with its threshold.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOSiteLbrLaws extends HWEntityObject {
    public boolean isDailyOTEnabled;
    public int dailyHrsPriorToOT;
    public boolean isWeeklyOTEnabled;
    public int weeklyHrsPriorToOT;

    public boolean isDailyDTEnabled;
    public int dailyHrsPriorToDT;
    public boolean isWeeklyDTEnabled;
    public int weeklyHrsPriorToDT;

    public boolean isEnableMealBrk;
    public int mealBrkLength;
    public boolean isRestBreakEnabled;

    public double maxHrsPerWeek;
    public boolean validateMaxHourForMinor;
    public boolean validtEarliestStrtTimeForMinor;
    public int earliestStrtTime;
    public boolean validtLatestEndTimeForMinor;
    public int latestEndTime;
    public boolean isEnableMinWageValdtn;
    public double minWage;

    /**
     * Weekly overtime counts as enabled only when the flag is set and the threshold is above zero,
     * so a threshold of 0 turns it off.
     */
    public boolean isWeeklyOTEnabled() {
        return isWeeklyOTEnabled && weeklyHrsPriorToOT > 0;
    }

    /**
     * The value passed in, in minutes, is compared with weeklyHrsPriorToOT converted to minutes.
     */
    public boolean isWeeklyOTViolated(long weeklyGrossMin) {
        // With weeklyHrsPriorToOT of 40 the limit is 2400 minutes, and exactly 2400 already counts
        // as a violation. The 60L keeps the product in long arithmetic.
        return isWeeklyOTEnabled() && weeklyGrossMin >= weeklyHrsPriorToOT * 60L;
    }

    /**
     * Returns the wage times 100, rounded; for example, 7.25 gives 725. With validation off it
     * returns the fixed 800.
     */
    public long minWage() {
        return isEnableMinWageValdtn ? Math.round(minWage * 100) : 8 * 100;
    }
}
