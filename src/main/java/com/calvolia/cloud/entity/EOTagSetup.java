/*
 * Tag definition whose text is also its string form.
 */
package com.calvolia.cloud.entity;

import com.calvolia.foundation.HWEntityObject;

public class EOTagSetup extends HWEntityObject  {
    public String tagString;

    @Override
    public String toString() {
        return tagString;
    }
}
