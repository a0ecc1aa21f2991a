/*
 * Shows the user's sites as a single-choice list with a search bar and reports the chosen site
 * when the select button is pressed. Typing filters the list on the device. Longer terms, or a
 * local filter that finds nothing, also send an "EOCustUser_searchSite" request, and any new sites
 * it returns are merged into the list. On select, a header target gets the site added to the user
 * and a filter is applied only when the selection changed. Any other target has the choice and the
 * shared-device flag passed to HWMainActivity, and then the fragment pops itself.
 */
package com.calvolia.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOSiteMain;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

public class SiteSearchFragment extends HWFragment {
    private View footerLayout;
    private FNButton saveBtn;
    private View cancelBtn;
    private ArrayList<EOSiteMain> eoSiteMainArray;
    private EOSiteMain selectedEoSiteMain;
    private boolean isSharedDevice;

    @Override
    protected void getArgs() {
        // A copy is taken so that sites added from server searches do not change the user's own
        // list.
        eoSiteMainArray = new ArrayList<>(currentUser().sitesForCustApp);
        // Starts from the site that is currently selected, so that row opens ticked.
        this.selectedEoSiteMain = this.selectedSite();
        isSharedDevice = getArgsBoolean("isSharedDevice", false);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        footerLayout = findViewById(R.id.footerLayout);
        saveBtn = (FNButton) findViewById(R.id.submitButton);
        cancelBtn = findViewById(R.id.cancelButton);
        loadAltaListView(R.layout.search_row, eoSiteMainArray, false, false);
    }

    @Override
    protected void setClickListeners() {
        saveBtn.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        footerLayout.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.GONE);

    }

    @Override
    protected void dataToView() {
        saveBtn.setText(R.string.select);
        if (isSharedDevice) {
            // On a shared device with 10 or fewer sites the search is turned off, because the full
            // list is short.
            if (currentUser().noOfSites <= 10) {
                enableSearch(false);
            }
        }
    }

    @Override
    public void createRow(View containerView, Object rowItem, int index) {
        final EOSiteMain eoSiteMain = (EOSiteMain) rowItem;

        final FNTextView siteTitle = containerView.findViewById(R.id.column1_textView1);
        final FNCheckedTextView selectionView = containerView.findViewById(R.id.selectionView);

        siteTitle.setText(eoSiteMain.title);
        // A row is ticked when its primaryKey matches the selected site's key, and no row is
        // ticked while nothing is selected.
        selectionView.setChecked(selectedEoSiteMain != null && selectedEoSiteMain.primaryKey == eoSiteMain.primaryKey);

        containerView.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                // Keeps a single selection: storing the site and redrawing leaves only this row
                // ticked.
                selectedEoSiteMain = eoSiteMain;
                notifyListItemDateSetChanged();
            }
        });
    }

    @Override
    public void execute(View clickedView) {
        if (clickedView.getId() == saveBtn.getId()) {
            if (getTargetFragment() instanceof HWHeaderFragment) {
                currentUser().addSiteIfNotExist(selectedEoSiteMain);

                // Read after addSiteIfNotExist, so the filter runs only when the chosen site
                // differs from the current one or there was none.
                EOSiteMain siteMain = this.selectedSite();

                if (siteMain == null || siteMain.primaryKey != selectedEoSiteMain.primaryKey)
                    ((FNMainActivity) getHostActivity()).doFilter(selectedEoSiteMain);

            } else {
                ((HWMainActivity) getHostActivity()).setSharedDevice(isSharedDevice, selectedEoSiteMain);
            }
            this.popBackStack();
        }
    }

    /**
     * Rebinds the whole field list, which also holds any sites merged in from earlier server
     * searches.
     */
    public void clearText() {
        setListViewAdapter(R.layout.search_row, eoSiteMainArray, false);
    }

    @Override
    public void startSearch(String searchKeyWord, boolean isFinal) {
        // Only the keystroke-by-keystroke calls are handled, and the final submit call does
        // nothing.
        if (isFinal)
            return;

        if (FNObjectUtil.isEmptyStr(searchKeyWord)) {
            this.clearText();
            return;
        }
        // The fallback callback has to be in place before filtering so that a local search with no
        // hits reaches the server.
        setSearchCallback();
        getListViewAdapter().getFilter().filter(searchKeyWord);
        // More than three characters also asks the server. "abcd" sends a request, while "abc"
        // goes to the server only if the local filter finds nothing.
        if(searchKeyWord.length() > 3) {
            getSiteOnRequest(new FNView(getClassName(), "startSearch"), searchKeyWord);
        }
    }

    private void setSearchCallback() {
        // The callback is installed once, so later keystrokes do not stack up listeners.
        if (getListViewAdapter().getFilterResultCallBack() != null)
            return;

        // fall back to a server search when the local filter finds nothing
        getListViewAdapter().setFilterResultCallBack((charSequence, resultCount) -> {
            if (resultCount == 0) {
                getSiteOnRequest(new FNView(getClassName(), "setSearchCallback"), String.valueOf(charSequence));
            }
        });
    }

    /**
     * Posts the search text and app key with the language as a query parameter. The TypeToken
     * tells the parser to turn the response into a list of EOSiteMain.
     */
    private void getSiteOnRequest(FNView currentView, String textDesc) {

        FNHttpRequest request = FNHttpUtil.initPostRequest("EOCustUser_searchSite", currentView, application().actionURLs("EOCustUser_searchSite"));
        request.addToQueryParamHash("langId", hwApplication().languageCode());
        request.addToObjectHash("appPk", hwApplication().eoAppMainPk());
        request.addToObjectHash("textDescription", textDesc);
        request.setResultEntityType(new TypeToken<ArrayList<EOSiteMain>>() {
        }.getType());

        startHttpWorker((IHTTPReq req, FNHttpResponse response) -> {
            ArrayList<EOSiteMain> eoSiteMainArray = (ArrayList<EOSiteMain>) response.resultObject();
            // A null result leaves the list as it was.
            if (eoSiteMainArray == null)
                return;

            for (EOSiteMain eoSiteMain : eoSiteMainArray) {
                // Sites are merged into the field list only when contains() does not already find
                // them there.
                if(!this.eoSiteMainArray.contains(eoSiteMain)){
                    this.eoSiteMainArray.add(eoSiteMain);
                }
            }

            // The local variable here hides the field, so the adapter is given the server's list,
            // while the merged field is what clearText later restores.
            setListViewAdapter(R.layout.search_row, eoSiteMainArray, false);
        }, request);

    }

    @Override
    public boolean isSearchEnable(){
        // Always true, so this fragment always offers the search bar, even when dataToView turns
        // searching off.
        return true;
    }
}
