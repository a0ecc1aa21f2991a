package com.android.foundation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.android.foundation.R;
import com.android.foundation.ui.model.FNUIEntityHeader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * List adapter that inflates one row layout for every item and hands each row to an
 * {@link FNListRowCreator}: header items ({@link FNUIEntityHeader}) go to createHeader, the rest to
 * createRow; header rows cannot be selected. Filtering keeps the items whose equals(searchText) is
 * true (the entities compare themselves against a String) or, for items without an equals of their
 * own, whose toString contains it; headers are left out while a filter is active.
 */
public class FNListAdapter extends BaseAdapter implements Filterable {
    private final LayoutInflater inflater;
    private final int layoutId;
    private final FNListRowCreator rowCreator;
    private ArrayList<Object> allItems;
    /**
     * items is the filtered view of allItems. Both are rebuilt, never changed in place.
     */
    private ArrayList<Object> items;
    private CharSequence filterText;
    private Filter filter;
    private FilterResultCallBack filterResultCallBack;

    public FNListAdapter(Context context, ArrayList<?> data, FNListRowCreator rowCreator, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.rowCreator = rowCreator;
        this.layoutId = layoutId;
        setItems(data);
    }

    /** Replaces the data and applies the current filter again. */
    public void setItems(ArrayList<?> data) {
        // A copy is taken, so later changes to the caller's list appear only after another
        // setItems.
        allItems = data == null ? new ArrayList<>() : new ArrayList<>(data);
        // The filter text stays across data changes and is applied to the new data.
        items = filterItems(filterText);
        notifyDataSetChanged();
    }

    /** The items shown now (after filtering). */
    public ArrayList<Object> items() {
        return items;
    }

    /**
     * Every item, headers included, unaffected by the filter.
     */
    public ArrayList<Object> allItems() {
        return allItems;
    }

    /** Filters at once on the calling thread; an empty text shows every item. */
    public int filterNow(CharSequence text) {
        filterText = text;
        items = filterItems(text);
        notifyDataSetChanged();
        return items.size();
    }

    private ArrayList<Object> filterItems(CharSequence text) {
        ArrayList<Object> result = new ArrayList<>();
        // Text that is only whitespace counts as no filter. The text is trimmed, so " ab "
        // searches for "ab".
        boolean filtering = text != null && text.toString().trim().length() > 0;
        String searchText = filtering ? text.toString().trim() : null;
        for (Object item : allItems) {
            // Headers are shown only while no filter is active.
            if (isHeader(item)) {
                if (!filtering)
                    result.add(item);
            } else if (!filtering || matches(item, searchText)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * An item with its own equals decides by equals(searchText); one without (an FNUIEntity, say)
     * matches when its own toString contains the search text.
     */
    private static boolean matches(Object item, String searchText) {
        if (item == null) return false;
        // Entities compare themselves against the search String here.
        if (item.equals(searchText)) return true;
        try {
            Class<?> type = item.getClass();
            // The toString search applies only to classes that keep Object's equals and override
            // toString. A String item overrides equals, so "apple" matches "apple" but not "app".
            // Object's own toString is never searched.
            if (type.getMethod("equals", Object.class).getDeclaringClass() != Object.class
                    || type.getMethod("toString").getDeclaringClass() == Object.class)
                return false;
        } catch (NoSuchMethodException e) {
            return false;
        }
        // Both sides are lowercased in the default locale, so "Apple" matches "PP".
        return item.toString().toLowerCase(Locale.getDefault()).contains(searchText.toLowerCase(Locale.getDefault()));
    }

    public static boolean isHeader(Object item) {
        return item instanceof FNUIEntityHeader;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Headers (type 1) and rows (type 0) share one layout. Separate types mean a view made
        // into a header, with its row part hidden, is reused only for headers.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(items.get(position)) ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return !isHeader(items.get(position));
    }

    /** True while a filter text hides some items. */
    public boolean isFiltering() {
        return filterText != null && filterText.toString().trim().length() > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        Object item = items.get(position);
        if (rowCreator != null) {
            if (isHeader(item))
                rowCreator.createHeader(view, item);
            else
                rowCreator.createRow(view, item, position);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<Object> list = filterItems(constraint);
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // filterText changes only when results are published, so a later setItems
                    // applies this same text.
                    filterText = constraint;
                    items = results.values == null ? new ArrayList<>() : (ArrayList<Object>) results.values;
                    notifyDataSetChanged();
                    // count is the number of matches, headers excluded while filtering.
                    if (filterResultCallBack != null)
                        filterResultCallBack.onFilterResult(constraint, results.count);
                }
            };
        }
        return filter;
    }

    public FilterResultCallBack getFilterResultCallBack() {
        return filterResultCallBack;
    }

    public void setFilterResultCallBack(FilterResultCallBack filterResultCallBack) {
        this.filterResultCallBack = filterResultCallBack;
    }

    /** Told the filter text and how many items matched, after an asynchronous filter. */
    public interface FilterResultCallBack {
        void onFilterResult(CharSequence constraint, int count);
    }

    /** Fills the rows of an {@link FNListAdapter}. */
    public interface FNListRowCreator {
        /**
         * Both overloads do nothing by default. Implementers override either one, and the
         * positional one falls back to this.
         */
        default <T> void createRow(View view, T t) {
        }

        default <T> void createRow(View view, T t, int position) {
            createRow(view, t);
        }

        /** The reverse of the rows' createRow: the layout's header part shown, its row part hidden. */
        default <T> void createHeader(View view, T t) {
            // Either container may be missing from the layout and is then skipped.
            View header = view.findViewById(R.id.headerContainer), row = view.findViewById(R.id.rowContainer);
            if (header != null)
                header.setVisibility(View.VISIBLE);
            if (row != null)
                row.setVisibility(View.GONE);
        }
    }
}
