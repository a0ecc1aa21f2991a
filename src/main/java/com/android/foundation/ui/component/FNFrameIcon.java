package com.android.foundation.ui.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.foundation.databinding.FrameIconViewBinding;
import com.android.foundation.util.FNUIUtil;

/**
 * An icon-font glyph centred on a round coloured frame (layout frame_icon_view). Colours may be
 * colour values or colour resource ids; sizes are pixels, or dimension resource ids for the
 * *Dimen setters.
 */
public class FNFrameIcon extends FrameLayout {
    private FrameIconViewBinding binding;
    private final GradientDrawable frame = new GradientDrawable();

    public FNFrameIcon(Context context) {
        this(context, null);
    }

    public FNFrameIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        binding = FrameIconViewBinding.inflate(LayoutInflater.from(context), this, true);
        frame.setShape(GradientDrawable.OVAL);
        // Colour 0 leaves the frame transparent until setFrameColor is called.
        frame.setColor(0);
        // Any text the layout gives the frame view is cleared, so only the oval background shows
        // behind the glyph.
        binding.iconFrame.setText(null);
        binding.iconFrame.setBackground(frame);
        // android:text sets the glyph. When it is absent, the glyph from the layout stays.
        CharSequence text = attrs == null ? null : readText(context, attrs);
        if (text != null)
            binding.icon.setText(text);
    }

    private static CharSequence readText(Context context, AttributeSet attrs) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    /**
     * Takes the glyph text itself; the int overload takes a string resource holding it.
     */
    public void setIcon(String glyph) {
        binding.icon.setText(glyph);
    }

    public void setIcon(int glyphStringRes) {
        binding.icon.setText(glyphStringRes);
    }

    public void setIconColor(int color) {
        binding.icon.setTextColor(FNUIUtil.resolveColor(color));
    }

    public void setFrameColor(int color) {
        frame.setColor(FNUIUtil.resolveColor(color));
        binding.iconFrame.setBackground(frame);
    }

    /** Frame diameter in pixels. */
    public void setFrameSize(float sizePx) {
        ViewGroup.LayoutParams params = binding.iconFrame.getLayoutParams();
        // Width and height are kept equal so the oval stays a circle. For example, 47.6 px rounds
        // to 48 by 48.
        params.width = params.height = Math.round(sizePx);
        binding.iconFrame.setLayoutParams(params);
    }

    /** Glyph size in pixels. */
    public void setIconSize(float sizePx) {
        binding.icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    public void setFrameDimen(int dimenRes) {
        setFrameSize(FNUIUtil.resolveDimension(dimenRes));
    }

    public void setIconDimen(int dimenRes) {
        setIconSize(FNUIUtil.resolveDimension(dimenRes));
    }
}
