/*
 * Plain data holder pairing an id with hidden and enabled flags.
 */
package com.calvolia.foundation.bean;

import com.calvolia.foundation.HWObject;

public class BNEAccessDetail extends HWObject {

    public String id;
    public boolean isHidden;
    public boolean isEnable;

}
