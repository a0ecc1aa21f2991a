/*
 * Inflates the choice card into itself, hides its image view and ties selection to a check box and
 * the card's elevation. Callers set the glyph, its colour and size, and the title after
 * construction; these setters use the inflated binding, so they need a runtime instance rather
 * than the layout editor.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.foundation.databinding.FnChoicenBinding;
import com.android.foundation.util.FNUIUtil;

/**
 * A choice card (layout fn_choicen): an icon glyph, a title and a check mark shown when selected.
 */
public class FNChoiceN extends FrameLayout {
    private FnChoicenBinding binding;

    public FNChoiceN(Context context) {
        this(context, null);
    }

    public FNChoiceN(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        binding = FnChoicenBinding.inflate(LayoutInflater.from(context), this, true);
        binding.image.setVisibility(GONE);
        // Calls the overridden setSelected so the check box starts hidden and the card flat.
        setSelected(false);
    }

    /** Glyph string resource (R.string.icon_*). */
    public void setIcon(int glyphRes) {
        binding.icon.setVisibility(VISIBLE);
        binding.icon.setText(glyphRes);
    }

    public void setIconColor(int color) {
        binding.icon.setTextColor(FNUIUtil.resolveColor(color));
    }

    /** Glyph size: a dimension resource id, or pixels. */
    public void setIconFontSize(int size) {
        // The size is applied in pixels, so a dimension resolved by FNUIUtil is not scaled again
        // by the default sp unit.
        binding.icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, FNUIUtil.resolveDimension(size));
    }

    public void setTitle(String title) {
        binding.title.setText(title);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // In the layout editor binding is never assigned, and any call before inflation finds it
        // null, so the views are updated only once they exist.
        if (binding == null)
            return;
        binding.checkbox.setChecked(selected);
        binding.checkbox.setVisibility(selected ? VISIBLE : INVISIBLE);
        // Elevation is 6 dp turned into pixels: at density 2.0 a selected card gets 12 px of
        // shadow, an unselected one none.
        binding.cardViewLayout.setCardElevation(selected ? getResources().getDisplayMetrics().density * 6 : 0);
    }
}
