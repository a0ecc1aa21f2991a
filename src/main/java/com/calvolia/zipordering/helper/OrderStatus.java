/*
 * Fixed set of order, payment and period statuses, each pairing a text with a string resource and
 * a color resource. A static map built when the class loads resolves the text back to its
 * constant, so fromID, toString and isEqual all work on that text. The two getters resolve the
 * display string and color from the resources at each call.
 */
package com.calvolia.zipordering.helper;

import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.zipordering.R;

import java.util.HashMap;
import java.util.Map;

public enum OrderStatus {

    SUBMITED("Submitted", R.string.submitted, R.color.status_submitted),
    RECEIVED("Received", R.string.received, R.color.status_received),
    COMPLITED("Completed", R.string.completed, R.color.status_completed),
    FINALIZED("Finalized", R.string.finalized, R.color.status_completed),
    CANCELLED("Cancelled", R.string.cancelled, R.color.status_cancelled),
    UNFINALIZED("Unfinalized",R.string.unFinalized,R.color.status_cancelled),
    CREATED("Created",R.string.created,R.color.status_received),
    POSTED("Posted",R.string.posted,R.color.status_completed),
    SETTLED("Settled", R.string.settled, R.color.status_submitted),
    ALL("All", R.string.all, R.color.lightBlack),
    PENDING("Pending", R.string.pending, R.color.status_submitted),
    ACKNOWLEDGED("Acknowledged",R.string.acknowledged,R.color.acknowledge),
    PAYMENT_FAILED("Payment Failed",R.string.paymentFailed,R.color.status_cancelled),
    PAYMENT_STATUS_FAILED("Failed",R.string.pay_status_failed,R.color.status_cancelled),
    DAILY("Daily", R.string.daily, R.color.text_color),
    MONTHLY("Monthly", R.string.monthly, R.color.text_color),
    WEEKLY("Weekly", R.string.weekly, R.color.text_color);

    /**
     * Keyed by text; the static block runs after every constant exists, so values() is complete,
     * and all seventeen texts differ, so no entry is overwritten.
     */
    private static final Map<String, OrderStatus> fnEnumMap;

    static {
        fnEnumMap = new HashMap<String, OrderStatus>();
        for (OrderStatus instance : OrderStatus.values()) {
            fnEnumMap.put(instance.text, instance);
        }
    }

    private final String text;
    private final int stringIID;
    private final int colorIID;

    private OrderStatus(final String text, int stringIID, int colorIID) {
        this.text = text;
        this.stringIID = stringIID;
        this.colorIID = colorIID;
    }

    /**
     * Exact, case-sensitive match on text; unknown or null input gives null, e.g. "Completed"
     * gives COMPLITED but "completed" gives null.
     */
    public static OrderStatus fromID(String iid) {
        return fnEnumMap.get(iid);
    }

    public int getStatusColor() {
        return FNUIUtil.getColor(colorIID);
    }

    public String getStatusDescription() {
        return FNStringUtil.getStringForID(stringIID);
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Null-safe version of comparing iid with toString(); a null iid gives false.
     */
    public boolean isEqual(String iid) {
        return iid != null && iid.equals(text);
    }
}
