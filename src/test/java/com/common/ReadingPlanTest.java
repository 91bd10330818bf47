/*
 * Checks the reading plan opened from Home's tile. CalenderData's list of today's readings is
 * compared with its own month arrays, turned into Swahili names through maptable. Tapping a
 * reading must open BookDatamy at that chapter with one row per verse. The year view,
 * CalenderPage, must have 365 day rows that open their day. A day's tick must survive a new
 * instance and toggle back. Dragging the side bar must scroll the year to December.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solririx.bible.free.AppTestBase;
import com.solririx.bible.free.BookDatamy;
import com.solririx.bible.free.R;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: the reading plan from Home's tile (CalenderData, CalenderPage). */
public class ReadingPlanTest extends AppTestBase {
    private static final String DB = new File(APP_DATA, "databases/swahilibible_20dec2017.dbt").getPath();

    /** Rows the reading list shows, trimmed. */
    private static List<String> rows(CalenderData screen) {
        // Each row is the adapter item's toString, trimmed so that padding in the item text does
        // not affect comparisons.
        ListView list = screen.findViewById(R.id.listview_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString().trim());
        return rows;
    }

    /** A day of the plan ("1:1,19:2") as the rows it should show ("Mwanzo 1", "Zaburi 2"). */
    private static List<String> swahili(String day) {
        // Each "book:chapter" pair is split at the colon, and the book number is looked up in
        // maptable. An unknown book leaves the cursor empty, so getString throws and the test
        // fails.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        List<String> rows = new ArrayList<>();
        for (String reading : day.split(",")) {
            String[] bookChapter = reading.split(":");
            try (Cursor c = db.rawQuery("select main from maptable where book = ?", new String[]{bookChapter[0]})) {
                c.moveToFirst();
                rows.add(c.getString(0) + " " + bookChapter[1]);
            }
        }
        db.close();
        return rows;
    }

