/*
 * Drives the shared-device row through HWAsynQueryTask against the app's shared-device content
 * URIs, then checks each step through HWApplication.sharedDevice() and the login screen. The run
 * helper starts a task and pumps the main looper until the callback fills a one-slot array, so
 * each insert, query, update and delete completes before the next assertion. The main test depends
 * on call order: insert before read, update before a new login activity is built, and delete
 * before the empty query and the second delete. The second test sends a URI on an unrecognised
 * path and expects failed responses, not an exception.
 */
package com.calvolia.foundation.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.json.FNGson;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOSharedDevice;
import com.calvolia.foundation.ui.activities.HWLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The shared-device row: stored, read and deleted through HWContentProvider as the app drives it. */
@RunWith(RobolectricTestRunner.class)
public class SharedDeviceProviderTest {

    /**
     * Looks the application up on each call instead of caching it in a static field, because
     * Robolectric builds a new application for each test.
     */
    private static HWApplication app() {
        return FNApplicationHelper.application(HWApplication.class);
    }

    /** Runs one HWAsynQueryTask and waits on the main looper for its callback. */
    private static HWQueryResponse run(HWQueryRequest request) throws InterruptedException {
        // A one-element array lets the lambda store the response, since a lambda may only capture
        // effectively final locals.
        HWQueryResponse[] done = new HWQueryResponse[1];
        HWAsynQueryTask.start(request, EOSharedDevice.class, response -> done[0] = response);
        // Polls at most 300 times with a 10 ms sleep, about three seconds. Each round idles the
        // main looper so a callback posted there can run, and the sleep gives any background work
        // time to finish.
        for (int i = 0; i < 300 && done[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Fails with a named message when no callback arrived in time, instead of a
        // NullPointerException at the caller.
        assertTrue("query task finished", done[0] != null);
        return done[0];
    }

    /**
     * Targets the shared-device URIs with the given transaction type. The values may be null, as
     * the delete requests pass them.
     */
    private static HWQueryRequest request(HWQueryEnum type, ContentValues values) {
        HWQueryRequest request = new HWQueryRequest(app().sharedDeviceContentUris());
        request.transactionType = type;
        request.values = values;
        return request;
    }

    @Test
    public void sharedDeviceIsStoredReadAndDeleted() throws Exception {
        // Before anything is stored, the login screen shows its bottom layout, and exactly one
        // shared-device URI is configured, so each request addresses one row.
        HWLoginActivity login = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.bottomLayout).getVisibility());
        assertEquals(1, app().sharedDeviceContentUris().size());

        EOSharedDevice device = new EOSharedDevice();
        device.siteName = "Harbour St";
        device.ssPK = 7L;
        device.allowEmpIDLogin = true;
        // The row is a key/value pair: the device serialised with FNGson's store Gson under
        // "value", and the fixed name under "key".
        ContentValues values = new ContentValues();
        values.put("value", FNGson.store().toJson(device));
        values.put("key", "shared_device");
        assertTrue(run(request(HWQueryEnum.DB_INSERT, values)).success);

        EOSharedDevice stored = app().sharedDevice();
        assertEquals("Harbour St", stored.siteName);
        assertEquals(Long.valueOf(7), stored.ssPK);
        // This query uses the three-argument constructor with null values instead of the request
        // helper. Its dataObject is read back as an EOSharedDevice.
        HWQueryResponse read = run(new HWQueryRequest(HWQueryEnum.DB_QUERY, app().sharedDeviceContentUris(), null));
        assertTrue(read.success);
        assertTrue(read.<EOSharedDevice>dataObject().allowEmpIDLogin);
        // Moving the device to another site rewrites the row (updateSharedDevice).
        device.siteName = "Quay St";
        // The same ContentValues is reused: put replaces the old "value", and "key" is left
        // unchanged.
        values.put("value", FNGson.store().toJson(device));
        assertTrue(run(request(HWQueryEnum.DB_UPDATE, values)).success);
        assertEquals("Quay St", app().sharedDevice().siteName);
        // A shared device hides the sign-up link on the login screen.
        HWLoginActivity shared = Robolectric.buildActivity(HWLoginActivity.class).setup().get();
        assertEquals(View.GONE, shared.findViewById(R.id.bottomLayout).getVisibility());

        // After the delete, sharedDevice() returns null and a query fails. A second delete also
        // fails because no row remains.
        assertTrue(run(request(HWQueryEnum.DB_DELETE, null)).success);
        assertNull(app().sharedDevice());
        assertFalse(run(new HWQueryRequest(HWQueryEnum.DB_QUERY, app().sharedDeviceContentUris(), null)).success);
        assertFalse("nothing left to delete", run(request(HWQueryEnum.DB_DELETE, null)).success);
    }

    @Test
    public void unknownPathFailsQuietly() throws Exception {
        Robolectric.buildActivity(HWLoginActivity.class).setup();
        ArrayList<Uri> uris = new ArrayList<>();
        // For an unrecognised path, both the query and the delete come back with success false
        // rather than throwing.
        uris.add(Uri.parse("content://com.calvolia.zipordering/other/row"));
        assertFalse(run(new HWQueryRequest(HWQueryEnum.DB_QUERY, uris, null)).success);
        assertFalse(run(new HWQueryRequest(HWQueryEnum.DB_DELETE, uris, null)).success);
    }
}
