/*
 * Builds a phone-number input from a tappable region chip, showing a flag and ISD code, beside a
 * numeric text field. The attribute-set constructor inflates the layout, loads the region list
 * from countries.json and applies a selected region. Applying a region sets the field's maximum
 * length and the chip text. Tapping the chip opens a searchable bottom sheet, and a row click
 * writes back into selectedRegion and re-runs dataToView. Validation and getters then read
 * selectedRegion, falling back to the application's country code when no region is selected.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public class FNCellNumberFieldNew extends LinearLayout {
    /**
     * Regions keyed by country code, holding the same objects as regions; lookups by code go
     * through this map.
     */
    private Map<String, Region> regionMap;
    /**
     * All regions sorted by name, handed by reference to the picker dialog.
     */
    private ArrayList<Region> regions;
    /**
     * Current region; drives the length filter, the chip text and the exact length
     * isValidPhoneNumber requires.
     */
    private Region selectedRegion;

    private FNFontViewField flagView;
    private FNTextView regionISDCode;
    private FNEditText phoneNumberView;
    private LinearLayout regionDetailLayout;

    /**
     * Performs no inflation or data loading, so views and region data stay unset.
     */
    public FNCellNumberFieldNew(Context context) {
        super(context);
    }

    public FNCellNumberFieldNew(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadView(context);
    }

    private void loadView(Context context) {
        // Skips inflation and asset loading in the layout editor preview, leaving views null.
        if (isInEditMode())
            return;
        LayoutInflater layoutInflater;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_country_field, this, true);
        // Loads regions before dataToView runs, since dataToView reads regionMap.
        retriveAllCountryDetail();
        regionDetailLayout = findViewById(R.id.regionDetail);
        flagView = findViewById(R.id.flagView);
        regionISDCode = findViewById(R.id.regionISDCode);
        phoneNumberView = findViewById(R.id.phoneNumberView);
        phoneNumberView.setSingleLine(true);
        phoneNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Must run after the views are found, because it writes into them.
        dataToView();
        regionDetailLayout.setOnClickListener((FNOnClickListener) v -> {
            // The dialog is shown on the application's current activity rather than this view's
            // context.
            RegionBottomSheetDialog bottomSheetDialog = new RegionBottomSheetDialog(FNApplicationHelper.application().getActivity(),regions);
            bottomSheetDialog.show();
        });
    }

    private void dataToView() {
        // With no selection this defaults to the US entry, not the app country code that
        // regionObject uses; otherwise regionObject returns the existing selection unchanged.
        if (FNObjectUtil.isEmpty(selectedRegion))
            selectedRegion = regionMap.get("US");
        else
            selectedRegion = regionObject();

        // Replaces all existing input filters with a single cap of phoneLength characters.
        phoneNumberView.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(selectedRegion.phoneLength)
        });
        flagView.setText(selectedRegion.flag);
        regionISDCode.setText(selectedRegion.isdCode);
    }

    @Override
    public void setBackgroundColor(int color) {
        phoneNumberView.setBackgroundColor(color);
        regionDetailLayout.setBackgroundColor(color);
    }

    public void retriveAllCountryDetail() {
        // Loads only while regionMap is empty, so repeated calls on the same instance reuse the
        // parsed list.
        if (FNObjectUtil.isEmpty(regionMap)) {
            regions = (ArrayList<Region>) FNFileUtil.assetFileToObject("countries.json", new TypeToken<ArrayList<Region>>() {}.getType());
            // Sorting on the name field fixes the picker's display order.
            FNListSort.sort(regions, "name");
            // Keys the map by each region's code for lookups such as the US default.
            regionMap = FNObjectUtil.arrayToKeyValue(regions, "code");
        }

    }

    public void setHint(String hint) {
        phoneNumberView.setHint(hint);
    }

    public String countryCode() {
        return (regionObject().code);
    }


    public String countryISDCode() {
        // Strips every plus sign, so an ISD code stored as +1 returns 1.
        return (regionObject().isdCode.replace("+", ""));
    }

    public String getFlag() {
        return regionObject().flag;
    }

    public void setHint(int hint) {
        phoneNumberView.setHint(hint);
    }

    public void setTextColor(int colorId) {
        // Calls made before the views exist are ignored.
        if (phoneNumberView == null || regionISDCode == null)
            return;
        int color = FNUIUtil.getColor(colorId);
        // A colour resolving to 0 is treated as unresolved, so fully transparent black can't be
        // applied this way.
        if (color == 0)
            return;
        phoneNumberView.setTextColor(color);
        regionISDCode.setTextColor(color);
    }

    public String getValue() {
        return FNObjectUtil.getTextFromView(phoneNumberView);
    }

    public void setValue(String value) {
        // Null or empty values clear the field rather than passing null to setText.
        phoneNumberView.setText(FNObjectUtil.isNonEmptyStr(value) ? value : "");
    }

    public boolean isValidPhoneNumber() {
        boolean isValidPhoneNumber;
        isValidPhoneNumber = !FNObjectUtil.isEmptyView(phoneNumberView);
        // Requires the exact length, not a maximum: with phoneLength 10, nine digits return false.
        if (isValidPhoneNumber)
            isValidPhoneNumber = FNObjectUtil.getTextFromView(phoneNumberView).length() == selectedRegion.phoneLength;
        return isValidPhoneNumber;
    }

    public void setFlagView(String countryCode) {
        // Does nothing while no region is selected; matching on code is exact and case-sensitive,
        // and with no match the state is unchanged.
        if (selectedRegion != null) {
            // Scans the whole list without stopping, so a later entry with the same code would
            // win.
            for (Region obj : regions) {
                if (obj.code.equals(countryCode)) {
                    flagView.setText(obj.flag);
                    regionISDCode.setText(obj.isdCode);
                    selectedRegion = obj;
                    phoneNumberView.setFilters(new InputFilter[] {
                            new InputFilter.LengthFilter(obj.phoneLength)
                    });
                }
            }
        }
    }

    public void resetAllViews() {
        // Clearing the selection first makes dataToView fall back to the US default.
        selectedRegion = null;
        phoneNumberView.setText(null);
        dataToView();
    }

    private Region regionObject() {
        if (FNObjectUtil.isEmpty(selectedRegion)) {
            // Falls back to the application's country code; the map returns null if that code has
            // no entry.
            return regionMap.get(FNApplicationHelper.application().countryCode());
        }
        return selectedRegion;
    }

    /**
     * Plain record whose public fields are filled by name from countries.json; phoneLength serves
     * as both the input cap and the exact valid length.
     */
    private static class Region {
        public String name;
        public String code;
        public String isdCode;
        public String flag;
        public int phoneLength;

        // A search string matches on name, ISD code or country code; any other object counts as equal.
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof String) {
                String filterText = obj.toString().toLowerCase();
                // Name and ISD code are lowercased before matching, while the country code is
                // matched as stored against the lowercased filter text.
                return (((this.name.toLowerCase()).contains(filterText)) || ((this.isdCode.toLowerCase()).contains(filterText)) || ((this.code.contains(filterText)) ));
            }
            return true;
        }
    }

    /**
     * Inner class, so row clicks can set the enclosing field's selectedRegion and call its
     * dataToView.
     */
    private class RegionBottomSheetDialog extends BottomSheetDialog implements FNListAdapter.FNListRowCreator {
        private ArrayList<Region> countryISDCodes;
        private float dialogRadius;
        private View bottomSheetView;
        private FNListView listView;
        private FNSearchBar fnSearchBar;
        private View parentView;

        /**
         * Does not call create() and leaves the region list unset.
         */
        public RegionBottomSheetDialog(FNActivity context) {
            super(context);
        }

        public RegionBottomSheetDialog(FNActivity context, ArrayList<Region> countryISDCodes) {
            super(context);
            // Keeps the caller's list reference without copying it.
            this.countryISDCodes = countryISDCodes;
            // Builds the content immediately, so the dialog is ready for show() when the
            // constructor returns.
            create();
        }
        @Override
        public void create() {
            bottomSheetView = getLayoutInflater().inflate(R.layout.region_buttom_sheet_dialog, null, false);
            setCanceledOnTouchOutside(true);
            setContentView(bottomSheetView);
            // The content's parent is the sheet container, which is only available after
            // setContentView attaches the view.
            parentView = (View) bottomSheetView.getParent();
            dialogRadius = FNUIUtil.getDimension(R.dimen._10dp);

            fnSearchBar = (FNSearchBar) bottomSheetView.findViewById(R.id.fnSearchBar);
            listView = (FNListView) bottomSheetView.findViewById(R.id.altaListView);
            // The first four radius values receive dialogRadius and the last four are zero,
            // rounding one edge of the container.
            FNUIUtil.setBackgroundRound(bottomSheetView.findViewById(R.id.dialog_container), R.color.bg_color, new float[]{dialogRadius, dialogRadius, dialogRadius, dialogRadius, 0, 0, 0, 0});
            // Clears the parent's own background with zero radii so it does not show behind the
            // rounded container.
            FNUIUtil.setBackgroundRound(parentView, android.R.color.transparent, new float[]{0, 0, 0, 0, 0, 0, 0, 0});
            setList();
            fnSearchBar.setContainerFragment(null);
            fnSearchBar.setOnSearchActionListener(new FNSearchBar.OnSearchActionListener() {
                @Override
                public void startSearch(String searchText, boolean doneClicked) {
                    if (listView != null) {
                        // An empty search selects the no-data icon and message; any other text
                        // selects the no-results ones, shown if the filter leaves nothing.
                        boolean isEmpty = FNObjectUtil.isEmptyStr(searchText);
                        listView.setEmptyViewText(
                                FNUIUtil.getDrawable(isEmpty ? R.drawable.icon_no_data : R.drawable.icon_no_result),
                                FNStringUtil.getStringForID(isEmpty ? R.string.noData : R.string.no_data_search)
                        );
                        listView.filterTxt(searchText);
                    }
                }
                @Override
                public void onClearText() {
                    // Clearing the search rebinds the full list through a fresh adapter.
                    setList();
                }
                @Override
                public void onBackBtnClicked() {

                }
            });
        }

        @Override
        public <T> void createRow(View view, T t, int position) {
            Region region = (Region) t;
            FNTextView regionTextView = view.findViewById(R.id.regionView);
            // The row label is flag, name and ISD code joined by single spaces.
            regionTextView.setText(region.flag.concat(" ").concat(region.name).concat(" ").concat(region.isdCode));
            view.setOnClickListener(new FNOnClickListener() {
                @Override
                public void execute(View view) {
                    // Writes the outer field's selection, then dataToView refreshes its length cap
                    // and chip before the sheet closes.
                    selectedRegion = region;
                    dataToView();
                    FNUIEntity fnuiEntity = new FNUIEntity();
                    fnuiEntity.setDetail1(selectedRegion.code);
                    fnuiEntity.setDetail2(selectedRegion.isdCode);
                    dismiss();
                }
            });
        }

        @Override
        public <T> void createRow(View view, T t) {

        }

        @Override
        public <T> void createHeader(View view, T t) {

        }

        /**
         * Matches the current selection to a list entry by country code, so regions sharing an ISD
         * code keep the selected country.
         */
        private void setList() {
            if (selectedRegion != null) {
                for (Region region : countryISDCodes) {
                    if (region.code.equals(selectedRegion.code)) {
                        selectedRegion = region;
                    }
                }
            }
            // Binds region_row with this dialog as row creator, so createRow fills each row.
            listView.setAdapter(R.layout.region_row, countryISDCodes, this);
            listView.setDivider(android.R.color.transparent, 0);
        }
    }
}
