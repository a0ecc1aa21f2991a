package com.android.foundation.ui.helper;

import android.view.View;

import com.android.foundation.R;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNListView;

import java.util.ArrayList;

/**
 * List-page behaviour for a fragment whose view holds an {@link FNListView} (id from
 * {@link #getListViewResId()}): loading rows, search filtering, pull to refresh and the empty page.
 * The state lives in the FNListView, so every method does nothing when the view has no list.
 */
public interface FNListViewImpl extends FNListAdapter.FNListRowCreator {

    /**
     * The fragment's root view. It is null before the view exists, and then every method here does
     * nothing.
     */
    View getView();

    default int getListViewResId() {
        return R.id.altaListView;
    }

    /** The page's FNListView, or null when its view has none. */
    default FNListView getListView() {
        View root = getView();
        View list = root == null ? null : root.findViewById(getListViewResId());
        // A view of another type under this id counts as no list.
        return list instanceof FNListView ? (FNListView) list : null;
    }

    default <T> void loadAltaListView(int rowId, ArrayList<T> allData) {
        // Defaults: list header shown, choices on, no fast search.
        loadAltaListView(rowId, allData, true, false);
    }

    default <T> void loadAltaListView(int rowId, ArrayList<T> allData, boolean showListHeader, boolean disableChoices) {
        loadAltaListView(rowId, allData, showListHeader, disableChoices, false);
    }

    /**
     * Shows allData with rowId rows (header items through createHeader); disableChoices turns off
     * the selection highlight, fastSearch adds the alphabet bar of the headers.
     */
    default <T> void loadAltaListView(int rowId, ArrayList<T> allData, boolean showListHeader, boolean disableChoices, boolean fastSearch) {
        FNListView listView = getListView();
        if (listView == null) return;
        listView.setAdapter(rowId, allData, this, showListHeader, disableChoices, fastSearch);
        // Set after the adapter on each load; a null listener turns pull to refresh off.
        listView.setSwipeRefreshListener(getSwipeRefreshListener());
    }

    default <T> void setListViewAdapter(int rowId, ArrayList<T> allData) {
        setListViewAdapter(rowId, allData, true);
    }

    default <T> void setListViewAdapter(int rowId, ArrayList<T> allData, boolean showListHeader) {
        FNListView listView = getListView();
        if (listView == null) return;
        listView.setAdapter(rowId, allData, this, showListHeader);
        // The refresh listener is reapplied here too, as in loadAltaListView.
        listView.setSwipeRefreshListener(getSwipeRefreshListener());
    }

    default FNListAdapter getListViewAdapter() {
        FNListView listView = getListView();
        return listView == null ? null : listView.getAdapter();
    }

    /** Replaces the rows of the current adapter, keeping the row layout. */
    default <T> void setListViewItems(ArrayList<T> items) {
        FNListView listView = getListView();
        if (listView != null)
            listView.setItems(items);
    }

    /** The rows shown now (after filtering); empty when there is no list. */
    default ArrayList<Object> listViewItems() {
        FNListAdapter adapter = getListViewAdapter();
        return adapter == null ? new ArrayList<>() : adapter.items();
    }

    /**
     * Redraws the rows after items changed in place.
     */
    default void notifyListItemDateSetChanged() {
        FNListView listView = getListView();
        if (listView != null)
            listView.notifyDataSetChanged();
    }

    default void setListViewDivider(int colorResId, int height) {
        FNListView listView = getListView();
        if (listView != null)
            listView.setDivider(colorResId, height);
    }

    default void setListItemPosition(int position) {
        FNListView listView = getListView();
        if (listView != null)
            listView.setSelection(position);
    }

    /** Position of the first row on screen (0 when there is no list). */
    default int getListFirstVisiblePosition() {
        FNListView listView = getListView();
        return listView == null ? 0 : listView.getListView().getFirstVisiblePosition();
    }

    default void setListViewChoiceMode(int choiceMode) {
        FNListView listView = getListView();
        if (listView != null)
            listView.setChoiceMode(choiceMode);
    }

    default void setListViewExtraComp(View view) {
        FNListView listView = getListView();
        if (listView != null)
            listView.addExtraComp(view);
    }

    default void changeListBgColor(int colorResId) {
        FNListView listView = getListView();
        if (listView != null)
            listView.changeBgColor(colorResId);
    }

    /** Filters the rows on the search text (each row object's equals(String) decides). */
    default void startSearch(String searchText, boolean execute) {
        // execute is not used here; only the text filters.
        FNListView listView = getListView();
        if (listView != null)
            listView.filterTxt(searchText);
    }

    default void resetListViewSearch() {
        FNListView listView = getListView();
        if (listView != null)
            listView.filterTxt(null);
    }

    default void stopListViewRefresh() {
        FNListView listView = getListView();
        if (listView != null)
            listView.setRefreshing(false);
    }

    /** Pull to refresh of the list is on while this is not null. */
    default FNListView.SwipeRefreshListener getSwipeRefreshListener() {
        return null;
    }

    /** Text of the empty page; null shows the default "no data". */
    default String emptyPageText() {
        return null;
    }

    /** Drawable of the empty page; 0 for none. */
    default int emptyPageImage() {
        return R.drawable.icon_no_data;
    }

    /**
     * The search hooks do nothing by default; a page with search overrides them.
     */
    default void enableSearch() {
    }

    default void enableSearch(boolean enable) {
    }

    default void resetSearch() {
    }
}
