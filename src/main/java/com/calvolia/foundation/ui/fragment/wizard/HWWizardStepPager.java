/*
 * Shows the steps of a wizard as a strip of tabs that scrolls sideways and follows a ViewPager.
 * setViewPager stores the pager, registers the page listener and builds one tab per adapter page
 * through notifyDataSetChanged, so it must be called before notifyDataSetChanged can run. Each tab
 * is inflated from a layout and shows a 1-based step number, an icon, a title and an arrow that is
 * hidden on the last step. While the user swipes, PageListener.onPageScrolled moves the strip to
 * match and calls resetSelection. resetSelection restyles the new tab and restores the tab stored
 * in previousSelected.
 */
package com.calvolia.foundation.ui.fragment.wizard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.foundation.ui.adapter.FNViewPagerAdapter;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNFrameIcon;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;

public class HWWizardStepPager extends HorizontalScrollView {

    /**
     * Stays null until setViewPager runs; notifyDataSetChanged and addTextTab read its adapter and
     * current item.
     */
    private ViewPager pager;

    /**
     * One listener instance per strip; it is registered with the pager in setViewPager.
     */
    private final PageListener pageListener = new PageListener();
    private LinearLayout tabsContainer;
    /**
     * Holds the adapter's page count from the last rebuild; addTextTab uses it to find the last
     * step, and scrollToChild returns early when it is 0.
     */
    private int tabCount;

    private int currentPosition = 0;
    private float currentPositionOffset = 0f;

    /**
     * Starts as a dp value and init converts it to pixels, e.g. 52dp at density 2.0 becomes 104px;
     * scrollToChild subtracts it so the active tab sits this far from the left edge.
     */
    private int scrollOffset = 52;

    /**
     * The tab view last given the selected style; resetSelection compares against it to skip
     * repeat calls and restores its colours and sizes when another tab is selected.
     */
    View previousSelected;

    public HWWizardStepPager(Context context) {
        this(context, null);
    }

