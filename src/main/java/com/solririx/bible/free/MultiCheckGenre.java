package com.solririx.bible.free;

import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.ArrayList;

/**
 * One book in the download list: its name, one Artist per chapter, and the icon of its row.
 */
public class MultiCheckGenre extends MultiCheckExpandableGroup {

    private int iconResId;

    /**
     * The title and the chapter list go to the library's group. Only the row icon's resource id is
     * kept here.
     */
    public MultiCheckGenre(String title, ArrayList<Artist> items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
