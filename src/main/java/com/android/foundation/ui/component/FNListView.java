package com.android.foundation.ui.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.android.foundation.R;
import com.android.foundation.databinding.FnListviewBinding;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.helper.FNListViewImpl;

import java.util.ArrayList;

/**
 * A ListView inside pull to refresh (layout fn_listview) with an empty-page message, an optional
 * alphabet bar built from the list's header items and a slot for extra views above the list.
 */
public class FNListView extends LinearLayout {
    private FnListviewBinding binding;
    private FNListAdapter adapter;
    private FNListAdapter.FNListRowCreator rowCreator;
    private Drawable emptyImage;
    private String emptyText;
    private boolean fastSearch;
    private boolean disableChoices;
    /**
     * Keeps the empty page and alphabet bar in step with every change to the current adapter's
     * data.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }
    };

    public FNListView(Context context) {
        super(context);
        init();
    }

    public FNListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FNListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        binding = FnListviewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Pull to refresh stays off until setSwipeRefreshListener gives it a listener.
        binding.pullToRefresh.setEnabled(false);
        binding.norecordinfoLayout.setVisibility(GONE);
    }

    public ListView getListView() {
        return binding.listView1;
    }

    public FNListAdapter getAdapter() {
        return adapter;
    }

    public <T> void setAdapter(int rowLayoutId, ArrayList<T> data, FNListAdapter.FNListRowCreator creator) {
        setAdapter(rowLayoutId, data, creator, true);
    }

    /** Makes a new adapter, keeping the choice and alphabet-bar settings of the last one. */
    public <T> void setAdapter(int rowLayoutId, ArrayList<T> data, FNListAdapter.FNListRowCreator creator, boolean showListHeader) {
        // The first call uses false for both, because the fields start unset.
        setAdapter(rowLayoutId, data, creator, showListHeader, disableChoices, fastSearch);
    }

    /**
     * Makes a new adapter for the rows. Header items are always drawn by createHeader, whatever
     * showListHeader says (the slide menu passes false for its sections). disableChoices turns off the row selection highlight;
     * fastSearch shows the alphabet bar of the header items.
     */
    public <T> void setAdapter(int rowLayoutId, ArrayList<T> data, FNListAdapter.FNListRowCreator creator, boolean showListHeader,
                               boolean disableChoices, boolean fastSearch) {
        // The old adapter must stop driving this view before it is replaced.
        if (adapter != null)
            adapter.unregisterDataSetObserver(observer);
        rowCreator = creator;
        this.fastSearch = fastSearch;
        this.disableChoices = disableChoices;
        adapter = new FNListAdapter(getContext(), data, creator, rowLayoutId);
        adapter.registerDataSetObserver(observer);
        ListView listView = binding.listView1;
        // A transparent selector hides the highlight; otherwise the platform list selector is
        // used.
        listView.setSelector(disableChoices ? new ColorDrawable(Color.TRANSPARENT) : ContextCompat.getDrawable(getContext(), android.R.drawable.list_selector_background));
        listView.setAdapter(adapter);
        // Called directly because setting a new adapter does not fire this view's observer.
        updateEmptyView();
    }

    /** Replaces the items of the current adapter. */
    public <T> void setItems(ArrayList<T> data) {
        // Does nothing until setAdapter has made an adapter.
        if (adapter != null)
            adapter.setItems(data);
    }

    public void notifyDataSetChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /** Filters the rows on the text at once; an empty text shows every row. */
    public void filterTxt(String text) {
        if (adapter != null)
            adapter.filterNow(text);
    }

