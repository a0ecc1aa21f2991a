/*
 * Combines a currency-symbol label on a coloured card with an editable amount field, and converts
 * between Number values and the field's formatted text. Construction inflates the layout, attaches
 * a FocusChangeForCurrency listener to the field, then reads attributes and applies sizes,
 * colours, gravity and input type. The isNegativeAllow flag is shared with that listener and
 * decides whether getValue and setValue peel off a minus, format the unsigned part through FNUtil
 * and put the sign back. Text is prefixed with the application's currency code before being parsed
 * to a number.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;

public class FNCurrencyField extends LinearLayout {
    private FNTextView symbol;
    private FNEditText currency;
    private FocusChangeForCurrency focusChangeForCurrency;
    private FNCardView symbolContainer;
    private boolean isNegativeAllow;
    private float symbolSize, valueTextSize;
    private int symbolTextColor, valueTextColor, valueTextGravity, themeColor;

    public FNCurrencyField(Context context) {
        super(context);
        init(null);
    }

    public FNCurrencyField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FNCurrencyField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (isInEditMode())
            return;

        // Inflation has to come first: applyStyleAttribs writes to symbol, currency and the focus
        // listener, which are null before loadView.
        loadView();
        initAttrs(attrs);
    }

    private void loadView() {
        LayoutInflater.from(getContext()).inflate(R.layout.fn_layout_currency, this, true);
        this.symbol = findViewById(R.id.symbol);
        this.currency = findViewById(R.id.currency);
        this.symbolContainer = findViewById(R.id.symbolContainer);
        symbol.setText(FNApplicationHelper.application().currencyCode());
        focusChangeForCurrency = new FocusChangeForCurrency(getContext(), 7);
        currency.setOnFocusChangeListener(focusChangeForCurrency);
    }

    private void initAttrs(AttributeSet attrs) {
        // Without attrs, as from the one-argument constructor, nothing is styled and fields such
        // as themeColor keep their Java defaults.
        if (attrs == null) return;

        TypedArray typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.FNCurrencyField, 0, 0);
        symbolSize = typeArray.getDimensionPixelSize(R.styleable.FNCurrencyField_symbolSize, getResources().getDimensionPixelSize(R.dimen._14dp));
        symbolTextColor = typeArray.getColor(R.styleable.FNCurrencyField_symbolTextColor, Color.WHITE);
        // Stored as a resource id, not a colour value, because setColor resolves it through
        // FNUIUtil.getColor; setEnabled passes R.color.gray the same way.
        themeColor = typeArray.getResourceId(R.styleable.FNCurrencyField_themeColor, R.color.appTheamColor);
        valueTextSize = typeArray.getDimensionPixelSize(R.styleable.FNCurrencyField_valueTextSize, getResources().getDimensionPixelSize(R.dimen._14dp));
        valueTextColor = typeArray.getColor(R.styleable.FNCurrencyField_valueTextColor, FNUIUtil.getColor(R.color.text_color));
        valueTextGravity = typeArray.getInt(R.styleable.FNCurrencyField_valueTextGravity, Gravity.CENTER_VERTICAL);
        isNegativeAllow = typeArray.getBoolean(R.styleable.FNCurrencyField_isNegativeAllow, false);

        applyStyleAttribs();
        typeArray.recycle();
    }

    private void applyStyleAttribs() {
        // This input type lacks the signed flag, so the number keyboard offers no minus key; with
        // negatives allowed the layout's own input type stays.
        if (!isNegativeAllow)
            currency.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolSize);
        symbol.setTextColor(symbolTextColor);
        currency.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        currency.setTextColor(valueTextColor);
        currency.setGravity(valueTextGravity);
        focusChangeForCurrency.setNegativeParam(isNegativeAllow);
        setColor(themeColor);
    }

    public Number getValue() {
        return getValue(true);
    }

    public void setValue(Number amount) {
        setValue(amount, true);
    }

    public Number getValue(boolean isGroupingNeeded) {
        boolean isNegative = false;
        String value = FNObjectUtil.getTextFromView(currency);
        // Example: with negatives allowed, "-1,234.50" sets isNegative and leaves "1,234.50" to
        // parse; with them disallowed the minus stays in the text passed on.
        if(FNObjectUtil.isNonEmptyStr(value) && value.contains("-") && isNegativeAllow){
            isNegative = true;
            value = value.replaceAll("-", "");
        }

        // While the field has focus its text is first run through formatCurrency without grouping,
        // and the currency code is stripped again.
        if (currency.hasFocus())
            value = FNUtil.remCurrencyCode(FNUtil.formatCurrency(value, false, false, isNegativeAllow));

        value = FNApplicationHelper.application().currencyCode() + value;
        Number val = FNUtil.currencyToNumber(value);

        if(isNegative)
            val = Double.parseDouble("-" + val);

        val = FNUtil.toCurrency(val, isGroupingNeeded);
        return val;
    }

    public void setValue(Number val, boolean isGroupingNeeded) {
        setValue(val, isGroupingNeeded, false);
    }

    public void setValue(Number val, boolean isGroupingNeeded, boolean isFloat) {
        boolean isNegative = false;
        String value = String.valueOf(val);
        // The sign is removed before formatting and prepended afterwards, so -42 with negatives
        // allowed is formatted as 42 and shown as a minus followed by that text.
        if(FNObjectUtil.isNonEmptyStr(value) && value.contains("-") && isNegativeAllow){
            isNegative = true;
            value = value.replaceAll("-", "");
        }

        value = FNUtil.formatCurrency(value, isGroupingNeeded, isFloat, isNegativeAllow);
        value = FNUtil.remCurrencyCode(value);
        if(isNegative)
            value = "-" + value;

        currency.setText(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        currency.setEnabled(enabled);
        // Focusability is toggled too, so a disabled field cannot take focus or trigger the focus
        // listener.
        currency.setFocusableInTouchMode(enabled);
        currency.setFocusable(enabled);
        setColor(enabled ? themeColor : R.color.gray);
    }

    public void setTextSize(float size) {
        // Unlike the pixel sizes applied from attributes, this one-argument setTextSize uses
        // scaled-pixel units.
        symbol.setTextSize(size);
        currency.setTextSize(size);
    }

    public void setCurrencyGravity(int gravity) {
        currency.setGravity(gravity);
    }

    public void setColor(int colorRes) {
        symbolContainer.setCardBackgroundColor(FNUIUtil.getColor(colorRes));
    }

    public void setTextChangeListener(TextWatcher listener) {
        if(listener == null)
            return;

        // Watchers are added, not replaced, so each call attaches one more listener to the field.
        currency.addTextChangedListener(listener);
    }

    public void setCurrencyLength(int length) {
        // Passed through to the focus listener, which was created with 7.
        focusChangeForCurrency.setCurrencyLength(length);
    }

    public void setCurrencyFieldId(int currencyFieldId) {
        currency.setId(currencyFieldId);
    }

    public void setHint(String hint) {
        currency.setHint(hint);
    }

    public boolean isNegativeAllow() {
        return isNegativeAllow;
    }

    public void setNegativeAllow(boolean isNegativeAllow) {
        this.isNegativeAllow = isNegativeAllow;
        // The listener holds its own copy of the flag, so both are updated together; the input
        // type chosen during styling is left as it was.
        focusChangeForCurrency.setNegativeParam(isNegativeAllow);
    }
}
