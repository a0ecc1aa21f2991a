/*
 * Robolectric tests of the file picker as the login screen opens it. A setup step writes one real
 * PNG and registers DeviceImages under the MediaStore authority, so the picker's gallery query
 * sees that file. openGallery chooses the gallery source and starts the picker from the intent the
 * host asked for. delivered() carries the result Intent through a Parcel, and
 * FNFilePicker.getPickedFiles turns it into MediaFile objects or an error through the callback.
 */
package com.android.foundation.filepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.R;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.ui.activities.HWLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The picker the app opens with FNUtil.startImagePicker / startFilePicker, over the device's MediaStore images. */
@RunWith(RobolectricTestRunner.class)
public class FNFilePickerTest {
    /** The device's image MediaStore: one real PNG. */
    public static class DeviceImages extends ContentProvider {
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7, image.getAbsolutePath(), image.getName(), "image/png", image.length(), 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private HWLoginActivity host;

    @Before
    public void deviceWithOneImage() throws Exception {
        host = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        idle();
        while (shadowOf(host).getNextStartedActivityForResult() != null)
            ; // the login screen's notification permission request
        // The file sits in the app's external files so ImageIO can write it and the picker can
        // later read and encode it from its absolute path.
        DeviceImages.image = new File(host.getExternalFilesDir("DCIM"), "receipt.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", DeviceImages.image);
        // Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to
        // DeviceImages.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    @Test
    public void galleryPickReturnsTheImageReadyToUpload() throws Exception {
        FNUtil.startImagePicker(host);
        FNFilePickerActivity picker = openGallery();
        // The grid is the first child of dataContainer. Tapping its first cell picks the only
        // image, and the picker is expected to finish at once with RESULT_OK.
        RecyclerView grid = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.dataContainer)).getChildAt(0);
        grid.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        ArrayList<MediaFile> done = new ArrayList<>();
        FNFilePicker.getPickedFiles(host, delivered(shadowOf(picker).getResultIntent()), new FilePickerCallback() {
            @Override
            public void onSuccess(ArrayList<MediaFile> files) {
                done.addAll(files);
            }

            @Override
            public void onError() {
                done.add(null);
            }
        });
        // getPickedFiles answers later, so the loop idles the main looper every 20 ms for up to
        // 300 rounds, about six seconds, until a callback arrives.
        for (int i = 0; i < 300 && done.isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, done.size());
        assertEquals(DeviceImages.image.getAbsolutePath(), done.get(0).getPath());
        assertTrue(done.get(0).isPhoto());
        assertNotNull(done.get(0).getEncodedString());
        // Encoding the image for upload is expected to leave the device file in place.
        assertTrue(DeviceImages.image.exists());
    }

    @Test
    public void cancelledOrEmptyPickReportsError() throws Exception {
        StringBuilder errors = new StringBuilder();
        FilePickerCallback callback = new FilePickerCallback() {
            @Override
            public void onSuccess(ArrayList<MediaFile> files) {
                errors.append("success ");
            }

            @Override
            public void onError() {
                errors.append("error ");
            }
        };
        // Leaving by back and pressing done with nothing chosen are both expected to end in
        // RESULT_CANCELED and an onError call.
        for (int button : new int[]{R.id.backBtn, R.id.doneButton}) {
            FNUtil.startFilePicker(host, 10, 52428800L);
            FNFilePickerActivity picker = openGallery();
            picker.findViewById(button).performClick();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
            Intent result = shadowOf(picker).getResultIntent();
            // A cancelled picker may set no result Intent, so null is passed on as it would reach
            // the caller.
            FNFilePicker.getPickedFiles(host, result == null ? null : delivered(result), callback);
        }
        assertEquals("error error ", errors.toString());
    }

    /** Picks the gallery (second source) in the source sheet and starts the picker the host asked for, as Android would. */
    private FNFilePickerActivity openGallery() {
        idle();
        RecyclerView sources = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        sources.getChildAt(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(510, started.requestCode);
        // Built from the captured intent so the picker gets the extras the host set, instead of a
        // bare launch.
        FNFilePickerActivity picker = Robolectric.buildActivity(FNFilePickerActivity.class, started.intent).setup().get();
        idle();
        return picker;
    }

    /** The result Intent after its trip through a Parcel back to the caller's process. */
    private static Intent delivered(Intent result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the extras class loader, the unparcelled copy could not rebuild the MediaFile
        // entries.
        copy.setExtrasClassLoader(MediaFile.class.getClassLoader());
        return copy;
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as dialog display and posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
