/*
 * Order detail response combining order lines, attached files, status timestamps, payment fields,
 * credit memo, vendor and taxes. Raw timestamp strings from the server are parsed lazily into
 * cached FNDate values. The *Detail methods build display strings from name and time pairs,
 * falling back to the "not available" string when a value is empty.
 */
package com.calvolia.zipordering.bean;

import com.android.foundation.FNDate;
import com.android.foundation.FNTransient;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNTimeUtil;
import com.calvolia.cloud.entity.EOFile;
import com.calvolia.cloud.entity.EOFileDetail;
import com.calvolia.foundation.HWObject;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOCreditMemo;
import com.calvolia.zipordering.entity.EOOrderDetail;
import com.calvolia.zipordering.entity.EOSiteVendor;
import com.calvolia.zipordering.entity.EOVendorCharge;

import java.util.ArrayList;

public class BNEOrderDetail extends HWObject {

    public ArrayList<EOOrderDetail> dvlDetails = new ArrayList<EOOrderDetail>();

    public ArrayList<EOFileDetail> eoDvlFileDetailArray = new ArrayList<EOFileDetail>();

    /**
     * Copies each file detail's eoFile into a new list, in order, without filtering.
     */
    public ArrayList<EOFile> eoFileArray() {
        ArrayList<EOFile> eoFiles = new ArrayList<>();
        for (EOFileDetail detail : eoDvlFileDetailArray) {
            eoFiles.add(detail.eoFile);
        }
        return eoFiles;
    }

    /**
     * Timestamp fields are raw strings, parsed through FNTimeUtil.getTimestamp when dates or times
     * are shown.
     */
    public String submittedBy, submittedAt, receivedBy, receivedAt, finalizedBy, finalizedAt;

    public String busiDate, orderDate;

    /**
     * Caches for the parsed dates, each filled on first use by its matching accessor.
     */
    @FNTransient
    FNDate fnSubmittedDate, fnFinalizedDate, fnReceivedDate;

    /**
     * Payment fields are read only through paymentStatus and paymentRefID, which turn empty values
     * into "".
     */
    private String paymentStatusMob;
    private String transTokenMob;
    public String accessToken, refreshToken;

    public EOCreditMemo eoCreditMemo;

    public EOSiteVendor eoSiteVendor;

    public String cloudAdaptor;

    public boolean showPayStatus;
    public boolean canRetryPay;

    public ArrayList<EOVendorCharge> taxArray = new ArrayList<EOVendorCharge>();

    /**
     * Counts the entries in eoDvlFileDetailArray, the same list eoFileArray reads.
     */
    public int totalInvoices() {
        return FNObjectUtil.size(eoDvlFileDetailArray);
    }

    /**
     * Parses submittedAt once and caches the result, so later changes to submittedAt are not
     * reflected. receivedDate and finalizedDate follow the same pattern.
     */
    public FNDate submittedDate() {
        if (fnSubmittedDate == null) {
            fnSubmittedDate = new FNDate(FNTimeUtil.getTimestamp(submittedAt).dateTime);
        }
        return fnSubmittedDate;
    }

    public FNDate receivedDate() {
        if (fnReceivedDate == null) {
            fnReceivedDate = new FNDate(FNTimeUtil.getTimestamp(receivedAt).dateTime);
        }
        return fnReceivedDate;
    }

    public FNDate finalizedDate() {
        if (fnFinalizedDate == null) {
            fnFinalizedDate = new FNDate(FNTimeUtil.getTimestamp(finalizedAt).dateTime);
        }
        return fnFinalizedDate;
    }

    public String orderSubmittedBy() {
        return isNonEmptyStr(submittedBy) ? submittedBy : FNStringUtil.getStringForID(R.string.not_available);
    }

    public String orderReceivedBy() {
        return isNonEmptyStr(receivedBy) ? receivedBy : FNStringUtil.getStringForID(R.string.not_available);
    }

    public String paymentStatus() {
        return isNonEmptyStr(paymentStatusMob) ? paymentStatusMob : "";
    }

    public String paymentRefID() {
        return isNonEmptyStr(transTokenMob) ? transTokenMob : "";
    }

    /**
     * The time part is "<row date>,<time>" when submittedAt is set, otherwise the "not available"
     * string. Both parts fill the orderedBy resource.
     */
    public String submittedDetail() {
        String submittedBy = orderSubmittedBy();
        String submitted = isNonEmptyStr(submittedAt) ? (submittedDate().toRowFormat() + "," + FNTimeUtil.getTimestamp(submittedAt).timeString()) : FNStringUtil.getStringForID(R.string.not_available);
        return FNStringUtil.getStringForID(R.string.orderedBy, submittedBy, submitted);
    }

    public String receiveDetail() {
        String submittedBy = orderReceivedBy();
        String submitted = isNonEmptyStr(receivedAt) ? (receivedDate().toRowFormat() + "," + FNTimeUtil.getTimestamp(receivedAt).timeString()) : FNStringUtil.getStringForID(R.string.not_available);
        return FNStringUtil.getStringForID(R.string.receivedByDetail, submittedBy, submitted);
    }

    /**
     * The name and the time fall back independently: finalized value, then received value, then
     * "not available". For example, with finalizedBy empty and receivedBy set, the receiver's name
     * is shown beside the finalize time if finalizedAt is set.
     */
    public String finalizeDetail() {
        String by, time;
        if (isNonEmptyStr(finalizedBy)) by = finalizedBy;
        else if (isNonEmptyStr(receivedBy)) by = receivedBy;
        else by = FNStringUtil.getStringForID(R.string.not_available);

        if (isNonEmptyStr(finalizedAt)) time = finalizedDate().toRowFormat() + "," + FNTimeUtil.getTimestamp(finalizedAt).timeString();
        else if (isNonEmptyStr(receivedAt)) time = receivedDate().toRowFormat() + "," + FNTimeUtil.getTimestamp(receivedAt).timeString();
        else time = FNStringUtil.getStringForID(R.string.not_available);
        return FNStringUtil.getStringForID(R.string.completed_by, by, time);
    }
}
