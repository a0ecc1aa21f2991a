/*
 * Serves as an abstract fragment base for screens that show a request and act on it, loaded from
 * fragment arguments or from a notification. getArgs either reads the request and its type ID from
 * the arguments, or picks the type ID from the notification's page ID and calls getNotifData with
 * the subclass's entity type. While no request object exists, loadView only looks up its views.
 * When onNotifDataReceived supplies the request, it runs loadView, setClickListeners, dataToView
 * and setAccessibility again in that order, so the subclass hooks fill the container and buttons.
 */
package com.calvolia.foundation.ui.helper;

import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNDateTimePicker;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EORequests;
import com.calvolia.foundation.ui.base.HWFragment;

import java.lang.reflect.Type;

public abstract class RequestActionHelper extends HWFragment {

    /**
     * Set from the subclass's needing or awaiting ID when a notification is present, otherwise
     * from the "requestTypeIID" argument.
     */
    protected String requestTypeIID;
    protected EORequests requestObject;

    protected FNButton cancelButton;
    protected FNButton submitButton;
    protected View footerLayout;

    protected String pageID;
    protected FNDateTimePicker fnDateTimePicker;

    /**
     * A notification takes precedence over the arguments; on that path requestObject stays null
     * until onNotifDataReceived sets it.
     */
    @Override
    protected void getArgs() {
        super.getArgs();

        if (eoNotification != null) {
            setRequestTypeIID();

            getNotifData(notifPageEntity());
        } else {
            requestObject = (EORequests) getParcelable("requestObject");
            requestTypeIID = getArgsString("requestTypeIID");
        }

    }


    @Override
    protected int fragmentLayout() {
        return R.layout.request_edit;
    }

    /**
     * Views are looked up before the null check so the button and footer fields are filled even
     * while the request is still pending; the footer is shown only once a request exists.
     */
    @Override
    protected void loadView() {
        LinearLayout infoContainer = (LinearLayout) findViewById(R.id.info_detail_container);
        cancelButton = (FNButton) findViewById(R.id.cancelButton);
        submitButton = (FNButton) findViewById(R.id.submitButton);
        footerLayout = findViewById(R.id.footerLayout);

        // when receiving Notification no data

        if (requestObject == null)
            return;

        addToInfoDetailContainer(infoContainer);

        footerLayout.setVisibility(View.VISIBLE);

        setCancelButton();
        setSubmitButton();
    }

    protected void addToInfoDetailContainer(LinearLayout infoContainer) {}

    protected void setCancelButton() {}

    protected void setSubmitButton() {}

    @Override
    protected void setClickListeners() {}

    @Override
    protected void setAccessibility() {}

    @Override
    protected void dataToView() {}

    /**
     * Casts the response result to EORequests, then repeats the view setup, which returned early
     * while requestObject was null.
     */
    @Override
    protected void onNotifDataReceived(FNHttpResponse response) {
        super.onNotifDataReceived(response);

        requestObject = (EORequests) response.resultObject();

        // calling load view becoz requestObject was null on loadView method
        loadView();
        setClickListeners();
        dataToView();
        setAccessibility();
    }



    /**
     * Compares the page ID without regard to case, so "needing_approval" and "NeedingX" both pick
     * needingRequestID, and any other page ID picks awaitingRequestID.
     */
    private void setRequestTypeIID() {

        if (eoNotification == null)
            return;

        requestTypeIID = (eoNotification.pageID.toUpperCase().startsWith("NEEDING")) ?
                needingRequestID() : awaitingRequestID();

    }

    @Override
    public void execute(View view) {}


    /**
     * True only when opened from a notification whose request has not arrived yet.
     */
    protected boolean shouldWaitForNotifData() {
        return eoNotification != null && requestObject == null;
    }


    protected abstract String awaitingRequestID();

    protected abstract String needingRequestID();

    protected abstract Type notifPageEntity();
}
