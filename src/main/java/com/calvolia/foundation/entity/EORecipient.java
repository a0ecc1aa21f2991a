/*
 * Plain data holder for a recipient's title, object URL and checked state.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

public class EORecipient extends HWEntityObject {

    public String title;
    public String objUrl;
    public boolean isChecked;

}
