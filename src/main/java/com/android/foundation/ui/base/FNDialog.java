package com.android.foundation.ui.base;

import android.app.Activity;
import android.app.Dialog;

import com.android.foundation.helper.IApplicationHelper;
import com.android.foundation.helper.IObjectHelper;
import com.android.foundation.ui.listener.FNOnClickListener;

/**
 * Base of the app's own dialogs: a Dialog on an activity that is the click listener of its views
 * (subclasses implement execute) and has the object and application helpers.
 */
public abstract class FNDialog extends Dialog implements FNOnClickListener, IObjectHelper, IApplicationHelper {

    /**
     * The activity is the dialog's context, so the dialog shows in that activity's window and
     * needs it running.
     */
    public FNDialog(Activity activity) {
        super(activity);
    }
}
