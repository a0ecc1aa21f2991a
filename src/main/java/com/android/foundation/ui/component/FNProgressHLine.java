package com.android.foundation.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin horizontal progress line (layout fn_task_progress). The app names only the type, in that
 * layout's binding.
 */
public class FNProgressHLine extends View {

    public FNProgressHLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
