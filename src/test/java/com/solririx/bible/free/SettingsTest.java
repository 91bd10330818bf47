/*
 * Robolectric tests that open Settings from the reader and check the stored slider speed and font
 * size and how they are applied. They also check that each Settings button starts its screen and
 * that going back restores the chapter. The second test opens screens directly with intents built
 * by john3. Touches go through dispatchTouchEvent at a chosen x, which lets the seek bar be tapped
 * at its right edge. EasyParHelper's static feedback fields are shared state, so the second test
 * restores them in a finally block.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the reader, and the screens only the manifest registers. */
public class SettingsTest extends AppTestBase {

    /**
     * Down and up share the current uptime, and y is half the view's height, so the touch lands
     * inside a laid-out view.
     */
    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
    }

    private static void tap(View v, float x) {
        touch(v, MotionEvent.ACTION_DOWN, x);
        touch(v, MotionEvent.ACTION_UP, x);
    }

    /** The six extras the reader and the screens it opens pass on (John 3, as the book list sends it). */
    private static Intent john3(Class<?> type) {
        // Setting an explicit class name lets the tests compare component class names on intents
        // the screens send back.
        Intent i = new Intent();
        i.setClassName("com.solririx.swahili.bible.free", type.getName());
        i.putExtra("amharic", "Yohana");
        i.putExtra("pageno", "John 3");
        i.putExtra("pageposition", 3);
        i.putExtra("chaptername", "John");
        i.putExtra("page", 21);
        i.putExtra("enumber", 42);
        return i;
    }

    /**
     * Compares four of the six extras. amharic and page are not checked.
     */
    private static void assertJohn3(Intent i, Class<?> type) {
        assertEquals(type.getName(), i.getComponent().getClassName());
        assertEquals("John 3", i.getStringExtra("pageno"));
        assertEquals(3, i.getIntExtra("pageposition", 0));
        assertEquals("John", i.getStringExtra("chaptername"));
        assertEquals(42, i.getIntExtra("enumber", 0));
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void settingsFromReaderSavesSpeedAndSizeAndReturnsToChapter() throws Exception {
        open(HomeActivity.class, startFromLauncher());
        // The reader is opened directly with John 3 extras, after Home has been opened from the
        // launcher.
        BookDatamy reader = open(BookDatamy.class, john3(BookDatamy.class));
        tap(reader.findViewById(R.id.bookdata_settings), 1);
        Intent toSettings = next(reader);
        assertJohn3(toSettings, Settings.class);

        // Built with a controller so Settings can be stopped and restarted around the font size
        // screen.
        ActivityController<Settings> sc = Robolectric.buildActivity(Settings.class, toSettings).setup();
        idle();
        Settings settings = sc.get();
        TextView sample = settings.findViewById(R.id.settings_selected_text);
        // The default sample is 18 sp, and the medium button carries a background tint.
        assertEquals(sp(settings, 18), sample.getTextSize(), 0.01);
        assertNotNull(settings.findViewById(R.id.settings_mediumfont).getBackgroundTintList());

        View slider = settings.findViewById(R.id.settings_seekbar);
        assertTrue(slider.getWidth() > 0);
        // Tapping at the slider's right edge stores 6 as SliderSpeed.
        tap(slider, slider.getWidth());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        assertEquals(6, prefs.getInt("SliderSpeed", 0));

        // font size screen: choose the largest, Settings rebuilds itself on return
        settings.findViewById(R.id.setting_fontSize).performClick();
        Intent toSize = next(settings);
        assertEquals(FontSizeActivity.class.getName(), toSize.getComponent().getClassName());
        // Settings is paused and stopped while FontSizeActivity is in front, as it would be under
        // a real screen on top.
        sc.pause().stop();
        FontSizeActivity size = open(FontSizeActivity.class, toSize);
        View veryBig = size.findViewById(R.id.settings_very_bigfont);
        tap(veryBig, veryBig.getWidth() / 2f);
        // A two-second advance lets the font screen's delayed work run, and that work finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(size.isFinishing());
        // On restart Settings finishes itself and starts a new Settings. The new one shows 25 sp
        // with the very big button tinted and the medium button untinted.
        sc.restart().start().resume();
        idle();
        assertTrue(settings.isFinishing());
        settings = open(Settings.class, next(settings));
        sample = settings.findViewById(R.id.settings_selected_text);
        assertEquals(sp(settings, 25), sample.getTextSize(), 0.01);
        assertNotNull(settings.findViewById(R.id.settings_very_bigfont).getBackgroundTintList());
        assertNull(settings.findViewById(R.id.settings_mediumfont).getBackgroundTintList());

        // the other buttons open their screens; feedback offers an email
        int[] buttons = {R.id.settings_upgrade, R.id.settings_btnsavednotes, R.id.settings_btnhighlightedverses};
        // This array runs parallel to buttons. Each button must start the class at the same index,
        // and that screen must not finish as soon as it opens.
        Class<?>[] screens = {FontActivity.class, SavedNotes.class, HighlightedVerses.class};
        for (int k = 0; k < buttons.length; k++) {
            settings.findViewById(buttons[k]).performClick();
            Intent i = next(settings);
            assertEquals(screens[k].getName(), i.getComponent().getClassName());
            assertFalse(open(screens[k].asSubclass(Activity.class), i).isFinishing());
        }
        // A fresh Settings is opened from the reader's original intent for the feedback and back
        // checks.
        settings = open(Settings.class, toSettings);
        settings.findViewById(R.id.settings_btnfeedback).performClick();
        // Feedback starts a chooser whose EXTRA_INTENT is the email, addressed to the
        // email_feedback string resource.
        Intent mail = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{settings.getString(R.string.email_feedback)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(settings.getString(R.string.feddback_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        settings.findViewById(R.id.settings_back).performClick();
        // Back restarts the reader on John 3 with FLAG_ACTIVITY_CLEAR_TOP, so a reader already in
        // the task is brought forward.
        Intent back = next(settings);
        assertJohn3(back, BookDatamy.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // the reader's auto-scroll steps by the stored speed
        ListView list = reader.findViewById(R.id.htmlweblists);
        // A down touch on autoscroll starts scrolling. Up to 100 tasks are run until the last
        // smooth scroll equals the stored speed of 6, and a second down touch stops it. The loops
        // are capped so a task that keeps reposting cannot spin forever.
        View autoscroll = reader.findViewById(R.id.bookdata_autoscroll);
        touch(autoscroll, MotionEvent.ACTION_DOWN, 1);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int k = 0; k < 100 && shadowOf(list).getLastSmoothScrollByDistance() != 6; k++) looper.runOneTask();
        assertEquals(6, shadowOf(list).getLastSmoothScrollByDistance());
        touch(autoscroll, MotionEvent.ACTION_DOWN, 1);
        for (int k = 0; k < 100 && !looper.isIdle(); k++) looper.runOneTask();
    }

    /**
     * Converts 18 or 25 sp to pixels with the current display metrics, so the size comparisons
     * hold at any density.
     */
    private static float sp(Activity a, int size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, a.getResources().getDisplayMetrics());
    }

    @Test
    public void registeredScreensOpenAndDoTheirWork() {
        // FeedBack: prefilled from the draft; cancel offers save draft / discard / stay; send offers the email
        String to = EasyParHelper.feedbackTo, cc = EasyParHelper.feedbackCC, subject = EasyParHelper.feedbackSubject;
        // The three static fields are saved before changing them, because they outlive this test.
        // An empty subject means the field shows only what the user types.
        try {
            EasyParHelper.feedbackTo = "reader@example.com";
            EasyParHelper.feedbackSubject = "";
            FeedBack feedBack = open(FeedBack.class, john3(FeedBack.class));
            EditText etto = feedBack.findViewById(R.id.feedback_etto);
            assertEquals("reader@example.com", etto.getText().toString());
            ((EditText) feedBack.findViewById(R.id.feedback_etsubject)).setText("Typo in John 3");

            feedBack.findViewById(R.id.feedback_cancel).performClick();
            // Cancel opens a dialog with three choices. Its cancel choice closes the dialog and
            // starts nothing, save draft copies the subject into EasyParHelper.feedbackSubject,
            // and delete draft returns to the reader on John 3.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.feedbackcancel_cancel).performClick();
            assertFalse(dialog.isShowing());
            assertNull(next(feedBack));
            feedBack.findViewById(R.id.feedback_cancel).performClick();
            dialog.findViewById(R.id.feedbackcancel_savedraft).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("Typo in John 3", EasyParHelper.feedbackSubject);
            feedBack.findViewById(R.id.feedback_cancel).performClick();
            dialog.findViewById(R.id.feedbackcancel_deletedraft).performClick();
            assertJohn3(next(feedBack), BookDatamy.class);

            // A new FeedBack shows the subject saved earlier, and send offers an email with the To
            // and subject fields.
            FeedBack again = open(FeedBack.class, john3(FeedBack.class));
            assertEquals("Typo in John 3", ((TextView) again.findViewById(R.id.feedback_etsubject)).getText().toString());
            again.findViewById(R.id.feedback_send).performClick();
            Intent mail = next(again).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals("message/rfc822", mail.getType());
            assertArrayEquals(new String[]{"reader@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("Typo in John 3", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        } finally {
            EasyParHelper.feedbackTo = to;
            EasyParHelper.feedbackCC = cc;
            EasyParHelper.feedbackSubject = subject;
        }

        // EditNotes: shows the note and goes back to the saved notes with it
        Intent edit = john3(EditNotes.class).putExtra("note", "Born again");
        EditNotes editNotes = open(EditNotes.class, edit);
        assertEquals("Born again", ((TextView) editNotes.findViewById(R.id.etnote)).getText().toString());
        editNotes.findViewById(R.id.editnote_notes).performClick();
        Intent notes = next(editNotes);
        assertEquals(SavedNotes.class.getName(), notes.getComponent().getClassName());
        assertEquals("Born again", notes.getStringExtra("note"));
        assertEquals("John 3", notes.getStringExtra("pageno"));

        // FontChange: the list on screen holds the font names; cancel answers
        FontChange fontChange = open(FontChange.class, new Intent());
        ListView fonts = fontChange.findViewById(R.id.fontchange_fontlist);
        // The list length must equal the fonts_name array, and the next line rules out a trivial 0
        // == 0.
        assertEquals(fontChange.getResources().getStringArray(R.array.fonts_name).length, fonts.getCount());
        assertTrue(fonts.getCount() > 0);
        fontChange.findViewById(R.id.fontchange_cancel).performClick();
        assertNotNull(ShadowToast.getLatestToast());

        // HighlightedVersesCopy: none listed at first; a stored highlight is listed and opens its chapter in the reader
        assertEquals(0, open(HighlightedVersesCopy.class, john3(HighlightedVersesCopy.class)).<ListView>findViewById(R.id.highlightedverses_list).getCount());
        // The highlight is inserted through SQLiteAdapter with fontChange as the context, instead
        // of through the reader.
        SQLiteAdapter db = new SQLiteAdapter(fontChange);
        db.openToWrite();
        db.insertintohighlight("Yohana", "John 3", "16 Maana Mungu aliupenda ulimwengu", "#ffff00", "16", 21, 42);
        db.close();
        ActivityController<HighlightedVersesCopy> hc = Robolectric.buildActivity(HighlightedVersesCopy.class, john3(HighlightedVersesCopy.class)).setup();
        // The list is read only after leaveAndReturn, and then shows the inserted row.
        leaveAndReturn(hc);
        HighlightedVersesCopy copy = hc.get();
        ListView highlights = copy.findViewById(R.id.highlightedverses_list);
        assertEquals(1, highlights.getCount());
        highlights.performItemClick(highlights.getChildAt(0), 0, 0);
        // Tapping the row starts the reader with pageno "John 3", pageposition 3 and page 21, the
        // values given at insert time.
        Intent reader = next(copy);
        assertEquals(BookDatamy.class.getName(), reader.getComponent().getClassName());
        assertEquals("John 3", reader.getStringExtra("pageno"));
        assertEquals(3, reader.getIntExtra("pageposition", 0));
        assertEquals(21, reader.getIntExtra("page", 0));
    }
}
