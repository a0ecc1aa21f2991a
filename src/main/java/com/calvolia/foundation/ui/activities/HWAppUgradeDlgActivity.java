/*
 * Shows a modal dialog that offers an app upgrade. The upgrade button opens the app's store page,
 * and the skip button closes the dialog and then calls the onSkip hook. When the dialog is built
 * with isStopPrevVersion, the skip button is hidden so the user cannot continue without upgrading.
 * Leaving with back resets the device data before the dialog closes.
 */
package com.calvolia.foundation.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;

public class HWAppUgradeDlgActivity extends Dialog implements View.OnClickListener {
  /**
   * When true, skipping is not offered.
   */
  private boolean isStopPrevVersion;
  public HWAppUgradeDlgActivity(boolean isStopPrevVersion) {
    // The dialog is attached to the activity the application currently reports, so that activity
    // must exist when the dialog is constructed.
    super(FNApplicationHelper.application().getActivity());
    this.isStopPrevVersion = isStopPrevVersion;
    
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Android requires window features to be requested before setContentView, so this order must
    // stay.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (this.getWindow() != null) {
      // A transparent window background lets the rounded backgrounds set below show without a
      // square frame behind them.
      this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    this.setContentView(R.layout.app_upgrade);
    // Touching outside does not close the dialog, so the user must choose an action.
    setCanceledOnTouchOutside(false);
    setBackgroundRound();
    findViewById(R.id.upgrade).setOnClickListener(this);
    findViewById(R.id.skip).setOnClickListener(this);
    if(isStopPrevVersion)
      hideSkip();
  }

  private void setBackgroundRound() {
    float defaultRound = FNUIUtil.getDimension(R.dimen._10dp);
    float btnRound = FNUIUtil.getDimension(R.dimen._50dp);
    FNUIUtil.setBackgroundRound(findViewById(R.id.update_available), android.R.color.white,
        new float[] { defaultRound, defaultRound, defaultRound, defaultRound, 0, 0, 0, 0 });
    FNUIUtil.setBackgroundRect(findViewById(R.id.dialogLayout), FNUIUtil.getColor(R.color.lightGray2),
        defaultRound);
    FNUIUtil.setBackgroundRect(findViewById(R.id.appLogoContainer), android.R.color.white, defaultRound);
    FNUIUtil.setBackgroundRect(findViewById(R.id.skip), FNUIUtil.getColor(R.color.cyan), btnRound);
    FNUIUtil.setBackgroundRect(findViewById(R.id.upgrade), FNUIUtil.getColor(R.color.green2), btnRound);
  }

  @Override
  public void onClick(View v) {
    // The dialog is dismissed before onSkip runs, so an override of onSkip sees it already closed.
    if (v.getId() == R.id.skip) {
      dismiss();
      onSkip();
    } else {
      Intent marketintent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("market://details?id=" + getContext().getPackageName()));
      // If no installed app handles the market scheme, the same package's page is opened in a
      // browser instead.
      if (marketintent.resolveActivity(getContext().getPackageManager()) != null) {
        FNApplicationHelper.application().startActivity(marketintent, false,false);
      } else {
        marketintent = new Intent(Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
        FNApplicationHelper.application().startActivity(marketintent, false,false);
      }
    }
  }

  private void logOut() {
    FNUtil.resetDeviceData();
  }

  @Override
  public void onBackPressed() {
    // Back does not simply close the upgrade prompt. It resets the device data first, and only
    // then lets the dialog close.
    logOut();
    super.onBackPressed();
  }
  
  /**
   * Empty here; a subclass can override it to react to a skip.
   */
  public void onSkip() {
  }

  private void hideSkip() {
    findViewById(R.id.skip).setVisibility(View.GONE);
  }
}
