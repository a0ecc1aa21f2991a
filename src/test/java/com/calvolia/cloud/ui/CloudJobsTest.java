package com.calvolia.cloud.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.zipordering.StandInTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cloud library (C12): the library needs a connected cloud drive. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest extends StandInTest {

    @Test
    public void libraryOfUserWithoutCloudDriveOffersNoFilesNorUpload() throws Exception {
        HWMainActivity main = mainScreen("owner@example.com", "Secret#123");
        main.navigateToMenu("MENU_CLOUD", false);
        waitFor("library", () -> page(main) instanceof LibraryFragment && page(main).getView() != null);
        View library = page(main).getView();
        TextView empty = library.findViewById(com.android.foundation.R.id.noRecord);
        waitFor("library answer", () -> empty.getVisibility() == View.VISIBLE
                && app().getString(R.string.cloud_conn_not_conf).equals(empty.getText().toString()));
        assertEquals(View.GONE, library.findViewById(R.id.footerLayout).getVisibility());
        assertEquals(View.GONE, library.findViewById(R.id.filter).getVisibility());
    }

    private static FNFragment page(HWMainActivity main) {
        FNFragment page = main.getPageFragment();
        return page instanceof FNFragmentLoader ? ((FNFragmentLoader) page).getCurrentFragment() : page;
    }
}
