/*
 * Hosts child fragments in a swipeable pager, one page per active component of a menu item, with a
 * tab strip when there is more than one page. getArgs builds the component list and the adapter,
 * loadView finds the pager and the strip, and dataToView attaches the adapter once and refreshes
 * it on later calls. Search, back press, results, permissions, site change, save, reload and
 * header requests are passed on to the current page, which getCurrentFragment finds through the
 * adapter.
 */
package com.android.foundation.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.android.foundation.R;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.ui.adapter.FNViewPagerAdapter;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNViewPager;
import com.android.foundation.ui.component.PagerSlidingTabStrip;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;

import java.util.ArrayList;
import java.util.Map;

public class FNFragmentLoader extends FNFragment {
	private FNViewPager viewPager = null;

	/**
	 * A new list built in getArgs from the menu item's active components; its size decides whether
	 * tabs are set up and badges shown.
	 */
	private ArrayList<FNMenuComp> componentArray;

	private FNViewPagerAdapter altaViewPagerAdapter = null;

	private int selectedPageIndex;

	private PagerSlidingTabStrip pagerSlidingTabStrip;

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the pages when this screen returns, then lets the current page set up search.
		if (altaViewPagerAdapter != null)
			altaViewPagerAdapter.notifyDataSetChanged();

		enableSearch();
	}

	@Override
	public void enableSearch() {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null) {
			fnFragment.enableSearch();
		}
	}

	@Override
	protected void getArgs() {
		super.getArgs();

		FNMenuItem fnMenuItem = null;
		// A menu item passed under picker_menu takes precedence; otherwise it is looked up by the
		// menu_id string.
		if (getParcelable("picker_menu") != null)
			fnMenuItem = (FNMenuItem) getParcelable("picker_menu");
		else {
			String menuId = getArgsString("menu_id");
			fnMenuItem = FNMenuFactory.factory().menuOrSettingForId(menuId);
		}

		// With no menu item found, componentArray and the adapter stay null, and every forwarding
		// method then finds no current page.
		if (fnMenuItem != null) {
			componentArray = new ArrayList<FNMenuComp>();
			componentArray.addAll(fnMenuItem.activeComponentArray);
			// Built on the child fragment manager, so the pages are nested inside this fragment.
			altaViewPagerAdapter = new FNViewPagerAdapter(getChildFragmentManager(), componentArray);
		}

		// The page to open first, 0 when the argument is absent.
		selectedPageIndex = getArgsInt("selectedPageIndex", 0);
	}

	@Override
	public void execute(View view) {

	}

	@Override
	protected int fragmentLayout() {
		return R.layout.fn_frag_loader;
	}

	@Override
	protected void loadView() {
		viewPager = (FNViewPager) findViewById(R.id.fragmentLoader);
		pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidingTab);
	}

	@Override
	protected void setAccessibility() {

	}

	@Override
	protected void setClickListeners() {

	}

	@Override
	protected void dataToView() {
		if (viewPager == null)
			return;

		// The adapter is attached and the starting page is selected only on the first bind. Later
		// calls, such as those from changeSite or startSearch, only refresh the pages, so the page
		// being viewed stays the same.
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(altaViewPagerAdapter);
			viewPager.setCurrentItem(selectedPageIndex);
		} else
			altaViewPagerAdapter.notifyDataSetChanged();
		viewPager.invalidate();

		// Tabs are configured and made visible only for two or more pages; the text size is 12 dp
		// converted to pixels.
		if (FNObjectUtil.size(componentArray) > 1) {
			pagerSlidingTabStrip.setTextColor(Color.BLACK);
			pagerSlidingTabStrip.setTabPaddingLeftRight(10);
			pagerSlidingTabStrip.setIndicatorColor(FNUIUtil.getColor(getActivity(), FNUIUtil.headerColor()));
			pagerSlidingTabStrip.setTextSize(FNUtil.getPixelFromDip(getHostActivity(), 12));
			pagerSlidingTabStrip.setViewPager(viewPager);
			pagerSlidingTabStrip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void saveChanges() {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null)
			fnFragment.saveChanges();
	}

	@Override
	public boolean isSwapingEnable() {
		if (viewPager != null)
			return viewPager.isSwapingEnable();

		return super.isSwapingEnable();
	}

	@Override
	public boolean onBackPressed() {
		FNFragment fnFragment = getCurrentFragment();
		// Returns true only when the current page handled the back press, which leaves the host to
		// handle it otherwise.
		if (fnFragment != null && fnFragment.onBackPressed()) {
			return true;
		}
		return false;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null) {
			fnFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void updateOnResult(int requestCode, int resultCode, Intent data) {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null)
			fnFragment.updateOnResult(requestCode, resultCode, data);
	}

	@Override
	public void reloadPage() {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null)
			fnFragment.reloadPage();
	}

	/**
	 * The parameter is set before switching, so the target page already has it when it becomes
	 * current.
	 */
	public void navigateToFragment(int index, Object object) {
		setExtraParam(index, object);
		viewPager.setCurrentItem(index);
	}

	private void setExtraParam(int index, Object object) {
		FNFragment fnFragment = getFragmentAtIndex(index);
		// When the adapter has no fragment at that index yet, instantiateItem creates one so that
		// the parameter is not dropped.
		if (fnFragment == null && altaViewPagerAdapter != null)
			fnFragment = (FNFragment) altaViewPagerAdapter.instantiateItem(viewPager, index);

		if (fnFragment != null)
			fnFragment.setExtraParam(object);
	}

	@Override
	public void changeSite(long siteId) {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment == null)
			return;

		// A page that has an activity handles the change itself; otherwise the loader rebinds its
		// own pager.
		if (fnFragment.getActivity() != null) {
			fnFragment.changeSite(siteId);
			return;
		}
		dataToView();
	}


	@Override
	public void startSearch(String searchQuery, boolean search) {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment == null)
			return;

		if (fnFragment.getActivity() != null)
			fnFragment.startSearch(searchQuery, search);
		else if (isAdded()) {
			dataToView();
		}
	}

	@Override
	public void onClearText() {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null)
			fnFragment.onClearText();
	}

	public FNFragment getCurrentFragment() {
		// Uses page 0 until loadView has found the pager.
		int currentFragmentIndex = 0;
		if (viewPager != null)
			currentFragmentIndex = viewPager.getCurrentItem();
		return getFragmentAtIndex(currentFragmentIndex);
	}

	public FNFragment getFragmentAtIndex(int index) {
		if (altaViewPagerAdapter != null)
			return altaViewPagerAdapter.getFragment(index);

		return null;
	}

	@Override
	public boolean isFragmentBasedSearch() {
		FNFragment fnFragment = getCurrentFragment();
		return fnFragment != null && fnFragment.isFragmentBasedSearch();

	}

	@Override
	public boolean isSearchEnable() {
		FNFragment fnFragment = getCurrentFragment();
		// Search is offered only by a current page that is visible.
		return fnFragment != null && fnFragment.isVisible() && fnFragment.isSearchEnable();
	}

	@Override
	public boolean showCameraSearch() {
		FNFragment fnFragment = getCurrentFragment();
		return fnFragment != null && fnFragment.isVisible() && fnFragment.showCameraSearch();
	}

	@Override
	public boolean showVoiceSearch() {
		FNFragment fnFragment = getCurrentFragment();
		return fnFragment != null && fnFragment.isVisible() && fnFragment.showVoiceSearch();
	}

	@Override
	public void fragmentBasedSearch() {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null) {
			fnFragment.fragmentBasedSearch();
		}
	}

	@Override
	public boolean isGlobalDateSelection() {
		FNFragment fnFragment = getCurrentFragment();
		// Without a current page, the base behaviour applies.
		return fnFragment != null ? fnFragment.isGlobalDateSelection()
				: super.isGlobalDateSelection();
	}

	@Override
	public void permissionGranted(int requestCode) {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null) {
			fnFragment.permissionGranted(requestCode);
		}
	}

	@Override
	public void permissionDenied(int requestCode) {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null) {
			fnFragment.permissionDenied(requestCode);
		}
	}

	public void populateBadgeCount(Map<String, String> badgeMap){
		// Badges reach the tab strip only when dataToView set it up, which uses the same test of
		// more than one page.
		if(FNObjectUtil.size(componentArray) > 1) {
			pagerSlidingTabStrip.populateBadgeCount(badgeMap);
		}
	}

	@Override
	public HeaderFragment headerFragment() {
		FNFragment fnFragment = getCurrentFragment();
		if (fnFragment != null) {
			return fnFragment.headerFragment();
		}
		return null;
	}

}
