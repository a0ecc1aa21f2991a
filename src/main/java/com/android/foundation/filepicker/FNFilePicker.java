/*
 * Builds picker options by chained setters on one instance, then launches FNFilePickerActivity for
 * a result with those options copied into Intent extras. The setters only record state, so they
 * must all run before start. start runs one source directly: the camera when cameraOnly is set or
 * no source was added, otherwise the first source added. BottomDialog overrides start so the user
 * chooses when more than one source is offered. After the picker returns, the static
 * getPickedFiles reads the picked list from the result Intent, trims it to the limits echoed back,
 * and runs BitmapSaveTask and then FileLoaderTask before calling onSuccess.
 */
package com.android.foundation.filepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.foundation.R;
import com.android.foundation.databinding.PickerChoiceDialogBinding;
import com.android.foundation.databinding.PickerChoiceItemBinding;
import com.android.foundation.filepicker.helper.BitmapSaveTask;
import com.android.foundation.filepicker.helper.FileLoaderTask;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.ui.adapter.FNRecyclerAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * File picker options, built with {@link #options(Activity)}: the sources ({@link #addMedia(int)}:
 * 0 camera, 1 images, 2 audio, 3 video, 5 documents), single or multiple choice, limits.
 * {@link #start(int)} opens {@link FNFilePickerActivity} for the result (asking first in a bottom
 * sheet when several sources are offered); the caller's onActivityResult then hands the result
 * Intent to {@link #getPickedFiles}, which prepares the files for upload.
 */
public class FNFilePicker {
    /**
     * Sent as the source extra and compared against in FNFilePickerActivity and in the
     * BottomDialog label switch, so its value must differ from the MediaFile type constants used
     * there.
     */
    public static final int SOURCE_CAMERA = 0;
    /**
     * Key under which the picker activity and FNCameraFragment put the parcelable list of picked
     * MediaFile objects, and from which getPickedFiles reads it.
     */
    public static final String EXTRA_SELECTED_MEDIA = "selectedMedia";

    protected final Activity activity;
    /**
     * Kept in insertion order without duplicates; a direct start uses entry 0.
     */
    protected final ArrayList<Integer> mediaTypes = new ArrayList<>();
    protected boolean single;
    protected boolean returnAfterFirst;
    protected boolean cameraOnly;
    protected boolean showCamera = true;
    protected int limit;
    protected long sizeLimit;
    protected String imageDirectory;

    protected FNFilePicker(Activity activity) {
        this.activity = activity;
    }

    public static BottomDialog options(Activity activity) {
        return new BottomDialog(activity);
    }

    /** Offers a source: 0 camera, 1 images, 2 audio, 3 video, 5 documents. */
    public FNFilePicker addMedia(int mediaType) {
        // contains compares Integer values with equals, so adding 1 twice keeps one entry at its
        // first position.
        if (!mediaTypes.contains(mediaType))
            mediaTypes.add(mediaType);
        return this;
    }

    /** Returns as soon as one file is picked. */
    public FNFilePicker returnAfterFirst(boolean returnAfterFirst) {
        this.returnAfterFirst = returnAfterFirst;
        return this;
    }

    public FNFilePicker single() {
        single = true;
        return this;
    }

    public FNFilePicker multi() {
        single = false;
        return this;
    }

    /** Opens the camera at once, without any choice. */
    public FNFilePicker setCameraOnly(boolean cameraOnly) {
        this.cameraOnly = cameraOnly;
        return this;
    }

    /** Shows the camera button in the gallery. */
    public FNFilePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /** Most files to pick (0 for no limit). */
    public FNFilePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** Most bytes in all (0 for no limit). */
    public FNFilePicker sizeLimit(long sizeLimit) {
        this.sizeLimit = sizeLimit;
        return this;
    }

    /** Folder (under the app's media folder) for camera shots. */
    public FNFilePicker imageDirectory(String imageDirectory) {
        this.imageDirectory = imageDirectory;
        return this;
    }

    public void start(int requestCode) {
        // An empty source list still opens something: the camera.
        if (cameraOnly || mediaTypes.isEmpty())
            startSource(SOURCE_CAMERA, requestCode);
        else
            startSource(mediaTypes.get(0), requestCode);
    }

    protected void startSource(int source, int requestCode) {
        Intent intent = new Intent(activity, FNFilePickerActivity.class);
        intent.putExtra(FNFilePickerActivity.EXTRA_SOURCE, source);
        // returnAfterFirst is folded into the single flag, so the picker returns on the first tap
        // either way.
        intent.putExtra(FNFilePickerActivity.EXTRA_SINGLE, single || returnAfterFirst);
        // The gallery camera button is offered only for the image source; for audio, video or
        // documents it stays hidden even when showCamera is true.
        intent.putExtra(FNFilePickerActivity.EXTRA_SHOW_CAMERA, showCamera && source == MediaFile.TYPE_IMAGE);
        intent.putExtra(FNFilePickerActivity.EXTRA_LIMIT, limit);
        intent.putExtra(FNFilePickerActivity.EXTRA_SIZE_LIMIT, sizeLimit);
        intent.putExtra(FNFilePickerActivity.EXTRA_IMAGE_DIRECTORY, imageDirectory);
        // The result goes to the calling activity's onActivityResult under requestCode, not to
        // this object; getPickedFiles is static and needs nothing kept here.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void getPickedFiles(Context context, Intent data, FilePickerCallback callback) {
        // Defaults to no cloud upload.
        getPickedFiles(context, data, callback, false);
    }

    public static void getPickedFiles(Context context, Intent data, FilePickerCallback callback, boolean isCloudUpload) {
        getPickedFiles(context, data, callback, isCloudUpload, 0, 0L);
    }

    /**
     * Reads the picked files of a picker result and checks them again against the count and size
     * limits the picker was given (the quota left when it opened, so usedCount/usedSize, the files
     * the caller held then, are already taken off). Then, in the background, photos are compressed
     * and every file is Base64-encoded before onSuccess; onError when nothing was picked.
     */
    public static void getPickedFiles(Context context, Intent data, FilePickerCallback callback, boolean isCloudUpload, int usedCount, long usedSize) {
        // A null Intent and a missing or empty list both end in onError, and nothing else runs.
        ArrayList<MediaFile> picked = data == null ? null : data.getParcelableArrayListExtra(EXTRA_SELECTED_MEDIA);
        if (picked == null || picked.isEmpty()) {
            callback.onError();
            return;
        }
        // These are the limits the picker echoed back; a result without them reads as 0, which
        // turns both checks off.
        int limit = data.getIntExtra(FNFilePickerActivity.EXTRA_LIMIT, 0);
        long sizeLimit = data.getLongExtra(FNFilePickerActivity.EXTRA_SIZE_LIMIT, 0L);
        ArrayList<MediaFile> files = new ArrayList<>();
        long size = 0;
        // Example: limit 2, sizeLimit 10 MB and picked files of 4, 8 and 5 MB: 4 is kept, 8 is
        // skipped (4+8=12 > 10), 5 is kept (9 MB). The count check breaks out at once, while a
        // file that does not fit is only skipped, so smaller later files can still fit.
        for (MediaFile file : picked) {
            if (file == null) continue;
            if (limit > 0 && files.size() >= limit) break;
            if (sizeLimit > 0 && size + file.getSize() > sizeLimit) continue;
            size += file.getSize();
            files.add(file);
        }
        // If every file was over the size quota, the caller gets onError rather than an empty
        // success.
        if (files.isEmpty()) {
            callback.onError();
            return;
        }
        // The tasks run one after the other on the same list object, and onSuccess receives that
        // list only after both finished; the values the tasks pass to their callbacks are not
        // used.
        BitmapSaveTask.start(files, saved -> FileLoaderTask.start(files, null, isCloudUpload, loaded -> callback.onSuccess(files)));
    }

    /**
     * The options builder: when several sources are offered, start first asks for one in a bottom
     * sheet (layout picker_choice_dialog).
     */
    public static class BottomDialog extends FNFilePicker {

        protected BottomDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void start(int requestCode) {
            // The sheet's adapter gets its own copy of the sources.
            ArrayList<Integer> sources = new ArrayList<>(mediaTypes);
            // With camera only, or zero or one source, there is nothing to choose, so the base
            // start runs directly.
            if (cameraOnly || sources.size() <= 1) {
                super.start(requestCode);
                return;
            }
            BottomSheetDialog dialog = new BottomSheetDialog(activity);
            PickerChoiceDialogBinding binding = PickerChoiceDialogBinding.inflate(dialog.getLayoutInflater());
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Each row shows one source; a tap closes the sheet and launches the picker for that
            // source with the same request code.
            binding.recyclerView.setAdapter(new FNRecyclerAdapter<Integer>(activity, sources, (view, source, position) -> {
                PickerChoiceItemBinding.bind(view).itemName.setText(sourceName(source));
                view.setOnClickListener(v -> {
                    dialog.dismiss();
                    startSource(source, requestCode);
                });
            }, R.layout.picker_choice_item));
            dialog.setContentView(binding.getRoot());
            dialog.show();
        }

        /**
         * Any source not listed here, images included, gets the gallery label.
         */
        private static int sourceName(int source) {
            switch (source) {
                case SOURCE_CAMERA:
                    return R.string.fn_camera;
                case MediaFile.TYPE_DOCUMENT:
                    return R.string.fn_documents;
                case MediaFile.TYPE_AUDIO:
                    return R.string.fn_audio;
                case MediaFile.TYPE_VIDEO:
                    return R.string.fn_video;
                default:
                    return R.string.fn_gallery;
            }
        }
    }
}
