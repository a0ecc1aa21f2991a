/*
 * Runs a multi-step setup wizard in a pager with swiping disabled, so pages change only through
 * the next, finish, skip and back buttons. The page list is built once from bundled JSON assets,
 * based on which wizards the current user has completed, and the starting page is found from the
 * selected object's wizard index. Moving on either advances locally or first sends the current
 * page's own request. When an action ID is configured, it also sends a request that saves the
 * wizard index, and onHttpSuccess handles the reply. Each page change records that page's index in
 * the application, and finishWizard stores the returned user, marks the wizard done and reloads
 * app data.
 */
package com.calvolia.foundation.ui.fragment.wizard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.adapter.FNViewPagerAdapter;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNViewPager;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.fragment.HWWizardPage;
import com.calvolia.foundation.util.HWAjaxActionIID;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

public class HWWizardFragment extends HWFragment implements ViewPager.OnPageChangeListener {

    private RelativeLayout nextButton, skipButton, backButton;
    private FNViewPager wizardPageView;
    private FNViewPagerAdapter wizardPageAdapter;
    private ArrayList<FNMenuComp> wizardItems;
    private FNButton finishButton;
    /**
     * Wizard items keyed by absDisplayOrder, built lazily from wizardItems.
     */
    private Map<Integer, FNMenuComp> wizardItemMap;
    /**
     * Page count at the time the dots were built; dots is left unbuilt when this count is 0 or 1.
     */
    private int dotsCount;
    private FNImageView[] dots;
    private LinearLayout pagerIndicator;
    private FNTextView wizPageTitle, wizPageFooterDisclaimer;

    @Override
    protected void getArgs()
    {
        // Turns off the navigation drawer while the wizard is shown.
        getHostActivity().setDrawerState(false);
    }

    @Override
    protected int fragmentLayout()
    {
        return R.layout.fn_wizard;
    }

    @Override
    protected void loadView()
    {
        skipButton = findViewById(R.id.skip_button);
        nextButton = findViewById(R.id.next_button);
        backButton = findViewById(R.id.back_button);
        finishButton = findViewById(R.id.finish_button);
        wizardPageView = findViewById(R.id.wizardPageView);
        pagerIndicator = findViewById(R.id.viewPagerCountDots);
        wizPageTitle = findViewById(R.id.wizardPageTitle);
        wizPageFooterDisclaimer = findViewById(R.id.wizPageFooterDisclaimer);
        wizardPageView.setPagingEnabled(false);
        // The adapter is kept when the view is recreated, so pages built earlier survive; a pager
        // that already has an adapter is only told that its data changed.
        if (wizardPageAdapter == null) {
            wizardPageAdapter = new FNViewPagerAdapter(getChildFragmentManager(), wizardItems());
        }
        if (wizardPageView.getAdapter() == null) {
            wizardPageView.setAdapter(wizardPageAdapter);
            wizardPageView.invalidate();
        } else {
            wizardPageAdapter.notifyDataSetChanged();
        }
        wizardPageView.invalidate();
        wizardPageView.addOnPageChangeListener(this);
        setUiPageViewController();
        // Opens on the first page at or after the selected object's wizard index; changePage also
        // records that index and sets up the buttons.
        changePage(actIndexForWizIndex(selectedObject().getwIndex()));
    }

    @Override
    protected void dataToView()
    {

    }

