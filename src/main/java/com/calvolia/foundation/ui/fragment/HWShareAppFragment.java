/*
 * A screen with one button that shares a link to this app through the system share chooser.
 * dataToView gives the logo container and the button their rounded backgrounds. execute builds a
 * plain-text send intent holding a share message and a store link made from the package name.
 */
package com.calvolia.foundation.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.ui.base.HWFragment;

public class HWShareAppFragment extends HWFragment {
	private FNButton shareBtn;

	@Override
	protected int fragmentLayout() {
		return R.layout.share_fragment;
	}

	@Override
	protected void loadView() {
		shareBtn = (FNButton) findViewById(R.id.shareButton);
	}

	@Override
	protected void setClickListeners() {
		shareBtn.setOnClickListener(this);
	}

	@Override
	protected void setAccessibility() {

	}

	@Override
	protected void dataToView() {
		float val = getDimension(com.android.foundation.R.dimen._600dp);
		// Only the last four of the eight radius entries are non-zero, so the logo container is
		// rounded on one side only.
		final float[] radius = new float[]{0.0f,0.0f,0.0f,0.0f,val,val,val,val};

		FNUIUtil.setBackgroundRound(findViewById(R.id.logoContainer), R.color.colorPrimary, radius);
		FNUIUtil.setBackgroundRect(shareBtn, R.color.colorPrimary, R.dimen._5dp);
	}

	@Override
	public void execute(View view) {
		if (view.getId() == shareBtn.getId()){
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The text is the share message, then a blank line, then the store URL with this
			// package name as its id parameter.
			String sAux = getString(R.string.shareAppVerbiage)+"\n\n";
			sAux = sAux + "https://play.google.com/store/apps/details?id=" + getHostActivity().getPackageName();
			intent.putExtra(Intent.EXTRA_TEXT, sAux);
			// The chooser makes the user pick a target app each time and titles the picker with
			// the share menu string.
			startActivity(Intent.createChooser(intent, getString(R.string.MENU_SHARE)));
		}
	}
}
