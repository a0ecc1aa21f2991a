/*
 * Base class for screens that build their page from a subclass layout and load their data from the
 * server. onCreateView inflates fragmentLayout(), then runs loadView, setClickListeners,
 * dataToView and setAccessibility in that order. Each time the fragment becomes menu-visible, it
 * sends the request from getRequest(); the success and failure callbacks compare the response's
 * action id with getRequest() before passing it to the subclass hooks. It also keeps the selected
 * date, locally or through the global-date hooks, and drives a date header with previous and next
 * buttons that change the date and fetch again. A background scheduler is paused in onPause,
 * resumed in onResume and shut down in onDestroyView.
 */
package com.android.foundation.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.foundation.FNDate;
import com.android.foundation.R;
import com.android.foundation.bg.FNRunnable;
import com.android.foundation.bg.FNScheduler;
import com.android.foundation.helper.FNLocaleHelper;
import com.android.foundation.helper.IApplicationHelper;
import com.android.foundation.helper.IObjectHelper;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.adapter.FNExpandableListAdapter;
import com.android.foundation.ui.component.FNDateTimePicker;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNMonthYearPicker;
import com.android.foundation.ui.component.FNOptionChooser;
import com.android.foundation.ui.component.FNSwipeRefreshLayout;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.CalenderFragment;
import com.android.foundation.ui.fragment.HeaderFragment;
import com.android.foundation.ui.helper.FNListViewImpl;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNMenuComp;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNTimeUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.android.foundation.util.IDateTimePicker;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Implements many callback interfaces with no-op or fixed default bodies, so a subclass overrides
 * only the hooks it needs.
 */
