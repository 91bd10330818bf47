/*
 * Stand-in for the expandable check RecyclerView library's checkable group (not on Maven Central):
 * an ExpandableGroup plus one check flag per child in selectedChildren (a List<Boolean>, as
 * DownloadActivity reads selectedChildren.get(i) as a boolean). Subclasses decide what a child tap
 * does in onChildClicked.
 */
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public abstract class CheckedExpandableGroup extends ExpandableGroup {
    /** selectedChildren.get(i) is true when child i is checked; same length as getItems(). */
    public final List<Boolean> selectedChildren = new ArrayList<Boolean>();

    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
        for (int i = 0; i < getItemCount(); i++) {
            selectedChildren.add(Boolean.FALSE);
        }
    }

    public boolean isChildChecked(int childIndex) {
        return selectedChildren.get(childIndex);
    }

    public void checkChild(int childIndex) {
        selectedChildren.set(childIndex, Boolean.TRUE);
    }

    public void unCheckChild(int childIndex) {
        selectedChildren.set(childIndex, Boolean.FALSE);
    }

    public void clearSelections() {
        for (int i = 0; i < selectedChildren.size(); i++) {
            selectedChildren.set(i, Boolean.FALSE);
        }
    }

    /** Called when child childIndex was tapped; checked is the check view's new state. */
    public abstract void onChildClicked(int childIndex, boolean checked);
}
