/*
 * Robolectric tests that drive the reader the way a user does: openChapter walks from the launcher
 * through the book list to a chapter, tapVerse selects rows, and the reader's colour, copy and
 * share buttons act on that selection. Results are checked in three places: the rendered verse
 * rows (a DashedUnderlineSpan for a selection, a ColorDrawable background for a highlight), the
 * colorcode column of every file in DBS read straight from disk, and the Highlighted verses screen
 * reached through the reader's settings button. BookDatamy.showingFirst is static, so its value
 * lives on between tests in the same JVM.
 */
package com.solririx.bible.free;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.DashedUnderlineSpan;
import com.common.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: select verses in the reader, highlight, copy, share; the Highlighted verses list. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HighlightTest extends AppTestBase {
    /**
     * Every database file the tests read directly. A highlight is expected in each of them,
     * whichever language the reader shows.
     */
    private static final String[] DBS = {"swahilibible_20dec2017.dbt", "kjv.dbt", "net.db", "bbe.db"};

    /** Launcher -> Home -> book list -> New Testament book -> chapter -> reader. */
    private static BookDatamy openChapter(int ntBook, int chapter) {
        // Reset the static flag here so a value left by an earlier test does not carry into this
        // walk. ntBook is the row in the list after the testament tab is tapped, and chapter is
        // one-based, hence chapter - 1 as the grid position; openChapter(3, 1) gives John 1.
        BookDatamy.showingFirst = true;
        // Each step opens the intent the previous screen started, so each click must start exactly
        // the next screen in the chain.
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.appicon_iv).performClick();
        BookChapters books = open(BookChapters.class, shadowOf(home).getNextStartedActivity());
        books.findViewById(R.id.bookchapters_nt_tv).performClick();
        ((ListView) books.findViewById(R.id.bookchapters_books_lv)).performItemClick(null, ntBook, 0);
        ((GridView) books.findViewById(R.id.bookchapters_chapters_gv)).performItemClick(null, chapter - 1, 0);
        return open(BookDatamy.class, shadowOf(books).getNextStartedActivity());
    }

    private static ListView verses(BookDatamy r) {
        return r.findViewById(R.id.htmlweblists);
    }

    /**
     * The position is passed as both position and id, and the test idles afterwards so that work
     * queued by the click has run before the caller asserts.
     */
    private static void tapVerse(BookDatamy r, int position) {
        verses(r).performItemClick(null, position, position);
        idle();
    }

    private static TextView verseText(BookDatamy r, int position) {
        // Builds a fresh row from the adapter instead of reading a ListView child, so the row
        // reflects the adapter's current data even when nothing has been laid out.
        ListView lv = verses(r);
        return lv.getAdapter().getView(position, null, lv).findViewById(R.id.meaning_tv);
    }

    /**
     * A row counts as selected only when its text is a Spanned holding at least one
     * DashedUnderlineSpan; a plain String yields false.
     */
    private static boolean underlined(BookDatamy r, int position) {
        CharSequence t = verseText(r, position).getText();
        return t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), DashedUnderlineSpan.class).length > 0;
    }

    /**
     * Opens the file read-only under the app data directory, so the check bypasses the app's own
     * data layer. Verses are one-based, so list row 1 is colour(db, 2). A missing row is not
     * checked by moveToFirst, so getString then fails the test.
     */
    private static String colour(String db, int verse) {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(APP_DATA + "/databases/" + db, null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = d.rawQuery("select colorcode from bible where book=43 and chapter=1 and verse=" + verse, null);
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        d.close();
        return s;
    }

    /** Reader -> settings -> Highlighted verses. */
    private static HighlightedVerses highlighted(BookDatamy r) {
        // The settings button gets a raw down and up MotionEvent at (1, 1) instead of
        // performClick, and the next started activity must be Settings.
        View settings = r.findViewById(R.id.bookdata_settings);
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Settings s = open(Settings.class, shadowOf(r).getNextStartedActivity());
        s.findViewById(R.id.settings_btnhighlightedverses).performClick();
        // HighlightedVerses is built with a controller so leaveAndReturn can take it away and back
        // before the list is read.
        ActivityController<HighlightedVerses> list = Robolectric.buildActivity(HighlightedVerses.class, shadowOf(s).getNextStartedActivity()).setup();
        leaveAndReturn(list);
        return list.get();
    }

    /**
     * Selecting row 1 shows the colour bar, and yellow hides it and stores #f7f7d1 for verse 2 in
     * every file. The highlight then shows on reopen in both languages, is listed once, and opens
     * John 1 from the list.
     */
    @Test
    public void highlightIsStoredEverywhereShownOnReopenAndListed() {
        BookDatamy r = openChapter(3, 1); // John 1
        tapVerse(r, 1);
        assertTrue(underlined(r, 1));
        assertEquals(View.VISIBLE, r.findViewById(R.id.color_rl).getVisibility());
        r.findViewById(R.id.yellow_iv).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.color_rl).getVisibility());
        // The file name is the assertion message, so a failure names the database that differs.
        for (String db : DBS) assertEquals(db, "#f7f7d1", colour(db, 2));

        // Reopening with r's own intent shows the colour comes back from storage. The selection is
        // not restored, hence no underline.
        BookDatamy again = open(BookDatamy.class, r.getIntent());
        // The stored text #f7f7d1 becomes the opaque ARGB int 0xfff7f7d1 on the row background.
        assertEquals(0xfff7f7d1, ((ColorDrawable) verseText(again, 1).getBackground()).getColor());
        assertTrue(!underlined(again, 1));
        again.findViewById(R.id.change_lang).performClick(); // English (KJV)
        idle();
        assertTrue(verseText(again, 1).getText().toString().startsWith("2 Everything was made"));
        // The colour was written to every file, so the row keeps the same background after the
        // language switch.
        assertEquals(0xfff7f7d1, ((ColorDrawable) verseText(again, 1).getBackground()).getColor());
        again.findViewById(R.id.change_lang).performClick(); // back to Swahili

        HighlightedVerses list = highlighted(again);
        ListView lv = list.findViewById(R.id.highlightedverses_list);
        // Only one row is listed, although the highlight was stored in four files.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Yohana 1", ((TextView) row.findViewById(R.id.highlist_chname)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.highlist_text)).getText().toString().startsWith("2 Vitu vyote"));
        // The list row shows "Yohana 1", but the reopening intent carries the English chaptername
        // "John" and pageno "John 1", along with pageposition 1 and enumber 42.
        lv.performItemClick(row, 0, 0);
        Intent reopen = shadowOf(list).getNextStartedActivity();
        assertEquals("John", reopen.getStringExtra("chaptername"));
        assertEquals("John 1", reopen.getStringExtra("pageno"));
        assertEquals(1, reopen.getIntExtra("pageposition", 0));
        assertEquals(42, reopen.getIntExtra("enumber", -1));
        BookDatamy reader = open(BookDatamy.class, reopen);
        assertEquals(0xfff7f7d1, ((ColorDrawable) verseText(reader, 1).getBackground()).getColor());
        reader.findViewById(R.id.change_lang).performClick(); // English: listed from the KJV database
        idle();
        // Reading the list again after the language switch still gives one row, so the highlight
        // is also listed from the other database.
        assertEquals(1, highlighted(reader).<ListView>findViewById(R.id.highlightedverses_list).getCount());
    }

    /**
     * A second tap on the same row clears the selection and hides the bar. Hide closes the bar but
     * keeps both selected rows, so green colours verses 1 and 3. White then stores #ffffff in day
     * mode and, after night mode is switched on, for verse 3; the list ends up empty.
     */
    @Test
    public void tapTogglesSelectionHideHidesBarAndWhiteClearsInDayAndNightMode() {
        BookDatamy r = openChapter(3, 1);
        View bar = r.findViewById(R.id.color_rl);
        tapVerse(r, 0);
        tapVerse(r, 0);
        assertTrue(!underlined(r, 0));
        assertEquals(View.GONE, bar.getVisibility());
        tapVerse(r, 0);
        tapVerse(r, 2);
        r.findViewById(R.id.hide_iv).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(underlined(r, 0) && underlined(r, 2));
        r.findViewById(R.id.green_iv).performClick();
        // Rows 0 and 2 are verses 1 and 3. Joining the two values gives one assertion per file,
        // for example "#cff1d4 #cff1d4".
        for (String db : DBS) assertEquals(db, "#cff1d4 #cff1d4", colour(db, 1) + " " + colour(db, 3));

        tapVerse(r, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        r.findViewById(R.id.white_iv).performClick();
        // Only the kjv.dbt file is checked for the cleared colour here.
        assertEquals("#ffffff", colour("kjv.dbt", 1));
        r.findViewById(R.id.night_mode).performClick();
        tapVerse(r, 2);
        r.findViewById(R.id.white_iv).performClick();
        // Set back to true before leaving the reader, the value openChapter also starts from.
        BookDatamy.showingFirst = true;

        ListView lv = highlighted(r).findViewById(R.id.highlightedverses_list);
        // A null adapter and an empty adapter both count as no highlights listed.
        assertTrue(lv.getAdapter() == null || lv.getAdapter().getCount() == 0);
    }

    /**
     * Two share targets are registered. Mail accepts only text/plain and fb accepts any type, so
     * both can receive the reader's text share. The test then checks the copy, a text share
     * through the chooser, and an image share to fb.
     */
    @Test
    public void copyAndShareTextAndFacebookImage() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Send");
        ComponentName fb = new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler");
        for (ComponentName c : new ComponentName[]{mail, fb}) {
            pm.addActivityIfNotPresent(c);
            IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
            f.addCategory(Intent.CATEGORY_DEFAULT);
            // The checked exception is turned into an AssertionError so the loop needs no throws
            // clause.
            try { f.addDataType(c == mail ? "text/plain" : "*/*"); } catch (IntentFilter.MalformedMimeTypeException e) { throw new AssertionError(e); }
            pm.addIntentFilterForActivity(c, f);
        }
        BookDatamy r = openChapter(3, 1);
        // Rows 0 and 2 (verses 1 and 3) are selected and verse 2 is skipped. The copied text
        // starts with verse 1 and has a line starting "3 ", and the reference still reads 1-3.
        tapVerse(r, 0);
        tapVerse(r, 2);
        r.findViewById(R.id.copy_iv).performClick();
        ClipboardManager cb = (ClipboardManager) r.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = cb.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("1 Mwanzoni Neno") && copied.contains("\n3 "));
        assertEquals("Verse Copied !!", ShadowToast.getTextOfLatestToast());

        r.findViewById(R.id.share_iv).performClick();
        ShadowActivity sr = shadowOf(r);
        // Share starts a chooser for a result with ACTION_PICK_ACTIVITY. The actual share intent
        // travels as its EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = sr.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK_ACTIVITY, chooser.intent.getAction());
        Intent text = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String body = text.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith(copied) && body.contains("'Yohana 1:1-3'"));

        // Result code -1 is RESULT_OK. Choosing mail makes the reader start that component with
        // the same body.
        sr.receiveResult(chooser.intent, -1, new Intent(text).setComponent(mail));
        Intent sent = sr.getNextStartedActivity();
        assertEquals(mail, sent.getComponent());
        assertEquals(body, sent.getStringExtra(Intent.EXTRA_TEXT));

        // Choosing fb makes the reader show the rel_cap panel with the reference in txt_image
        // instead of starting a text share.
        sr.receiveResult(chooser.intent, -1, new Intent(text).setComponent(fb));
        assertEquals(View.VISIBLE, r.findViewById(R.id.rel_cap).getVisibility());
        assertTrue(((TextView) r.findViewById(R.id.txt_image)).getText().toString().contains("'Yohana 1:1-3'"));
        // Advancing the clock 50 ms lets the delayed step run. That step renders the image and
        // starts the image share for a result.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent image = sr.getNextStartedActivityForResult().intent;
        assertEquals(fb, image.getComponent());
        assertEquals("image/png", image.getType());
        Uri png = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The PNG is shared through the provider's content Uri, and its last path segment names a
        // non-empty file in the external cache directory.
        assertEquals("com.solririx.swahili.bible.free.provider", png.getAuthority());
        File file = new File(r.getExternalCacheDir(), png.getLastPathSegment());
        assertTrue(file.length() > 0);
        assertEquals(View.GONE, r.findViewById(R.id.rel_cap).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.main).getVisibility());
        // The image intent is also the next plain started activity, so no text share was started
        // for fb.
        assertEquals(image, sr.getNextStartedActivity()); // no text share for Facebook
    }
}