    public void setDivider(int colorResId, int heightDp) {
        ListView listView = binding.listView1;
        // Resource 0 gives an invisible divider that still takes its height.
        int color = colorResId == 0 ? Color.TRANSPARENT : ContextCompat.getColor(getContext(), colorResId);
        listView.setDivider(new ColorDrawable(color));
        // dp to pixels, for example 1 dp at density 2.0 gives a 2 px divider.
        listView.setDividerHeight(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics())));
    }

    public void setEmptyViewText(Drawable image, String text) {
        emptyImage = image;
        emptyText = text;
        updateEmptyView();
    }

    public void changeBgColor(int colorResId) {
        binding.listView1.setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    public void setChoiceMode(int choiceMode) {
        binding.listView1.setChoiceMode(choiceMode);
    }

    public void setSelection(int position) {
        binding.listView1.setSelection(position);
    }

    /**
     * Replaces any earlier extra view. Null clears the slot and hides it.
     */
    public void addExtraComp(View view) {
        binding.extraCompLayout.removeAllViews();
        if (view != null)
            binding.extraCompLayout.addView(view);
        binding.extraCompLayout.setVisibility(view != null ? VISIBLE : GONE);
    }

    /** A null listener turns pull to refresh off. */
    public void setSwipeRefreshListener(SwipeRefreshListener listener) {
        binding.pullToRefresh.setEnabled(listener != null);
        // Only onRefresh is wired to the pull gesture.
        binding.pullToRefresh.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    public void setRefreshing(boolean refreshing) {
        binding.pullToRefresh.setRefreshing(refreshing);
    }

    private void updateEmptyView() {
        boolean empty = adapter == null || adapter.getCount() == 0;
        binding.norecordinfoLayout.setVisibility(empty ? VISIBLE : GONE);
        binding.noRecord.setVisibility(empty ? VISIBLE : GONE);
        // A non-empty list hides the image here, since the block below only runs when empty.
        if (!empty)
            binding.noRecordimage.setVisibility(GONE);
        if (empty) {
            // Text order: the text set with setEmptyViewText first, then the search message while
            // filtering, then the row creator's page text, then the noData string. The image
            // follows whichever text branch is chosen.
            String text = emptyText;
            Drawable image = emptyImage;
            if (text == null && adapter != null && adapter.isFiltering()) {
                text = getContext().getString(R.string.no_data_search);
                image = ContextCompat.getDrawable(getContext(), R.drawable.icon_no_result);
            } else if (text == null && rowCreator instanceof FNListViewImpl) {
                FNListViewImpl impl = (FNListViewImpl) rowCreator;
                text = impl.emptyPageText();
                int imageRes = impl.emptyPageImage();
                image = imageRes == 0 ? null : ContextCompat.getDrawable(getContext(), imageRes);
            }
            binding.noRecord.setText(text == null ? getContext().getString(R.string.noData) : text);
            binding.noRecordimage.setImageDrawable(image);
            binding.noRecordimage.setVisibility(image == null ? GONE : VISIBLE);
        }
        updateFastSearch();
    }

    private void updateFastSearch() {
        LinearLayout container = binding.fastSearchContainer;
        // Rebuilt from scratch on every data change, so old letters never linger.
        container.removeAllViews();
        boolean show = fastSearch && adapter != null && adapter.getCount() > 0;
        if (show) {
            ArrayList<Object> items = adapter.items();
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // Only header items get a letter, and isHeader must accept only FNUIEntityHeader
                // or the cast below fails.
                if (!FNListAdapter.isHeader(item)) continue;
                // The index in items() is used directly as the ListView row to jump to.
                final int position = i;
                FNTextView letter = new FNTextView(getContext());
                letter.setText(((com.android.foundation.ui.model.FNUIEntityHeader) item).getTitle());
                letter.setGravity(Gravity.CENTER);
                letter.setOnClickListener(v -> binding.listView1.setSelection(position));
                // Size 0 with weight 1 gives each letter an equal share of the bar.
                container.addView(letter, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
            }
            // Stays hidden when the list has rows but no header items.
            show = container.getChildCount() > 0;
        }
        container.setVisibility(show ? VISIBLE : GONE);
    }

    /** Pull to refresh callbacks of a list page. */
    public interface SwipeRefreshListener {
        void onRefresh();

        void onStopRefresh();
    }
}
