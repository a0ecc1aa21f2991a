/*
 * Tile card whose title lives in one of two text views, chosen by the horizontal flag. titleView
 * returns whichever one the current direction shows, so the title setters write to the visible
 * view. Colour setters resolve their value through FNUIUtil.resolveColor and apply it to both
 * title views, so colours survive a change of direction. Images come from a drawable resource or
 * from a url loaded with Picasso.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.foundation.databinding.FnTileViewBinding;
import com.android.foundation.util.FNUIUtil;
import com.squareup.picasso.Picasso;

import org.apache.commons.text.StringEscapeUtils;

/**
 * A tile card (layout fn_tile_view) with an image, a title and a count. Vertical direction puts
 * the title under the image; horizontal puts it beside the image. Colours may be colour values or
 * colour resource ids.
 */
public class FNTileView extends FrameLayout {
    private FnTileViewBinding binding;
    private boolean horizontal;

    public FNTileView(Context context) {
        this(context, null);
    }

    public FNTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode())
            return;
        binding = FnTileViewBinding.inflate(LayoutInflater.from(context), this, true);
        // Leaves only the vertical title view visible at start. In edit mode the method returns
        // first and binding stays null.
        changeDirection(LinearLayout.VERTICAL);
    }

    private FNTextView titleView() {
        return horizontal ? binding.titleHorizontral : binding.title;
    }

    /** LinearLayout.HORIZONTAL (0) or LinearLayout.VERTICAL (1). */
    public void changeDirection(int orientation) {
        // Read before the flag flips, so the text carries over from the old title view to the new
        // one. For example, switching to HORIZONTAL copies the vertical title into
        // titleHorizontral.
        CharSequence text = titleView().getText();
        // Any value other than HORIZONTAL counts as vertical.
        horizontal = orientation == LinearLayout.HORIZONTAL;
        binding.container.setOrientation(orientation);
        binding.titleHorizontral.setVisibility(horizontal ? VISIBLE : GONE);
        binding.title.setVisibility(horizontal ? GONE : VISIBLE);
        titleView().setText(text);
    }

    public void setTitle(String title) {
        titleView().setText(title);
    }

    public void setTitle(int titleRes) {
        titleView().setText(titleRes);
    }

    public void setTitleColor(int color) {
        int resolved = FNUIUtil.resolveColor(color);
        binding.title.setTextColor(resolved);
        binding.titleHorizontral.setTextColor(resolved);
    }

    public void setTitleBgColor(int color) {
        int resolved = FNUIUtil.resolveColor(color);
        binding.title.setBackgroundColor(resolved);
        binding.titleHorizontral.setBackgroundColor(resolved);
    }

    public void setCardViewBg(int color) {
        binding.cardViewLayout.setCardBackgroundColor(FNUIUtil.resolveColor(color));
    }

    public void setCount(int count) {
        // Setting a count shows the field again after hideCountField; setCount(0) shows "0".
        binding.count.setVisibility(VISIBLE);
        binding.count.setText(String.valueOf(count));
    }

    public void hideCountField() {
        binding.count.setVisibility(GONE);
    }

    public void hideImage() {
        binding.imageContainer.setVisibility(GONE);
    }

    public void setImageResource(int drawableRes) {
        binding.imageContainer.setVisibility(VISIBLE);
        binding.image.setImageResource(drawableRes);
    }

    /** Loads the image at url; name becomes its description, and the image is hidden without a url. */
    public void setImageUrl(String url, String name) {
        binding.image.setContentDescription(name);
        // The description is set first either way; a null or blank url then hides the image
        // container.
        if (url == null || url.trim().isEmpty()) {
            hideImage();
            return;
        }
        binding.imageContainer.setVisibility(VISIBLE);
        // HTML entities in the trimmed url are decoded before loading, so "&amp;" becomes "&".
        // Picasso then loads the image into the view asynchronously.
        Picasso.get().load(StringEscapeUtils.unescapeHtml3(url.trim())).into(binding.image);
    }
}
