package com.android.foundation.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.foundation.databinding.FnDropDownNBinding;

/**
 * A drop-down field (layout fn_drop_down_n): a label (the layout's android:text) over a box that
 * shows the selected value's text, or the hint (android:hint) when nothing is selected. The owner
 * opens its own picker from a click listener and reports the choice with setSelectedObject.
 */
public class FNDropDown extends FrameLayout {
    private FnDropDownNBinding binding;
    private Object selectedObject;
    private CharSequence hint;

    public FNDropDown(Context context) {
        this(context, null);
    }

    public FNDropDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        binding = FnDropDownNBinding.inflate(LayoutInflater.from(context), this, true);
        CharSequence title = null;
        if (attrs != null) {
            // Indices 0 and 1 follow the order of this array: text, then hint.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
            title = a.getText(0);
            hint = a.getText(1);
            a.recycle();
        }
        binding.titleView.setText(title);
        // Without a label the title row is hidden.
        binding.titleView.setVisibility(title == null ? GONE : VISIBLE);
        binding.rowIcon.setVisibility(GONE);
        binding.rowImage.setVisibility(GONE);
        // Taps on the box are passed on as a click on the whole view, so the owner's listener on
        // this view gets them.
        binding.bodyContainer.setOnClickListener(v -> performClick());
        // Starts with no selection and the hint shown.
        resetDropDown();
    }

    /** Stores the selection (any object, or a list of them) and shows its display text. */
    public void setSelectedObject(Object selected, Object displayText) {
        selectedObject = selected;
        String text = displayText == null ? null : displayText.toString();
        // A null or empty display text shows the hint, but the selection is still stored.
        binding.mainTextView.setText(text == null || text.isEmpty() ? hint : text);
    }

    public Object getSelectedObject() {
        return selectedObject;
    }

    /** The selection as the given type; numbers convert between Integer, Long and Double. */
    @SuppressWarnings("unchecked")
    public <T> T getSelectedObject(Class<T> type) {
        // Numbers convert only when they are not already of the asked type, e.g. Long 5 asked as
        // Integer gives 5; intValue drops fractions, so 2.7 gives 2.
        if (selectedObject instanceof Number && !type.isInstance(selectedObject)) {
            Number number = (Number) selectedObject;
            if (type == Integer.class)
                return (T) Integer.valueOf(number.intValue());
            if (type == Long.class)
                return (T) Long.valueOf(number.longValue());
            if (type == Double.class)
                return (T) Double.valueOf(number.doubleValue());
        }
        // A string converts only to Integer, e.g. "12" gives 12; text that is not a number gives
        // null.
        if (selectedObject instanceof String && type == Integer.class) {
            try {
                return (T) Integer.valueOf((String) selectedObject);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        // No selection, or a value of another type, gives null.
        return type.isInstance(selectedObject) ? type.cast(selectedObject) : null;
    }

    public void resetDropDown() {
        selectedObject = null;
        binding.mainTextView.setText(hint);
    }
}
