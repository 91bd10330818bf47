package com.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reading-plan side bar (side_bar in activity_calender_page): the twelve months, reported as
 * "JAN" to "DEC" like the plan's index. OnSelectIndexItemListener is WaveSideBar's.
 */
public class WaveSideBarMONTH extends WaveSideBar {

    /**
     * Items are copied when a bar is built, so changing this array affects only bars created
     * afterwards.
     */
    public static String[] DEFAULT_INDEX_ITEMS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL",
            "AUG", "SEP", "OCT", "NOV", "DEC"};

    public WaveSideBarMONTH(Context context) {
        super(context);
    }

    public WaveSideBarMONTH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needed because static fields are not overridden. Without this, the bar would use
     * WaveSideBar's A to Z.
     */
    @Override
    protected String[] defaultIndexItems() {
        return DEFAULT_INDEX_ITEMS;
    }
}