    public HWWizardStepPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HWWizardStepPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Fill-viewport stretches the tab row to at least the scroller's width, so Gravity.CENTER
        // can centre a few narrow tabs.
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tabsContainer.setGravity(Gravity.CENTER);
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // applyDimension returns a float, and the cast truncates it to whole pixels.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
    }

    /**
     * The pager is stored before the adapter check, so a pager with no adapter is still kept when
     * IllegalStateException is thrown.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.addOnPageChangeListener(pageListener);

        notifyDataSetChanged();
    }

    /**
     * Rebuilds every tab from scratch; tabCount is set before the loop because addTextTab compares
     * each position with tabCount - 1, and the adapter must be an FNViewPagerAdapter or the cast
     * throws ClassCastException.
     */
    public void notifyDataSetChanged() {

        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();

        for (int i = 0; i < tabCount; i++) {

            addTextTab(i, ((FNViewPagerAdapter) pager.getAdapter()).getPage(i));
        }
    }

    /**
     * Builds one tab for the page at position; for example with 4 pages, position 0 shows "1" and
     * position 3 shows "4" with its arrow hidden.
     */
    private void addTextTab(final int position, FNMenuComp page) {

        // Inflating with a null root drops the layout params of the layout's root element, so
        // addView later gives the tab LinearLayout's default params.
        LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.wizard_step_strip, null, false);

        final FNFrameIcon stepNumberView = (FNFrameIcon) tabLayout.findViewById(R.id.stepNumberView);
        final FNFrameIcon iconView = (FNFrameIcon) tabLayout.findViewById(R.id.mainImageView);
        FNFontViewField nextArrow = (FNFontViewField) tabLayout.findViewById(R.id.nextArrowView);
        FNTextView title = (FNTextView) tabLayout.findViewById(R.id.title);

        stepNumberView.setIcon(String.valueOf(position+1));
        iconView.setIcon(page.fwIconID());
        title.setText(page.title);

        if (position == tabCount - 1)
            nextArrow.setVisibility(View.GONE);
        else
            nextArrow.setVisibility(View.VISIBLE);

        // Only the pager's current item gets the larger 20dp frame at build time; resetSelection
        // later applies its own sizes of 25dp and 18dp.
        if (position == pager.getCurrentItem()) {
            iconView.setFrameSize(FNUIUtil.getDimension(R.dimen._20dp));
            iconView.setIconSize(FNUIUtil.getDimension(R.dimen._12dp));
        } else {
            iconView.setFrameSize(FNUIUtil.getDimension(R.dimen._11dp));
            iconView.setIconSize(FNUIUtil.getDimension(R.dimen._9dp));
        }
        tabsContainer.addView(tabLayout);
    }

    /**
     * The last x passed to scrollTo, kept so that repeated scroll events with the same target do
     * not scroll again.
     */
    private int lastScrollX = 0;

    /**
     * Scrolls so that the tab at position, moved by offset pixels, lines up scrollOffset pixels
     * from the left edge; for example, left 300, offset 40 and scrollOffset 104 give 236.
     */
    private void scrollToChild(int position, int offset) {

        if (tabCount == 0) {
            return;
        }


        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;

        // Only the very start (first tab, no offset) skips the margin, so the strip rests at x = 0
        // instead of a negative position.
        if (position > 0 || offset > 0) {

            newScrollX -= scrollOffset;

        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }

    }

    /**
     * Gives currentSelection the selected colours and a 25dp frame and returns the previous tab to
     * the primary colour, a gray arrow and an 18dp frame; a null view or the same tab as before
     * changes nothing.
     */
    public void resetSelection(View currentSelection) {

        if(currentSelection == null || previousSelected == currentSelection) {
            return;
        }

        FNFrameIcon iconView = (FNFrameIcon) currentSelection.findViewById(R.id.mainImageView);
        FNFrameIcon stepNumberView = (FNFrameIcon) currentSelection.findViewById(R.id.stepNumberView);
        FNFontViewField nextArrow = (FNFontViewField) currentSelection.findViewById(R.id.nextArrowView);
        FNTextView title = (FNTextView) currentSelection.findViewById(R.id.title);


        stepNumberView.setFrameColor(FNUIUtil.getColor(R.color.actionButtonColor));
        iconView.setFrameColor(FNUIUtil.getColor(R.color.actionButtonColor));
        nextArrow.setTextColor(FNUIUtil.getColor(R.color.colorPrimary));
        iconView.setFrameSize(FNUIUtil.getDimension(R.dimen._25dp));
        iconView.setIconSize(FNUIUtil.getDimension(R.dimen._12dp));
        title.setTextColor(FNUIUtil.getColor(R.color.actionButtonColor));

        if(previousSelected != null) {
            FNFrameIcon prevStepNumber = (FNFrameIcon) previousSelected.findViewById(R.id.stepNumberView);
            FNFrameIcon prevImageView = (FNFrameIcon) previousSelected.findViewById(R.id.mainImageView);
            FNFontViewField prevNextArrow = (FNFontViewField) previousSelected.findViewById(R.id.nextArrowView);
            FNTextView prevTitle = (FNTextView) previousSelected.findViewById(R.id.title);

            prevNextArrow.setTextColor(FNUIUtil.getColor(R.color.gray));
            prevStepNumber.setFrameColor(FNUIUtil.getColor(R.color.colorPrimary));
            prevImageView.setFrameColor(FNUIUtil.getColor(R.color.colorPrimary));
            prevTitle.setTextColor(FNUIUtil.getColor(R.color.colorPrimary));
            prevImageView.setFrameSize(FNUIUtil.getDimension(R.dimen._18dp));
            prevImageView.setIconSize(FNUIUtil.getDimension(R.dimen._9dp));
        }

        // Recorded last, after both tabs are styled, so the next call knows which tab to restore.
        previousSelected = currentSelection;

    }

    /**
     * Only page scrolling drives the strip; state changes and page selection are ignored.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;

            // The pixel offset scales the swipe fraction by the current tab's width, e.g. 0.5 of a
            // 200px tab gives 100px, so the strip moves in step with the page.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));

            invalidate();
            // ViewPager reports the page at the left of the visible area, so the highlight goes to
            // that page's tab; repeated calls for the same tab return early.
            resetSelection(tabsContainer.getChildAt(position));
        }

        @Override
        public void onPageSelected(int position) {

        }
    }
}
