/*
 * Compound phone field: a number EditText next to a region area showing the chosen HWCountry's
 * flag and ISD code. The constructor inflates the layout, makes the number single-line phone input
 * and opens the inner CountrySheet when the region is tapped. Picking a row in that sheet,
 * setSelectedCountry and reset all go through showCountry, which records the country and applies
 * its length limit and SMS note. The enable, focus and colour overrides pass through to the inner
 * views so the field acts as one widget.
 */
package com.calvolia.foundation.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNSearchBar;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.databinding.LayoutCountryFieldBinding;
import com.calvolia.foundation.databinding.SheetCountryCodeSelectionBinding;
import com.calvolia.foundation.entity.HWCountry;
import com.calvolia.foundation.factory.HWCountryFactory;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Phone number input with a country (flag and ISD code, from HWCountryFactory) chosen in a
 * searchable bottom sheet (layout sheet_country_code_selection). The number may be at most the
 * country's phoneLength digits; a note shows when the country is not whitelisted for SMS.
 */
public class HWCellNumberField extends LinearLayout {
    /**
     * Null only in the layout editor, where the constructor returns before inflating; the
     * overrides below check it so they still work there.
     */
    private LayoutCountryFieldBinding binding;
    /**
     * Null until showCountry runs, and null again if showCountry is given null; selectedCountry()
     * then falls back to the factory's default.
     */
    private HWCountry selectedCountry;

    public HWCellNumberField(Context context) {
        this(context, null);
    }

    public HWCellNumberField(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        binding = LayoutCountryFieldBinding.inflate(LayoutInflater.from(context), this, true);
        binding.phoneNumberView.setSingleLine(true);
        binding.phoneNumberView.setInputType(InputType.TYPE_CLASS_PHONE);
        // A new sheet is built on every tap, so it lists the factory's countries as they are at
        // that moment.
        binding.regionDetail.setOnClickListener((FNOnClickListener) v -> new CountrySheet(getContext()).show());
        // reset runs only after inflation because it writes to the bindings.
        reset();
    }

    /** The chosen country, else the app's default country. */
    public HWCountry selectedCountry() {
        return selectedCountry != null ? selectedCountry : HWCountryFactory.factory().defaultCountry();
    }

    /** Selects the country with that code; an unknown code keeps the current one. */
    public void setSelectedCountry(String countryCode) {
        HWCountry country = HWCountryFactory.factory().countryForCode(countryCode);
        if (country != null)
            showCountry(country);
    }

