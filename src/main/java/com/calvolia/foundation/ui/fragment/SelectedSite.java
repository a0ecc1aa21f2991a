/*
 * Holds one site choice: the site reference, a home-site flag, a PIN, a termination reason and a
 * primary key that may be null.
 */
package com.calvolia.foundation.ui.fragment;

class SelectedSite {
    public long eoSiteMain;
    public boolean isHomeSite;
    public String pinNumber;
    public String terminationReason;
    public Long primaryKey;


    /**
     * Sets the home-site flag and leaves primaryKey null.
     */
    public SelectedSite(long eoSiteMain, boolean isHomeSite, String pinNumber) {
        this.eoSiteMain = eoSiteMain;
        this.isHomeSite = isHomeSite;
        this.pinNumber = pinNumber;
    } // End of constructer

    /**
     * Sets the key and leaves isHomeSite false. In both constructors terminationReason is left
     * null.
     */
    public SelectedSite(long eoSiteMain, Long primaryKey, String pinNumber) {
        this.eoSiteMain = eoSiteMain;
        this.primaryKey = primaryKey;
        this.pinNumber = pinNumber;
    } // End of constructer


} // End of  Class
