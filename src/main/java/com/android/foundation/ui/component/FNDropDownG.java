package com.android.foundation.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.android.foundation.databinding.FnDropDownGBinding;
import com.android.foundation.ui.model.FNUIEntity;

import java.util.ArrayList;

/**
 * A labelled spinner (layout fn_drop_down_g) over FNUIEntity items, each shown by its detail1.
 */
public class FNDropDownG extends FrameLayout {
    /**
     * Stays null in the layout preview, because the constructor returns before inflating.
     */
    private FnDropDownGBinding binding;

    public FNDropDownG(Context context) {
        this(context, null);
    }

    public FNDropDownG(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The preview draws an empty frame; the inflated layout is only built on a device.
        if (isInEditMode())
            return;
        binding = FnDropDownGBinding.inflate(LayoutInflater.from(context), this, true);
        CharSequence title = null;
        if (attrs != null) {
            // The label comes from android:text. When that attribute is absent the title row is
            // hidden rather than shown empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getText(0);
            a.recycle();
        }
        binding.title.setText(title);
        binding.title.setVisibility(title == null ? GONE : VISIBLE);
    }

    /** Fills the spinner; the first checked item (if any) is selected. */
    public void setItems(ArrayList<FNUIEntity> items) {
        // A null list becomes an empty adapter, so the spinner is cleared instead of keeping its
        // old rows.
        ArrayList<FNUIEntity> list = items == null ? new ArrayList<>() : items;
        ArrayAdapter<FNUIEntity> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinner1.setAdapter(adapter);
        // With no checked item the spinner keeps its default selection. With several checked, only
        // the first one counts.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                binding.spinner1.setSelection(i);
                break;
            }
        }
    }

    /**
     * Null when the spinner has no selection, for example after an empty setItems.
     */
    public FNUIEntity getSelectedItem() {
        return (FNUIEntity) binding.spinner1.getSelectedItem();
    }
}
