/*
 * Wraps the inflated search_comp layout and turns its events into calls on a single
 * OnSearchActionListener. Typing, the keyboard action key, and the clear and back buttons each
 * reach the listener through handlers wired in init. The resetting flag is shared between the text
 * watcher and resetSearch, so clearing the field from code does not start a search. The camera and
 * microphone items share one container, and its visibility is kept in step with both.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.android.foundation.databinding.SearchCompBinding;
import com.android.foundation.ui.base.FNFragment;

/**
 * Search field of the header (layout search_comp): every text change asks the listener to search,
 * the keyboard's search/done key asks with doneClicked true; clear and back buttons.
 */
public class FNSearchBar extends LinearLayout {
    private SearchCompBinding binding;
    private OnSearchActionListener searchActionListener;
    private boolean resetting;

    public FNSearchBar(Context context) {
        super(context);
        init();
    }

    public FNSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FNSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this bar. Every
        // constructor calls init, so binding is set before any public method can run.
        binding = SearchCompBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The clear button starts hidden; the watcher below shows it only while the field holds
        // text.
        binding.clearSearchBox.setVisibility(GONE);
        binding.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.clearSearchBox.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // Every change is reported with doneClicked false and the raw, untrimmed text.
                // This includes deleting down to empty text. While resetSearch runs, resetting is
                // true, so its own setText is not reported.
                if (!resetting && searchActionListener != null)
                    searchActionListener.startSearch(s.toString(), false);
            }
        });
        binding.searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the IME search or done action, or an Enter key event such as one from a
            // hardware keyboard.
            boolean done = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == android.view.KeyEvent.KEYCODE_ENTER);
            if (done) {
                hideKeyboard();
                if (searchActionListener != null)
                    searchActionListener.startSearch(getSearchText(), true);
            }
            // Returning false for any other action leaves it to the edit text's default handling.
            return done;
        });
        binding.clearSearchBox.setOnClickListener(v -> {
            // resetSearch runs first, so the emptied text requests no search; the listener gets
            // onClearText instead.
            resetSearch();
            if (searchActionListener != null)
                searchActionListener.onClearText();
        });
        binding.backFromSearch.setOnClickListener(v -> {
            hideKeyboard();
            if (searchActionListener != null)
                searchActionListener.onBackBtnClicked();
        });
    }

    public String getSearchText() {
        // Trimmed, so "  abc " yields "abc", unlike the untrimmed text the watcher reports. A null
        // Editable yields an empty string.
        return binding.searchEditText.getText() == null ? "" : binding.searchEditText.getText().toString().trim();
    }

    /** Empties the field without asking the listener to search. */
    public void resetSearch() {
        // The flag only needs to cover setText, because setText runs the text watcher
        // synchronously before returning.
        resetting = true;
        binding.searchEditText.setText("");
        resetting = false;
        binding.clearSearchBox.setVisibility(GONE);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests on the bar go straight to the edit text, so focusing the bar puts the
        // cursor in the field.
        return binding.searchEditText.requestFocus(direction, previouslyFocusedRect);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case the keyboard is simply left as it is.
        if (imm != null)
            imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
    }

    /** The header names the fragment that holds the bar; the bar needs nothing of it. */
    public void setContainerFragment(FNFragment containerFragment) {
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        // Only one listener is held. A later call replaces it, and null silences every callback.
        this.searchActionListener = listener;
    }

    /** Visibility of the camera search item. */
    public void setExtraItem1(int visibility) {
        binding.cammera.setVisibility(visibility);
        // The shared container stays shown while either item is VISIBLE. For example, hiding the
        // camera while the microphone is VISIBLE keeps it shown; hiding both makes it GONE, even
        // when INVISIBLE was passed.
        binding.extraSearchLayout.setVisibility(visibility == VISIBLE || binding.microPhone.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    /** Visibility of the voice search item. */
    public void setMicroPhone(int visibility) {
        binding.microPhone.setVisibility(visibility);
        binding.extraSearchLayout.setVisibility(visibility == VISIBLE || binding.cammera.getVisibility() == VISIBLE ? VISIBLE : GONE);
    }

    public void setSearchAreaBg(Drawable drawable) {
        binding.searchEditTextLayout.setBackground(drawable);
    }

    /** Search bar events. */
    public interface OnSearchActionListener {
        void startSearch(String searchText, boolean doneClicked);

        void onClearText();

        void onBackBtnClicked();
    }
}
