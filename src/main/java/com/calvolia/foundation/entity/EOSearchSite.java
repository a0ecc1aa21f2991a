/*
 * Plain data holder for a site's address, manager email ID and organisation name.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOSearchSite extends HWEntityObject {

    public String address;
    public String managerEmailID;

    public String orgName;
}
