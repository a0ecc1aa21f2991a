/*
 * Holds one position choice: a job position reference, a skill level, a pay rate increment and a
 * boxed primary key that may be null.
 */
package com.calvolia.foundation.ui.fragment;

class SelectedPosition {
    public long eoLkJobPosition;
    public int skillLevel;
    public long payRateIncrement;
    public Long primaryKey;

    /**
     * Skill level comes first in the arguments, and primaryKey is left null.
     */
    public SelectedPosition(int skillLevel, long eoLkJobPosition) {
        this(skillLevel, eoLkJobPosition, null);
    } // End of constructer

    public SelectedPosition(int skillLevel, long eoLkJobPosition, Long primaryKey) {
        this.eoLkJobPosition = eoLkJobPosition;
        this.skillLevel = skillLevel;
        this.primaryKey = primaryKey;
    } // End of constructer



} // End of Class
