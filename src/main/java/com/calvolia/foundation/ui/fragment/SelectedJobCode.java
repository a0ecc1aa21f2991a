/*
 * Holds one job-code choice: a job title reference, an active flag, a rate increment and a boxed
 * primary key that may be null.
 */
package com.calvolia.foundation.ui.fragment;

class SelectedJobCode {
    public long eoCustJobTitle;
    public boolean isActive;
    public long rateIncr;
    public Long primaryKey;

    public SelectedJobCode(long eoCustJobTitle, boolean isActive, long rateIncr) {
        // Leaves primaryKey null.
        this(eoCustJobTitle, isActive, rateIncr, null);
    } // End of constructer

    public SelectedJobCode(long eoCustJobTitle, boolean isActive, long rateIncr, Long primaryKey) {
        this.eoCustJobTitle = eoCustJobTitle;
        this.isActive = isActive;
        this.rateIncr = rateIncr;
        this.primaryKey = primaryKey;
    } // End of constructer


    /**
     * The long is boxed, so primaryKey is never null here, while eoCustJobTitle and rateIncr stay
     * 0.
     */
    public SelectedJobCode(long primaryKey, boolean isActive) {
        this.primaryKey = primaryKey;
        this.isActive = isActive;
    } // End of constructer

} // End of Class
