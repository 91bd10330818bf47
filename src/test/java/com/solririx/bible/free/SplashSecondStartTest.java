package com.solririx.bible.free;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.common.HomeActivity;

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
    private static final File DB = new File(APP_DATA, "databases/htmldatabase.db");

    private static boolean hasMark() {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select name from sqlite_master where name = 'mark'", null)) {
            return c.getCount() == 1;
        } finally {
            db.close();
        }
    }

    @Test
    public void laterStartsKeepTheCopiedDatabaseAndReplaceAMissingOne() {
        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle();
        assertEquals(StickyService.class.getName(), shadowOf(first).getNextStartedService().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("first_time", true));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("create table mark (x)");
        db.close();
        Intent next = startFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue("a second start must not copy over the database", hasMark());

        assertTrue(DB.delete());
        next = startFromLauncher();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(DB.isFile());
        assertFalse(hasMark());
    }

    @Test
    public void aCopyThatFailsStillOpensHome() {
        assertTrue(new File(DB, "x").mkdirs()); // a folder where the database goes: the copy cannot write it
        assertEquals(HomeActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
