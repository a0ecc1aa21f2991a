/*
 * Abstract base for pages that adds notification hand-off, notification record fetching, access
 * checks and side-panel image updates on top of FNFragment. getArgs moves a pending notification
 * from a parent FNFragmentLoader into this fragment's arguments and keeps it in eoNotification. A
 * subclass then passes the record type to getNotifData, whose response goes to
 * onNotifDataReceived, and that method removes the argument. The access checks delegate to
 * HWUtil.checkAccessDetail, taking the access id from the view's id name when none is given.
 */
package com.calvolia.foundation.ui.base;

import android.os.Bundle;
import android.view.View;

import com.android.foundation.entity.EONotification;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.fragment.SlideFragment;
import com.calvolia.foundation.util.HWUtil;
import com.calvolia.foundation.util.IHWApplicationHelper;

import java.lang.reflect.Type;

/**
 * Base of the HW pages: an {@link FNFragment} with the HW session helpers, the push notification
 * the page was opened for ({@link #eoNotification}, from the "notification" argument), access
 * checks against the user's access details, and the web set-up check.
 */
public abstract class HWFragment extends FNFragment implements IHWApplicationHelper {
    protected EONotification eoNotification;

    @Override
    protected void getArgs() {
        super.getArgs();
        Bundle args = getArguments();
        // Only a loader parent's arguments are consulted; any other parent, or none, leaves
        // loaderArgs null and the hand-off is skipped.
        Bundle loaderArgs = getParentFragment() instanceof FNFragmentLoader ? getParentFragment().getArguments() : null;
        // The first tab attached takes over the notification its loader page was opened for.
        if (args != null && !args.containsKey(ARG_NOTIFICATION) && loaderArgs != null && loaderArgs.containsKey(ARG_NOTIFICATION)) {
            args.putParcelable(ARG_NOTIFICATION, loaderArgs.getParcelable(ARG_NOTIFICATION));
            // Removing it from the loader makes the hand-off happen once: a tab attached later
            // finds no notification there and does not handle it again.
            loaderArgs.remove(ARG_NOTIFICATION);
        }
        if (args != null && args.containsKey(ARG_NOTIFICATION))
            eoNotification = args.getParcelable(ARG_NOTIFICATION);
    }

    /** Fetches the record the notification names with the page's request, read as entityType. */
    protected void getNotifData(Type entityType) {
        // With no request from getRequest nothing is fetched and onNotifDataReceived is never
        // called.
        FNHttpRequest request = getRequest();
        if (request == null)
            return;
        request.setResultEntityType(entityType);
        FNHttpUtil.doRequest((req, response) -> {
            // The response can arrive after the fragment has left its activity; isAdded drops it
            // then, so overrides never run against a detached page.
            if (isAdded())
                onNotifDataReceived(response);
        }, request);
    }

    /** The notification's record arrived; the notification is used up, so a reload won't fetch it again. */
    protected void onNotifDataReceived(FNHttpResponse response) {
        // Overrides should call this so the argument is removed; getArgs on a reload then finds no
        // notification here to fetch again.
        if (getArguments() != null)
            getArguments().remove(ARG_NOTIFICATION);
    }

    /** Whether this page waits for the set-up on the web to be finished. */
    protected boolean showWebConfigPending() {
        return false;
    }

    public boolean isWebPageConfigPending() {
        // True only for pages that opt in through showWebConfigPending and only while the
        // web-based configuration is unfinished; for other pages the application is not asked.
        return showWebConfigPending() && !hwApplication().isWebBasedConfigurationDone();
    }

    /** Applies the access detail accessId to the view (hidden or disabled); true when hidden. */
    public boolean checkAccessDetail(View view, String accessId) {
        return HWUtil.checkAccessDetail(view, accessId, null);
    }

    public boolean checkAccessDetail(View view, String accessId, View container) {
        return HWUtil.checkAccessDetail(view, accessId, container);
    }

    /** As above, the access id being the view's id name (R.id.empPayRate gives "empPayRate"); container hides with it. */
    public boolean checkAccessDetail(View view, View container) {
        // With no view id, or an id without a resource name, idName gives null and that null
        // access id goes to HWUtil.
        return HWUtil.checkAccessDetail(view, idName(view), container);
    }

    public boolean checkAccessDetail(View view) {
        return checkAccessDetail(view, (View) null);
    }

    private String idName(View view) {
        if (view == null || view.getId() == View.NO_ID)
            return null;
        // getResourceEntryName throws for ids missing from the resources; catching any exception
        // turns those into a null id name instead of a crash.
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the new profile image in the side panel. */
    protected void updateImageOnSlider(String url) {
        // Only FNMainActivity has the side panel; under any other host this does nothing.
        if (!(getHostActivity() instanceof FNMainActivity))
            return;
        SlideFragment slider = ((FNMainActivity) getHostActivity()).slideFragment();
        // A slider whose view is not created yet is skipped, so the new image is not set on it.
        if (slider != null && slider.getView() != null)
            slider.setProfileImage(url);
    }
}
