package com.android.foundation.helper;

import android.view.View;

import com.android.foundation.FNDate;
import com.android.foundation.util.FNObjectUtil;

/**
 * Emptiness checks and view text helpers for unqualified use in models, fragments, activities and
 * dialogs; each hands on to {@link FNObjectUtil}.
 */
public interface IObjectHelper {

    /** True for null, a blank text, an empty collection, map or array. */
    default boolean isEmpty(Object object) {
        return FNObjectUtil.isEmpty(object);
    }

    /**
     * The exact negation of isEmpty, so null counts as empty here too.
     */
    default boolean isNonEmpty(Object object) {
        return !FNObjectUtil.isEmpty(object);
    }

    /** True for null or a text of only white space. */
    default boolean isEmptyStr(CharSequence text) {
        return FNObjectUtil.isEmptyStr(text);
    }

    /**
     * Hands on to FNObjectUtil.isNonEmptyStr instead of negating isEmptyStr here.
     */
    default boolean isNonEmptyStr(CharSequence text) {
        return FNObjectUtil.isNonEmptyStr(text);
    }

    /** The trimmed text of a TextView (EditText, AutoCompleteTextView...); "" for anything else. */
    default String getTextFromView(Object view) {
        return FNObjectUtil.getTextFromView(view);
    }

    /**
     * Takes a View, where getTextFromView accepts any object.
     */
    default boolean isEmptyView(View view) {
        return FNObjectUtil.isEmptyView(view);
    }

    default FNDate currentDate() {
        return FNDate.currentDate();
    }
}
