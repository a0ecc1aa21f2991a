/*
 * Holds an image's URLs, owning entity name and save number.
 */
package com.calvolia.foundation.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOImgDetail extends HWEntityObject {
    public String url, entityName, imgUrl;
    public long saveNo;
}
