/*
 * Shows an image clipped to a circle by placing an ImageView inside a CardView whose corner radius
 * is half the view's larger side. Each public image setter first calls calculateSize, which reads
 * the layout params, picks the pixel size and sets the radius, and only then hands the image to
 * the ImageView or to Picasso. A default drawable, taken from the defaultImg attribute or set
 * later, serves as placeholder, error image and the image for empty URL input. The size fields are
 * written by calculateSize and read by the Picasso resize calls.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.android.foundation.R;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNUIUtil;
import com.squareup.picasso.Picasso;

import org.apache.commons.text.StringEscapeUtils;

public class FNCircularImageLayout extends LinearLayout {
    private ImageView imageView;
    private Drawable defaultImg;
    private CardView cardView;
    private int imgHeight, imgWidth;

    public FNCircularImageLayout(final Context context) {
        this(context, null);
    }

    public FNCircularImageLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FNCircularImageLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // In the layout editor preview nothing is inflated, so imageView and cardView stay null
        // there.
        if (isInEditMode())
            return;

        loadAttributes(attrs, defStyle);

        // Attaching to this layout makes the inflated views its children, which the following
        // findViewById lookups rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.circular_image_view, this, true);
        this.imageView = findViewById(R.id.image_view);
        this.cardView = findViewById(R.id.imageFrame);
    }

    private void loadAttributes(AttributeSet attrs, int defStyle) {
        // Views built from code pass no attrs, so defaultImg stays null until setDefaultImg is
        // called; only attribute-built views get the noimage fallback.
        if (attrs == null) return;

        Drawable defaultImg;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FNCircularImageLayout, defStyle, 0);
        defaultImg = a.getDrawable(R.styleable.FNCircularImageLayout_defaultImg);
        if(defaultImg == null)
            defaultImg = FNUIUtil.getDrawable(R.drawable.noimage);
        a.recycle();
        setDefaultImg(defaultImg);
    }

    private void calculateSize(){
        this.imgHeight = getLayoutParams().height;
        this.imgWidth = getLayoutParams().width;

        // Fall back to a fixed size when the layout doesn't give explicit dimensions
        if (imgHeight == ViewGroup.LayoutParams.WRAP_CONTENT || imgHeight == ViewGroup.LayoutParams.MATCH_PARENT || imgHeight == 0 ||
                imgWidth == ViewGroup.LayoutParams.WRAP_CONTENT || imgWidth == ViewGroup.LayoutParams.MATCH_PARENT || imgWidth == 0)
            imgHeight = imgWidth = FNUIUtil.getDimensionInt(R.dimen._50dp);

        cardView.setVisibility(VISIBLE);
        // Half the larger side makes the corners meet: for 80 by 60 pixels the radius is 40, and
        // with the fallback both sides equal the 50dp dimension.
        cardView.setRadius(Math.max(imgHeight, imgWidth) / 2f);
    }

    public void setImageBitmap(Bitmap bitmap) {
        // Size has to be computed before the image is set because the same call shows the card and
        // sets its radius.
        calculateSize();
        imageView.setImageBitmap(bitmap);
    }

    public void setDefaultImg(Drawable defaultImg) {
        this.defaultImg = defaultImg;
    }

    public void setDefaultImg(int drawableId) {
        this.defaultImg = FNUIUtil.getDrawable(drawableId);
    }

    public void setImageResource(int resId) {
        calculateSize();
        imageView.setImageResource(resId);
    }

    public void setImageURI(Uri uri) {
        calculateSize();
        if (FNObjectUtil.isEmpty(uri))
            imageView.setImageDrawable(defaultImg);

        Picasso.get()
                .load(uri)
                .resize(imgWidth, imgHeight)
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .into(imageView);
    }

    public void setImageDrawable(Drawable drawable) {
        calculateSize();
        imageView.setImageDrawable(drawable);
    }

    public void setImageUrl(String url) {
        calculateSize();
        if (FNObjectUtil.isEmpty(url)) {
            // Cancelling stops a still-pending load for an earlier URL from later replacing the
            // default image.
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(defaultImg);
            return;
        }

        // The URL is HTML-unescaped first, so a value such as "a?x=1&amp;y=2" is requested as
        // "a?x=1&y=2".
        Picasso.get()
                .load(StringEscapeUtils.unescapeHtml3(url))
                .resize(imgWidth, imgHeight)
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .into(imageView);
    }
}
