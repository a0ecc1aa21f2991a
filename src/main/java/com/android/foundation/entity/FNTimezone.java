package com.android.foundation.entity;

import com.android.foundation.FNObject;

/**
 * A time zone of the lookup file: tzName is the device's zone ID (e.g. "America/Chicago"), id the
 * server's identifier for it.
 */
public class FNTimezone extends FNObject {

    /**
     * The server's key; device zones are matched on tzName.
     */
    public String id;
    public String tzName;
}