    private void showCountry(HWCountry country) {
        // Stored before the null check, so showCountry(null) clears the choice but leaves the
        // flag, ISD code and filter on screen as they were.
        selectedCountry = country;
        if (country == null)
            return;
        binding.flagView.setText(country.flag);
        binding.regionISDCode.setText(country.isdCode);
        // A positive phoneLength caps typing, e.g. 10 lets no eleventh character in; 0 or less
        // removes every filter, so the number is unbounded. Replacing the whole array also drops
        // any other filter on the view.
        if (country.phoneLength > 0)
            binding.phoneNumberView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(country.phoneLength)});
        else
            binding.phoneNumberView.setFilters(new InputFilter[0]);
        binding.smsNotSupportedLbl.setVisibility(country.isWhiteListed ? GONE : VISIBLE);
    }

    /** Back to the default country with no number. */
    public void reset() {
        binding.phoneNumberView.setText(null);
        showCountry(HWCountryFactory.factory().defaultCountry());
    }

    public String getValue() {
        return FNObjectUtil.getTextFromView(binding.phoneNumberView);
    }

    public void setValue(String value) {
        // Values that isNonEmptyStr rejects become an empty field rather than being passed to
        // setText.
        binding.phoneNumberView.setText(FNObjectUtil.isNonEmptyStr(value) ? value : "");
    }

    /** Valid when the number has exactly the country's phoneLength digits (any length if unknown). */
    public boolean isValidPhoneNumber() {
        String value = getValue();
        if (FNObjectUtil.isEmptyStr(value))
            return false;
        HWCountry country = selectedCountry();
        // Example: with phoneLength 10, "5551234567" passes and "555123" fails, and with 0 any
        // non-empty number passes. The length counts every character, so separators typed on the
        // phone keyboard count too.
        return country == null || country.phoneLength <= 0 || value.length() == country.phoneLength;
    }

    public void setReadOnly(boolean readOnly) {
        // Disabling regionDetail and its clicks keeps the country sheet from opening while the
        // field is read-only.
        binding.phoneNumberView.setEnabled(!readOnly);
        binding.regionDetail.setEnabled(!readOnly);
        binding.regionDetail.setClickable(!readOnly);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling the field locks or unlocks both the number and the country picker
        // through setReadOnly.
        if (binding != null)
            setReadOnly(!enabled);
    }

    public void clearBackground() {
        setBackground(null);
        binding.editLayout.setBackground(null);
        binding.phoneNumberView.setBackground(null);
        binding.regionDetail.setBackground(null);
    }

    /** A status mark (e.g. verified) at the end of the number. */
    public void setStatusDrawable(Drawable drawable) {
        binding.phoneNumberView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setHint(int hintRes) {
        binding.phoneNumberView.setHint(hintRes);
    }

    /** Colour resource id (or colour value) of the number and ISD code. */
    public void setTextColor(int color) {
        int resolved = FNUIUtil.resolveColor(color);
        binding.phoneNumberView.setTextColor(resolved);
        binding.regionISDCode.setTextColor(resolved);
        binding.flagView.setTextColor(resolved);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Before inflation the listener goes on the layout itself; afterwards it goes on the
        // number, so callers see the EditText's focus changes rather than the container's.
        if (binding == null)
            super.setOnFocusChangeListener(listener);
        else
            binding.phoneNumberView.setOnFocusChangeListener(listener);
    }

    @Override
    public void setNextFocusDownId(int nextFocusDownId) {
        // Set on both the container and the EditText so that moving down from the number goes to
        // that view.
        super.setNextFocusDownId(nextFocusDownId);
        if (binding != null)
            binding.phoneNumberView.setNextFocusDownId(nextFocusDownId);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        if (binding != null)
            binding.phoneNumberView.clearFocus();
    }

    /** Bottom sheet listing the countries; typing filters by name, code or ISD code. */
    private class CountrySheet extends BottomSheetDialog implements FNListAdapter.FNListRowCreator {
        private final SheetCountryCodeSelectionBinding sheet;

        CountrySheet(Context context) {
            // The application's current activity is used as the sheet's context when there is one,
            // else the field's own context.
            super(FNApplicationHelper.application().getActivity() != null
                    ? FNApplicationHelper.application().getActivity() : context);
            sheet = SheetCountryCodeSelectionBinding.inflate(getLayoutInflater());
            setContentView(sheet.getRoot());
            setCanceledOnTouchOutside(true);
            float radius = FNUIUtil.getDimension(R.dimen._10dp);
            FNUIUtil.setBackgroundRound(sheet.dialogContainer, R.color.bg_color,
                    new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
            sheet.fnSearchBar.setContainerFragment(null);
            sheet.fnSearchBar.setOnSearchActionListener(new FNSearchBar.OnSearchActionListener() {
                @Override
                public void startSearch(String searchText, boolean doneClicked) {
                    sheet.altaListView.filterTxt(searchText);
                }

                @Override
                public void onClearText() {
                    // Clearing the text rebuilds the adapter from allCountries, which brings the
                    // full list back after a filter.
                    setList();
                }

                @Override
                public void onBackBtnClicked() {
                    dismiss();
                }
            });
            setList();
        }

        private void setList() {
            ArrayList<HWCountry> countries = HWCountryFactory.factory().allCountries();
            // This sheet is passed as the row creator, so createRow binds each region_row to its
            // country.
            sheet.altaListView.setAdapter(R.layout.region_row, countries, this);
            sheet.altaListView.setDivider(android.R.color.transparent, 0);
        }

        @Override
        public <T> void createRow(View view, T item, int position) {
            // Both row callbacks share one binding; the position is not needed.
            createRow(view, item);
        }

        @Override
        public <T> void createRow(View view, T item) {
            HWCountry country = (HWCountry) item;
            ((FNTextView) view.findViewById(R.id.regionView)).setText(country.displayString());
            // Picking a row sets the country on the enclosing field and closes the sheet. The
            // typed number is kept, and a number longer than the new phoneLength is not cut by the
            // filter, so isValidPhoneNumber then rejects it.
            view.setOnClickListener((FNOnClickListener) v -> {
                showCountry(country);
                dismiss();
            });
        }

        @Override
        public <T> void createHeader(View view, T item) {
        }
    }
}
