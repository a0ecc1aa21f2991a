package com.android.foundation.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

/**
 * Keeps an editable text matching a regular expression: an edit that makes the whole text stop
 * matching is undone. Empty text is always allowed.
 */
public class PatternTextWatcher implements TextWatcher {
    private final Pattern pattern;
    private String lastValid = "";
    private boolean reverting;

    public PatternTextWatcher(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Text is saved before each edit. It is not saved while reverting, so the restore does not
        // overwrite it.
        if (!reverting)
            lastValid = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (reverting || s.length() == 0 || pattern.matcher(s).matches())
            return;
        // replace fires this watcher again from inside the call; the flag makes that nested call
        // return at once.
        reverting = true;
        // For example, with "\\d{0,3}", typing "a" after "12" restores "12". A saved text that
        // does not match either is cleared instead.
        s.replace(0, s.length(), pattern.matcher(lastValid).matches() ? lastValid : "");
        reverting = false;
    }
}
