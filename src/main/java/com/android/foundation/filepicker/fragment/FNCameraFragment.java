/*
 * Collects scanned pages, one per camera capture. capture creates pendingFile and starts the
 * capture intent. onActivityResult turns a non-empty file into a MediaFile page and refreshes the
 * counters through dataToView. done either passes the pages on, or, when PDF output is on and the
 * PDF is built, sends one PDF from makePdf instead and deletes the page images. pendingFile is
 * kept in the instance state so a capture result still finds its file after recreation.
 */
package com.android.foundation.filepicker.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.android.foundation.R;
import com.android.foundation.databinding.FragmentCameraBinding;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.helper.FNImageUtil;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.util.FNFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Document scanner page (layout fragment_camera): each capture takes a page with the device camera
 * (image capture intent); Done sends the pages, or with "isPDFCreator" one PDF made of them, to the
 * target fragment as the "selectedMedia" extra (request 101, result 102). At most "limit" pages.
 */
public class FNCameraFragment extends FNFragment {
    /**
     * Compared only in this fragment's onActivityResult.
     */
    private static final int REQUEST_CAPTURE = 1;
    private FragmentCameraBinding binding;
    private final ArrayList<MediaFile> pages = new ArrayList<>();
    /**
     * Set only while a capture is running; cleared after each successful result.
     */
    private File pendingFile;
    private int limit;
    private long sizeLimit;
    private boolean isPDFCreator;

    @Override
    protected void getArgs() {
        // Defaults are 10 pages, sizeLimit 0 (read by getPickedFiles as no limit) and PDF output
        // on.
        limit = getArgsInt("limit", 10);
        sizeLimit = getArgsLong("sizeLimit", 0L);
        isPDFCreator = getArgsBoolean("isPDFCreator", true);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_camera;
    }

    @Override
    protected void loadView() {
        binding = FragmentCameraBinding.bind(mView);
        // Pages come from the device camera app, so the flash, gallery, preview and surface views
        // are hidden.
        binding.flashButton.setVisibility(View.GONE);
        binding.galleryButton.setVisibility(View.GONE);
        binding.previewLayout.setVisibility(View.GONE);
        binding.surfaceView.setVisibility(View.GONE);
    }

    @Override
    protected void setClickListeners() {
        binding.captureButton.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        binding.doneButton.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        binding.count.setText(String.valueOf(pages.size()));
        binding.pageCount.setText(String.valueOf(pages.size()));
        // Done appears only once there is at least one page.
        binding.doneButton.setVisibility(pages.isEmpty() ? View.GONE : View.VISIBLE);
        if (!pages.isEmpty())
            binding.lastPicImage.setImageBitmap(FNImageUtil.compressImage(pages.get(pages.size() - 1).getPath(), 0, 200f, 200f));
    }

    @Override
    protected void setAccessibility() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = savedInstanceState != null ? savedInstanceState.getString("pendingFile") : null;
        if (path != null)
            pendingFile = new File(path);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pendingFile != null)
            outState.putString("pendingFile", pendingFile.getAbsolutePath());
    }

    @Override
    public void execute(View view) {
        // Every click but Done, the next button included, takes another page.
        if (view.getId() == R.id.doneButton)
            done();
        else
            capture();
    }

    private void capture() {
        // Example: with limit 10 and ten pages, an eleventh capture shows the error and starts
        // nothing; limit 0 allows any number.
        if (limit > 0 && pages.size() >= limit) {
            showErrorIndicator(R.string.fn_limit_reached, limit);
            return;
        }
        try {
            // A new timestamped file for every capture; it stays empty until the camera writes it.
            pendingFile = new File(FNFileUtil.mediaDir(), "SCAN_" + System.currentTimeMillis() + ".jpg");
            Uri output = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".imagepicker.provider", pendingFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            FNExceptionUtil.logException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other requests go to the base class unchanged.
        if (requestCode != REQUEST_CAPTURE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancel, or a result with no pending file, leaves pages as they were.
        if (resultCode != Activity.RESULT_OK || pendingFile == null) return;
        Object thumbnail = data != null && data.getExtras() != null ? data.getExtras().get("data") : null;
        // An empty output file is filled from the thumbnail, as JPEG at quality 95, when one came
        // back.
        if (pendingFile.length() == 0 && thumbnail instanceof Bitmap) {
            try (OutputStream out = new FileOutputStream(pendingFile)) {
                ((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (Exception e) {
                FNExceptionUtil.logException(e);
            }
        }
        // A page is added only when the file has content; otherwise the capture is dropped without
        // a message.
        if (pendingFile.length() > 0) {
            // The id is the 1-based page number, so the third page gets 3.
            MediaFile page = new MediaFile(pages.size() + 1, pendingFile.getName(), pendingFile.getAbsolutePath(), true);
            page.setFromCamera(true);
            page.setMimeType("image/jpeg");
            page.setSize(pendingFile.length());
            page.setOrientation(FNImageUtil.exifRotation(pendingFile.getAbsolutePath()));
            pages.add(page);
        }
        // Cleared so the next result needs a new capture before it can add a page.
        pendingFile = null;
        dataToView();
    }

    private void done() {
        // A copy, so clearing it for the PDF leaves pages untouched.
        ArrayList<MediaFile> result = new ArrayList<>(pages);
        if (isPDFCreator && !pages.isEmpty()) {
            MediaFile pdf = makePdf();
            if (pdf != null) {
                // Images are deleted only after the PDF was built; when makePdf returns null, the
                // images themselves are sent.
                for (MediaFile page : pages)
                    FNFileUtil.deleteFile(page.getFilePath());
                result.clear();
                result.add(pdf);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(FNFilePicker.EXTRA_SELECTED_MEDIA, result);
        // Same keys as FNFilePickerActivity's limit extras, so getPickedFiles reads them the same
        // way.
        intent.putExtra("limit", limit);
        intent.putExtra("sizeLimit", sizeLimit);
        // 102, the picked-files result the attachment screens upload from (AttachmentMainFragment).
        reloadBackScreen(intent);
    }

    /** One A4-wide PDF page per scanned image. */
    private MediaFile makePdf() {
        File file = new File(FNFileUtil.mediaDir(), "SCAN_" + System.currentTimeMillis() + ".pdf");
        PdfDocument document = new PdfDocument();
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < pages.size(); i++) {
                // Each page is decoded to fit 1240 by 1754 with its stored orientation applied. A
                // page that fails to decode is left out, so the PDF can hold fewer pages than were
                // scanned.
                Bitmap bitmap = FNImageUtil.compressImage(pages.get(i).getPath(), pages.get(i).getOrientation(), 1240f, 1754f);
                if (bitmap == null) continue;
                // Each PDF page takes the exact pixel size of its bitmap and is numbered by its
                // index plus one.
                PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i + 1).create());
                Canvas canvas = page.getCanvas();
                canvas.drawBitmap(bitmap, 0, 0, null);
                document.finishPage(page);
            }
            document.writeTo(out);
        } catch (Exception e) {
            FNExceptionUtil.logException(e);
            // Any failure while writing gives null, and done then falls back to the images.
            return null;
        } finally {
            // Closed on every path, failure included.
            document.close();
        }
        MediaFile pdf = new MediaFile(1, file.getName(), file.getAbsolutePath(), true);
        pdf.setMimeType("application/pdf");
        pdf.setMediaType(MediaFile.TYPE_DOCUMENT);
        pdf.setSize(file.length());
        return pdf;
    }
}
