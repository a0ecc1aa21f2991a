package com.android.foundation.entity;

import com.android.foundation.FNObject;

/**
 * App version check sent by the server when a newer version exists; isStopPrevVersion means the
 * running version may no longer be used.
 */
public class EOAppVCDetail extends FNObject {

    public String versionName;
    /**
     * False lets the running version stay in use.
     */
    public boolean isStopPrevVersion;
}