    @Override
    protected void setClickListeners()
    {
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility()
    {
        HWWizardPage wPage = getCurrentFragment();
        // On the last position the finish button replaces next, and each is shown only when the
        // current page allows it. Back needs both a previous page and the page's consent.
        if (wizardPageView.getCurrentItem() == wizardPageAdapter.getCount() - 1) {
            nextButton.setVisibility(View.GONE);
            finishButton.setVisibility(wPage.showFinish() ? View.VISIBLE : View.GONE);
            finishButton.setText(R.string.text_finish);
        } else {
            nextButton.setVisibility(wPage.showNext() ? View.VISIBLE : View.GONE);
            finishButton.setVisibility(View.GONE);
        }
        skipButton.setVisibility(wPage.showSkip() ? View.VISIBLE : View.GONE);
        backButton.setVisibility(wizardPageView.getCurrentItem() > 0 && wPage.showBack() ? View.VISIBLE : View.GONE);

        FNMenuComp wizardItem = getCurrentPage();
        String headerTitle = wizardItem.getHeaderTitle();
        String subTitle = wizardItem.getSubTitle();

        // Header and subtitle are HTML, and each is hidden when empty.
        if (isNonEmptyStr(headerTitle))
        {
            wizPageTitle.setVisibility(View.VISIBLE);
            wizPageTitle.setText(FNUIUtil.fromHtml(headerTitle));
        } else {
            wizPageTitle.setVisibility(View.GONE);
        }
        if (isNonEmptyStr(subTitle))
        {
            wizPageFooterDisclaimer.setVisibility(View.VISIBLE);
            wizPageFooterDisclaimer.setText(FNUIUtil.fromHtml(subTitle));
        } else {
            wizPageFooterDisclaimer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Back sends the whole task to the background instead of leaving the wizard.
        moveTaskToBack();
        return false;
    }

    @Override
    public void execute(View view)
    {
        // Next and finish share one path; isLastPage decides whether a click advances or finishes.
        if (view.getId() == R.id.next_button || view.getId() == R.id.finish_button) {
            onNextClick(view);
        } else if (view.getId() == R.id.skip_button) {
            // Skip bypasses the page's own validation and request and only saves the wizard index.
            setWizardIndexAjax(null, view);
        } else if (view.getId() == R.id.back_button) {
            changePage(wizardPageView.getCurrentItem() - 1);
        }
    }

    public void onNextClick(View view)
    {
        HWWizardPage wPage = getCurrentFragment();
        // A page that reports an error blocks the move; a page with no request advances at once.
        if (!wPage.isErrorOnPage()) {
            FNHttpRequest cntxtReq = wPage.requestQuery(view);
            if (cntxtReq == null)
            {
                changePage();
            } else {
                ajaxCall(cntxtReq, wPage, view);
            }
        }
    }

    private void ajaxCall(FNHttpRequest query, HWWizardPage wPage, View clkView)
    {
        // The page handles the response first, then nextStep decides whether to save the index,
        // advance or finish.
        startHttpWorker((req, response) -> {
            wPage.onAjaxComplete(response,clkView);
            nextStep(wPage, response, clkView);
        }, query);
    }

    private void setWizardIndexAjax(FNHttpResponse response, View view)
    {
        // With no action ID configured, the wizard advances at once using the given response.
        // Otherwise that response is dropped, and onHttpSuccess continues with the reply to the
        // new request.
        FNHttpRequest wIndexAjaxReq = skipRequestQuery(view);
        if (wIndexAjaxReq == null) {
            nextWizardPage(response);
            return;
        }
        startHttpWorker(this, wIndexAjaxReq);
    }

    public FNHttpRequest skipRequestQuery(View clkView) {
        String actionID = HWAjaxActionIID.setWizardIndexActionID();
        if (isEmptyStr(actionID))
            return null;
        FNHttpRequest req = FNHttpUtil.initPostRequest(actionID, new FNView(clkView),application().actionURLs(actionID));
        // On the last page, the highest web wizard index is sent instead of the page's own
        // absDisplayOrder.
        req.addToObjectHash("wIndex", isLastPage() ? hwApplication().maxWebAppWizIndex() : getCurrentPage().absDisplayOrder());
        return req;
    }

    private void nextStep(HWWizardPage wPage, FNHttpResponse response, View clkView) {
        // Once the application reports itself configured, the remaining pages are skipped and the
        // already logged-in user is kept.
        if (hwApplication().isAppConfigured())
            finishWizard(hwApplication().getLoggedInUser());
        else {
            if (wPage.setWizardIndexOnNext()) {
                setWizardIndexAjax(response, clkView);
            } else {
                nextWizardPage(response);
            }
        }
    }

    private void nextWizardPage(FNHttpResponse response) {
        if (isLastPage())
        {
            // The response's result is taken as the updated user. A null response, such as from a
            // skip with no action ID, finishes without replacing the user.
            finishWizard(response != null ? (EOCurrentUser) response.resultObject() : null);
        } else {
            changePage();
        }
    }

    private boolean isLastPage() {
        // The wizard ends either at the last position or where the current page itself declares
        // the end, so a page can end it early.
        return wizardPageView.getCurrentItem() == (wizardPageAdapter.getCount() - 1) || getCurrentFragment().isLastPage();
    }

    private void finishWizard(EOCurrentUser user)
    {
        if (user != null) {
            // Site switching applies only when the intent flag is set, a user is logged in and the
            // selected object has an ssPK; in that case only the site list is copied onto the
            // existing user.
            boolean isSwitchingSite = getHostActivity().getIntent().getBooleanExtra("isSiteWizard", false) && currentUser() != null && selectedObject().ssPK != null;
            if (isSwitchingSite) {
                hwApplication().getLoggedInUser().setSitesForCustApp(user.sitesForCustApp);
            } else {
                hwApplication().setLoggedInUser(user);
            }
        }
        // Marks the wizard complete at the highest web index and clears both intent flags before
        // the reload.
        hwApplication().setWizardIndex(hwApplication().maxWebAppWizIndex());
        hwApplication().putScPk(selectedObject().scPK);
        getHostActivity().getIntent().putExtra("isStartWizard", false);
        getHostActivity().getIntent().putExtra("isSiteWizard", false);
        getHostActivity().reloadAppData(false);
    }

    private void changePage()
    {
        changePage(wizardPageView.getCurrentItem() + 1);
    }

    private void changePage(int index)
    {
        // The current page is fetched before the switch so it can hand its data to the page that
        // becomes current. With no adapter, the switch is skipped.
        HWWizardPage page = getCurrentFragment();
        if (page != null) {
            wizardPageView.setCurrentItem(index);
            page.setDataToNextPage(getCurrentFragment());
        }
        hwApplication().setWizardIndex(getCurrentPage().absDisplayOrder());
        // setAccessibility must run first, because arrangeFooter reads the button visibilities it
        // sets.
        setAccessibility();
        arrangeFooter();
    }

    private void arrangeFooter() {
        // Each footer group is shown when either of its buttons is visible: skip or back for the
        // right group, next or finish for the left.
        findViewById(R.id.footerRightBttnLayout).setVisibility((skipButton.getVisibility() == View.VISIBLE || backButton.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        findViewById(R.id.footerLeftBttnLayout).setVisibility((nextButton.getVisibility() == View.VISIBLE || finishButton.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
    }

    private ArrayList<FNMenuComp> wizardItems() {

        if (wizardItems == null) {
            wizardItems = new ArrayList<>();
            Type type = new TypeToken<ArrayList<FNMenuComp>>() {
            }.getType();
            // The global and app wizards are added only while the user has not completed them.
            if (!(currentUser().isGlobalWizardCompleted())) {
                ArrayList<FNMenuComp> items = (ArrayList<FNMenuComp>) FNFileUtil.assetFileToObject("global_wizard.json", type);
                if (isNonEmpty(items))
                    wizardItems.addAll(items);
            }
            if (!currentUser().isCustAppWizardCompleted()) {
                ArrayList<FNMenuComp> appWizards = (ArrayList<FNMenuComp>) FNFileUtil.assetFileToObject("app_wizard.json", type);
                if (isNonEmpty(appWizards))
                    wizardItems.addAll(appWizards);
            }
            // Active site pages are added whatever the user's completion state.
            ArrayList<FNMenuComp> siteWizard = (ArrayList<FNMenuComp>) FNFileUtil.assetFileToObject("site_wizard.json", type);
            if (isNonEmpty(siteWizard)) {
                for (FNMenuComp selectedWizard : siteWizard) {
                    if (selectedWizard.isActive()) {
                        wizardItems.add(selectedWizard);
                    }
                }
            }

            // When nothing qualifies, the global wizard is used anyway, so the list ends up empty
            // only if that asset yields no items.
            if (isEmpty(wizardItems)) {
                ArrayList<FNMenuComp> globWizards = (ArrayList<FNMenuComp>) FNFileUtil.assetFileToObject("global_wizard.json", type);
                if (isNonEmpty(globWizards))
                    wizardItems.addAll(globWizards);
            }
            // Sorting by displayOrder interleaves pages from the different sources.
            FNListSort.sort(wizardItems, "displayOrder");
        }
        return wizardItems;
    }

    public Map<Integer, FNMenuComp> getWizardItemMap()
    {
        if (wizardItemMap == null)
        {
            wizardItemMap = FNObjectUtil.arrayToKeyValue(wizardItems(), "absDisplayOrder");
        }
        return wizardItemMap;
    }

    // Position of the first wizard item at or after the given wizard index, or 0 if none.
    public int actIndexForWizIndex(int index)
    {
        Map<Integer, FNMenuComp> mWizItemMap = getWizardItemMap();
        if (mWizItemMap == null)
            return 0;
        FNMenuComp item = null;
        // Scans upward, up to and including maxMobAppWizIndex. For example, items at positions 0,
        // 1 and 2 with absDisplayOrder 2, 5 and 8, called with index 3, check 3, 4 and 5, stop at
        // 5 and return position 1.
        for (int i = index; item == null && i <= hwApplication().maxMobAppWizIndex(); i++)
        {
            item = mWizItemMap.get(i);
        }
        return (item != null) ? wizardItems().indexOf(item) : 0;
    }

    protected HWWizardPage getCurrentFragment()
    {
        return fragmentForIndex(wizardPageView.getCurrentItem());
    }

    protected HWWizardPage fragmentForIndex(int currItem) {
        if (wizardPageAdapter == null)
            return null;
        // Uses the fragment the adapter already holds and falls back to getItem.
        HWWizardPage frag = (HWWizardPage) wizardPageAdapter.getFragment(currItem);
        if (frag == null)
            frag = (HWWizardPage) wizardPageAdapter.getItem(currItem);
        return frag;
    }
    protected FNMenuComp getCurrentPage() {
        return pageForIndex(wizardPageView.getCurrentItem());
    }
    protected FNMenuComp pageForIndex(int currItem)
    {
        return (wizardPageAdapter != null) ? wizardPageAdapter.getPage(currItem) : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position) {

        // Nothing is updated when the indicator was never built for 0 or 1 pages.
        if (dotsCount <= 1 || position > dots.length) {
            return;
        }
        for (int i = 0; i < dotsCount; i++)
        {
            // Every dot is reset before the selected one is marked.
            dots[i].setImageResource(R.drawable.nonselected_dot);
        }
        dots[position].setImageResource(R.drawable.selected_dot);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    private void setUiPageViewController()
    {
        // Removes the dots from any earlier build before rebuilding.
        pagerIndicator.removeAllViews();
        dotsCount = wizardPageAdapter.getCount();
        if (dotsCount <= 1) {
            // INVISIBLE keeps the indicator's space in the layout.
            pagerIndicator.setVisibility(View.INVISIBLE);
            return;
        }
        dots = new FNImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {

            dots[i] = new FNImageView(getContext());
            dots[i].setImageResource(R.drawable.nonselected_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are in pixels, 6 on the left and 6 on the right.
            params.setMargins(6, 0, 6, 0);

            pagerIndicator.addView(dots[i], params);
        }
        // The first dot starts selected; onPageSelected moves the selection as pages change.
        dots[0].setImageResource(R.drawable.selected_dot);
    }

    @Override
    public void onHttpSuccess(IHTTPReq req, FNHttpResponse response)
    {
        // Only the save-index request uses this fragment as its callback; replies to page requests
        // are handled in the lambda in ajaxCall.
        if (req.actionId().equals(HWAjaxActionIID.setWizardIndexActionID()))
        {
            nextWizardPage(response);
        }
    }
}