    /** Taps a reading; the reader opens at that book and chapter and shows its verses from the database. */
    private static void tapOpensChapter(CalenderData screen, int pos) {
        ListView list = screen.findViewById(R.id.listview_lv);
        // The click gets a real row view from the adapter, with the position as both index and id,
        // so the screen's item listener runs as for a tap.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookDatamy.class.getName(), next.getComponent().getClassName());
        BookDatamy reader = open(BookDatamy.class, next);
        // The reader's header must equal the tapped row's text. The verse count is matched by the
        // same "name chapter" string the row shows.
        String row = rows(screen).get(pos);
        assertEquals(row, ((TextView) reader.findViewById(R.id.bookdata_pageno_header_text)).getText().toString());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select count(*) from bible b join maptable m on m.book = b.BOOK"
                + " where m.main || ' ' || b.chapter = ?", new String[]{row})) {
            c.moveToFirst();
            assertEquals(c.getInt(0), ((ListView) reader.findViewById(R.id.htmlweblists)).getCount());
        } finally {
            db.close();
        }
    }

    /**
     * Returns null for a position that is not laid out, so callers use only rows near the top of
     * the list.
     */
    private static RecyclerView.ViewHolder row(Activity plan, int position) {
        RecyclerView days = plan.findViewById(R.id.rv_contacts);
        return days.findViewHolderForAdapterPosition(position);
    }

    /**
     * The resource id the tick image was created from, e.g. R.mipmap.rightgray for an unread day.
     */
    private static int tick(Activity plan, int position) {
        ImageView tick = row(plan, position).itemView.findViewById(R.id.iv_avatar);
        return shadowOf(tick.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void todaysReadingsFromHomeAndADayOfThePlanOpenTheirChapters() throws Exception {
        String before = new SimpleDateFormat("MM-dd").format(new Date());
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.calender_rl).performClick();
        CalenderData today = open(CalenderData.class, shadowOf(home).getNextStartedActivity());
        // If the date changed while Home and the plan opened, the test is skipped rather than
        // failed, since the expected readings depend on the day.
        assumeTrue(before.equals(new SimpleDateFormat("MM-dd").format(new Date())));

        String[][] plan = {today.jan, today.feb, today.march, today.april, today.may, today.june, today.july,
                today.augest, today.sep, today.oct, today.nov, today.dec};
        // "03-05" gives month 3 and day 5.
        int month = Integer.parseInt(before.substring(0, 2)), day = Integer.parseInt(before.substring(3));
        // the plan has 365 days: on 29 February of a leap year it shows the 28th's readings
        assertEquals(swahili(plan[month - 1][Math.min(day, plan[month - 1].length) - 1]), rows(today));
        String date = ((TextView) today.findViewById(R.id.date_tv)).getText().toString();
        // The date label starts with the full month name and day, e.g. "March 5".
        assertTrue(date, date.startsWith(new SimpleDateFormat("MMMM d").format(new Date())));
        tapOpensChapter(today, 0);

        // the same screen on 29 February: the month and day onCreate reads from the date go to todayData
        today.oplist.clear();
        today.oplistahmeric.clear();
        // todayData is private, so it is called by reflection. Both lists were cleared first, so
        // the rows come only from this call.
        Method todayData = CalenderData.class.getDeclaredMethod("todayData", int.class, int.class);
        todayData.setAccessible(true);
        // Month 2, day 29 must show feb[27], the readings for the 28th.
        todayData.invoke(today, 2, 29);
        assertEquals(swahili(today.feb[27]), rows(today));

        today.findViewById(R.id.calender_tv).performClick();
        CalenderPage year = open(CalenderPage.class, shadowOf(today).getNextStartedActivity());
        // One row per day of the plan.
        assertEquals(365, ((RecyclerView) year.findViewById(R.id.rv_contacts)).getAdapter().getItemCount());
        View jan1 = row(year, 0).itemView;
        assertEquals("JAN", ((TextView) jan1.findViewById(R.id.tv_index)).getText().toString());
        // The first day's heading is "JAN", and its name is month and day on two lines.
        assertEquals("JAN\n1", ((TextView) jan1.findViewById(R.id.tv_name)).getText().toString());
        jan1.findViewById(R.id.root_ll).performClick();
        // Tapping a day opens CalenderData for that day; January 1 has seven readings.
        CalenderData first = open(CalenderData.class, shadowOf(year).getNextStartedActivity());
        assertEquals(Arrays.asList("Mwanzo 1", "Mwanzo 2", "Zaburi 1", "Zaburi 2", "Zaburi 3", "Mathayo 1", "Mathayo 2"),
                rows(first));
        // The third reading, "Zaburi 1".
        tapOpensChapter(first, 2);
    }

    @Test
    public void tickIsKeptAfterARestartAndTheSideBarJumpsToAMonth() {
        open(HomeActivity.class, startFromLauncher());
        CalenderPage plan = open(CalenderPage.class, new Intent());
        // Rows 0 and 1 are on screen after the open; an untouched day starts gray.
        assertEquals(R.mipmap.rightgray, tick(plan, 1));
        row(plan, 1).itemView.findViewById(R.id.iv_avatar).performClick();
        assertEquals(R.mipmap.rightgreen, tick(plan, 1));

        // A new CalenderPage instance must show row 1 green, so the tick is stored rather than
        // held in the first instance. Row 0 stays gray.
        CalenderPage again = open(CalenderPage.class, new Intent());
        assertEquals(R.mipmap.rightgreen, tick(again, 1));
        assertEquals(R.mipmap.rightgray, tick(again, 0));
        row(again, 1).itemView.findViewById(R.id.iv_avatar).performClick();
        // A second tap clears the tick, and that is stored too.
        assertEquals(R.mipmap.rightgray, tick(open(CalenderPage.class, new Intent()), 1));

        // a finger down on the bar's first month (JAN) moved to its last (DEC)
        View bar = again.findViewById(R.id.side_bar);
        // The gesture runs down at the bar's top (y 0), moves to its full height and lifts there,
        // all at mid-width. idle() then lets the scroll run.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, bar.getHeight(), 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight(), 0));
        idle();
        RecyclerView days = again.findViewById(R.id.rv_contacts);
        int top = ((LinearLayoutManager) days.getLayoutManager()).findFirstVisibleItemPosition();
        // Position 334 is December 1 in a 365-day plan: 31+28+31+30+31+30+31+31+30+31+30 = 334
        // earlier days.
        assertEquals(334, top);
        assertEquals("DEC\n1", ((TextView) row(again, top).itemView.findViewById(R.id.tv_name)).getText().toString());
        // Only the first day of a month shows the month heading; the next day's heading is gone.
        assertEquals(View.VISIBLE, row(again, top).itemView.findViewById(R.id.tv_index).getVisibility());
        assertEquals(View.GONE, row(again, top + 1).itemView.findViewById(R.id.tv_index).getVisibility());
    }
}
