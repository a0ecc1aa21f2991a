/*
 * Keeps the entities in two lists, offered and selected, and every change ends in refresh, which
 * rebuilds both flex containers from scratch. setPositions splits incoming entities by isChecked.
 * A bubble tap moves an entity to the other list and flips its checked flag to match. addTypedItem
 * selects an existing entity whose name matches the typed text, ignoring case, or creates a new
 * one.
 */
package com.android.foundation.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.foundation.databinding.BubbleItemBinding;
import com.android.foundation.databinding.BubbleLayoutBinding;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNUIUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

/**
 * Pick names as bubbles (layout bubble_layout): offered items (detail1 = name, detail2 = colour
 * such as "#FF8800") show as bubbles below; a tap moves one to the selected row, whose remove icon
 * moves it back. A name typed in the add field becomes a new selected bubble.
 */
public class FNBubbleLayout extends FrameLayout {
    private BubbleLayoutBinding binding;
    private final ArrayList<FNUIEntity> offered = new ArrayList<>();
    private final ArrayList<FNUIEntity> selected = new ArrayList<>();

    public FNBubbleLayout(Context context) {
        this(context, null);
    }

    public FNBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor nothing is inflated and binding stays null.
        if (isInEditMode())
            return;
        binding = BubbleLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.addMoreBttn.setOnClickListener(v -> addTypedItem());
        // The keyboard action also adds the typed name and always consumes the event.
        binding.addItemEditText.setOnEditorActionListener((v, actionId, event) -> {
            addTypedItem();
            return true;
        });
    }

    /** The offered items; the ones already checked start as selected. */
    public void setPositions(ArrayList<FNUIEntity> positions) {
        offered.clear();
        selected.clear();
        if (positions != null) {
            for (FNUIEntity entity : positions)
                (entity.isChecked() ? selected : offered).add(entity);
        }
        refresh();
    }

    public ArrayList<FNUIEntity> getSelectedPositions() {
        return new ArrayList<>(selected);
    }

    private void addTypedItem() {
        // The text is trimmed, and blank input is ignored.
        String name = binding.addItemEditText.getText() == null ? "" : binding.addItemEditText.getText().toString().trim();
        if (name.isEmpty())
            return;
        FNUIEntity entity = null;
        // Both lists are searched, offered last, so a match in offered wins. Example: typing
        // "java" with "Java" offered moves that entity instead of creating a new one.
        for (FNUIEntity item : selected) {
            if (name.equalsIgnoreCase(item.getDetail1()))
                entity = item;
        }
        for (FNUIEntity item : offered) {
            if (name.equalsIgnoreCase(item.getDetail1()))
                entity = item;
        }
        if (entity == null) {
            entity = new FNUIEntity();
            entity.setDetail1(name);
        } else {
            // For a match found in selected this removes nothing, and the contains check below
            // keeps it from being added twice.
            offered.remove(entity);
        }
        if (!selected.contains(entity)) {
            entity.setChecked(true);
            selected.add(entity);
        }
        // The field is cleared only after a non-blank name was handled.
        binding.addItemEditText.setText(null);
        refresh();
    }

    private void refresh() {
        fill(binding.selectedBubble, selected, true);
        fill(binding.sourceBubbleContainer, offered, false);
    }

    private void fill(FlexboxLayout container, ArrayList<FNUIEntity> items, boolean isSelected) {
        // Every refresh inflates all bubbles again; no views are reused.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (FNUIEntity entity : items) {
            BubbleItemBinding bubble = BubbleItemBinding.inflate(inflater, container, false);
            bubble.positions.setText(entity.getDetail1());
            bubble.remove.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            int color = parseColor(entity.getDetail2());
            // The fill is the entity's colour for selected bubbles and white for offered ones,
            // with the same colour also given as the next colour argument; the last two arguments
            // are 1 dp (rounded to pixels) and 16 dp in pixels.
            FNUIUtil.setBackgroundRect(bubble.positionsContainer, isSelected ? color : Color.WHITE, color,
                    Math.round(getResources().getDisplayMetrics().density), getResources().getDisplayMetrics().density * 16);
            if (isSelected) {
                // A selected bubble is filled with its colour: its name and remove icon go white on it.
                bubble.positions.setTextColor(Color.WHITE);
                bubble.remove.setTextColor(Color.WHITE);
            }
            // On a selected bubble only the remove icon responds; on an offered one the whole
            // bubble does.
            View target = isSelected ? bubble.remove : bubble.getRoot();
            target.setOnClickListener(v -> {
                // isSelected is captured per container, so a click always moves the entity to the
                // other list.
                entity.setChecked(!isSelected);
                (isSelected ? selected : offered).remove(entity);
                (isSelected ? offered : selected).add(entity);
                refresh();
            });
            container.addView(bubble.getRoot());
        }
    }

    private static int parseColor(String color) {
        try {
            // A missing "#" is added, so "FF8800" parses as "#FF8800"; null or unparseable text
            // gives light gray.
            return color == null ? Color.LTGRAY : Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.LTGRAY;
        }
    }
}
