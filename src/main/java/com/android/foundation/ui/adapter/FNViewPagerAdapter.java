package com.android.foundation.ui.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.model.FNMenuComp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Pages of an FNViewPager, one per FNMenuComp: each page is the fragment its component names, with
 * the component set as its menuComp and the component's bundle as its arguments. The fragments
 * currently attached are kept so callers can reach them by index.
 */
public class FNViewPagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<FNMenuComp> pages;
    /**
     * Page index mapped to the attached fragment. It is filled in instantiateItem and cleared in
     * destroyItem, so a page not attached gives null.
     */
    private final SparseArray<FNFragment> fragments = new SparseArray<>();
    /** The pages shown at least once, or built while shown. */
    private final Set<FNFragment> shown = new HashSet<>();

    /** Only the shown page is resumed, so a page's onResume runs each time it is opened. */
    public FNViewPagerAdapter(FragmentManager fragmentManager, ArrayList<FNMenuComp> pages) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pages = pages == null ? new ArrayList<>() : pages;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        FNMenuComp comp = pages.get(position);
        FNFragment fragment = comp.fragmentInstance();
        fragment.menuComp = comp;
        if (comp.bundle != null)
            fragment.setArguments(new Bundle(comp.bundle));
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Recorded here rather than in getItem, because super may return a fragment it already
        // holds without calling getItem.
        Object item = super.instantiateItem(container, position);
        if (item instanceof FNFragment)
            fragments.put(position, (FNFragment) item);
        return item;
    }

    /**
     * A page the pager built ahead beside the shown one is built again when it is first shown, so it
     * reads what the pages before it stored (e.g. the OTP page's login ID).
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        FNFragment page = (FNFragment) object;
        // setPrimaryItem runs many times per page. The set limits the reload to the first time,
        // and only when the view was already built ahead. A page with no view yet is built
        // normally.
        boolean builtUnseen = shown.add(page) && page.getView() != null;
        super.setPrimaryItem(container, position, object);
        if (builtUnseen)
            page.loadPageView();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropped so the set does not hold destroyed fragments. A page built again is a new object
        // and counts as unseen.
        shown.remove(object);
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab menus such as invoice_sub_menu.json give only a title; headerTitle wins when both are set.
        String headerTitle = pages.get(position).getHeaderTitle();
        // An empty headerTitle counts as absent.
        return headerTitle == null || headerTitle.isEmpty() ? pages.get(position).getTitle() : headerTitle;
    }

    /** The attached fragment of that page, or null when it is not instantiated. */
    public FNFragment getFragment(int position) {
        return fragments.get(position);
    }

    public FNMenuComp getPage(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    /** Index of the page whose component id matches (ignoring case), or -1. */
    public int pageIndexForId(String id) {
        for (int i = 0; i < pages.size(); i++) {
            // A null id never matches, so it gives -1.
            if (id != null && id.equalsIgnoreCase(pages.get(i).getId()))
                return i;
        }
        return -1;
    }
}
