package com.android.foundation.filepicker.listener;

import com.android.foundation.filepicker.model.MediaFile;

import java.util.ArrayList;

/** Result of {@code FNFilePicker.getPickedFiles}: the picked files, ready to upload, or an error. */
public interface FilePickerCallback {
    void onSuccess(ArrayList<MediaFile> files);

    /**
     * Carries no error detail.
     */
    void onError();
}
