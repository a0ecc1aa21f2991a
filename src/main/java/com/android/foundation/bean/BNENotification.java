package com.android.foundation.bean;

import android.app.Notification;

import java.util.ArrayList;

/**
 * The notifications built for one push: one per conversation plus the group summary.
 */
public class BNENotification {
    /**
     * Null until the summary is built; the detail list starts empty.
     */
    public Notification summaryNotification;
    public ArrayList<Notification> detailedNotifications = new ArrayList<>();
}
