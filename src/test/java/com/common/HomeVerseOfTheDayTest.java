/*
 * Drives HomeActivity under Robolectric and checks its verse-of-the-day panel against the app's
 * own SQLite database. The shown verse must be a flagged row, and the link text must be that row's
 * Swahili book name with its chapter and verse. Tapping the link must open BookDatamy at the
 * matching chapter. Some tests rewrite the stored day, text and picture in the default
 * SharedPreferences, then reopen Home to force a fresh pick or reuse the stored one. The share
 * test registers a text/plain SEND target in the shadow package manager and follows the text
 * through the activity picker; it then reads back the PNG the picture share writes. The last test
 * taps each Home tile and checks which screen starts.
 */
package com.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.solririx.bible.free.AppTestBase;
import com.solririx.bible.free.BookChapters;
import com.solririx.bible.free.BookDatamy;
import com.solririx.bible.free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: the verse of the day on Home, kept for the day, its link into the reader, sharing it, the tiles. */
public class HomeVerseOfTheDayTest extends AppTestBase {
    /**
     * The database inside APP_DATA; the tests query it themselves to work out what each screen
     * should show.
     */
    private static final String DB = new File(APP_DATA, "databases/swahilibible_20dec2017.dbt").getPath();

    /**
     * Throws ClassCastException if the id is not a TextView; every caller passes a text view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** "<Swahili book> <chapter>:<verse>", book and chapter of a flagged verse, or null if the text is none. */
    private static String[] flagged(String content) {
        // The four columns are the link label (maptable.main, then chapter and VERSE joined by a
        // space and a colon), the book number, the chapter number, and the number of verses in
        // that chapter. The fourth column is later compared with the reader's list length. CONTENT
        // must equal the shown text exactly, so a verse taken from an unflagged row yields null.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select m.main || ' ' || b.chapter || ':' || b.VERSE, b.BOOK, b.chapter, "
                + "(select count(*) from bible v where v.BOOK = b.BOOK and v.chapter = b.chapter) from bible b "
                + "join maptable m on m.book = b.BOOK where b.verse_of_the_day_flag = 1 and b.CONTENT = ?",
                new String[]{content})) {
            // Only the first matching row is read; if two flagged verses had identical text,
            // whichever SQLite returns first is used.
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)} : null;
        } finally {
            // Closed in finally so the file handle is released even when the query throws.
            db.close();
        }
    }

    /**
     * The same default preferences file HomeActivity reads, so edits made through it change what
     * the next HomeActivity shows.
     */
    private static SharedPreferences prefs(Activity a) {
        return PreferenceManager.getDefaultSharedPreferences(a);
    }

    @Test
    public void verseOfTheDayIsKeptForTheDayAndItsLinkOpensTheChapter() {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        String verse = text(home, R.id.shareable_tv);
        String link = text(home, R.id.link_tv);
        String[] row = flagged(verse);
        // The verse is the failure message, so a run that misses shows the unmatched text.
        assertTrue(verse, row != null);
        // For a flagged Genesis 1:1 this label would be "Mwanzo 1:1".
        assertEquals(row[0], link);
        // The picture caption repeats the verse.
        assertEquals(verse, text(home, R.id.imgtxt_tv));

        // same day: Home shows what it stored instead of picking again
        prefs(home).edit().putString(SharedPrefConstant.verseofthedaytext, "kept").commit();
        // A second Home with a plain Intent; the stored day still equals today, so it must show
        // the stored "kept" text. The link is expected unchanged even though the text was
        // replaced, so Home must hold the link apart from the text.
        HomeActivity again = open(HomeActivity.class, new Intent());
        assertEquals("kept", text(again, R.id.shareable_tv));
        assertEquals(link, text(again, R.id.link_tv));

        // The stored link still opens the reader for the originally picked verse.
        again.findViewById(R.id.link_tv).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(BookDatamy.class.getName(), next.getComponent().getClassName());
        // pageposition is the chapter (row[2]) and enumber is the book number minus one (row[1] -
        // 1). For example, book 1 chapter 1 gives pageposition 1 and enumber 0.
        assertEquals(Integer.parseInt(row[2]), next.getIntExtra("pageposition", 0));
        assertEquals(Integer.parseInt(row[1]) - 1, next.getIntExtra("enumber", -1));
        BookDatamy reader = open(BookDatamy.class, next);
        // The header is the link up to the colon: "Mwanzo 1:1" becomes "Mwanzo 1".
        assertEquals(link.substring(0, link.indexOf(':')), text(reader, R.id.bookdata_pageno_header_text));
        // One list row per verse of the chapter, as counted by the fourth query column.
        assertEquals(Integer.parseInt(row[3]), ((ListView) reader.findViewById(R.id.htmlweblists)).getCount());
    }

    @Test
    public void aNewDayPicksAVerseAndPictureAgain() {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        // SimpleDateFormat("MM-dd") never yields "00-00", so Home treats the stored day as past.
        // Picture 0 is not among the eighteen drawables, so a real pick is visible in the
        // assertions below.
        prefs(home).edit().putString(SharedPrefConstant.ddmm, "00-00")
                .putString(SharedPrefConstant.verseofthedaytext, "yesterday")
                .putInt(SharedPrefConstant.imageoftheday, 0).commit();
        // Today is read both before and after the open, so a run that crosses midnight still
        // passes with either date.
        String before = new SimpleDateFormat("MM-dd").format(new Date());
        HomeActivity next = open(HomeActivity.class, new Intent());
        String after = new SimpleDateFormat("MM-dd").format(new Date());

        String verse = text(next, R.id.shareable_tv);
        // The new pick must again be a flagged verse with a matching link.
        assertTrue(verse, flagged(verse) != null);
        assertEquals(flagged(verse)[0], text(next, R.id.link_tv));
        String day = prefs(next).getString(SharedPrefConstant.ddmm, "");
        assertTrue(day, day.equals(before) || day.equals(after));
        // The stored picture must be one of eighteen drawables, and the image view must have been
        // created from that same resource id.
        int picture = prefs(next).getInt(SharedPrefConstant.imageoftheday, 0);
        assertTrue(java.util.Arrays.asList(R.drawable.one, R.drawable.two, R.drawable.three, R.drawable.four,
                R.drawable.five, R.drawable.six, R.drawable.seven, R.drawable.eight, R.drawable.nine, R.drawable.ten,
                R.drawable.eleven, R.drawable.twelve, R.drawable.thirteen, R.drawable.fourteen, R.drawable.fifteen,
                R.drawable.sixteen, R.drawable.seventeen, R.drawable.eighteen).contains(picture));
        assertEquals(picture, shadowOf(((android.widget.ImageView) next.findViewById(R.id.shareable_iv))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void textShareGoesThroughThePickerAndPictureShareThroughTheProvider() throws Exception {
        // The picture share writes into the external cache dir, which needs mounted external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        // A stand-alone share activity accepting text/plain ACTION_SEND, so the picker has one
        // target to offer.
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        IntentFilter sendText = new IntentFilter(Intent.ACTION_SEND);
        sendText.addDataType("text/plain");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(chat);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(chat, sendText);

        // The text share does not send directly: it starts ACTION_PICK_ACTIVITY for a result, with
        // the send intent as EXTRA_INTENT. The shared text must start with the verse, a blank
        // line, the link and a blank line; anything may follow.
        home.findViewById(R.id.txtshare_iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.intent.getAction());
        Intent template = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = template.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith(text(home, R.id.shareable_tv) + "\n\n" + text(home, R.id.link_tv) + "\n\n"));
        // The first of the initial intents must be the one aimed at the registered share target's
        // package.
        Intent[] offered = (Intent[]) pick.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("com.example.chat", offered[0].getPackage());

        // the picker hands back the text aimed at the chosen app, and Home sends it there
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(template).setComponent(chat));
        // When the picker result comes back, Home itself starts the returned intent, with the
        // component that was chosen.
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertEquals(chat, sent.getComponent());
        assertEquals(shared, sent.getStringExtra(Intent.EXTRA_TEXT));
        // or hands back the offered intent of the chosen app: it carries the text too
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent(offered[0]).setComponent(chat));
        // The second result form is handled the same way, and the same text arrives.
        assertEquals(shared, shadowOf(home).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // The picture share skips the picker: ACTION_SEND with a content URI from the app's
        // provider authority. The URI's last path segment is the file name inside the external
        // cache dir.
        home.findViewById(R.id.imgshare_iv).performClick();
        Intent image = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, image.getAction());
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.solririx.swahili.bible.free.provider", uri.getAuthority());
        File png = new File(home.getExternalCacheDir(), uri.getLastPathSegment());
        // Bytes 1 to 3 of the PNG signature are the ASCII letters "PNG"; byte 0 is not ASCII, so
        // it is skipped.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(head));
        }
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertNotEquals(0, image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tilesOpenTheirScreens() {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        // Parallel arrays: tapping tiles[i] must start screens[i]. The app icon opens
        // BookChapters.
        int[] tiles = {R.id.quiz_rl, R.id.namelist_rl, R.id.calender_rl, R.id.appicon_iv};
        Class<?>[] screens = {QuizHomePage.class, NameDicitionaryPage.class, CalenderData.class, BookChapters.class};
        // The Activity cast in the loop is unchecked, which is why the method suppresses that
        // warning.
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // the reading plan opens on today's date: ReadingPlanTest follows it
            if (screens[i] != CalenderData.class) assertTrue(!open((Class<? extends Activity>) screens[i], next).isFinishing());
        }
    }
}
