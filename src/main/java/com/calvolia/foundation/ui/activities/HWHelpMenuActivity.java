/*
 * Hosts the help menu. It loads HelpMenuFragment with a header titled with the help string and a
 * standard header fragment. Search visibility, search requests and back presses are all passed on
 * to the current page fragment.
 */
package com.calvolia.foundation.ui.activities;

import android.os.Bundle;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.fragment.HeaderFragment;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWActivity;
import com.calvolia.foundation.ui.fragment.HelpMenuFragment;

public class HWHelpMenuActivity extends HWActivity {

  @Override
  protected void getArgs() {

  }

  @Override
  protected int layoutResID() {
    return R.layout.activity_help_menu;
  }

  @Override
  protected void setMainLayout() {
    this.mainView = findViewById(R.id.mainLayout);
  }

  @Override
  protected void initView() {
    super.initView();
    Bundle bundle = new Bundle();
    bundle.putString("headerTxt", getString(R.string.help));
    updateFragment(new HelpMenuFragment(), bundle, true);
  }

  @Override
  protected FNFragment headerFragmentInstance() {
    return new HeaderFragment();
  }

  @Override
  public boolean isSearchVisible() {
    // The activity shows its own search only when a page fragment exists, enables search, and does
    // not handle search itself.
    return getPageFragment() != null && !getPageFragment().isFragmentBasedSearch()
        && getPageFragment().isSearchEnable();
  }

  @Override
  public void startSearch(String searchText, boolean performSearch) {
    if (getPageFragment() != null) getPageFragment().startSearch(searchText, performSearch);
  }

  @Override
  public void onBackPressed() {
    // The activity acts only when the page fragment returns true. With a single back-stack entry
    // it finishes rather than popping down to an empty screen, and otherwise it pops normally.
    if (getPageFragment() != null && getPageFragment().onBackPressed()) {
      if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
        finish();
      } else {
        super.onBackPressed();
      }
    }
  }


}
