/*
 * Dialog that lets the user check entities in a list built by FNOptionChooser.listPopUp, writes
 * the outcome back into each entity's checked flag and reports it through the overridable
 * onDismiss. The constructor records which entities start checked, and onCreate fills the list
 * from the current flags. finish is reached from a row click in single mode or from the footer's
 * submit button otherwise, and it compares the flags with that record. The caller's list object
 * itself is kept, so its entities change in place.
 */
package com.android.foundation.ui.component;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.android.foundation.databinding.FnAlertFooterNBinding;
import com.android.foundation.databinding.ListPopUpBinding;
import com.android.foundation.ui.model.FNUIEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick one (single selection: the click closes it) or several entities (OK closes it) from a list
 * dialog whose rows show each entity's text (detail1, else the title); the entities' checked flags
 * are updated and {@link #onDismiss(List, List, List)} gets the checked ones, the ones unchecked
 * here and the whole list.
 */
public class FNSelectionPopup extends Dialog {
    private final List<FNUIEntity> entities;
    private final boolean isSingleSelection;
    /**
     * Recorded in the constructor, before any edit, so finish can tell which entities were
     * unchecked in this dialog; an entity unchecked both at the start and at the end lands in
     * neither result list.
     */
    private final List<FNUIEntity> initiallyChecked = new ArrayList<>();
    private String headerTitle;

    public FNSelectionPopup(FragmentActivity activity, List<FNUIEntity> entities, boolean isSingleSelection) {
        super(activity);
        this.entities = entities == null ? new ArrayList<>() : entities;
        this.isSingleSelection = isSingleSelection;
        for (FNUIEntity entity : this.entities)
            if (entity.isChecked())
                initiallyChecked.add(entity);
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        for (FNUIEntity entity : entities)
            titles.add(entity.toString());
        // The last argument turns on multiple choice only when several entities may be picked; row
        // i stands for entities.get(i), so the positions below index the list directly.
        ListPopUpBinding binding = FNOptionChooser.listPopUp(this, headerTitle, titles, !isSingleSelection);
        for (int i = 0; i < entities.size(); i++)
            binding.popupList.setItemChecked(i, entities.get(i).isChecked());
        binding.popupList.setOnItemClickListener((parent, view, position, id) -> {
            // In multiple mode a row click changes no entity here; the entities change only when
            // submit copies the list's checks back.
            if (isSingleSelection) {
                // Example: clicking position 2 of four entities leaves only the third checked and
                // closes the dialog at once.
                for (int i = 0; i < entities.size(); i++)
                    entities.get(i).setChecked(i == position);
                finish();
            }
        });
        binding.popUpFooter.setVisibility(isSingleSelection ? View.GONE : View.VISIBLE);
        if (!isSingleSelection) {
            FnAlertFooterNBinding footer = FnAlertFooterNBinding.inflate(getLayoutInflater(), binding.popUpFooter, true);
            // Only the submit button stays, so closing by back or by an outside tap leaves the
            // entities as they were and onDismiss is never called.
            footer.btnCancelLayout.setVisibility(View.GONE);
            footer.disapprove.setVisibility(View.GONE);
            footer.submitButton.setOnClickListener(v -> {
                for (int i = 0; i < entities.size(); i++)
                    entities.get(i).setChecked(binding.popupList.isItemChecked(i));
                finish();
            });
        }
    }

    /**
     * Splits the entities by their updated flags: starting with A and B checked and ending with B
     * and C, selected is [B, C] and deselected is [A].
     */
    private void finish() {
        List<FNUIEntity> selected = new ArrayList<>();
        List<FNUIEntity> deselected = new ArrayList<>();
        for (FNUIEntity entity : entities) {
            if (entity.isChecked())
                selected.add(entity);
            else if (initiallyChecked.contains(entity))
                deselected.add(entity);
        }
        // The dialog is dismissed before the callback runs, so a callback that opens another
        // dialog does so with this one already gone.
        dismiss();
        onDismiss(selected, deselected, entities);
    }

    /** Called once the user has picked (not when the dialog is cancelled). */
    public void onDismiss(List<FNUIEntity> updatedSelectList, List<FNUIEntity> deSelectList, List<FNUIEntity> updatedList) {
    }
}
