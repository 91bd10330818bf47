/*
 * Stand-in for the expandable check RecyclerView library's multi-check group (not on Maven
 * Central): any number of children may be checked; a tap sets the child's flag to the new state.
 * The app's MultiCheckGenre extends it with super(title, items).
 */
package com.thoughtbot.expandablecheckrecyclerview.models;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MultiCheckExpandableGroup extends CheckedExpandableGroup {

    public MultiCheckExpandableGroup(String title, List items) {
        super(title, items);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) {
            checkChild(childIndex);
        } else {
            unCheckChild(childIndex);
        }
    }
}
