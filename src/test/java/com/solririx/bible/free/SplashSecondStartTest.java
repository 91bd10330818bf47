/*
 * Robolectric tests of how the splash start copies the bundled databases into the app's data
 * folder. Each test tells a kept file from a fresh copy by planting a table named mark in the copy
 * on disk: if the table survives a later start, the file was not written over, and if it is gone,
 * a new copy replaced it. The tests cover a second launch, a launch after the file was deleted, a
 * start that the version preference marks as an update, and a copy that cannot be written.
 */
package com.solririx.bible.free;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.common.HomeActivity;
import com.common.NameDicitionaryPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, step 1: the first start copies the database; later starts keep it, and copy only a missing one. */
public class SplashSecondStartTest extends AppTestBase {
    /**
     * The copied database whose marker the first test plants and checks.
     */
    private static final File DB = new File(APP_DATA, "databases/htmldatabase.db");

    /**
     * Counts the sqlite_master rows named mark, so a result of 1 means the planted table is still
     * there. The file is opened read-only so the check cannot create or change it, and it is
     * closed in finally even if the query throws.
     */
    private static boolean hasMark(File f) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select name from sqlite_master where name = 'mark'", null)) {
            return c.getCount() == 1;
        } finally {
            db.close();
        }
    }

    @Test
    public void laterStartsKeepTheCopiedDatabaseAndReplaceAMissingOne() {
        // setup() runs the splash through its lifecycle, and idle() from the base class runs
        // before the test checks which service and activity it started.
        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle();
        assertEquals(StickyService.class.getName(), shadowOf(first).getNextStartedService().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The default is true, so reading false proves the first start stored first_time as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("first_time", true));

        // Plants the marker in the file the first start copied, and closes it before the next
        // launch opens it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("create table mark (x)");
        db.close();
        Intent next = startFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("a second start must not copy over the database", hasMark(DB));

        // Deleting the file tests the missing-copy case. isFile is asserted before hasMark because
        // a read-only open of a missing file would fail inside hasMark rather than at a clear
        // assertion.
        assertTrue(DB.delete());
        next = startFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(DB.isFile());
        assertFalse(hasMark(DB));
    }

    /** After an update each bundled database that is read is copied again once, not only the first one. */
    @Test
    public void anUpdateCopiesEachDatabaseAgainOnce() {
        // A plain start comes before anything is marked, so the later start is not a first start.
        startFromLauncher();
        File kjv = new File(APP_DATA, "databases/kjv.dbt"), bbe = new File(APP_DATA, "databases/bbe.db"),
                names = new File(APP_DATA, "databases/namedatabase.db");
        // markOld creates any file that does not exist yet, so all three files carry the marker
        // before the update start.
        for (File f : new File[]{kjv, bbe, names}) markOld(f);
        // commit() writes the old version string synchronously, so it is stored before the next
        // launch reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("version", "1.0").commit();
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.link_tv).performClick();
        BookDatamy reader = open(BookDatamy.class, shadowOf(home).getNextStartedActivity());
        reader.findViewById(R.id.change_lang).performClick();
        ListView versions = reader.findViewById(R.id.languge_lv);
        // Clicking position 2 (null view, id 0) must reach both kjv and bbe, since both markers
        // are expected to be gone afterwards.
        versions.performItemClick(null, 2, 0);
        assertFalse(hasMark(kjv));
        assertFalse("each database the update reaches is copied again", hasMark(bbe));
        open(NameDicitionaryPage.class, new Intent());
        assertFalse(hasMark(names));

        // kjv was just shown to be a fresh copy without a mark table, so it can be marked again.
        // Choosing position 0 then must leave that marker in place within the same update.
        markOld(kjv);
        versions.performItemClick(null, 0, 0);
        assertTrue("the update copies a database only once", hasMark(kjv));
    }

    /**
     * Running create table on a file that already has mark would throw, so each file is marked
     * once per copy.
     */
    private static void markOld(File f) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(f, null);
        db.execSQL("create table mark (x)");
        db.close();
    }

    @Test
    public void aCopyThatFailsStillOpensHome() {
        assertTrue(new File(DB, "x").mkdirs()); // a folder where the database goes: the copy cannot write it
        // Only the landing screen is checked: a copy that cannot be written must not stop the
        // start from reaching Home.
        assertEquals(HomeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
