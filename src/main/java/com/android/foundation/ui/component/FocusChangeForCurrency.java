package com.android.foundation.ui.component;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUtil;

/**
 * Focus listener of an amount field: while focused the field holds the plain number (grouping
 * removed, at most currencyLength digits before the decimal point); on leaving it the number is
 * shown formatted as currency without the currency code.
 */
public class FocusChangeForCurrency implements View.OnFocusChangeListener {
    private int currencyLength;
    private boolean negativeAllowed;

    /** The context is not needed; the constructor keeps the callers' signature. */
    public FocusChangeForCurrency(Context context, int currencyLength) {
        this.currencyLength = currencyLength;
    }

    public void setNegativeParam(boolean negativeAllowed) {
        this.negativeAllowed = negativeAllowed;
    }

    public void setCurrencyLength(int currencyLength) {
        this.currencyLength = currencyLength;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!(view instanceof EditText))
            return;
        EditText editText = (EditText) view;
        String text = FNObjectUtil.getTextFromView(editText);
        // The sign is read before non-digits are stripped. Without negativeAllowed, any minus is
        // dropped.
        boolean negative = negativeAllowed && text != null && text.contains("-");
        // Only digits and dots are kept: "-1,234.50" gives "1234.50".
        String plain = text == null ? "" : text.replaceAll("[^0-9.]", "");
        // With currencyLength 7 the field takes 11 characters, such as "-1234567.89".
        if (hasFocus) {
            // Room for the digits, a decimal point, two decimals and a sign.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(currencyLength + 4)});
            editText.setText(plain.isEmpty() ? "" : (negative ? "-" : "") + plain);
            // The caret is moved to the end so typing continues the number.
            editText.setSelection(editText.getText().length());
        } else {
            // The length limit is lifted so the formatted text, which is longer with grouping, is
            // not cut off.
            editText.setFilters(new InputFilter[0]);
            String formatted = FNUtil.remCurrencyCode(FNUtil.formatCurrency(plain, false, false, negativeAllowed));
            // The minus goes back only in front of non-empty text, so an empty field stays empty.
            editText.setText(negative && !formatted.isEmpty() ? "-" + formatted : formatted);
        }
    }
}
