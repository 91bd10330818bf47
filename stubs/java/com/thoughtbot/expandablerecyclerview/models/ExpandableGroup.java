/*
 * Stand-in for the expandable RecyclerView library's group model (not on Maven Central): a titled
 * list of child items. Deliberately not generic: DownloadActivity uses MultiCheckExpandableGroup as a
 * plain type and casts getItems().get(i) itself (a raw generic type would erase selectedChildren to a
 * raw List and break its `if (selectedChildren.get(i))`).
 */
package com.thoughtbot.expandablerecyclerview.models;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("rawtypes")
public class ExpandableGroup {
    private final String title;
    private final List items;

    public ExpandableGroup(String title, List items) {
        this.title = title;
        this.items = items == null ? new ArrayList() : items;
    }

    public String getTitle() {
        return title;
    }

    /** The children as given to the constructor (same list). */
    public List getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public String toString() {
        return "ExpandableGroup(" + title + ", " + items.size() + " items)";
    }
}
