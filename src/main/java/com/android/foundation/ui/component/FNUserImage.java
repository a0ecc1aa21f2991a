/*
 * Layout showing a person's picture in one of two child views: userImg for a loaded image or a
 * drawable, and userAlphaImg for initials on a coloured frame. setURL chooses between them, while
 * showImage and showFallback switch which child is visible. The Picasso error callback falls back
 * to the initials or the placeholder after a failed load. The static initials helper builds the
 * letters from the name.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.android.foundation.databinding.FnUserImageviewBinding;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.apache.commons.text.StringEscapeUtils;

/**
 * A person's picture (layout fn_user_imageview): the image at a URL when there is one, else the
 * initials of the name on a coloured circle, else a placeholder drawable.
 */
public class FNUserImage extends LinearLayout {
    /**
     * Frame colours for the initials; the same trimmed name always picks the same entry, so a
     * person keeps one colour wherever the view is used.
     */
    private static final int[] INITIALS_COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFF4511E, 0xFF8E24AA, 0xFF00897B, 0xFF6D4C41};
    private FnUserImageviewBinding binding;

    public FNUserImage(Context context) {
        this(context, null);
    }

    public FNUserImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated and binding stays null, so setURL and the other
        // setters cannot be used there.
        if (!isInEditMode())
            binding = FnUserImageviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setURL(String url) {
        setURL(url, null, 0);
    }

    public void setURL(String url, String name) {
        setURL(url, name, 0);
    }

    public void setURL(String url, int placeholderRes) {
        setURL(url, null, placeholderRes);
    }

    /**
     * With a URL the image is loaded (initials or the placeholder show if loading fails); without
     * one the initials of name show, or the placeholder when name is empty too.
     */
    public void setURL(String url, String name, int placeholderRes) {
        if (url == null || url.trim().isEmpty()) {
            // Cancelling keeps an earlier, still running load from replacing the fallback when it
            // completes.
            Picasso.get().cancelRequest(binding.userImg);
            showFallback(name, placeholderRes);
            return;
        }
        // userImg is made visible before the load starts, so initials left over from an earlier
        // name are hidden while the new image loads.
        showImage();
        var request = Picasso.get().load(StringEscapeUtils.unescapeHtml3(url.trim()));
        if (placeholderRes != 0)
            request = request.placeholder(placeholderRes);
        // Unlike FNImageView, no error drawable is set, and the callback decides instead, so a
        // failed load can show initials rather than only the placeholder.
        request.into(binding.userImg, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                showFallback(name, placeholderRes);
            }
        });
    }

    /**
     * Also brings userImg back into view, which is how showFallback shows the placeholder when
     * there are no initials.
     */
    public void setImageResource(int drawableRes) {
        showImage();
        binding.userImg.setImageResource(drawableRes);
    }

    private void showImage() {
        binding.userImg.setVisibility(VISIBLE);
        binding.userAlphaImg.setVisibility(GONE);
    }

    private void showFallback(String name, int placeholderRes) {
        String initials = initials(name);
        if (initials.isEmpty()) {
            setImageResource(placeholderRes);
            return;
        }
        binding.userImg.setVisibility(GONE);
        binding.userAlphaImg.setVisibility(VISIBLE);
        binding.userAlphaImg.setIcon(initials);
        binding.userAlphaImg.setIconColor(Color.WHITE);
        // Math.abs turns a negative hash positive before the remainder by the six colours picks
        // the entry.
        binding.userAlphaImg.setFrameColor(INITIALS_COLORS[Math.abs(name.trim().hashCode()) % INITIALS_COLORS.length]);
    }

    /** First letters of the first and last words, upper case: "Ann Lee Smith" gives "AS". */
    static String initials(String name) {
        if (name == null || name.trim().isEmpty())
            return "";
        // Splitting the trimmed name on runs of whitespace keeps double spaces from producing
        // empty words, so every word has a first letter: "  ann  lee " gives "AL", "ann" alone
        // gives "A".
        String[] words = name.trim().split("\\s+");
        String first = words[0].substring(0, 1);
        String last = words.length > 1 ? words[words.length - 1].substring(0, 1) : "";
        return (first + last).toUpperCase();
    }
}
