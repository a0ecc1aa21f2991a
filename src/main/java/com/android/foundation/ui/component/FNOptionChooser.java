package com.android.foundation.ui.component;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import com.android.foundation.databinding.FnAlertFooterNBinding;
import com.android.foundation.databinding.ListPopUpBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List of options in a dialog (layout list_pop_up) with a heading. A click tells the listener the
 * index and object; a single-choice chooser then closes, a multi-choice one stays open until OK.
 */
public class FNOptionChooser extends Dialog {
    private final OnItemSelectionChangeListener listener;
    private final boolean multiSelect;
    /**
     * A copy of the caller's options, so later changes to their list do not show here.
     */
    private final List<Object> options = new ArrayList<>();
    private int selectedIndex = -1;
    private String heading;

    public FNOptionChooser(FragmentActivity activity, OnItemSelectionChangeListener listener, boolean multiSelect) {
        super(activity);
        this.listener = listener;
        this.multiSelect = multiSelect;
    }

    public void setDisplayArray(ArrayList<?> options) {
        this.options.clear();
        if (options != null)
            this.options.addAll(options);
    }

    public void setDisplayArray(String[] options) {
        this.options.clear();
        if (options != null)
            this.options.addAll(Arrays.asList(options));
    }

    /**
     * An index outside the options is ignored when the dialog is built.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void show(String heading) {
        this.heading = heading;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs once, on the first show, so rows and selection set after that are not picked up.
        super.onCreate(savedInstanceState);
        List<String> texts = new ArrayList<>();
        // Rows use each option's toString(), and a null option shows as "null". Row positions
        // match options by index.
        for (Object option : options)
            texts.add(String.valueOf(option));
        ListPopUpBinding binding = listPopUp(this, heading, texts, multiSelect);
        if (selectedIndex >= 0 && selectedIndex < options.size()) {
            binding.popupList.setItemChecked(selectedIndex, true);
            binding.popupList.setSelection(selectedIndex);
        }
        binding.popupList.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            // The listener is told before a single-choice dialog closes. In multi-choice it is
            // told on every click, with no checked state passed.
            if (listener != null)
                listener.onItemChange(position, options.get(position), this);
            if (!multiSelect)
                dismiss();
        });
        binding.popUpFooter.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        if (multiSelect) {
            // Multi-choice shows only the OK button, and OK just closes, since each click was
            // already reported.
            FnAlertFooterNBinding footer = FnAlertFooterNBinding.inflate(getLayoutInflater(), binding.popUpFooter, true);
            footer.btnCancelLayout.setVisibility(View.GONE);
            footer.disapprove.setVisibility(View.GONE);
            footer.submitButton.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Makes a dialog a list pop-up (list_pop_up, 90% of the screen wide) with a title (none when
     * null) and a row of text per option; the caller wires the rows' clicks and the footer.
     */
    public static ListPopUpBinding listPopUp(Dialog dialog, CharSequence title, List<String> rows, boolean multiSelect) {
        // Must come before setContentView, which the framework requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListPopUpBinding binding = ListPopUpBinding.inflate(dialog.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 90% of the screen width, for example 1080 px gives 972 px.
            window.setLayout(Math.round(dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.titleText.setText(title);
        binding.headerLayout.setVisibility(title == null ? View.GONE : View.VISIBLE);
        // An empty list shows the no-record message instead of a blank pop-up.
        binding.noRecord.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        binding.popupList.setChoiceMode(multiSelect ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
        binding.popupList.setAdapter(new ArrayAdapter<>(dialog.getContext(), multiSelect ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, rows));
        return binding;
    }

    /** Told of each picked option. */
    public interface OnItemSelectionChangeListener {
        void onItemChange(int position, Object model, Dialog dialog);
    }
}
