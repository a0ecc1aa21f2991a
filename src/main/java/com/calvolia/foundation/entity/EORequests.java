package com.calvolia.foundation.entity;

import android.view.View;

import com.android.foundation.ui.base.FNFragment;
import com.calvolia.foundation.HWEntityObject;

/**
 * Base request entity whose UI hooks do nothing unless a subclass overrides them.
 */
public class EORequests extends HWEntityObject {

    // Empty hook; subclasses supply the UI data.
    public void getUIData(FNFragment fragment, View tableView, String entityType) {

    }

    // Empty hook; subclasses handle the click action.
    public void onClickAction(FNFragment fragment, String entityType, String actionType) {

    }
}
