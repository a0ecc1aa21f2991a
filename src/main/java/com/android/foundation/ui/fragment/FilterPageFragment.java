/*
 * Shows a filter screen with a category list and the checkable items of the selected category, all
 * passed in as a parcelable list of FilterCategory. getArgs reads the list and flags, dataToView
 * selects the first category and records which items are checked, and createRow draws both
 * category rows and item rows, changing the shared FNUIEntity check state in place. Apply reports
 * the edited list to the FilterListener and pops; Reset rechecks items by rule; Back restores the
 * recorded state and reports it. setFinishedListener must be called before any category tap, Apply
 * or Back, because each of them calls the listener directly.
 */
package com.android.foundation.ui.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.android.foundation.FNObject;
import com.android.foundation.R;
import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNUIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the filter screen.
 */
public class FilterPageFragment extends FNFragment {

    /**
     * Global flag; a category can also turn on single selection through its own flag.
     */
    private boolean isSingleSelection;
    public static final String ARG_FILTER_DATA_LIST = "filterDataList";
    public static final String ARG_IS_SINGLE_SELECTION = "isSingleSelection";

    //Search is enabled unless this argument is set to false
    public static final String ARG_IS_SEARCH_ENABLE = "isSearchEnable";
    public static final String ARG_IS_CHECKED_ON_RESET = "isCheckedOnReset";
    /**
     * Check state that Reset gives to items in multi-select categories.
     */
    private boolean isCheckedOnReset;
    private Boolean isSearchEnable;

    private ArrayList<FilterCategory> list = new ArrayList<>();

    private FilterListener onFilterFinish;

    private FNButton submitBtn;
    private FNListView categoryListView;
    /**
     * Compared by identity; it decides which items are shown, which category is highlighted and
     * whether single selection applies.
     */
    private FilterCategory selectedFilterCategory;
    /**
     * The last checked item, used to uncheck it when another item is picked in single-selection
     * mode; cleared on category switch.
     */
    private FNUIEntity selectedObj;
    private FNButton resetBtn;
    private FNCardView filterCardView;
    /**
     * Maps a category index to the item indexes that were checked when the screen first showed;
     * filled once in dataToView.
     */
    private final Map<Integer, List<Integer>> initialSelectedItems = new HashMap<>();

    @Override
    protected void getArgs() {
        super.getArgs();
        list = getParcelableArrayList(ARG_FILTER_DATA_LIST);
        isSingleSelection = getArgsBoolean(ARG_IS_SINGLE_SELECTION);
        isSearchEnable = getArgsBoolean(ARG_IS_SEARCH_ENABLE);
        isCheckedOnReset = getArgsBoolean(ARG_IS_CHECKED_ON_RESET, true);  //defaults to true when not set
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.filter_page_fragment;
    }

    @Override
    protected void setAccessibility() {
    }

    @Override
    protected void loadView() {
        resetBtn = (FNButton) findViewById(R.id.cancelButton);
        submitBtn = (FNButton) findViewById(R.id.submitButton);
        categoryListView = (FNListView) findViewById(R.id.categoryList);
        filterCardView = (FNCardView) findViewById(R.id.filter);
    }

    @Override
    protected void dataToView() {

        submitBtn.setText(R.string.button_apply);
        resetBtn.setText(R.string.reset);

        // The list must hold at least one category; the first is shown initially.
        selectedFilterCategory = list.get(0);
        // Both lists use this fragment as row creator, and createRow tells them apart by the type
        // of the data item.
        categoryListView.setAdapter(R.layout.filter_category, list, this, false);
        loadAltaListView(R.layout.filter_page_row, list.get(0).items, false, false);

        // Card elevation
        filterCardView.setCardElevation(FNUIUtil.getDimension(R.dimen._10dp));

        // Remember the initially checked items so that back press can restore them
        for (int i = 0; i < list.size(); i++) {
            final FilterCategory category = list.get(i);
            final List<Integer> selectedIndexes = new ArrayList<>();
            for (int j = 0; j < category.items.size(); j++) {
                if (category.items.get(j).isChecked()) {
                    selectedIndexes.add(j);
                }
            }
            // If items 1 and 3 of category 0 are checked, the entry stored is 0 → [1, 3].
            initialSelectedItems.put(i, selectedIndexes);
        }
    }


