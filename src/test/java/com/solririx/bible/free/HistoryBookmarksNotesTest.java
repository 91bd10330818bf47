/*
 * Robolectric tests that reach the history, bookmarks, notes and saved-notes screens from the
 * reader. They check both what each list shows and the intent an entry sends back to the reader.
 * openChapter walks from the launcher to a chapter, follow asserts which screen a click started
 * before opening it, and assertChapter checks the extras of a reopening intent. writeNote and
 * savedNotes chain these steps so each note test needs only a few calls.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: history, bookmarks, notes and saved notes, from the reader. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryBookmarksNotesTest extends AppTestBase {

    /** Launcher -> Home -> book list -> book (index in its testament) -> chapter -> reader. */
    private static BookDatamy openChapter(boolean nt, int book, int chapter) {
        // With nt false the list stays on its initial testament, so book counts from that list's
        // first row. chapter is one-based.
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.appicon_iv).performClick();
        BookChapters books = open(BookChapters.class, shadowOf(home).getNextStartedActivity());
        if (nt) books.findViewById(R.id.bookchapters_nt_tv).performClick();
        ((ListView) books.findViewById(R.id.bookchapters_books_lv)).performItemClick(null, book, 0);
        ((GridView) books.findViewById(R.id.bookchapters_chapters_gv)).performItemClick(null, chapter - 1, 0);
        return open(BookDatamy.class, shadowOf(books).getNextStartedActivity());
    }

    /**
     * Fails with the expected class name if the click started some other screen, instead of
     * opening whatever came next.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Checks the target class, the English chaptername, pageposition (the chapter), enumber, and
     * page, which the callers pass as the book's chapter count, for example 21 for John.
     */
    private static void assertChapter(Intent reopen, String english, int chapter, int book, int chapters) {
        assertEquals(BookDatamy.class.getName(), reopen.getComponent().getClassName());
        assertEquals(english, reopen.getStringExtra("chaptername"));
        assertEquals(chapter, reopen.getIntExtra("pageposition", 0));
        assertEquals(book, reopen.getIntExtra("enumber", -1));
        assertEquals(chapters, reopen.getIntExtra("page", 0));
    }

    /**
     * The Done and Cancel buttons both finish Note and restart the reader on John 1, so this
     * helper only fits notes written from John 1.
     */
    private static void writeNote(BookDatamy reader, String text, int button) {
        reader.findViewById(R.id.bookdata_note).performClick();
        Note note = follow(reader, Note.class);
        ((TextView) note.findViewById(R.id.etnote)).setText(text);
        note.findViewById(button).performClick();
        assertTrue(note.isFinishing());
        assertChapter(shadowOf(note).getNextStartedActivity(), "John", 1, 42, 21);
    }

    private static ListView savedNotes(BookDatamy reader) {
        // The same raw down/up touch pair the other tests use to open Settings from the reader.
        View settings = reader.findViewById(R.id.bookdata_settings);
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settings.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Settings s = follow(reader, Settings.class);
        s.findViewById(R.id.settings_btnsavednotes).performClick();
        return follow(s, SavedNotes.class).findViewById(R.id.savednotes_list);
    }

    /**
     * Writes each row as chname:note; so a whole list compares in one assertEquals. The rows come
     * fresh from the adapter.
     */
    private static String notes(ListView lv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            b.append(text(row, R.id.notelist_chname)).append(':').append(text(row, R.id.notelist_note)).append(';');
        }
        return b.toString();
    }

    /**
     * The reader goes from 1 John 1 to chapter 2 and back to 1, so two rows show that a chapter
     * read twice is listed once. Row 0 reopens a book whose name starts with a digit, and removing
     * the history empties the stored list.
     */
    @Test
    public void historyListsChaptersReadReopensDigitBookAndRemoveEmptiesIt() {
        BookDatamy reader = openChapter(true, 22, 1); // 1 John 1
        reader.findViewById(R.id.bookdata_forward).performClick();
        reader.findViewById(R.id.bookdata_backward).performClick(); // read again: listed once
        reader.findViewById(R.id.bookdata_history).performClick();
        Intent opened = shadowOf(reader).getNextStartedActivity();
        ActivityController<History> hc = Robolectric.buildActivity(History.class, opened).setup();
        History history = hc.get();
        ListView lv = history.findViewById(R.id.history_list);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("1 Yohana", text(row, R.id.bookmarklist_chname));
        assertEquals("1 John 1", text(row, R.id.bookmarklist_pageno));

        lv.performItemClick(row, 0, 0);
        Intent reopen = shadowOf(history).getNextStartedActivity();
        assertChapter(reopen, "1 John", 1, 61, 5);
        // The reader opened from the entry resolves its book to "62", while the intent's enumber
        // is 61.
        assertEquals("62", open(BookDatamy.class, reopen).book);
        leaveAndReturn(hc); // back to History from the entry

        history.findViewById(R.id.history_removehistory).performClick();
        // Reopening History from the same intent lists nothing, so removal cleared the stored
        // history and not only the visible list.
        assertEquals(View.GONE, lv.getVisibility());
        assertEquals(0, ((ListView) open(History.class, opened).findViewById(R.id.history_list)).getAdapter().getCount());
    }

    /**
     * Opening Bookmarks from the reader adds nothing by itself. Pressing add twice leaves one row,
     * so duplicates are not stored, and the count is read after leaveAndReturn.
     */
    @Test
    public void bookmarkIsAddedOnceAndReopensItsChapter() {
        BookDatamy reader = openChapter(false, 11, 2); // 2 Kings 2
        reader.findViewById(R.id.bookdata_addbookmark).performClick();
        ActivityController<Bookmarks> bc = Robolectric.buildActivity(Bookmarks.class, shadowOf(reader).getNextStartedActivity()).setup();
        Bookmarks bookmarks = bc.get();
        ListView lv = bookmarks.findViewById(R.id.bookmark_list);
        assertEquals(0, lv.getAdapter().getCount());
        bookmarks.findViewById(R.id.bookmark_bookmarks).performClick();
        bookmarks.findViewById(R.id.bookmark_bookmarks).performClick();
        leaveAndReturn(bc);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("2 Wafalme", text(row, R.id.bookmarklist_chname));
        assertEquals("2 Kings 2", text(row, R.id.bookmarklist_pageno));
        lv.performItemClick(row, 0, 0);
        // For this chapter, enumber 11 equals the book's row index in the list, and page is 25.
        assertChapter(shadowOf(bookmarks).getNextStartedActivity(), "2 Kings", 2, 11, 25);
    }

    /**
     * A Done note is saved and a Cancel note is not, so the saved list holds only the first note.
     */
    @Test
    public void noteDoneStoresAndCancelStoresNothing() {
        BookDatamy reader = openChapter(true, 3, 1); // John 1
        writeNote(reader, "Neno ni Mungu", R.id.note_done);
        writeNote(reader, "not kept", R.id.note_cancel);
        assertEquals("Yohana 1:Neno ni Mungu;", notes(savedNotes(reader)));
    }

    @Test
    public void savedNoteEditAfterDeleteChangesTheTappedNote() {
        BookDatamy reader = openChapter(true, 3, 1);
        for (String n : new String[]{"a", "b", "c"}) writeNote(reader, n, R.id.note_done);
        ListView lv = savedNotes(reader);

        View delete = lv.getChildAt(0).findViewById(R.id.notelist_delete);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals("Yohana 1:b;Yohana 1:c;", notes(lv));

        // After the delete the ListView is measured and laid out at 480x800, so getChildAt(0)
        // returns a row bound to the current data before the tap.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        TextView et = edit.findViewById(R.id.etnote);
        // The edit dialog shows b, the note now in row 0. Saving b2 changes only that note.
        assertEquals("b", et.getText().toString());
        et.setText("b2");
        edit.findViewById(R.id.editnote_save).performClick();
        assertEquals("Yohana 1:b2;Yohana 1:c;", notes(lv));
    }
}
