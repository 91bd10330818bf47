/*
 * Walks the reading flow from Home through the book list into the BookDatamy reader, using the
 * database the splash screen copies, and checks what each screen shows. Most tests reach the
 * reader through openFromBookList, which taps the app icon, switches to the New Testament list and
 * picks a book row and chapter. The verse helpers read rows by asking the verse ListView's adapter
 * for fresh views. BookDatamy.showingFirst is static and keeps its value between tests, so the
 * @Before hook sets it back first. Choices the reader stores, such as the English version, are
 * checked again on a second reader built from the same intent.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book list and the reader (BookDatamy): chapters, versions, dual view, night mode, font, buttons. */
public class BookReaderTest extends AppTestBase {

    @Before
    public void dayMode() {
        // showingFirst is static, so a value left by one test would carry into the next; each test
        // starts with it true.
        BookDatamy.showingFirst = true;
    }

    @Test
    public void bookListOpensChapterAndNextChapterSetsBothHeaders() {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.appicon_iv).performClick();
        BookChapters books = open(BookChapters.class, shadowOf(home).getNextStartedActivity());
        ListView list = books.findViewById(R.id.bookchapters_books_lv);
        // The Old Testament list is shown first with 39 rows; the New Testament tab swaps the
        // adapter to 27 rows.
        assertEquals(39, list.getAdapter().getCount());
        View genesis = list.getAdapter().getView(0, null, list);
        assertEquals("Mwanzo", text(genesis, R.id.titleot));
        assertEquals("Genesis", text(genesis, R.id.descriptionot));
        books.findViewById(R.id.bookchapters_nt_tv).performClick();
        assertEquals(27, list.getAdapter().getCount());
        // Position 3 of the New Testament list is Yohana (John), whose 21 chapters fill the grid;
        // grid position 0 is chapter 1.
        list.performItemClick(null, 3, 0);
        GridView chapters = books.findViewById(R.id.bookchapters_chapters_gv);
        assertEquals(21, chapters.getAdapter().getCount());
        chapters.performItemClick(null, 0, 0);

        BookDatamy reader = open(BookDatamy.class, shadowOf(books).getNextStartedActivity());
        assertEquals("Yohana", text(reader, R.id.bookdata_header_text));
        assertEquals("Yohana 1", text(reader, R.id.bookdata_pageno_header_text));
        // Row counts come from the copied database: 12 rows for chapter 1 here and 8 for chapter 2
        // below.
        assertEquals(12, verses(reader).getAdapter().getCount());
        assertEquals("1 Mwanzoni Neno alikuwepo; Neno alikuwa pamoja na Mungu, na Neno alikuwa Mungu.",
                verse(reader, 0, R.id.meaning_tv).getText().toString());

