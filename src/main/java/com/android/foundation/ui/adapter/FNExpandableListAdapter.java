/*
 * Backs an ExpandableListView with two parallel lists, where groups[i] is a header row and
 * children[i] holds that group's child items. A row is inflated from groupLayoutId or
 * childLayoutId only when the list offers no recycled view, and it is then handed to the
 * ExpandableListCreator to be filled. The adapter keeps no state per row.
 */
package com.android.foundation.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.android.foundation.ui.model.FNUIEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list: each group is an {@link FNUIEntity} drawn by createHeaderRow, its children (same
 * index in the children list) by createChildRow of an {@link ExpandableListCreator}.
 */
public class FNExpandableListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<? extends FNUIEntity> groups;
    private final ArrayList<? extends List<?>> children;
    private final ExpandableListCreator creator;
    private final int groupLayoutId;
    private final int childLayoutId;

    public FNExpandableListAdapter(Context context, ArrayList<? extends FNUIEntity> groups, ArrayList<? extends List<?>> children,
                                   ExpandableListCreator creator, int groupLayoutId, int childLayoutId) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so the counts are zero instead of failing. A given
        // list is kept by reference, so later changes to it show after notifyDataSetChanged.
        this.groups = groups == null ? new ArrayList<>() : groups;
        this.children = children == null ? new ArrayList<>() : children;
        this.creator = creator;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The children list may be shorter than the groups list or hold null entries. With 3
        // groups and 2 child lists, group 2 reports 0 children instead of reading past the end.
        return groupPosition < children.size() && children.get(groupPosition) != null ? children.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is just childPosition, so ids repeat across groups; hasStableIds returning
        // false tells the list not to rely on them.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view comes back with its old content, so createHeaderRow must set every part
        // it uses. Inflating with attachToRoot false leaves adding the view to the list.
        View view = convertView != null ? convertView : inflater.inflate(groupLayoutId, parent, false);
        creator.createHeaderRow(view, groups.get(groupPosition), isExpanded);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(childLayoutId, parent, false);
        creator.createChildRow(view, getChild(groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on child rows reach the list's child-click listener.
        return true;
    }

    /** Fills the group and child rows. */
    public interface ExpandableListCreator {
        void createHeaderRow(View view, FNUIEntity entityModel, boolean isExpanded);

        void createChildRow(View view, Object data);
    }
}
