/*
 * Backs a list page where the user checks entities and gets them back on the previous page.
 * Arguments fill the entity list and flags. Each row shows an entity's title and checked state,
 * and clicks change the checked flags on the shared list in place. Submit splits that list into
 * checked and unchecked entities and sends both, with the whole list, as an EOPicker. Cancel pops
 * the back stack.
 */
package com.android.foundation.ui.fragment;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.android.foundation.R;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.model.FNUIEntity;

import java.util.ArrayList;

/**
 * Page that picks one ("isSingleSelection", the default: a row click submits) or several
 * (submit button) of the "displayArrayList" entities, with optional search ("isSearchEnable") and
 * title ("headerTxt"). The result goes back to the previous page as the "eoPicker" extra. T is the
 * entity type the caller reads back from the {@link EOPicker}.
 */
public class FNPickerFragment<T extends FNUIEntity> extends FNFragment {
    /**
     * Shared by createRow, the click handler and submit: checked flags are changed on these
     * objects, and this same list instance becomes the EOPicker's updated list.
     */
    private ArrayList<FNUIEntity> entities = new ArrayList<>();
    private boolean isSingleSelection = true;
    private boolean isSearchEnable;
    private String headerTxt;

    @Override
    protected void getArgs() {
        ArrayList<FNUIEntity> list = getParcelableArrayList("displayArrayList");
        // A missing argument leaves an empty list, so the loops in the click handler and submit
        // never meet null.
        entities = list == null ? new ArrayList<>() : list;
        isSingleSelection = getArgsBoolean("isSingleSelection", true);
        isSearchEnable = getArgsBoolean("isSearchEnable", false);
        headerTxt = getArgsString("headerTxt", null);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        TextView pageHeader = findViewById(R.id.pageHeader);
        if (pageHeader != null) {
            pageHeader.setText(headerTxt);
            // A null or empty header text hides the header instead of leaving a blank line.
            pageHeader.setVisibility(isEmptyStr(headerTxt) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void setClickListeners() {
        View submit = findViewById(R.id.submitButton);
        if (submit != null)
            submit.setOnClickListener(this);
        View cancel = findViewById(R.id.cancelButton);
        if (cancel != null)
            cancel.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        // Rows use the picker row layout, and both flags are false, so no list header is shown.
        loadAltaListView(R.layout.fn_picker_row_item, entities, false, false);
        setListViewDivider(android.R.color.transparent, 0);
    }

    @Override
    protected void setAccessibility() {
        // Hidden in single-selection mode, where a row click submits at once; shown when several
        // entities can be picked.
        View footer = findViewById(R.id.footerLayout);
        if (footer != null)
            footer.setVisibility(isSingleSelection ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isSearchEnable() {
        return isSearchEnable;
    }

    @Override
    public void createRow(View view, Object object) {
        FNUIEntity entity = (FNUIEntity) object;
        // The row layout has parts the picker does not use; hiding them leaves only the checked
        // title.
        for (int id : new int[]{R.id.listHeader, R.id.extraRowLayout, R.id.extraIcon}) {
            View part = view.findViewById(id);
            if (part != null)
                part.setVisibility(View.GONE);
        }
        CheckedTextView selection = view.findViewById(R.id.selectionView);
        if (selection != null) {
            selection.setText(entity.getTitle());
            selection.setChecked(entity.isChecked());
        }
        // Single mode compares by identity, so only the clicked object stays checked, then it
        // submits: with A and B checked, a click on C gives selected [C] and deselected [A, B].
        // Multi mode only toggles the flag and this row's check mark.
        view.setOnClickListener(v -> {
            if (isSingleSelection) {
                for (FNUIEntity e : entities)
                    e.setChecked(e == entity);
                submit();
            } else {
                entity.setChecked(!entity.isChecked());
                if (selection != null)
                    selection.setChecked(entity.isChecked());
            }
        });
    }

    @Override
    public void execute(View view) {
        // Clicks on any other view are ignored.
        if (view.getId() == R.id.submitButton)
            submit();
        else if (view.getId() == R.id.cancelButton)
            popBackStack();
    }

    /**
     * Every entity lands in exactly one of the two lists, by its checked flag.
     */
    private void submit() {
        ArrayList<FNUIEntity> selected = new ArrayList<>();
        ArrayList<FNUIEntity> deselected = new ArrayList<>();
        for (FNUIEntity entity : entities)
            (entity.isChecked() ? selected : deselected).add(entity);
        Intent intent = new Intent();
        // The whole entities list, with its flags already updated, goes in as the third list.
        intent.putExtra("eoPicker", new EOPicker<FNUIEntity>(selected, deselected, entities));
        reloadBackScreen(intent);
    }

    /** Picker result: the checked entities, the unchecked ones and the whole (updated) list. */
    public static class EOPicker<T extends FNUIEntity> implements Parcelable {
        private final ArrayList<FNUIEntity> selectedList;
        /**
         * Holds the entities that were unchecked at submit.
         */
        private final ArrayList<FNUIEntity> deletedList;
        private final ArrayList<FNUIEntity> updatedList;

        public EOPicker(ArrayList<FNUIEntity> selectedList, ArrayList<FNUIEntity> deletedList, ArrayList<FNUIEntity> updatedList) {
            this.selectedList = selectedList;
            this.deletedList = deletedList;
            this.updatedList = updatedList;
        }

        /**
         * Reads the lists in the order writeToParcel writes them; changing one order without the
         * other would mix up the lists.
         */
        protected EOPicker(Parcel in) {
            selectedList = in.createTypedArrayList(FNUIEntity.CREATOR);
            deletedList = in.createTypedArrayList(FNUIEntity.CREATOR);
            updatedList = in.createTypedArrayList(FNUIEntity.CREATOR);
        }

        /**
         * The cast is unchecked: the elements are only known to be FNUIEntity, so a caller that
         * picks the wrong T fails only when an element is used as T.
         */
        @SuppressWarnings("unchecked")
        public ArrayList<T> getSelectedList() {
            return (ArrayList<T>) selectedList;
        }

        @SuppressWarnings("unchecked")
        public ArrayList<T> getDeletedList() {
            return (ArrayList<T>) deletedList;
        }

        public ArrayList<FNUIEntity> getUpdatedList() {
            return updatedList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(selectedList);
            dest.writeTypedList(deletedList);
            dest.writeTypedList(updatedList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Rebuilds through the Parcel constructor, so it shares that constructor's read order.
         */
        @SuppressWarnings("rawtypes")
        public static final Creator<EOPicker> CREATOR = new Creator<EOPicker>() {
            @Override
            public EOPicker createFromParcel(Parcel in) {
                return new EOPicker(in);
            }

            @Override
            public EOPicker[] newArray(int size) {
                return new EOPicker[size];
            }
        };
    }
}
