/*
 * File handler that picks server action IDs by the entity class being handled. Order details map
 * to "EODvlMain_updateMultipleObjects" and invoices to "EODvlInvoice_updateMultipleObjects". Some
 * getters also change handler flags.
 */
package com.calvolia.zipordering.bean;

import com.calvolia.cloud.handler.BNEFileHandler;
import com.calvolia.zipordering.entity.EOInvoice;

public class BNEFiles extends BNEFileHandler {

    @Override
    protected String entityUpdateActionId() {
        if (entity == BNEOrderDetail.class) return "EODvlMain_updateMultipleObjects";
        if (entity == EOInvoice.class) return "EODvlInvoice_updateMultipleObjects";
        return null;
    }

    @Override
    public String deleteActionID() {
        // Calling this getter sets isLibrary to true as a side effect, so the call itself changes
        // handler state.
        isLibrary = true;
        return "EOFile_deleteObject";
    }

    @Override
    public String preUploadActionID() {
        if (entity == BNEOrderDetail.class) return "EODvlMain_updateMultipleObjects";
        if (entity == EOInvoice.class) return "EODvlInvoice_updateMultipleObjects";
        // Other entities fall back to the base pre-upload action, whereas the entity-update and
        // post-upload getters return null for them.
        return super.preUploadActionID();
    }

    @Override
    public String postUploadActionID() {
        // Resets isLibrary and sets isUpdate before choosing the action, so the flags change even
        // when null is returned.
        isLibrary = false;
        isUpdate = true;
        if (entity == BNEOrderDetail.class) return "EODvlMain_updateMultipleObjects";
        if (entity == EOInvoice.class) return "EODvlInvoice_updateMultipleObjects";
        return null;
    }

    @Override
    public String commentArrayKey() {
        return "eoTkCommentDetailArray";
    }

}
