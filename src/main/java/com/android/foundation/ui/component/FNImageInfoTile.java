package com.android.foundation.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.android.foundation.databinding.FnImageInfoTileBinding;

/**
 * Product picture card (layout fn_image_info_tile): a centre image with a header title, a footer
 * title and subtitle, left/right navigation icons and a page counter.
 */
public class FNImageInfoTile extends FrameLayout {
    private FnImageInfoTileBinding binding;

    public FNImageInfoTile(Context context) {
        this(context, null);
    }

    public FNImageInfoTile(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            binding = FnImageInfoTileBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Placeholder 0 means an empty url clears the image, with no fallback picture.
     */
    public void setcenterImage(String url) {
        binding.centerimage.setURL(url, 0);
    }

    public void setcenterImage(Drawable drawable) {
        binding.centerimage.setImageDrawable(drawable);
    }

    public void setHeaderTitle(String title) {
        setText(binding.headerTitle, title);
    }

    public void setFooterTitle(String title) {
        setText(binding.footerTitle, title);
    }

    public void setFooterSubtitle(String subtitle) {
        setText(binding.footerSubtitle, subtitle);
    }

    /** Empty text hides the view. */
    private static void setText(FNTextView view, String text) {
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Nothing in this class makes these views visible again.
     */
    public void hideAllNavigationViews() {
        binding.lefticon.setVisibility(GONE);
        binding.righticon.setVisibility(GONE);
    }

    public void hideTotalPageView() {
        binding.totalpageContainer.setVisibility(GONE);
    }
}
