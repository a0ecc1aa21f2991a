/*
 * Reads its options from the launch Intent in onCreate and then works in one of two modes. In
 * camera mode it sets no layout, starts the capture intent at once and finishes with the shot or
 * with nothing. Otherwise it fills files, from a MediaStore query or from DocumentLoader, and
 * shows it in a RecyclerView. Taps on its rows toggle entries in selected, guarded against the
 * count and size limits. Every exit with files goes through finishWith, which packs the list and
 * the limits into the result. cameraFile survives recreation, so a photo that arrives after the
 * activity was rebuilt can still be found.
 */
package com.android.foundation.filepicker;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.R;
import com.android.foundation.databinding.PickerActivityBinding;
import com.android.foundation.databinding.PickerHeaderBinding;
import com.android.foundation.databinding.PickerItemDocBinding;
import com.android.foundation.databinding.PickerItemPhotoBinding;
import com.android.foundation.filepicker.helper.DocumentLoader;
import com.android.foundation.filepicker.helper.FNImageUtil;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.filepicker.view.GridSpacingItemDecoration;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.ui.adapter.FNRecyclerAdapter;
import com.android.foundation.util.FNFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The picker screen (layout picker_activity). Source 0 takes a photo with the device camera (an
 * image capture intent writing into the app's media folder); sources 1-3 list the device's images,
 * audio or video from the MediaStore in a grid, source 5 its documents. Picked files go back as the
 * "selectedMedia" extra (with the "limit" and "sizeLimit" it was given, and a camera thumbnail as
 * "data" when the camera sent one).
 */
public class FNFilePickerActivity extends AppCompatActivity {
    /**
     * FNFilePicker writes these keys when it starts this activity; EXTRA_LIMIT and
     * EXTRA_SIZE_LIMIT are also written into the result, where getPickedFiles reads them.
     */
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_SHOW_CAMERA = "showCamera";
    static final String EXTRA_LIMIT = "limit";
    static final String EXTRA_SIZE_LIMIT = "sizeLimit";
    static final String EXTRA_IMAGE_DIRECTORY = "imageDirectory";
    /**
     * The only request this activity starts; results under any other code are ignored.
     */
    private static final int REQUEST_CAMERA = 1;

    private int source;
    private boolean single;
    private int limit;
    private long sizeLimit;
    private String imageDirectory;
    /**
     * Where the pending camera shot is written. It is set before the capture intent starts and
     * saved in the instance state, because the activity can be recreated while the camera app is
     * in front.
     */
    private File cameraFile;
    /**
     * Rows in display order; the position given to createRow indexes into this list.
     */
    private final ArrayList<MediaFile> files = new ArrayList<>();
    /**
     * Current multi-choice selection, matched through MediaFile equality by contains and remove.
     */
    private final ArrayList<MediaFile> selected = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        source = intent.getIntExtra(EXTRA_SOURCE, FNFilePicker.SOURCE_CAMERA);
        single = intent.getBooleanExtra(EXTRA_SINGLE, false);
        limit = intent.getIntExtra(EXTRA_LIMIT, 0);
        sizeLimit = intent.getLongExtra(EXTRA_SIZE_LIMIT, 0L);
        imageDirectory = intent.getStringExtra(EXTRA_IMAGE_DIRECTORY);
        // Restored before the camera branch, so onActivityResult after a recreation still knows
        // which file the camera was told to write.
        if (savedInstanceState != null && savedInstanceState.getString("cameraFile") != null)
            cameraFile = new File(savedInstanceState.getString("cameraFile"));
        if (source == FNFilePicker.SOURCE_CAMERA) {
            // Only on a fresh start; after recreation the capture is already under way and its
            // result comes to onActivityResult. Camera mode returns before setContentView, so the
            // activity shows no layout of its own.
            if (savedInstanceState == null)
                openCamera();
            return;
        }
        PickerActivityBinding binding = PickerActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.errorIndicatorView.setVisibility(View.GONE);
        binding.closeErrorIndicator.setOnClickListener(v -> binding.errorIndicatorView.setVisibility(View.GONE));
        PickerHeaderBinding header = PickerHeaderBinding.inflate(getLayoutInflater(), binding.headerFragment, true);
        header.title.setText(source == MediaFile.TYPE_DOCUMENT ? R.string.fn_documents : source == MediaFile.TYPE_AUDIO ? R.string.fn_audio
                : source == MediaFile.TYPE_VIDEO ? R.string.fn_video : R.string.fn_gallery);
        header.cropButton.setVisibility(View.GONE);
        header.btnRotateLeft.setVisibility(View.GONE);
        header.btnRotateRight.setVisibility(View.GONE);
        // FNFilePicker already sends false for every source but images.
        header.cameraButton.setVisibility(intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false) ? View.VISIBLE : View.GONE);
        header.cameraButton.setOnClickListener(v -> openCamera());
        // In single mode a tap on a row returns at once, so there is no Done button.
        header.doneButton.setVisibility(single ? View.GONE : View.VISIBLE);
        // An empty selection is reported as RESULT_CANCELED by finishWith.
        header.doneButton.setOnClickListener(v -> finishWith(selected, null));
        header.backBtn.setOnClickListener(v -> finish());

        recyclerView = new RecyclerView(this);
        boolean documents = source == MediaFile.TYPE_DOCUMENT;
        if (documents) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            // The spacing is 4 dp in pixels: at density 2.75, Math.round(11.0) gives 11 px between
            // the three columns.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Math.round(4 * getResources().getDisplayMetrics().density), false));
        }
        // The adapter is given the files list itself, so later additions show up after a notify
        // call.
        recyclerView.setAdapter(new FNRecyclerAdapter<>(this, files, this::createRow, documents ? R.layout.picker_item_doc : R.layout.picker_item_photo));
        binding.dataContainer.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (documents) {
            // Documents arrive in a callback and are cast to MediaFile and appended; the whole
            // list is then redrawn.
            DocumentLoader.start(loaded -> {
                for (Object file : loaded)
                    files.add((MediaFile) file);
                recyclerView.getAdapter().notifyDataSetChanged();
            });
        } else {
            // Media is queried right here, before the first layout pass, so no notify is needed.
            files.addAll(queryMedia(source));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null)
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
    }

    /** The device's files of one media type (1 images, 2 audio, 3 video), newest first. */
    private ArrayList<MediaFile> queryMedia(int type) {
        ArrayList<MediaFile> result = new ArrayList<>();
        Uri contentUri = FNFileUtil.contentUri(type);
        String orientationKey = FNFileUtil.orientationKey(type);
        // The orientation column is requested only when FNFileUtil names one for the type, and it
        // is then column 5. The other columns are read below by fixed index 0 to 4, so their order
        // here must not change.
        String[] projection = orientationKey == null
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, orientationKey};
        // Rows come newest first by DATE_ADDED. A null cursor gives an empty list, and any failure
        // is logged and returns the rows read so far.
        try (Cursor cursor = getContentResolver().query(contentUri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                int id = cursor.getInt(0);
                // The row id is read as an int and also used below to build the content URI.
                MediaFile file = new MediaFile(id, cursor.getString(2), cursor.getString(1), false);
                // A null MIME type keeps whatever MediaFile holds by default.
                if (cursor.getString(3) != null)
                    file.setMimeType(cursor.getString(3));
                file.setSize(cursor.getLong(4));
                if (orientationKey != null)
                    file.setOrientation(cursor.getInt(5));
                file.setMediaType(type);
                // Row thumbnails are decoded from this content URI.
                file.setPhotoUri(ContentUris.withAppendedId(contentUri, id));
                result.add(file);
            }
        } catch (Exception e) {
            FNExceptionUtil.logException(e);
        }
        return result;
    }

    private void createRow(View view, MediaFile file, int position) {
        // Selection is checked again on every bind, so notifyItemChanged on one position is enough
        // to redraw a toggle.
        boolean isSelected = selected.contains(file);
        if (source == MediaFile.TYPE_DOCUMENT) {
            PickerItemDocBinding row = PickerItemDocBinding.bind(view);
            row.docName.setText(file.getFileNameWithExtension());
            row.docSize.setText(android.text.format.Formatter.formatShortFileSize(this, file.getSize()));
            row.docImage.setImageResource(FNFileUtil.fileTypeImageResource(file.getMimeType()));
            row.viewAlpha.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        } else {
            PickerItemPhotoBinding row = PickerItemPhotoBinding.bind(view);
            // Photos with a URI are decoded at 200 by 200 on every bind and turned by their stored
            // orientation. When the decode gives null, or the file is not a photo, the type icon
            // is shown.
            Bitmap thumb = file.isPhoto() && file.getPhotoUri() != null ? FNImageUtil.compressImage(this, file.getPhotoUri(), 200f, 200f) : null;
            if (thumb != null)
                row.imageView.setImageBitmap(FNImageUtil.rotate(thumb, file.getOrientation()));
            else
                row.imageView.setImageResource(FNFileUtil.fileTypeImageResource(file.getMimeType()));
            row.viewAlpha.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }
        // The bound position is captured for the later notifyItemChanged.
        view.setOnClickListener(v -> onFileClicked(file, position));
    }

    private void onFileClicked(MediaFile file, int position) {
        // Single mode skips both limits and returns just this file.
        if (single) {
            ArrayList<MediaFile> one = new ArrayList<>();
            one.add(file);
            finishWith(one, null);
            return;
        }
        // Tapping a selected file unselects it before any limit is checked, so removal works even
        // when the limits are reached.
        if (selected.remove(file)) {
            recyclerView.getAdapter().notifyItemChanged(position);
            return;
        }
        // Example: limit 3 with three files selected; a fourth tap shows the toast and adds
        // nothing.
        if (limit > 0 && selected.size() >= limit) {
            Toast.makeText(this, getString(R.string.fn_limit_reached, limit), Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: sizeLimit 10 MB with 6 MB selected. A 5 MB file makes 11 MB > 10 and is refused
        // by name, while a 4 MB file makes exactly 10 MB and is accepted.
        long total = file.getSize();
        for (MediaFile f : selected)
            total += f.getSize();
        if (sizeLimit > 0 && total > sizeLimit) {
            Toast.makeText(this, getString(R.string.fn_file_too_big, file.getFileNameWithExtension()), Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(file);
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    /** Asks the device camera for a full-size photo written into the media folder. */
    private void openCamera() {
        try {
            // imageDirectory names a subfolder of the media folder, which is created when missing.
            File dir = imageDirectory == null ? FNFileUtil.mediaDir() : new File(FNFileUtil.mediaDir(), imageDirectory);
            if (!dir.exists() && !dir.mkdirs())
                throw new IllegalStateException("Cannot create " + dir);
            // The name carries the current time in milliseconds, so every call makes a new file;
            // cameraFile is replaced before the intent starts.
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            // FileProvider throws IllegalArgumentException for a file outside the provider's
            // configured paths; that case is caught below.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            // The flags let the camera app write into the content URI.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException | IllegalStateException | IllegalArgumentException e) {
            FNExceptionUtil.logException(e);
            // In camera mode there is no list to fall back to, so the activity closes; from the
            // gallery's camera button the list stays open.
            if (source == FNFilePicker.SOURCE_CAMERA)
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        // A Bitmap under the "data" extra, when present, serves as a fallback image and is passed
        // on with the result.
        Bitmap thumbnail = data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap
                ? (Bitmap) data.getExtras().get("data") : null;
        // A cancelled capture gives no shot, even if a file exists.
        MediaFile shot = resultCode == RESULT_OK ? cameraShot(thumbnail) : null;
        if (shot == null) {
            // Finishing without setResult returns RESULT_CANCELED to the caller.
            if (source == FNFilePicker.SOURCE_CAMERA)
                finish();
            return;
        }
        if (source == FNFilePicker.SOURCE_CAMERA || single) {
            ArrayList<MediaFile> one = new ArrayList<>();
            one.add(shot);
            finishWith(one, thumbnail);
        } else {
            // In multi mode the shot goes to the top of the list and is selected through the
            // normal tap path, so it still obeys both limits; 0 is its new index. Every row
            // shifted, so the whole list is redrawn.
            files.add(0, shot);
            onFileClicked(shot, 0);
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /** The photo the camera wrote (or its thumbnail, saved when it wrote nothing); null if none. */
    private MediaFile cameraShot(Bitmap thumbnail) {
        if (cameraFile == null) return null;
        // If the output file is missing or empty but a thumbnail came back, the thumbnail is
        // written there as JPEG at quality 95.
        if ((!cameraFile.exists() || cameraFile.length() == 0) && thumbnail != null) {
            try (OutputStream out = new FileOutputStream(cameraFile)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (Exception e) {
                FNExceptionUtil.logException(e);
            }
        }
        // A file still missing or empty after that fallback means no shot.
        if (!cameraFile.exists() || cameraFile.length() == 0) return null;
        // The clock value is masked to its low 31 bits, so the int id is never negative.
        MediaFile file = new MediaFile((int) (System.currentTimeMillis() & 0x7fffffff), cameraFile.getName(), cameraFile.getAbsolutePath(), true);
        file.setFromCamera(true);
        file.setMimeType("image/jpeg");
        file.setMediaType(MediaFile.TYPE_IMAGE);
        file.setSize(cameraFile.length());
        // The EXIF rotation is stored so createRow and later steps can turn the image upright.
        file.setOrientation(FNImageUtil.exifRotation(cameraFile.getAbsolutePath()));
        return file;
    }

    private void finishWith(ArrayList<MediaFile> picked, Bitmap thumbnail) {
        Intent result = new Intent();
        // A copy is sent, not the live selection list.
        result.putParcelableArrayListExtra(FNFilePicker.EXTRA_SELECTED_MEDIA, new ArrayList<>(picked));
        // The limits are echoed so getPickedFiles can apply them again.
        result.putExtra(EXTRA_LIMIT, limit);
        result.putExtra(EXTRA_SIZE_LIMIT, sizeLimit);
        if (thumbnail != null)
            result.putExtra("data", thumbnail);
        // An empty list is reported as cancelled, with the result Intent still attached.
        setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }
}