        reader.findViewById(R.id.bookdata_forward).performClick();
        // idle runs whatever the forward click posted to the main looper before the headers are
        // read.
        idle();
        assertEquals("Yohana", text(reader, R.id.bookdata_header_text));
        assertEquals("Yohana 2", text(reader, R.id.bookdata_pageno_header_text));
        assertEquals(8, verses(reader).getAdapter().getCount());
        assertTrue(verse(reader, 0, R.id.meaning_tv).getText().toString().startsWith("1 Siku ya tatu"));
        // Each chapter shown adds a history row, read back in cursor order, so two chapters give
        // these two strings.
        assertEquals(Arrays.asList("Yohana John 1", "Yohana John 2"), history(reader));
    }

    @Test
    public void eachEnglishVersionComesFromItsOwnDatabaseAndTheChoiceIsKept() {
        // John chapter 3, so position 15 of the verse list is verse 16.
        BookDatamy reader = openFromBookList(3, 3);
        assertEquals("ENG", text(reader, R.id.change_lang));
        assertTrue(verse16(reader).startsWith("16 Mungu aliupenda"));

        // The language button names the language it switches to: it reads ENG while Swahili shows
        // and SWA once English shows, and the same tap opens the list of three English versions.
        reader.findViewById(R.id.change_lang).performClick();
        ListView versions = reader.findViewById(R.id.languge_lv);
        assertEquals("SWA", text(reader, R.id.change_lang));
        assertEquals(View.VISIBLE, versions.getVisibility());
        assertEquals(3, versions.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[]{"KJV", "NET", "BBE"}[i], text(versions.getAdapter().getView(i, null, versions), R.id.lang_tv));
        }
        // Each version gives different text for verse 16: row 2 (BBE) changes the last words, and
        // row 1 (NET) changes "trusts" to "believes".
        assertTrue(verse16(reader), verse16(reader).contains("trusts in him will not be lost but will have eternal"));
        versions.performItemClick(null, 2, 0);
        assertEquals(View.GONE, versions.getVisibility());
        assertTrue(verse16(reader), verse16(reader).contains("trusts in him will not be lost but will have unending"));
        versions.performItemClick(null, 1, 0);
        assertTrue(verse16(reader), verse16(reader).contains("believes in him will not be lost but will have eternal"));

        // A second reader built from the same intent starts in English with the last version
        // picked, so both choices outlive the first activity.
        BookDatamy again = open(BookDatamy.class, reader.getIntent());
        assertEquals("SWA", text(again, R.id.change_lang));
        assertTrue(verse16(again), verse16(again).contains("believes in him"));
        again.findViewById(R.id.change_lang).performClick();
        assertEquals("ENG", text(again, R.id.change_lang));
        assertTrue(verse16(again).startsWith("16 Mungu aliupenda"));
    }

    @Test
    public void dualViewShowsTheOtherLanguageAndNightModeSwapsColours() {
        BookDatamy reader = openFromBookList(3, 3);
        reader.findViewById(R.id.sidebyside_iv).performClick();
        // The dual-view toggle is stored under the "visi" preference key, read here with false as
        // the default.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(reader).getBoolean("visi", false));
        // Each row's txt_amaric view holds the verse in the other language: English under Swahili,
        // and Swahili once the main language is switched.
        TextView under = verse(reader, 15, R.id.txt_amaric);
        assertEquals(View.VISIBLE, under.getVisibility());
        assertTrue(under.getText().toString().contains("trusts in him"));
        reader.findViewById(R.id.change_lang).performClick();
        assertTrue(verse(reader, 15, R.id.txt_amaric).getText().toString().startsWith("16 Mungu aliupenda"));
        reader.findViewById(R.id.sidebyside_iv).performClick();
        assertEquals(View.GONE, verse(reader, 15, R.id.txt_amaric).getVisibility());

        reader.findViewById(R.id.night_mode).performClick();
        // background() casts to ColorDrawable, so these checks also require plain colour
        // backgrounds in night mode; in day mode the top bar uses the box_green1 drawable instead.
        assertEquals(Color.BLACK, background(reader.findViewById(R.id.mainWrapper)));
        assertEquals(Color.BLACK, background(reader.findViewById(R.id.top_view)));
        // A row inflated fresh from the adapter shows the colours that newly built rows get, not
        // only the ones already on screen.
        View row = verses(reader).getAdapter().getView(0, null, verses(reader));
        assertEquals(Color.WHITE, ((TextView) row.findViewById(R.id.meaning_tv)).getCurrentTextColor());
        assertEquals(Color.BLACK, background(row.findViewById(R.id.rootname_ll)));

        reader.findViewById(R.id.night_mode).performClick();
        assertEquals(Color.WHITE, background(reader.findViewById(R.id.mainWrapper)));
        assertEquals(R.drawable.box_green1, shadowOf(reader.findViewById(R.id.top_view).getBackground()).getCreatedFromResId());
        assertEquals(Color.BLACK, verse(reader, 0, R.id.meaning_tv).getCurrentTextColor());
    }

    @Test
    public void chaptersStayWithinTheBookAndButtonsLeaveTheReader() {
        // Starts at chapter 1, so pressing backward checks the lower bound: the page stays at
        // chapter 1 with its 12 rows.
        BookDatamy reader = openFromBookList(3, 1);
        reader.findViewById(R.id.bookdata_backward).performClick();
        assertEquals("Yohana 1", text(reader, R.id.bookdata_pageno_header_text));
        assertEquals(12, verses(reader).getAdapter().getCount());

        View scroll = reader.findViewById(R.id.bookdata_autoscroll);
        // tap sends a raw touch down and up instead of performClick, for views that react to touch
        // events; each tap flips the autoscroll background between green and gray.
        tap(scroll);
        assertEquals(R.drawable.autoscroll_green, shadowOf(scroll.getBackground()).getCreatedFromResId());
        tap(scroll);
        assertEquals(R.drawable.autoscroll_gray, shadowOf(scroll.getBackground()).getCreatedFromResId());

        reader.findViewById(R.id.bookdata_header_text).performClick();
        assertEquals(BookChapters.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        tap(reader.findViewById(R.id.btn_contact));
        assertEquals(BookChapters.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
        tap(reader.findViewById(R.id.bookdata_home));
        assertEquals(HomeActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());

        // 2 Samuel has 24 chapters: from Home's verse link, next at 24 stays at 24
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        // Sets the book, Swahili name and chapter keys that the header check below expects Home's
        // link to open; commit writes them before the click.
        PreferenceManager.getDefaultSharedPreferences(home).edit()
                .putString("bookname", "2 Samuel").putString("ahmaric", "2 Samweli").putString("chapternumber", "24").commit();
        home.findViewById(R.id.link_tv).performClick();
        BookDatamy samuel = open(BookDatamy.class, shadowOf(home).getNextStartedActivity());
        // 24 is the last chapter, so this is the upper-bound check: the header must still read "2
        // Samweli 24".
        samuel.findViewById(R.id.bookdata_forward).performClick();
        assertEquals("2 Samweli 24", text(samuel, R.id.bookdata_pageno_header_text));
    }

    @Test
    public void fontSizeAndFontFromSettingsApplyWhenTheReaderIsShownAgain() {
        BookDatamy reader = openFromBookList(3, 1);
        tap(reader.findViewById(R.id.bookdata_settings));
        Settings settings = open(Settings.class, shadowOf(reader).getNextStartedActivity());
        settings.findViewById(R.id.setting_fontSize).performClick();
        FontSizeActivity size = open(FontSizeActivity.class, shadowOf(settings).getNextStartedActivity());
        ((ViewGroup) size.findViewById(R.id.settings_very_bigfont)).getChildAt(0).performClick();
        assertTrue(size.isFinishing());
        settings.findViewById(R.id.settings_upgrade).performClick();
        FontActivity font = open(FontActivity.class, shadowOf(settings).getNextStartedActivity());
        ((ListView) font.findViewById(R.id.fontchange_fontlist)).performItemClick(null, 4, 0);
        assertTrue(font.isFinishing());
        settings.findViewById(R.id.settings_back).performClick();

        // Settings' back button starts a new reader, which must apply the saved choices: very big
        // is 25sp, turned into pixels by the display metrics (for example 50px at density 2 and
        // font scale 1).
        BookDatamy shown = open(BookDatamy.class, shadowOf(settings).getNextStartedActivity());
        TextView verse = verse(shown, 0, R.id.meaning_tv);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, shown.getResources().getDisplayMetrics());
        assertEquals(px, verse.getTextSize(), 0.01f);
        // Robolectric's legacy typeface shadow keeps the description the typeface was created
        // from, so the family name shows which font was set.
        String family = ((ShadowLegacyTypeface) Shadow.extract(verse.getTypeface())).getFontDescription().getFamilyName();
        assertEquals(shown.getResources().getStringArray(R.array.fonts_nametype)[4], family);
    }

    /** Home -> app icon -> New Testament book at ntIndex -> chapter: the reader it opens. */
    private static BookDatamy openFromBookList(int ntIndex, int chapter) {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.appicon_iv).performClick();
        BookChapters books = open(BookChapters.class, shadowOf(home).getNextStartedActivity());
        books.findViewById(R.id.bookchapters_nt_tv).performClick();
        ((ListView) books.findViewById(R.id.bookchapters_books_lv)).performItemClick(null, ntIndex, 0);
        ((GridView) books.findViewById(R.id.bookchapters_chapters_gv)).performItemClick(null, chapter - 1, 0);
        return open(BookDatamy.class, shadowOf(books).getNextStartedActivity());
    }

    private static ListView verses(BookDatamy reader) {
        return reader.findViewById(R.id.htmlweblists);
    }

    private static TextView verse(BookDatamy reader, int position, int id) {
        // getView with a null convertView inflates and binds a new row, so rows beyond the visible
        // ones can be read without scrolling.
        return verses(reader).getAdapter().getView(position, null, verses(reader)).findViewById(id);
    }

    private static String verse16(BookDatamy reader) {
        return verse(reader, 15, R.id.meaning_tv).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int background(View v) {
        // Throws ClassCastException, failing the test, when the background is not a plain colour.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static void tap(View v) {
        // Both events share one timestamp and sit at (1, 1) inside the view, so the view sees a
        // tap with no movement.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static List<String> history(Activity a) {
        List<String> rows = new ArrayList<>();
        Cursor c = new SQLiteAdapter(a).openToRead().HistoryAllData();
        while (c.moveToNext()) rows.add(c.getString(1) + " " + c.getString(2));
        c.close();
        return rows;
    }
}
