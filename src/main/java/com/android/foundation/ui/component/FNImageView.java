/*
 * Image view whose setURL either clears to a placeholder or loads a remote image through the
 * shared Picasso instance, with the placeholder resource standing in while loading and after a
 * failed load.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Image view that can load a remote image with Picasso.
 */
public class FNImageView extends AppCompatImageView {
    public FNImageView(Context context) {
        this(context, null);
    }

    public FNImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FNImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the image at url, showing the placeholder drawable while loading, on error and when the
     * url is empty. The url is HTML-unescaped first.
     */
    public void setURL(String url, int placeholderRes) {
        if (url == null || url.trim().isEmpty()) {
            // Cancelling first keeps an earlier, still running load for this view from replacing
            // the placeholder once it completes.
            Picasso.get().cancelRequest(this);
            if (placeholderRes != 0)
                setImageResource(placeholderRes);
            else
                setImageDrawable(null);
            return;
        }
        // The trimmed URL is HTML-unescaped before loading, so entities such as &amp; inside a URL
        // reach Picasso as plain characters.
        var request = Picasso.get().load(StringEscapeUtils.unescapeHtml3(url.trim()));
        // A placeholder of 0 means none, so Picasso is given neither a placeholder nor an error
        // drawable.
        if (placeholderRes != 0)
            request = request.placeholder(placeholderRes).error(placeholderRes);
        request.into(this);
    }
}
