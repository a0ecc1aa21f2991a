/*
 * Walks one invoice's attachment through scan, upload, download and delete from the main screen,
 * using Robolectric. openInvoice reaches the invoice from the dashboard every time, so each count
 * is read from a freshly loaded detail tab. page() and closeDialog() wait for the fragment or
 * alert that follows each step. closeDialog also waits for the alert to close, so the next dialog
 * found is a new one. The camera is answered with an in-memory bitmap, and the opened file is
 * checked on disk by its leading bytes.
 */
package com.calvolia.zipordering.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.android.foundation.filepicker.fragment.FNCameraFragment;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.cloud.ui.AttachmentFragment;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.StandInTest;
import com.calvolia.zipordering.entity.EOInvoice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** An invoice's attachments (scan and upload, open, delete) from the main screen, with the owner's cloud drive connected. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceAttachmentJobsTest extends StandInTest {

    @Test
    public void scannedInvoiceIsAttachedOpenedAndDeleted() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        InvoiceDetailFragment detail = openInvoice(main, 4003L);
        // The invoice starts with no attachments, so the count after scanning must be exactly one.
        assertEquals("0", attachmentCount(detail));
        // Scan: the camera permission, then one photo from the device's camera app, then done.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // With no files, the attachments tile opens the camera page; with one file (below), the
        // same tile opens the file list.
        tap(detail.getView().findViewById(R.id.existingInvoice));
        FNCameraFragment scanner = page(main, FNCameraFragment.class);
        tap(scanner.getView().findViewById(R.id.captureButton));
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The photo comes back in the "data" extra, the form ACTION_IMAGE_CAPTURE uses for a
        // returned bitmap.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        tap(scanner.getView().findViewById(R.id.doneButton));
        // Done uploads the scan, and the attachments-added message confirms it.
        assertEquals(app().getString(R.string.attachments_added), closeDialog());

        // Reopened, the invoice lists the file; opening it downloads it to the device and shows it.
        detail = openInvoice(main, 4003L);
        assertEquals("1", attachmentCount(detail));
        tap(detail.getView().findViewById(R.id.existingInvoice));
        AttachmentFragment files = page(main, AttachmentFragment.class);
        waitFor("file row", () -> rows(files).size() == 1);
        String name = ((TextView) rows(files).get(0).findViewById(R.id.fileNameView)).getText().toString();
        assertTrue(name, name.startsWith("SCAN_"));
        // Earlier started activities are cleared, so the next one polled is the viewer for this
        // file.
        shadowOf(app()).clearNextStartedActivities();
        tap(row(files, 0).findViewById(R.id.downloadBttnLayout));
        // A one-element array lets the lambda keep the intent it polled.
        Intent[] shown = new Intent[1];
        waitFor("file opened", () -> (shown[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, shown[0].getAction());
        Intent view = shown[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The viewer's URI ends with the file name. That name is looked up under
        // FNFileUtil.mediaDir() to prove the download landed on the device.
        File downloaded = new File(FNFileUtil.mediaDir(), view.getData().getLastPathSegment());
        assertTrue(downloaded + " on the device", downloaded.exists() && downloaded.getName().endsWith(name));
        byte[] bytes = Files.readAllBytes(downloaded.toPath());
        // The first bytes must be the PDF signature "%PDF" or the JPEG start marker FF D8.
        assertTrue("a PDF or JPEG", new String(bytes, 0, 4).equals("%PDF") || (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8);

        // Delete it (confirmed): the list empties, and the reopened invoice has no file.
        tap(row(files, 0).findViewById(R.id.deleteBttnLayout));
        // Delete asks first, and closing that dialog with its submit button confirms the delete.
        assertEquals("Delete this file?", closeDialog());
        waitFor("file deleted", () -> rows(files).isEmpty());
        assertEquals("0", attachmentCount(openInvoice(main, 4003L)));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the invoice from the dashboard's recent invoices (any month) and returns its detail tab once loaded. */
    private static InvoiceDetailFragment openInvoice(HWMainActivity main, long key) throws Exception {
        // Menu 0 shows the dashboard's home loader.
        main.redirectToMenu(0, true);
        FNFragmentLoader home = page(main, FNFragmentLoader.class);
        waitFor("dashboard", () -> home.getCurrentFragment() instanceof DashBoardFragment && !rows(home.getCurrentFragment()).isEmpty());
        List<Object> items = home.getCurrentFragment().listViewItems();
        // Every row holding an EOInvoice with that key is tapped. Other item types in the
        // dashboard list are skipped by the instanceof check.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof EOInvoice && ((EOInvoice) items.get(i)).primaryKey == key)
                tap(row(home.getCurrentFragment(), i).findViewById(R.id.rowContainer));
        // The page must have changed from the dashboard loader to a loader whose current tab is
        // the invoice detail. A shown supplier name marks the invoice as loaded.
        waitFor("invoice detail", () -> main.getPageFragment() != home && main.getPageFragment() instanceof FNFragmentLoader
                && ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment() instanceof InvoiceDetailFragment
                && ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment().getView() != null
                && ((TextView) ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment().getView().findViewById(R.id.supplier_name)).length() > 0);
        return (InvoiceDetailFragment) ((FNFragmentLoader) main.getPageFragment()).getCurrentFragment();
    }

    /** The count on the invoice's attachments tile. */
    private static String attachmentCount(InvoiceDetailFragment detail) {
        // The count view sits inside the attachments tile.
        return ((TextView) detail.getView().findViewById(R.id.existingInvoice).findViewById(R.id.count)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends FNFragment> T page(HWMainActivity main, Class<T> type) throws Exception {
        // Waits on both the type and the view, so the cast and any view lookups after it do not
        // hit an earlier page.
        waitFor(type.getSimpleName(), () -> type.isInstance(main.getPageFragment()) && main.getPageFragment().getView() != null);
        return (T) main.getPageFragment();
    }

    /** Closes the alert dialog shown after the HTTP work; its message. */
    private static String closeDialog() throws Exception {
        // The latest dialog must be showing and must own the alert-message view, which skips
        // dialogs with other layouts.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.android.foundation.R.id.txt_alert_message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(com.android.foundation.R.id.txt_alert_message)).getText().toString();
        tap(dialog.findViewById(com.android.foundation.R.id.submitButton));
        // Waiting for the dialog to close stops the next getLatestDialog call from returning this
        // one.
        waitFor("dialog closed", () -> !dialog.isShowing());
        return message;
    }
}
