/*
 * Stand-in for the expandable check RecyclerView library's adapter base (not on Maven Central), for
 * the app's MultiCheckGenreAdapter. Rows are flattened as: group 0, its children if expanded,
 * group 1, ... Groups start collapsed; a tap on a group row expands or collapses it, a tap on a child
 * row toggles its Checkable and its entry in the group's selectedChildren. clearChoices() unchecks
 * everything; onSaveInstanceState/onRestoreInstanceState keep the checks and the expanded groups.
 */
package com.thoughtbot.expandablecheckrecyclerview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Finds the group and child index for a flat RecyclerView position by walking the groups in order,
 * counting one row for each group plus its item count when it is expanded. getItemViewType,
 * onBindViewHolder, toggleGroup and the child check listener all use that walk, so each lookup
 * takes time linear in the number of groups. Expansion is held in a boolean array sized from the
 * group list when the adapter is built. Check state lives in each group's selectedChildren: the
 * child listener writes it, and binding reads it back. Toggling a group announces an inserted or
 * removed range that starts just after the group row. clearChoices and a restore redraw
 * everything, and a restore is skipped unless the bundle holds the expanded key.
 */
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int GROUP_VIEW_TYPE = 1;
    public static final int CHILD_VIEW_TYPE = 2;
    private static final String KEY_EXPANDED = "checkable_adapter_expanded";
    private static final String KEY_CHECKED = "checkable_adapter_checked_";

    protected final List<? extends CheckedExpandableGroup> groups;
    private boolean[] expanded;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindCheckChildViewHolder(CVH holder, int flatPosition, CheckedExpandableGroup group,
                                                    int childIndex);

    public List<? extends CheckedExpandableGroup> getGroups() {
        return groups;
    }

    public boolean isGroupExpanded(int groupIndex) {
        return groupIndex < expanded.length && expanded[groupIndex];
    }

    private void setExpanded(int groupIndex, boolean value) {
        if (groupIndex >= expanded.length) {
            expanded = Arrays.copyOf(expanded, groups.size());
        }
        expanded[groupIndex] = value;
    }

    /** {groupIndex, childIndex}; childIndex is -1 for a group row. */
    private int[] locate(int flatPosition) {
        int pos = 0;
        for (int g = 0; g < groups.size(); g++) {
            if (flatPosition == pos) {
                return new int[]{g, -1};
            }
            pos++;
            if (isGroupExpanded(g)) {
                int count = groups.get(g).getItemCount();
                if (flatPosition < pos + count) {
                    return new int[]{g, flatPosition - pos};
                }
                pos += count;
            }
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition + " of " + pos);
    }

    @Override
    public int getItemCount() {
        int count = groups.size();
        for (int g = 0; g < groups.size(); g++) {
            if (isGroupExpanded(g)) {
                count += groups.get(g).getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP_VIEW_TYPE : CHILD_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW_TYPE) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(new GroupViewHolder.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(int flatPosition) {
                    return toggleGroup(flatPosition);
                }
            });
            return holder;
        }
        CVH holder = onCreateCheckChildViewHolder(parent, viewType);
        holder.setOnChildCheckedListener(new CheckableChildViewHolder.OnChildCheckedListener() {
            @Override
            public void onChildCheckChanged(View view, boolean checked, int flatPosition) {
                int[] at = locate(flatPosition);
                if (at[1] >= 0) {
                    groups.get(at[0]).onChildClicked(at[1], checked);
                }
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        CheckedExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            GVH groupHolder = (GVH) holder;
            onBindGroupViewHolder(groupHolder, position, group);
            if (isGroupExpanded(at[0])) {
                groupHolder.expand();
            } else {
                groupHolder.collapse();
            }
        } else {
            CVH childHolder = (CVH) holder;
            childHolder.onBindViewHolder(position, group.isChildChecked(at[1]));
            onBindCheckChildViewHolder(childHolder, position, group, at[1]);
        }
    }

    /** Expands or collapses the group whose row is at flatPosition; returns true if now expanded. */
    public boolean toggleGroup(int flatPosition) {
        int[] at = locate(flatPosition);
        if (at[1] >= 0) {
            return false;
        }
        int count = groups.get(at[0]).getItemCount();
        boolean expand = !isGroupExpanded(at[0]);
        setExpanded(at[0], expand);
        if (count > 0) {
            if (expand) {
                notifyItemRangeInserted(flatPosition + 1, count);
            } else {
                notifyItemRangeRemoved(flatPosition + 1, count);
            }
        }
        return expand;
    }

    /** Unchecks every child of every group. */
    public void clearChoices() {
        for (CheckedExpandableGroup group : groups) {
            group.clearSelections();
        }
        notifyDataSetChanged();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        outState.putBooleanArray(KEY_EXPANDED, Arrays.copyOf(expanded, groups.size()));
        for (int g = 0; g < groups.size(); g++) {
            List<Boolean> selected = groups.get(g).selectedChildren;
            boolean[] checks = new boolean[selected.size()];
            for (int i = 0; i < checks.length; i++) {
                checks[i] = selected.get(i);
            }
            outState.putBooleanArray(KEY_CHECKED + g, checks);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_EXPANDED)) {
            return;
        }
        boolean[] savedExpanded = savedInstanceState.getBooleanArray(KEY_EXPANDED);
        expanded = new boolean[groups.size()];
        for (int g = 0; g < groups.size(); g++) {
            expanded[g] = savedExpanded != null && g < savedExpanded.length && savedExpanded[g];
            boolean[] checks = savedInstanceState.getBooleanArray(KEY_CHECKED + g);
            List<Boolean> selected = groups.get(g).selectedChildren;
            for (int i = 0; checks != null && i < checks.length && i < selected.size(); i++) {
                selected.set(i, checks[i]);
            }
        }
        notifyDataSetChanged();
    }
}
