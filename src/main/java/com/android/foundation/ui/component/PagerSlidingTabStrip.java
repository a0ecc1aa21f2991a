/*
 * Horizontal scroll view holding a row of tab views built from an FNViewPager's adapter.
 * setViewPager registers a page-change listener and builds the tabs. Each scroll event stores the
 * page position and fraction, scrolls the strip and redraws, and onDraw interpolates the indicator
 * between the current tab and the next. updateTabStyles reapplies titles, badges, padding, colour,
 * size and the selected tab's full opacity, and the badge and text style setters call it. The
 * pager needs its adapter before setViewPager, or notifyDataSetChanged must be called again once
 * it has one.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.foundation.databinding.FnTabIndicatorBinding;
import com.android.foundation.ui.adapter.FNViewPagerAdapter;
import com.android.foundation.ui.model.FNMenuComp;

import java.util.HashMap;
import java.util.Map;

/**
 * Scrollable row of page tabs above an FNViewPager: one tab per page titled by the adapter, a tap
 * selects the page, and a line under the current tab follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Stripped from badge keys to get the name matched against page ids.
     */
    private static final String BADGE_SUFFIX = "TabBadgeCount";
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Maps a badge key to its count text. populateBadgeCount replaces the whole map.
     */
    private final Map<String, String> badges = new HashMap<>();
    private FNViewPager pager;
    /**
     * Page index and scroll fraction towards the next page, as last reported by the pager. onDraw
     * reads both.
     */
    private int currentPosition;
    private float currentOffset;
    private int indicatorHeight;
    private int tabPadding;
    private int textColor = 0xFF000000;
    private int textSizePx;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width, so weighted tabs can spread over spare
        // space.
        setFillViewport(true);
        // View groups skip onDraw by default; without this line the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        tabPadding = dp(12);
        textSizePx = dp(12);
        // Default indicator colour, replaced by setIndicatorColor.
        indicatorPaint.setColor(0xFF3F51B5);
    }

    private int dp(int value) {
        // The int cast rounds toward zero: 3 dp at density 2.625 is 7.875, which gives 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(FNViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                // Called on every scroll frame, so the strip follows the pager while it moves.
                scrollToTab(position);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Selection changes only the styles, giving the newly current tab full opacity.
                updateTabStyles();
            }
        });
        // Taken from the pager, so the indicator is drawn under the right tab before any scroll
        // event arrives.
        currentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so an adapter that lost pages leaves no stale tabs. With no
        // pager or adapter the strip stays empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            FnTabIndicatorBinding tab = FnTabIndicatorBinding.inflate(inflater, tabsContainer, false);
            // Tabs show text only.
            tab.imageViewTabIcon.setVisibility(GONE);
            final int position = i;
            tab.getRoot().setOnClickListener(v -> pager.setCurrentItem(position));
            // Weight 1 on wrap_content tabs spreads any spare width evenly across them.
            tabsContainer.addView(tab.getRoot(), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null)
            return;
        // Bounded by both counts in case the adapter changed after the tabs were built.
        for (int i = 0; i < tabsContainer.getChildCount() && i < adapter.getCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            // Binds again on each call rather than keeping bindings from notifyDataSetChanged.
            FnTabIndicatorBinding binding = FnTabIndicatorBinding.bind(tab);
            CharSequence title = adapter.getPageTitle(i);
            String badge = badgeFor(adapter, i);
            // With a badge the title reads like "Alerts (3)"; a null title with a badge gives "
            // (3)".
            binding.textViewTabTitle.setText(badge == null ? title : (title == null ? "" : title) + " (" + badge + ")");
            binding.textViewTabTitle.setTextColor(textColor);
            binding.textViewTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            // The selected tab is fully opaque; the others are drawn at 60%.
            binding.textViewTabTitle.setAlpha(i == pager.getCurrentItem() ? 1f : 0.6f);
        }
    }

    /**
     * The badge of a page: the map entry whose key is the page's component id, or whose key is
     * "&lt;name&gt;TabBadgeCount" with the id containing name ("alertTabBadgeCount" marks the tab
     * "ORDERING_ALERTS"). Empty and "0" badges are not shown.
     */
    private String badgeFor(PagerAdapter adapter, int index) {
        // Only an FNViewPagerAdapter can supply page ids; any other adapter shows no badges.
        if (!(adapter instanceof FNViewPagerAdapter))
            return null;
        FNMenuComp page = ((FNViewPagerAdapter) adapter).getPage(index);
        String id = page == null ? null : page.getId();
        if (id == null)
            return null;
        for (Map.Entry<String, String> entry : badges.entrySet()) {
            String key = entry.getKey();
            // The key "alertTabBadgeCount" gives the name "alert"; a key without the suffix is
            // used whole.
            String name = key.endsWith(BADGE_SUFFIX) ? key.substring(0, key.length() - BADGE_SUFFIX.length()) : key;
            String badge = entry.getValue();
            // When several entries match one id, HashMap iteration order decides which badge is
            // returned.
            if ((id.equalsIgnoreCase(key) || (!name.isEmpty() && id.toLowerCase().contains(name.toLowerCase())))
                    && badge != null && !badge.isEmpty() && !"0".equals(badge))
                return badge;
        }
        return null;
    }

    /** Shows counts on tabs (see badgeFor for how keys pick tabs). */
    public void populateBadgeCount(Map<String, String> badgeMap) {
        // Cleared first, so passing null removes every badge.
        badges.clear();
        if (badgeMap != null)
            badges.putAll(badgeMap);
        updateTabStyles();
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null)
            smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 3), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null)
            return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            // Linear interpolation: at offset 0.25, from a tab spanning 0–200 towards the next
            // spanning 200–350, the indicator spans 50–237.5.
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // Drawn along the bottom edge, indicatorHeight pixels tall.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** Padding on both sides of each tab, in dp. */
    public void setTabPaddingLeftRight(int paddingDp) {
        tabPadding = dp(paddingDp);
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    /** Tab text size in pixels (the caller converts its dp value). */
    public void setTextSize(int sizePx) {
        textSizePx = sizePx;
        updateTabStyles();
    }
}
