/*
 * Shows the setting menu entries from the menu factory as a list under an optional header. Each
 * row displays the entry's title and either its icon-font glyph or its drawable, and stores the
 * entry id as the tag of its container. A tap reads that tag back and asks the host activity to
 * open that menu.
 */
package com.android.foundation.ui.fragment;

import android.view.View;

import com.android.foundation.R;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNUIUtil;

/**
 * The settings page opened from the side panel: lists the setting menu entries; a tap opens the
 * entry's page like a side-menu row.
 */
public class FNSettingsPage extends FNFragment {

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        FNTextView pageHeader = findViewById(R.id.pageHeader);
        // The header text comes from the headerTxt argument; without it the header is hidden.
        String header = getArgsString("headerTxt");
        if (isNonEmptyStr(header))
            pageHeader.setText(header);
        else
            pageHeader.setVisibility(View.GONE);
    }

    @Override
    protected void setClickListeners() {
    }

    @Override
    protected void dataToView() {
        loadAltaListView(R.layout.slider_settings_row, FNMenuFactory.factory().settingUIEntities());
    }

    @Override
    protected void setAccessibility() {
    }

    @Override
    public void createRow(View view, Object object) {
        FNMenuItem menuItem = (FNMenuItem) object;
        // A null item leaves the row untouched.
        if (menuItem == null)
            return;
        ((FNTextView) view.findViewById(R.id.sliderChildTextView)).setText(menuItem.getTitle());
        view.findViewById(R.id.subTextView).setVisibility(View.GONE);
        FNImageView icon = view.findViewById(R.id.sliderChildIcon);
        FNFontViewField fontIcon = view.findViewById(R.id.sliderFwIcon);
        // Each branch sets both visibilities, so exactly one icon view shows.
        if (menuItem.isFontAwesomeIcon()) {
            icon.setVisibility(View.GONE);
            fontIcon.setVisibility(View.VISIBLE);
            fontIcon.setText(menuItem.fwIconID());
        } else {
            fontIcon.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(FNUIUtil.getDrawable(menuItem.getIcon()));
        }
        View row = view.findViewById(R.id.rowContainer);
        // The tag carries the menu id that execute passes on.
        row.setTag(menuItem.getId());
        row.setOnClickListener(this);
    }

    @Override
    public void execute(View view) {
        // Only String tags navigate; a click on a view tagged with anything else does nothing.
        if (view.getTag() instanceof String)
            getHostActivity().navigateToMenu((String) view.getTag(), false);
    }
}
