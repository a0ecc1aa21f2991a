/*
 * Shows a list in a RecyclerView. Every row is inflated from the single layoutId and passed, with
 * its item and position, to an FNRecyclerRowCreator, which fills it. The item list is held by
 * reference, so callers change it and then notify the adapter.
 */
package com.android.foundation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that inflates one row layout per item and lets an
 * {@link FNRecyclerRowCreator} fill it.
 */
public class FNRecyclerAdapter<T> extends RecyclerView.Adapter<FNRecyclerAdapter.RowHolder> {
    private final LayoutInflater inflater;
    private final List<T> items;
    private final FNRecyclerRowCreator<T> rowCreator;
    private final int layoutId;

    public FNRecyclerAdapter(Context context, List<T> items, FNRecyclerRowCreator<T> rowCreator, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, which gives zero rows.
        this.items = items == null ? new ArrayList<>() : items;
        this.rowCreator = rowCreator;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        // Without a row creator, the inflated layout is shown unfilled. A holder is rebound to
        // other positions as rows scroll, so createRecyclerRow must set every view it touches.
        if (rowCreator != null)
            rowCreator.createRecyclerRow(holder.itemView, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Holder of one row view. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** Fills one recycler row. */
    public interface FNRecyclerRowCreator<T> {
        void createRecyclerRow(View view, T inObject, int position);
    }
}