    @Override
    public void execute(View view) {

        if (view.getId() == R.id.submitButton) {

            onSubmit();

        } else if (view.getId() == R.id.cancelButton) {

            onResetSelection();

        }
    }

    private void onResetSelection() {

        for (FilterCategory category : list) {
            for (FNUIEntity uiEntity : category.items) {
                // for single selection
                if (isSingleSelection || category.isSingleSelection) {
                    // In single-selection categories, only items whose primaryKey is 0 end up
                    // checked; items with a null key are unchecked.
                    uiEntity.setChecked(uiEntity.primaryKey != null && uiEntity.primaryKey == 0);
                } else {
                    // Multi-select items all take isCheckedOnReset, which is true unless the
                    // argument says otherwise.
                    uiEntity.setChecked(isCheckedOnReset);
                }
            }
        }

        notifyListItemDateSetChanged();
    }


    @Override
    protected void suitablePopBackStack(FragmentManager fragmentManager) {
        // Pops at once, so the back stack has changed before the method returns.
        fragmentManager.popBackStackImmediate();
    }

    /**
     * Pop back from fragment after successful
     */
    public void onSubmit() {

        // Reports the same list whose entities were changed in place.
        onFilterFinish.onFinished(list);
        popBackStack();
    }

    /**
     * Set the listener for once user click the done or back button
     */
    public void setFinishedListener(FilterListener onFilterFinish) {
        this.onFilterFinish = onFilterFinish;
    }

    @Override
    protected void setClickListeners() {
        submitBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
    }

    /**
     * @return true if single selection is enable globaly or cat selection enable
     */
    private boolean isSingleSelection() {
        // The global flag overrides the per-category flag.
        return isSingleSelection
                || (selectedFilterCategory != null && selectedFilterCategory.isSingleSelection);
    }

    /**
     * @return the color if selected or no
     */
    private int getCategoryTextColor(FilterCategory category) {
        // Only the category that is the selected instance gets the theme color; the others use
        // lightBlack.
        return (selectedFilterCategory == null || category != selectedFilterCategory)
                ? R.color.lightBlack : R.color.appTheamColor;
    }

    protected void createCategoryRow(View view, Object object) {
        FNTextView categoryName = (FNTextView) view.findViewById(R.id.categoryName);
        FNFontViewField iconField = (FNFontViewField) view.findViewById(R.id.icon_next);

        final FilterCategory category = (FilterCategory) object;

        categoryName.setText(category.categoryName);
        categoryName.setTextColor(FNUIUtil.getColor(getCategoryTextColor(category)));
        iconField.setTextColor(FNUIUtil.getColor(getCategoryTextColor(category)));
        // The arrow icon marks only the selected category.
        iconField.setVisibility((category == selectedFilterCategory) ? View.VISIBLE : View.GONE);

        view.setOnClickListener((FNOnClickListener) view1 -> {
            // Clearing selectedObj stops a single-selection tap from unchecking an item in the
            // previous category.
            selectedFilterCategory = category;
            selectedObj = null;
            // The listener runs before the items are reloaded, so in-place changes it makes to
            // category.items show in the reload.
            onFilterFinish.onItemChanged(list, list.indexOf(category));
            loadAltaListView(R.layout.filter_page_row, category.items, false, false);
            // Both the adapter and the list view are notified so colors and arrows redraw.
            categoryListView.getAdapter().notifyDataSetChanged();
            categoryListView.notifyDataSetChanged();

        });
    }

    @Override
    public void createHeader(final View view, Object dataItem) {
        view.findViewById(R.id.headerContainer).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rowContainer).setVisibility(View.GONE);

        final FNUIEntityHeader entity = (FNUIEntityHeader) dataItem;