@SuppressWarnings("unchecked")
public abstract class FNFragment extends Fragment implements IObjectHelper, IApplicationHelper, FNOnClickListener, FNListViewImpl, FNExpandableListAdapter.ExpandableListCreator, FNListView.SwipeRefreshListener, IDateTimePicker, IHttpCallback {
    public static final String ARG_NOTIFICATION = "notification";
    /**
     * Root view inflated in onCreateView and cleared in onDestroyView; getView and findViewById
     * both read this field, so both see null outside that window.
     */
    protected View mView;
    /**
     * Assigned only by addDateRangeComp; until then both setDateOnHdr overloads do nothing.
     */
    protected FNTextView selectedDateTextView;
    /**
     * Set by popBackStack when the app is in the background; onResume then pops once and clears
     * it.
     */
    protected boolean willPopBackOnResume;
    public FNMenuComp menuComp;
    protected int onBackPressed = 111;
    /**
     * Time in milliseconds of the previous back press seen by moveTaskToBack, used for the
     * double-press window.
     */
    private long previousTime;
    /**
     * Future of the most recent request; each startHttpWorker call overwrites it, so
     * abortHttpWorker can only cancel the latest one.
     */
    private Future<?> httpWorker;
    /**
     * Reused only while it is showing; a new chooser is built for each call made while none is on
     * screen.
     */
    private FNOptionChooser altaOptionChooser;
    private FNSwipeRefreshLayout mSwipeRefreshLayout;
    private FNDate selectedDate;
    private FNDate selectedEndDate;
    private FNScheduler backgroundScheduler;
    /**
     * When true, onBackPressed hands off to reloadBackScreen, which always returns false, so
     * default back handling is skipped.
     */
    protected boolean willReloadBackScreen;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // register default exception handler
        Thread.setDefaultUncaughtExceptionHandler(application().uncaughtExceptionHandler(application().getActivity()));
        application().setFragment(this);
        hideSoftKeyboard();
        if (getArguments() != null) {
            getArgs();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            // make server communication only when fragment loaded and visible
            makeServerCommunication(willProgressBarVisible());
        }
    }

    /**
     * Hook for reading arguments; called from onAttach and only when a Bundle was supplied.
     */
    protected void getArgs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(fragmentLayout(), container, false);
        loadPageView();
        return mView;
    }

    /**
     * Can be called again to rebuild the page, and returns early once the view has been destroyed.
     * An exception from loadView propagates to the caller. The next three steps are caught and
     * logged together, so if setClickListeners throws, dataToView and setAccessibility are
     * skipped.
     */
    public void loadPageView() {
        if (mView == null) {
            return;
        }
        loadView();
        try {
            setClickListeners();
            dataToView();
            setAccessibility();
        } catch (Exception e) {
            FNExceptionUtil.logException(e, true);
        }
    }

    // return true for default onBackPressed implementation
    public boolean onBackPressed() {
        if (willReloadBackScreen)
            return reloadBackScreen();
        return true;
    }

    protected abstract int fragmentLayout();

    protected abstract void loadView();

    protected abstract void setClickListeners();

    protected abstract void dataToView();

    protected abstract void setAccessibility();

    /**
     * Runs on each scheduler tick when the task was started through the no-argument
     * initBackgroundTask.
     */
    public void doBackgroundTask() {
    }

    /**
     * Must run after mView exists, because the lookup goes through findViewById, and the id from
     * swipeRefreshLayoutID() must be in the layout. A pull disables touch until onStopRefresh
     * re-enables it.
     */
    protected void enablePullToRefresh() {
        mSwipeRefreshLayout = findViewById(swipeRefreshLayoutID());
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(FNUIUtil.getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setColorSchemeColors(Color.WHITE);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            FNUIUtil.disableTouch();
            onRefresh();
        });
    }

    /**
     * Override when the layout uses a different id for its swipe refresh layout.
     */
    protected int swipeRefreshLayoutID() {
        return R.id.activity_main_swipe_refresh_layout;
    }

    /**
     * Looks up only inside mView, so it throws a NullPointerException before onCreateView or after
     * onDestroyView.
     */
    protected final <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    public boolean reloadBackScreen() {
        return reloadBackScreen(null);
    }

    /**
     * Delivers the result with result code 102 by default.
     */
    public boolean reloadBackScreen(Intent data) {
        return reloadBackScreen(data, 102);
    }

    /**
     * Uses this fragment's target, or failing that the target of the host's current page fragment.
     * It calls that target's onActivityResult with request code 101, which this class treats as a
     * reason to fetch again, then pops the back stack. It returns false in every case, even when
     * no target was found and nothing was popped.
     */
    public boolean reloadBackScreen(Intent data, Integer resultCode) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null) {
            Fragment pageFragment = getHostActivity().getPageFragment();
            if (pageFragment != null)
                targetFragment = pageFragment.getTargetFragment();
        }
        if (targetFragment != null) {
            targetFragment.onActivityResult(101, resultCode, data);
            popBackStack();
        }
        return false;
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh fetch hides the progress bar, because the swipe spinner is already
        // showing.
        makeServerCommunication(false);
    }

    @Override
    public void onStopRefresh() {
        // Also re-enables touch, but only when pull-to-refresh was set up, which matches where
        // enablePullToRefresh disabled it.
        stopListViewRefresh();
        if (mSwipeRefreshLayout != null) {
            FNUIUtil.enableTouch();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Checked in onHttpSuccess; when true, the list view search is cleared before the new data is
     * handed to the subclass.
     */
    protected boolean resetSearchOnServerCommunication() {
        return isSearchEnable() || isFragmentBasedSearch();
    }

    public void makeServerCommunication(boolean willProgressBarVisible) {
        // The header is refreshed even when no request follows.
        setDateOnHdr();
        FNHttpRequest request = getRequest();
        // The default getRequest returns null, so nothing is sent unless a subclass supplies a
        // request with a non-empty action id.
        if (request != null && !isEmptyStr(request.actionId()))
            startHttpWorker(this, request, willProgressBarVisible);
    }

    /**
     * Called again in every HTTP callback to match the action id. If the id returned here changes
     * between sending and responding, the response is ignored.
     */
    public FNHttpRequest getRequest() {
        return null;
    }

    public void enableSwaping(boolean enable) {
        if (getHostActivity() != null) {
            getHostActivity().setSwapEnable(enable);
        }
    }

    public void onServerCommunicationComplete(FNHttpResponse response) {
    }

    public void onServerCommunicationError(FNHttpResponse response) {
    }

    protected void onErrorDialogDismiss() {
    }

    /**
     * Falls back to the application's activity when detached. The cast fails if the attached
     * activity is not an FNActivity.
     */
    public FNActivity getHostActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null)
            return (FNActivity) activity;
        return application().getActivity();
    }

    public void addDateRangeComp(LinearLayout container, String heading) {
        addDateRangeComp(container, heading, false);
    }

    public void addDateRangeComp(LinearLayout container, String heading, boolean files) {
        addDateRangeComp(container, heading, files, false, null, true);
    }

    public void addDateRangeComp(LinearLayout container, String heading, boolean files, boolean hidePrevNextIcons) {
        addDateRangeComp(container, heading, files, hidePrevNextIcons, null, true);
    }

    /**
     * Inflates date_range_comp directly into the container and wires it up. With the dropdown on,
     * a supplied click listener takes precedence; otherwise files=true opens the month-year picker
     * and files=false opens the calendar. With prev/next hidden, the icons become INVISIBLE but
     * their dividers become GONE.
     */
    public void addDateRangeComp(LinearLayout container, String heading, boolean files, boolean hidePrevNextIcons, FNOnClickListener monthYearClickListener, boolean isDropDownVisible) {
        container.setVisibility(View.VISIBLE);
        LayoutInflater.from(getActivity()).inflate(R.layout.date_range_comp, container);
        View dateRangeContainer = container.findViewById(R.id.dateRangeContainer);
        dateRangeContainer.setVisibility(isDatePartVisible() ? View.VISIBLE : View.GONE);
        selectedDateTextView = container.findViewById(R.id.dateView);
        FNFontViewField prevDateImageButton = container.findViewById(R.id.prevDateIcon);
        FNFontViewField nextDateImageButton = container.findViewById(R.id.nextDateIcon);
        container.findViewById(R.id.imageButton1).setVisibility(View.VISIBLE);
        View calendarLayout = container.findViewById(R.id.calendarLayout);
        if (isDropDownVisible) {
            container.findViewById(R.id.dropDownIcon).setVisibility(View.VISIBLE);
            calendarLayout.setClickable(true);
            if (monthYearClickListener != null)
                calendarLayout.setOnClickListener(monthYearClickListener);
            else
                calendarLayout.setOnClickListener(v -> {
                    if (files)
                        showMonthYearPicker();
                    else
                        // default calender implementation
                        showCalendar(heading);
                });
        } else {
            container.findViewById(R.id.dropDownIcon).setVisibility(View.GONE);
            calendarLayout.setClickable(false);
        }
        container.findViewById(R.id.prevDateIconDevidor).setVisibility(!hidePrevNextIcons ? View.VISIBLE : View.GONE);
        container.findViewById(R.id.nextDateIconDevidor).setVisibility(!hidePrevNextIcons ? View.VISIBLE : View.GONE);
        if (!hidePrevNextIcons) {
            prevDateImageButton.setVisibility(View.VISIBLE);
            nextDateImageButton.setVisibility(View.VISIBLE);
            prevDateImageButton.setTextColor(FNUIUtil.getColor(R.color.text_color));
            nextDateImageButton.setTextColor(FNUIUtil.getColor(R.color.text_color));
            // Starts from the unconverted date. The check runs with showToast true, so an override
            // can explain a refusal, and a refused step leaves the date and data untouched.
            // Otherwise the date moves back one unit of getDateTypeIID, for example one day for
            // DAILY, and the data is fetched again.
            prevDateImageButton.setOnClickListener(v -> {
                FNDate date = getActSelectedDate();
                if (!isPrevDayNavAllowed(date, true)) return;
                setSelectedDate(date.prevDateForIID(getDateTypeIID()));
                setDateOnHdr();
                makeServerCommunication(willProgressBarVisible());
            });
            // Mirrors the previous-date handler, stepping forward one unit after the same kind of
            // check.
            nextDateImageButton.setOnClickListener(v -> {
                FNDate date = getActSelectedDate();
                if (!isNextDayNavAllowed(date, true)) return;
                setSelectedDate(date.nextDateForIID(getDateTypeIID()));
                setDateOnHdr();
                makeServerCommunication(willProgressBarVisible());
            });
        } else {
            prevDateImageButton.setVisibility(View.INVISIBLE);
            nextDateImageButton.setVisibility(View.INVISIBLE);
        }
        // Shows the current date right away, before any navigation happens.
        setDateOnHdr();
        container.findViewById(R.id.searchIcon).setVisibility(View.GONE);
    }

    protected boolean isDatePartVisible() {
        return true;
    }

    public boolean isGlobalDateSelection() {
        return true;
    }

    protected boolean isDateRange() {
        return false;
    }

    protected int dateRangeOffSet() {
        return 0;
    }

    /**
     * Shows "start - end" only in range mode with both dates non-empty; otherwise it shows the
     * single date formatted for the date type. Reading the date through getSelectedDate may also
     * reset it to today.
     */
    protected void setDateOnHdr() {
        if (selectedDateTextView != null) {
            if (isDateRange() && !isEmpty(getSelectedDate()) && !isEmpty(getSelectedEndDate())) {
                String dateRangeText = getSelectedDate().toDateSelection() + " - " + getSelectedEndDate().toDateSelection();
                selectedDateTextView.setText(dateRangeText);
            } else {
                selectedDateTextView.setText(getSelectedDate().dateString(getDateTypeIID()));
            }
        }
    }

    protected void setDateOnHdr(String date) {
        if (selectedDateTextView != null) {
            selectedDateTextView.setText(date);
        }
    }

    /**
     * Popping inclusively up to the first entry's id removes every entry, leaving the back stack
     * empty; it does nothing when detached or already empty.
     */
    public void clearBackStack() {
        FragmentActivity activity = getActivity();
        FragmentManager fm = null;
        if (activity != null) {
            fm = activity.getSupportFragmentManager();
        }
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(0);
            fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Each argument getter reads getArguments() on every call, so it reflects the current Bundle
     * rather than a cached copy.
     */
    protected String getArgsString(String key) {
        return getArgsString(key, "");
    }

    protected String getArgsString(String key, String defaultValue) {
        Bundle args = getArguments();
        if (args != null)
            return args.getString(key, defaultValue);
        return "";
    }

    protected boolean getArgsBoolean(String key) {
        return getArgsBoolean(key, false);
    }

    protected boolean getArgsBoolean(String key, boolean defaultValue) {
        Bundle args = getArguments();
        if (args != null)
            return args.getBoolean(key, defaultValue);
        return defaultValue;
    }

    /**
     * When the key is missing from a present Bundle, Bundle's own default of 0 applies.
     */
    protected int getArgsInt(String key) {
        Bundle args = getArguments();
        if (args != null)
            return args.getInt(key);
        return 0;
    }

    protected int getArgsInt(String key, int defaultValue) {
        Bundle args = getArguments();
        if (args != null)
            return args.getInt(key, defaultValue);
        return defaultValue;
    }

    protected double getArgsDouble(String key) {
        Bundle args = getArguments();
        if (args != null)
            return args.getDouble(key);
        return 0d;
    }

    protected float getArgsFloat(String key) {
        Bundle args = getArguments();
        if (args != null)
            return args.getFloat(key);
        return 0f;
    }

    protected long getArgsLong(String key) {
        return getArgsLong(key, 0L);
    }

    protected long getArgsLong(String key, long defaultValue) {
        Bundle args = getArguments();
        if (args != null)
            return args.getLong(key, defaultValue);
        return defaultValue;
    }

    protected <T extends Parcelable> T getParcelable(String key) {
        Bundle args = getArguments();
        if (args != null)
            return args.getParcelable(key);
        return null;
    }

    /**
     * Returns a new empty list only when there are no arguments; a missing key in a present Bundle
     * still yields whatever Bundle returns.
     */
    protected <T extends Parcelable> ArrayList<T> getParcelableArrayList(String key) {
        Bundle args = getArguments();
        if (args != null)
            return args.getParcelableArrayList(key);
        return new ArrayList<>();
    }

    protected Parcelable[] getParcelableArray(String key) {
        Bundle args = getArguments();
        if (args != null)
            return args.getParcelableArray(key);
        return null;
    }

    public boolean isTimedOutScreen() {
        return false;
    }

    public void onScreenTimedOut() {
    }

    /**
     * @param siteID the selected site id
     */
    public void changeSite(long siteID) {
        // The site id is not read; the screen simply fetches again.
        makeServerCommunication(willProgressBarVisible());
    }


    public void reloadPage() {
        makeServerCommunication(willProgressBarVisible());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getParcelableExtra("endDate") != null) {
            FNDate startDate = data.getParcelableExtra("startDate");
            FNDate endDate = data.getParcelableExtra("endDate");
            if (!isSelectedDateNavAllowed(startDate, true) ||
                    !isSelectedDateNavAllowed(endDate, true)) {
                return;
            }
            setSelectedDate(startDate);
            setSelectedEndDate(endDate);
        } else {
            if (data != null && data.getParcelableExtra("date") != null) {
                FNDate selectedDate = data.getParcelableExtra("date");
                if (!isSelectedDateNavAllowed(FNDateUtil.dateForIID(selectedDate, getDateTypeIID()), true)) {
                    return;
                }
                setSelectedDate(selectedDate);
            }
        }
        if (resultCode == 403) {
            if (data != null && data.getBooleanExtra("isFilterData", false))
                return;
        }
        if (requestCode == 101) {
            makeServerCommunication(willProgressBarVisible());
        }
    }

    protected boolean willProgressBarVisible() {
        return true;
    }

    /**
     * Returns the date converted to this screen's date type.
     */
    public FNDate getSelectedDate() {
        return getSelectedDate(getDateTypeIID());
    }

    /**
     * In global mode the date goes only to setGlobalDate, a no-op by default, and the local field
     * is left untouched.
     */
    public void setSelectedDate(FNDate selectedDate) {
        if (isGlobalDateSelection()) {
            setGlobalDate(selectedDate);
        } else {
            this.selectedDate = selectedDate;
        }
    }

    /**
     * In global mode it reads the hook's date and resets it to today when it falls outside the
     * allowed window. In local mode the field is created lazily as today and reset under the same
     * rule. A null requestedIID returns the stored date without conversion.
     */
    public FNDate getSelectedDate(FNEnum requestedIID) {
        if (isGlobalDateSelection()) {
            FNDate globalDate = getGlobalDate(requestedIID);
            if (isTimezoneDiffInDateSelection(globalDate)) {
                globalDate = currentDate();
                setGlobalDate(globalDate);
            }
            return globalDate;
        }
        if (selectedDate == null || isTimezoneDiffInDateSelection(selectedDate)) {
            selectedDate = currentDate();
        }
        if (requestedIID != null)
            return FNDateUtil.dateForIID(selectedDate, requestedIID);
        return selectedDate;
    }

    /**
     * Allows everything by default. With that default, isTimezoneDiffInDateSelection is always
     * false and no date is ever reset.
     */
    public boolean isSelectedDateNavAllowed(FNDate date, boolean showToast) {
        return true;
    }

    public FNDate getSelectedEndDate() {
        return selectedEndDate;
    }

    public void setSelectedEndDate(FNDate selectedEndDate) {
        this.selectedEndDate = selectedEndDate;
    }

    // if selected date is far from current date ie. client timezone changed
    protected boolean isTimezoneDiffInDateSelection(FNDate date) {
        return (!isPrevDayNavAllowed(date, false) && date.before(currentDate())) ||
                (!isNextDayNavAllowed(date, false) && date.after(currentDate()));
    }

    /**
     * By default it uses FNDateUtil's date for the requested type.
     */
    protected FNDate getGlobalDate(FNEnum requestedIID) {
        return FNDateUtil.dateForIID(requestedIID);
    }

    protected void setGlobalDate(FNDate selectedDate) {
    }

    /**
     * Passing null skips conversion, giving the raw stored date that the prev/next handlers step
     * from.
     */
    public FNDate getActSelectedDate() {
        return getSelectedDate(null);
    }

    /**
     * Two presses within 2000 ms move the task to the back. Example: presses at t=0 and t=1500
     * exit, while t=0 and t=2500 show the snackbar again. Each press resets the window because
     * previousTime is always updated. The very first press always shows the snackbar.
     */
    protected void moveTaskToBack() {
        if (getActivity() == null) return;
        long currentTime = System.currentTimeMillis();
        long lastTime = previousTime;
        previousTime = currentTime;
        if (lastTime + 2000 > currentTime) {
            getActivity().moveTaskToBack(true);
        } else {
            Snackbar.make(mView, R.string.press_back_again, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onDatePickerResult(Object selectedDate) {
        return true;
    }

    public void updateOnResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isSwapingEnable() {
        return false;
    }

    public boolean isFragmentBasedSearch() {
        return false;
    }

    protected void showOptionChooser(ArrayList<?> types, FNOptionChooser.OnItemSelectionChangeListener listener, String heading, int selected) {
        showOptionChooser(types, listener, heading, selected, false);
    }

    /**
     * Calls made while a chooser is showing are ignored, which stops a quick double tap from
     * stacking two dialogs.
     */
    protected void showOptionChooser(ArrayList<?> types, FNOptionChooser.OnItemSelectionChangeListener listener, String heading, int selected, boolean muiltiselect) {
        if (altaOptionChooser == null || !altaOptionChooser.isShowing()) {
            altaOptionChooser = new FNOptionChooser(getActivity(), listener,muiltiselect);
            altaOptionChooser.setDisplayArray(types);
            altaOptionChooser.setSelectedIndex(selected);
            altaOptionChooser.show(heading);
        }
    }

    protected void showOptionChooser(String[] types, FNOptionChooser.OnItemSelectionChangeListener listener, String heading, int selected) {
        showOptionChooser(types, listener, heading, selected, false);
    }

    protected void showOptionChooser(String[] types, FNOptionChooser.OnItemSelectionChangeListener listener, String heading, int selected, boolean muiltiselect) {
        if (altaOptionChooser == null || !altaOptionChooser.isShowing()) {
            altaOptionChooser = new FNOptionChooser(getActivity(), listener,muiltiselect);
            altaOptionChooser.setDisplayArray(types);
            altaOptionChooser.setSelectedIndex(selected);
            altaOptionChooser.show(heading);
        }
    }

    public void hideSoftKeyboard() {
        FNUIUtil.hideSoftKeyboard(getHostActivity());
    }

    public HeaderFragment headerFragment() {
        return null;
    }

    /**
     * A scheduler is created only when there is none or it was shut down; otherwise the existing
     * runnable is kept and the argument is ignored. Scheduling then happens through
     * resumeBackgroundTask.
     */
    protected void initBackgroundTask(FNRunnable runnable) {
        if (backgroundScheduler == null || backgroundScheduler.isShutDown) {
            backgroundScheduler = new FNScheduler(runnable);
        }
        resumeBackgroundTask();
    }

    protected final void initBackgroundTask() {
        initBackgroundTask(new FNRunnable() {
            @Override
            protected void execute() {
                doBackgroundTask();
            }
        });
    }

    protected void resumeBackgroundTask() {
        // Schedules only a scheduler that reports itself paused, so a repeated resume does not
        // schedule twice.
        if (backgroundScheduler != null && backgroundScheduler.isPause()) {
            backgroundScheduler.schedule(bgTaskInitialDelaySeconds(), bgTaskIntervalSeconds(), TimeUnit.SECONDS);
        }
    }

    /**
     * By default the first run waits one interval, which is 1 second.
     */
    protected int bgTaskInitialDelaySeconds() {
        return bgTaskIntervalSeconds();
    }

    protected int bgTaskIntervalSeconds() {
        return 1;
    }

    /**
     * Pause keeps the scheduler for a later resume. Shutdown makes resume do nothing until
     * initBackgroundTask builds a new scheduler.
     */
    public void stopBackgroundTask(boolean pause) {
        if (backgroundScheduler == null) return;
        if (pause)
            backgroundScheduler.pause();
        else
            backgroundScheduler.shutDown();
    }

    @Override
    public void onDestroyView() {
        // stop bg task only on destroy view
        stopBackgroundTask(false);
        // After this, loadPageView does nothing and findViewById cannot be used until the next
        // onCreateView.
        mView = null;
        super.onDestroyView();
    }

    // override only when custom swipe refresh
    @Override
    public FNListView.SwipeRefreshListener getSwipeRefreshListener() {
        return this;
    }

    /**
     * Disables each view given; a null element throws.
     */
    protected void setReadOnlyViews(View... views) {
        for (View view : views) {
            view.setEnabled(false);
        }
    }

    /**
     * A null date means today. The date is converted to the date type, stepped back one unit, and
     * the resulting date is passed to the navigation hook.
     */
    private boolean isPrevDayNavAllowed(FNDate currentDate, boolean showToast) {
        FNDate prevDate = FNDateUtil.dateForIID(currentDate == null ? currentDate() : currentDate, getDateTypeIID()).prevDateForIID(getDateTypeIID());
        return isSelectedDateNavAllowed(prevDate, showToast);
    }

    private boolean isNextDayNavAllowed(FNDate currentDate, boolean showToast) {
        FNDate nextDate = FNDateUtil.dateForIID(currentDate == null ? currentDate() : currentDate, getDateTypeIID()).nextDateForIID(getDateTypeIID());
        return isSelectedDateNavAllowed(nextDate, showToast);
    }

    protected void showNoPrevNavToast() {
        showErrorIndicator(R.string.noPrevNavigate);
    }

    protected void showNoFutureNavToast() {
        showErrorIndicator(R.string.noFutureNavigate);
    }

    public void setExtraParam(Object param) {

    }

    public void permissionGranted(int callingActivity) {
    }

    public void permissionDenied(int callingActivity) {
    }

    public void saveChanges() {

    }

    public void onClearText() {

    }

    public void updateFramentData(Object obj) {

    }

    /**
     * Shown as a dialog that targets this fragment with request code 101, so its result arrives in
     * onActivityResult and triggers a fetch; it returns early without a fragment manager.
     */
    private void showMonthYearPicker() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) return;
        FNMonthYearPicker monthYearPicker = new FNMonthYearPicker();
        monthYearPicker.setTargetFragment(this, 101);
        Bundle args = new Bundle();
        args.putParcelable("date", getSelectedDate());
        monthYearPicker.setArguments(args);
        monthYearPicker.show(fm, "FNMonthYearPicker");
    }

    /**
     * The target is the host's current page fragment, not necessarily this one, and the calendar
     * opens as a page through updateFragment. In range mode the end date defaults to today when
     * none is selected.
     */
    protected void showCalendar(String heading) {
        CalenderFragment calenderFragment = new CalenderFragment();
        calenderFragment.setTargetFragment(getHostActivity().getPageFragment(), 101);
        Bundle args = new Bundle();
        args.putParcelable("date", getActSelectedDate());
        args.putBoolean("isDateRange", isDateRange());
        if (isDateRange()) {
            args.putInt("dateRangeOffSet", dateRangeOffSet());
            args.putParcelable("endDate", isEmpty(getSelectedEndDate()) ? currentDate() : getSelectedEndDate());
        }
        args.putString("headerTxt", heading);
        updateFragment(calenderFragment, args);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentManager fm = null;
        if (willPopBackOnResume) {
            fm = this.getFragmentManager();
        }
        if (fm != null) {
            fm.popBackStack();
            willPopBackOnResume = false;
        } else {
            resumeBackgroundTask();
        }
    }

    @Override
    public void onPause() {
        // Paused, not shut down, so onResume can reschedule the same scheduler.
        stopBackgroundTask(true);
        super.onPause();
    }

    /**
     * The pop is deferred while the app is in the background. Nothing is popped when exactly one
     * entry remains.
     */
    protected void popBackStack() {
        // pop fragment only while the app is in foreground (app is visible)
        if (!application().isAppInForeground()) {
            willPopBackOnResume = true;
            return;
        }
        FNActivity activity = getHostActivity();
        FragmentManager fm = null;
        if (activity != null)
            fm = activity.getSupportFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() != 1) {
            suitablePopBackStack(fm);
        }
    }

    /**
     * Override to pop in a different way, such as to a named entry.
     */
    protected void suitablePopBackStack(FragmentManager manager) {
        manager.popBackStack();
    }

    @Override
    public boolean onTimePickerResult(int hourOfDay, int minute, FNDateTimePicker dateTimePicker) {
        return true;
    }

    public FNEnum getDateTypeIID() {
        return FNEnum.DAILY;
    }

    /**
     * Formats the string resource with its parameters and shows it on the host's header view.
     */
    protected void showErrorIndicator(int resourceID, Object... parameters) {
        FNUIUtil.showErrorIndicator(FNStringUtil.getStringForID(resourceID, parameters), getHostActivity().headerView());
    }

    public boolean showVoiceSearch() {
        return false;
    }

    public boolean showCameraSearch() {
        return false;
    }

    /**
     * Applies only when language change is enabled, the new code is non-empty, and it differs from
     * the default locale's language ignoring case. For example, "EN" against "en" returns false,
     * while "fr" against "en" returns true. Date and time utilities are reset so their formats
     * follow the new locale.
     */
    protected boolean checkUserLanguage(String newLanguage) {
        if (application().changeLanguageEnabled() && !FNObjectUtil.isEmptyStr(newLanguage) && !newLanguage.equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            FNLocaleHelper.setLocale(getContext(), newLanguage);
            FNDateUtil.reset();
            FNTimeUtil.reset();
            FNActivity currentActivity = getHostActivity();
            if (currentActivity instanceof FNMainActivity) {
                FNMainActivity altaHRMSMainActivity = (FNMainActivity) currentActivity;
                altaHRMSMainActivity.notifySliderItemChange();
                altaHRMSMainActivity.updateTitleOnHeader();
                altaHRMSMainActivity.redirectToHomeMenu();
                altaHRMSMainActivity.reloadPage();
            }
            return true;
        }
        return false;
    }

    public float getDimension(int dimensionValue) {
        return FNUIUtil.getDimension(dimensionValue);
    }

    public int getDimensionInt(int dimensionValue) {
        return FNUIUtil.getDimensionInt(dimensionValue);
    }

    public void fragmentBasedSearch() {
    }

    /**
     * Requires a host activity, since the result of getHostActivity is used without a null check.
     */
    public void updateFragment(FNFragment newFragment, Bundle bundle) {
        FNActivity activity = getHostActivity();
        activity.updateFragment(newFragment, bundle);
    }

    @Override
    public void onHttpSuccess(IHTTPReq req, FNHttpResponse response) {
        FNHttpRequest request = getRequest();
        if (isEmpty(request)) return;
        if (req.actionId().equals(request.actionId())) {
            enableSearch();
            onStopRefresh();
            if (isAdded()) {
                if (resetSearchOnServerCommunication())
                    resetListViewSearch();
                onServerCommunicationComplete(response);
                doProjectBaseOps(response);
            }
        }
    }

    protected void doProjectBaseOps(FNHttpResponse response) {
        // override for project specific operations
    }

    @Override
    public void onHttpFailure(IHTTPReq req, FNHttpResponse response) {
        FNHttpRequest request = getRequest();
        if (isEmpty(request)) return;
        if (req.actionId().equals(request.actionId())) {
            enableSearch();
            onStopRefresh();
            onServerCommunicationError(response);
        }
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq req, FNHttpResponse response) {
        if (isEmpty(getRequest())) return;
        if (response.isError() &&// when failure
                req.actionId().equals(getRequest().actionId())) {
            onErrorDialogDismiss();
        }
    }

    protected void startHttpWorker(IHttpCallback callback, FNHttpRequest request) {
        startHttpWorker(callback, request, true);
    }

    protected void startHttpWorker(IHttpCallback callback, FNHttpRequest request, boolean willProgressVisible) {
        httpWorker = httpWorker(callback, request, willProgressVisible);
    }

    /**
     * Override to route requests through another worker; the returned Future is what
     * abortHttpWorker cancels.
     */
    protected Future<?> httpWorker(IHttpCallback callback, FNHttpRequest request, boolean willProgressVisible) {
        return FNHttpUtil.doRequest(callback, request, willProgressVisible);
    }

    protected void abortHttpWorker() {
        FNHttpUtil.abort(httpWorker);
    }

    protected boolean isDoneOnEnter(KeyEvent event, int actionId) {
        return FNUtil.isDoneOnEnter(event, actionId);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public int getListViewResId() {
        return R.id.altaListView;
    }

    @Override
    public void enableSearch() {
        enableSearch(isVisible() && (getListView() == null || !isEmpty(listViewItems())));
    }

    @Override
    public void enableSearch(boolean enable) {
        getHostActivity().enableSearch(enable && isSearchEnable());
    }

    @Override
    public void resetSearch() {
        getHostActivity().resetSearch();
    }

    public String getClassName() {
        return this.getClass().getName();
    }

    // override in case, the list view has search enabled
    public boolean isSearchEnable() {
        return false;
    }

    @Override
    public void createHeaderRow(View view, FNUIEntity entityModel, boolean isExpanned) {

    }

    @Override
    public void createChildRow(View view, Object data) {

    }
}
