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

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void show(String heading) {
        this.heading = heading;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListPopUpBinding binding = ListPopUpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(Math.round(getContext().getResources().getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.titleText.setText(heading);
        binding.headerLayout.setVisibility(heading == null ? View.GONE : View.VISIBLE);
        binding.noRecord.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);
        List<String> texts = new ArrayList<>();
        for (Object option : options)
            texts.add(String.valueOf(option));
        binding.popupList.setChoiceMode(multiSelect ? AbsListView.CHOICE_MODE_MULTIPLE : AbsListView.CHOICE_MODE_SINGLE);
        binding.popupList.setAdapter(new ArrayAdapter<>(getContext(), multiSelect ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, texts));
        if (selectedIndex >= 0 && selectedIndex < options.size()) {
            binding.popupList.setItemChecked(selectedIndex, true);
            binding.popupList.setSelection(selectedIndex);
        }
        binding.popupList.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            if (listener != null)
                listener.onItemChange(position, options.get(position), this);
            if (!multiSelect)
                dismiss();
        });
        binding.popUpFooter.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        if (multiSelect) {
            FnAlertFooterNBinding footer = FnAlertFooterNBinding.inflate(getLayoutInflater(), binding.popUpFooter, true);
            footer.btnCancelLayout.setVisibility(View.GONE);
            footer.disapprove.setVisibility(View.GONE);
            footer.submitButton.setOnClickListener(v -> dismiss());
        }
    }

    /** Told of each picked option. */
    public interface OnItemSelectionChangeListener {
        void onItemChange(int position, Object model, Dialog dialog);
    }
}
