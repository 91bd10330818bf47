/*
 * Tests SearchActivity reached from the reader, from the names dictionary and opened directly. The
 * title must give the result count, and each row must show a book heading only where the book
 * changes. The matched word must be highlighted, and tapping a row must open its chapter. Words
 * under three letters must be refused, and apostrophes must match in either language. The side
 * indexes must jump to a book or letter. The helpers measure and lay out the window at 480 by 480
 * pixels so that rows exist and first-visible positions are defined. waitForResults polls the
 * latest dialog until it stops showing.
 */
package com.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solririx.bible.free.AppTestBase;
import com.solririx.bible.free.BookDatamy;
import com.solririx.bible.free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: Bible search from the reader and the names dictionary from Home. */
public class SearchActivityTest extends AppTestBase {

    @Test
    public void englishSearchFromReaderListsVersesAndOpensChapter() throws Exception {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.link_tv).performClick();
        BookDatamy reader = open(BookDatamy.class, shadowOf(home).getNextStartedActivity());
        reader.findViewById(R.id.bookdata_search).performClick();
        SearchActivity search = open(SearchActivity.class, shadowOf(reader).getNextStartedActivityForResult().intent);

        ((EditText) search.findViewById(R.id.engsearch_et)).setText("Love");
        search.findViewById(R.id.search_btn).performClick();
        waitForResults(search);
        assertEquals("Search (2 results)", text(search, R.id.tv));
        View first = row(search, 0), second = row(search, 1);
        // The second row shows a heading because its book differs from the first row's.
        assertEquals("Zaburi", text(first, R.id.tv_index));
        assertEquals("Zaburi 23", text(first, R.id.tv_name));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_index).getVisibility());
        assertEquals("Yohana", text(second, R.id.tv_index));
        assertEquals("Yohana 3", text(second, R.id.tv_name));
        // The query was "Love" but the highlight is "love": matching ignores case, while the span
        // covers the verse's own text.
        assertEquals("love", highlighted(second));

        second.findViewById(R.id.rootname_ll).performClick();
        Intent chapter = shadowOf(search).getNextStartedActivity();
        // enumber 42 is John's book number 43 minus one, the same offset the Home link uses. The
        // chapter name extra is in English.
        assertEquals("John", chapter.getStringExtra("chaptername"));
        assertEquals(3, chapter.getIntExtra("pageposition", 0));
        assertEquals(42, chapter.getIntExtra("enumber", -1));
        BookDatamy opened = open(BookDatamy.class, chapter);
        // The reader's header is in Swahili.
        assertEquals("Yohana 3", text(opened, R.id.bookdata_pageno_header_text));
    }

    @Test
    public void nameTappedInDictionaryShowsItsVerses() throws Exception {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.namelist_rl).performClick();
        NameDicitionaryPage names = open(NameDicitionaryPage.class, shadowOf(home).getNextStartedActivity());
        // Rows do not exist until the window is measured and laid out.
        layout(names);
        // Rows 0, 1 and 3 are Abraham, Adam and Boaz; row 3 starts B, so row 2 is another A name.
        View abraham = row(names, 0), adam = row(names, 1), boaz = row(names, 3);
        assertEquals("A", text(abraham, R.id.tv_index));
        assertEquals("Abraham", text(abraham, R.id.tv_name));
        assertEquals("Baba wa wengi (father of many)", text(abraham, R.id.meaning_tv));
        // A repeated first letter hides the heading.
        assertEquals(View.GONE, adam.findViewById(R.id.tv_index).getVisibility());
        assertEquals("B", text(boaz, R.id.tv_index));

        // A name tap starts SearchActivity with a "find" extra, and the search runs on open
        // without the button.
        adam.findViewById(R.id.rootname_ll).performClick();
        Intent find = shadowOf(names).getNextStartedActivity();
        assertEquals("Adam", find.getStringExtra("find"));
        SearchActivity search = open(SearchActivity.class, find);
        waitForResults(search);
        assertEquals("Search (6 results)", text(search, R.id.tv));
        assertEquals("Mwanzo 2", text(row(search, 0), R.id.tv_name));
        // Here the highlight keeps the capital, as the verse has it.
        assertEquals("Adam", highlighted(row(search, 0)));
    }

    @Test
    public void shortWordsAreRefusedAndUnknownWordsFindNothing() throws Exception {
        SearchActivity search = searchAfterHome();
        EditText english = search.findViewById(R.id.engsearch_et);
        EditText swahili = search.findViewById(R.id.amhricsearch_et);

        // Spaces are trimmed first, so "  ab  " counts as two letters and is refused like "ab".
        english.setText("  ab  ");
        search.findViewById(R.id.search_btn).performClick();
        assertShortRefused(search);
        english.setText("ab");
        // The keyboard's search action is refused the same way as the button.
        english.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertShortRefused(search);
        // Typing in the Swahili field empties the English one; the button then checks the Swahili
        // word.
        swahili.requestFocus();
        swahili.setText("ni");
        assertEquals("", english.getText().toString());
        search.findViewById(R.id.search_btn).performClick();
        assertShortRefused(search);
        // A "find" extra is trimmed and refused on open too.
        assertShortRefused(open(SearchActivity.class, new Intent().putExtra("find", " Ur ")));

        english.requestFocus();
        // An unknown word still runs the search and gives "0 results" with an empty list.
        english.setText("zebra");
        english.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForResults(search);
        assertEquals("Search (0 results)", text(search, R.id.tv));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_contacts)).getAdapter().getItemCount());
    }

    @Test
    public void quotesInTheWordAreSearchedInBothLanguages() throws Exception {
        SearchActivity search = searchAfterHome();
        EditText english = search.findViewById(R.id.engsearch_et);
        english.requestFocus();
        // An apostrophe inside the word must still match in English, and in Swahili below.
        english.setText("shepherd's");
        english.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForResults(search);
        assertEquals("Search (1 results)", text(search, R.id.tv));
        assertEquals("Zaburi 23", text(row(search, 0), R.id.tv_name));
        assertEquals("shepherd's", highlighted(row(search, 0)));

        EditText swahili = search.findViewById(R.id.amhricsearch_et);
        swahili.requestFocus();
        swahili.setText("inayong'aa");
        search.findViewById(R.id.search_btn).performClick();
        waitForResults(search);
        assertEquals("Search (1 results)", text(search, R.id.tv));
        assertEquals("Ufunuo 22", text(row(search, 0), R.id.tv_name));
        assertEquals("inayong'aa", highlighted(row(search, 0)));
    }

    @Test
    public void sideIndexesJumpToTheFirstRowOfABookOrLetter() throws Exception {
        SearchActivity search = searchAfterHome();
        ((EditText) search.findViewById(R.id.engsearch_et)).setText("the");
        search.findViewById(R.id.search_btn).performClick();
        waitForResults(search);
        assertEquals("Search (103 results)", text(search, R.id.tv));
        Set<String> reached = new HashSet<>();
        for (int i = 0; i < 8; i++) {
            int top = touchSideBar(search, i, 8);
            View heading = row(search, top).findViewById(R.id.tv_index);
            assertEquals(View.VISIBLE, heading.getVisibility());
            reached.add(((TextView) heading).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Mwanzo", "Ayubu", "Zaburi", "Habakuki", "Mathayo", "Yohana",
                "1 Petro", "Ufunuo")), reached);

        NameDicitionaryPage names = open(NameDicitionaryPage.class, new Intent());
        layout(names);
        // With 26 letters, item 9 is J, and it must bring row 8, "Jacob", to the top. Item 2, C,
        // is expected to leave row 8 on top as well.
        assertEquals(8, touchSideBar(names, 9, 26));
        assertEquals("Jacob", text(row(names, 8), R.id.tv_name));
        assertEquals(8, touchSideBar(names, 2, 26));
    }

    /** Home fills the book-name map the results are titled from; the search screen follows it. */
    private static SearchActivity searchAfterHome() {
        // Home fills the book-name map first; the search then opens with a plain Intent.
        open(HomeActivity.class, startFromLauncher());
        return open(SearchActivity.class, new Intent());
    }

    private static void assertShortRefused(Activity a) {
        // The refusal is a toast with message_search. No progress dialog may appear, and the title
        // keeps its bare "Search". The toast record is reset so the next call sees only a new
        // toast.
        idle();
        assertEquals(a.getString(R.string.message_search), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Search", text(a, R.id.tv));
        ShadowToast.reset();
    }

    /** Touches item i of the side bar's n evenly spread items; returns the list's first visible row. */
    private static int touchSideBar(Activity a, int i, int n) {
        // The touch y is the centre of item i within the padded height. For example, with 400 px
        // available, no top padding, i 9 and n 26: 400 × 9.5 / 26 ≈ 146 px. Down and up at x 5
        // form a tap, then the window is laid out again.
        View bar = ((ViewGroup) a.findViewById(R.id.wave_ll)).getChildAt(0);
        float avail = bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom();
        float y = bar.getPaddingTop() + avail * (i + 0.5f) / n;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        layout(a);
        RecyclerView rv = a.findViewById(R.id.rv_contacts);
        return ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static void waitForResults(Activity a) throws InterruptedException {
        idle();
        // Polls at most 1000 times, 10 ms apart (about ten seconds), while the latest dialog is
        // showing. idle() between sleeps runs posted work, so the search can finish and close the
        // dialog.
        for (int i = 0; i < 1000; i++) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) break;
            Thread.sleep(10);
            idle();
        }
        layout(a);
    }

    private static void layout(Activity a) {
        idle();
        View root = a.getWindow().getDecorView();
        // Fixed exact 480 by 480 sizes, so first-visible positions do not depend on the test
        // device.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 480);
    }

    private static View row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rv_contacts);
        // A position that is not laid out has no holder, which throws NullPointerException here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String highlighted(View row) {
        Spanned verse = (Spanned) ((TextView) row.findViewById(R.id.meaning_tv)).getText();
        // The first BackgroundColorSpan is taken as the highlight; a row with none throws
        // ArrayIndexOutOfBoundsException.
        BackgroundColorSpan mark = verse.getSpans(0, verse.length(), BackgroundColorSpan.class)[0];
        return verse.subSequence(verse.getSpanStart(mark), verse.getSpanEnd(mark)).toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
