/*
 * Sets up the app header for the logged-in user. The filter button is shown only when that user is
 * not single-site. Tapping it opens a site search screen when the user has more than 10 sites.
 * Otherwise it opens a popup of the user's sites, with the current site moved to the top and
 * checked, and picking a different site passes it to the host activity's doFilter. The
 * notification badge shows the user's unread message count. Each method reads the user from the
 * application when it is called, so it reflects whoever is logged in at that moment.
 */
package com.calvolia.foundation.ui.fragment;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.activities.FNMainActivity;
import com.android.foundation.ui.fragment.HeaderFragment;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWApplication;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOSiteMain;

public class HWHeaderFragment extends HeaderFragment {

    @Override
    public void showFilterIcon(FNMenuItem item) {
        // The button is hidden first, so it stays gone when no user is logged in or the user has a
        // single site.
        filterButton.setVisibility(View.GONE);
        EOCurrentUser user = hwApplication().getLoggedInUser();
        if (user == null) return;
        if (!user.isSingleSite()) {
            filterButton.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void filterButtonAction(View view) {
        EOCurrentUser user = hwApplication().getLoggedInUser();
        // For example, 11 sites opens the search fragment, while 10 or fewer use the popup menu
        // below.
        if (user.noOfSites > 10) {
            Bundle bundle = new Bundle();
            bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.selectSite));

            SiteSearchFragment siteSearchFragment = new SiteSearchFragment();
            // Request code 101 marks results that SiteSearchFragment sends back to this header
            // fragment.
            siteSearchFragment.setTargetFragment(this, 101);
            updateFragment(siteSearchFragment, bundle);
        } else {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), R.style.MyPopupTheme);
            PopupMenu popup = new PopupMenu(wrapper, view);
            Menu menu = popup.getMenu();

            EOSiteMain eoSite = user.selectedSite();
            boolean hasSelection = (eoSite != null);

            // Move the selected site to the top of the list
            if (hasSelection) {
                // This reorders the user's own list in place, so the selected site stays first for
                // any later reader. An index of 0 (already first) or -1 (not in the list) leaves
                // the list untouched.
                int index = user.sitesForCustApp.indexOf(eoSite);
                if (index > 0) {
                    user.sitesForCustApp.remove(index);
                    user.sitesForCustApp.add(0, eoSite);
                }
            }

            // Item ids start at 1 and double as the sort order, so items keep the list's order.
            int id = 1;
            for (EOSiteMain site : user.sitesForCustApp) {
                MenuItem item = menu.add(0, id, id, site.getTextDescription());
                View v = new View(getActivity());
                // The site rides on the tag of a throwaway action view, which lets the click
                // listener get the entity back from the MenuItem.
                v.setTag(site);
                item.setActionView(v);
                item.setCheckable(true);
                if (hasSelection && eoSite.primaryKey == site.primaryKey) {
                    item.setChecked((true));
                }
                id++;
            }

            // The group is made exclusive, so only one site shows as checked.
            menu.setGroupCheckable(0, true, true);

            popup.setOnMenuItemClickListener(item -> {
                //noinspection ConstantConditions
                item.setChecked(!item.isChecked());
                View v = item.getActionView();
                EOSiteMain site = (EOSiteMain) v.getTag();
                EOSiteMain selectedSite = user.selectedSite();
                // The host filters only when a site other than the current one is picked; choosing
                // the current site again does nothing beyond toggling the check.
                if (selectedSite == null || selectedSite.primaryKey != site.primaryKey) {
                    ((FNMainActivity) getHostActivity()).doFilter(site);
                }
                return true;
            });

            //noinspection RestrictedApi
            popup.getMenuInflater().inflate(R.menu.altapopupmenu, menu);
            // Items from the XML menu resource are added after all the site entries, then the
            // popup is anchored to the tapped view.
            popup.show();
        }
    }

    @Override
    public int notificationCount() {
        EOCurrentUser user = hwApplication().getLoggedInUser();
        // A zero badge count is reported when nobody is logged in.
        return (user != null) ? user.numOfUnReadMsgs : 0;
    }

    protected HWApplication hwApplication() {
        return FNApplicationHelper.application(HWApplication.class);
    }
}
