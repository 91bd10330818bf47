package com.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The side bar of the search and name screens, built in code. It has its own default items,
 * which those screens set before creating it; OnSelectIndexItemListener is WaveSideBar's.
 */
public class WaveSideBarSearch extends WaveSideBar {

    /**
     * Copied when a bar is built, so the screens must set it before creating the bar. Later
     * changes leave existing bars as they are.
     */
    public static String[] DEFAULT_INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public WaveSideBarSearch(Context context) {
        super(context);
    }

    public WaveSideBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static fields are not overridden, so without this the bar would read WaveSideBar's list.
     */
    @Override
    protected String[] defaultIndexItems() {
        return DEFAULT_INDEX_ITEMS;
    }
}