        FNCheckBox checkBox = (FNCheckBox) view.findViewById(R.id.checkboxHeader);
        // The header checkbox appears only for headers with a positive parent pk.
        checkBox.setVisibility(entity.getParentPK() > 0 ? View.VISIBLE : View.GONE);
        ((FNTextView) view.findViewById(R.id.headerTextView)).setText(entity.getTitle());
        checkBox.setChecked(entity.isChecked());
        checkBox.setOnClickListener((FNOnClickListener) view1 -> {
            // Sets every item of the current category, header included, to the opposite of the
            // header's state; an unchecked header checks them all.
            checkAllToChecked(!entity.isChecked());
            notifyListItemDateSetChanged();
        });
    }

    @Override
    public void createRow(final View view, Object dataItem, int position) {

        if (dataItem instanceof FilterCategory) {
            createCategoryRow(view, dataItem);
        } else {
            final FNUIEntity entity = (FNUIEntity) dataItem;
            view.findViewById(R.id.headerContainer).setVisibility(View.GONE);
            view.findViewById(R.id.rowContainer).setVisibility(View.VISIBLE);

            final FNCheckedTextView textView = (FNCheckedTextView) view.findViewById(R.id.checkedTxtView);
            textView.selectionType(isSingleSelection());
            textView.setText(entity.getDetail1());
            textView.setChecked(entity.isChecked());

            // While drawing rows, remember the checked item in single mode so the next tap can
            // uncheck it.
            if (isSingleSelection() && entity.isChecked()) {
                selectedObj = entity;
            }

            view.setOnClickListener((FNOnClickListener) view1 -> {

                // If A is checked and B is tapped, A is unchecked and B is checked; tapping a
                // checked A unchecks it and then toggles it back on, so one item stays checked.
                if (isSingleSelection() && selectedObj != null) {

                    selectedObj.setChecked(false);
                }

                entity.setChecked(!entity.isChecked());

                // Keeps a leading header's check in sync with its rows; this reads the first item,
                // so the category must not be empty.
                if (selectedFilterCategory.items.get(0) instanceof FNUIEntityHeader) {
                    selectedFilterCategory.items.get(0).setChecked(isAllSelected());
                }

                selectedObj = entity;

                notifyListItemDateSetChanged();

            });
        }
    }

    /**
     * @return {@code true} when all rows are selected in current selection category
     */
    private boolean isAllSelected() {

        for (FNUIEntity entity : selectedFilterCategory.items) {
            // Header entries are skipped, so only real rows decide the result.
            if (!(entity instanceof FNUIEntityHeader) && !entity.isChecked()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Change the selection of all checkbox
     *
     * @param checked boolean to which need to apply the check selection
     */
    private void checkAllToChecked(boolean checked) {

        for (FNUIEntity entity : selectedFilterCategory.items) {
            entity.setChecked(checked);
        }
    }

    /**
     * @return the passed isSearchEnable value if set, otherwise true
     */
    @Override
    public boolean isSearchEnable() {
        // A missing value counts as enabled.
        return isEmpty(isSearchEnable) || isSearchEnable;
    }

    /**
     * Reset the data to the backup state.
     */
    @Override
    public boolean onBackPressed() {
        for (int i = 0; i < list.size(); i++) {
            final FilterCategory category = list.get(i);
            // Restores by position; with the entry 0 → [1, 3], only items 1 and 3 of category 0
            // end up checked.
            for (int j = 0; j < category.items.size(); j++) {
                FNUIEntity entity = category.items.get(j);
                final List<Integer> selectedIndexes = initialSelectedItems.get(i);
                // A category with no recorded entry has all its items unchecked.
                entity.setChecked(selectedIndexes != null && selectedIndexes.contains(j));
            }
        }
        //Report the restored selection to the listener
        onFilterFinish.onFinished(list);
        return super.onBackPressed();
    }

    /**
     * Extends FNObject so the list can travel as a parcelable argument.
     */
    public static class FilterCategory extends FNObject {

        /**
         * The category Name
         */
        public String categoryName;
        /**
         * Combined with the global flag; either one turns on single selection for this category.
         */
        public boolean isSingleSelection;

        /**
         * The entity which belong this category
         */
        public ArrayList<FNUIEntity> items = new ArrayList<>();

    }

    /**
     * onFinished runs on Apply and on Back, and onItemChanged runs on each category tap with that
     * category's index.
     */
    public interface FilterListener {

        /**
         * The callback which will call when user click Back or Done selection.
         */
        void onFinished(ArrayList<FilterCategory> list);

        /**
         * The callback which will call when user select a category.
         * This can be used for reloading the items of the entity based on selection
         *
         * @param list The full list
         */
        void onItemChanged(ArrayList<FilterCategory> list, int pos);
    }
}
