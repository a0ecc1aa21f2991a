package com.android.foundation.filepicker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the picker's crop page (layout picker_crop_view). The app names only the type, in
 * that layout's binding.
 */
public class FNCropImageView extends AppCompatImageView {

    /**
     * Only the two-argument constructor exists, the one used by layout inflation.
     */
    public FNCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
