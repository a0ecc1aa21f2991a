/*
 * Data holder for an app instance: its selected object, unique id, redirect URL and notification
 * template.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOAppInstance extends HWEntityObject {
    public EOSelectedObject selectedObjectHash;
    public String HWUniqueID;
    public String redirectUrl;
    public boolean isNotifExists;
    public String notifTemplate;
}
