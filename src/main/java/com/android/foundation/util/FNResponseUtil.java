package com.android.foundation.util;

import com.android.foundation.httpworker.IHTTPReq;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-side success messages per action id and the choice of which failed actions show an
 * error message. Subclasses register their messages in {@link #loadAjaxMsgMap()}.
 */
public class FNResponseUtil {

    /**
     * Values are Integer resource ids, texts, or null for a registered but hidden message.
     */
    private final Map<String, Object> ajaxMsgMap = new HashMap<>();

    public FNResponseUtil() {
        // Runs from the constructor, before a subclass's own field initializers, so an override
        // must not depend on its subclass's fields.
        loadAjaxMsgMap();
    }

    /** Hook: register the app's messages with {@link #addToMap}. */
    protected void loadAjaxMsgMap() {
    }

    /**
     * Registers the success message of an action: a string resource id (0 hides the message) or a
     * text. A null action id is ignored.
     */
    public void addToMap(String actionId, Object message) {
        // Registering the same action again replaces its message.
        if (actionId != null) ajaxMsgMap.put(actionId, message);
    }

    /**
     * The registered message of the request's action: null when none is registered, "" when it was
     * registered as hidden (0 or null), else the text.
     */
    public String msgForAjaxId(IHTTPReq request) {
        String actionId = request != null ? request.actionId() : null;
        // containsKey tells "registered as hidden" apart from "not registered", which get alone
        // cannot.
        if (actionId == null || !ajaxMsgMap.containsKey(actionId)) return null;
        Object message = ajaxMsgMap.get(actionId);
        // Any Number is taken as a string resource id; 0 gives "" through getStringForID.
        if (message instanceof Number) return FNStringUtil.getStringForID(((Number) message).intValue());
        return message == null ? "" : message.toString();
    }

    /** Whether a failed request of this action shows the server's error message; true by default. */
    public boolean showMessageOnError(final String actionID) {
        // The action id is not consulted here; a subclass overrides this to decide per action.
        return true;
    }
}
