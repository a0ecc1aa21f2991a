package com.android.foundation.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNFileUtil;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.ui.fragment.InvoiceDetailFragment;
import com.calvolia.zipordering.ui.fragment.MismatchItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The invoice detail pager built from invoice_sub_menu.json, as the invoice screens open it. */
@RunWith(RobolectricTestRunner.class)
public class FNViewPagerAdapterTest {

    @Test
    public void pagesAreTheNamedFragmentsWithTheirTitlesAndArguments() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FNMenuItem menu = FNFileUtil.assetFileToObject("invoice_sub_menu.json", FNMenuItem.class);
        Bundle args = new Bundle();
        args.putLong("invoicePk", 7L);
        for (FNMenuComp comp : menu.componentArray) {
            comp.bundle = args;
            menu.activeComponentArray.add(comp);
        }
        FNViewPagerAdapter adapter = new FNViewPagerAdapter(host.getSupportFragmentManager(), menu.activeComponentArray);

        assertEquals(2, adapter.getCount());
        Fragment detail = adapter.getItem(0);
        Fragment mismatch = adapter.getItem(1);
        assertEquals(InvoiceDetailFragment.class, detail.getClass());
        assertEquals(MismatchItemFragment.class, mismatch.getClass());
        assertEquals(7L, mismatch.getArguments().getLong("invoicePk"));
        assertSame(menu.activeComponentArray.get(1), ((FNFragment) mismatch).menuComp);
        assertEquals(host.getString(R.string.invoiceDetails), adapter.getPageTitle(0));
        assertEquals(host.getString(R.string.exception), adapter.getPageTitle(1));
    }
}
