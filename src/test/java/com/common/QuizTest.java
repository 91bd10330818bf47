/*
 * Follows the quiz from Home's tile through QuizHomePage to QuizQuestionPage. It finds the right
 * answer with its own database query, then checks two taps. A wrong tap must start QuizErrorPage
 * and leave the success view hidden. A right tap must show it, start nothing and store a count of
 * one. The second test rewrites the flags in the database so that only one verse can be the
 * question, then checks the three wrong answers.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.solririx.bible.free.AppTestBase;
import com.solririx.bible.free.R;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the quiz from Home's tile. */
public class QuizTest extends AppTestBase {
    private static final String DB = new File(APP_DATA, "databases/swahilibible_20dec2017.dbt").getPath();
    /**
     * Parallel arrays: ANSWER_TV[i] holds an option's text and ANSWER_IV[i] is the view tapped to
     * choose it.
     */
    private static final int[] ANSWER_TV = {R.id.ans1_tv, R.id.ans2_tv, R.id.ans3_tv, R.id.ans4_tv};
    private static final int[] ANSWER_IV = {R.id.ans1_iv, R.id.ans2_iv, R.id.ans3_iv, R.id.ans4_iv};

    /**
     * Options come back in screen order, so an index into this list also indexes ANSWER_IV.
     */
    private static List<String> answers(Activity quiz) {
        List<String> answers = new ArrayList<>();
        for (int id : ANSWER_TV) answers.add(((TextView) quiz.findViewById(id)).getText().toString());
        return answers;
    }

    @Test
    public void questionFromHomeRightAnswerSucceedsWrongOneOpensTheErrorPage() {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.quiz_rl).performClick();
        QuizHomePage start = open(QuizHomePage.class, shadowOf(home).getNextStartedActivity());
        start.findViewById(R.id.quiz_btn_iv).performClick();
        QuizQuestionPage quiz = open(QuizQuestionPage.class, shadowOf(start).getNextStartedActivity());

        String question = ((TextView) quiz.findViewById(R.id.question_tv)).getText().toString();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READONLY);
        String right;
        // The question is a flagged verse's text, and the right answer is book and chapter without
        // the verse, e.g. "Mwanzo 1".
        try (Cursor c = db.rawQuery("select m.main || ' ' || b.chapter from bible b join maptable m on m.book = b.BOOK"
                + " where b.verse_of_the_day_flag = 1 and b.CONTENT = ?", new String[]{question})) {
            assertTrue(question, c.moveToFirst());
            right = c.getString(0);
        } finally {
            db.close();
        }
        List<String> answers = answers(quiz);
        int r = answers.indexOf(right);
        assertTrue(answers + " lacks " + right, r >= 0);
        // The next option, wrapping around: if the right answer is at 3, the wrong tap goes to 0.
        int wrong = (r + 1) % 4;

        View success = quiz.findViewById(R.id.successgif);
        quiz.findViewById(ANSWER_IV[wrong]).performClick();
        Intent error = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizErrorPage.class.getName(), error.getComponent().getClassName());
        // A wrong answer must not reveal the success view.
        assertNotEquals(View.VISIBLE, success.getVisibility());
        QuizErrorPage errorPage = open(QuizErrorPage.class, error);
        errorPage.findViewById(R.id.error_iv).performClick();
        // The error page's button only closes it.
        assertTrue(errorPage.isFinishing());

        quiz.findViewById(ANSWER_IV[r]).performClick();
        assertEquals(View.VISIBLE, success.getVisibility());
        // A right answer starts no other screen.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        // The default -1 tells a missing count apart from a stored 0.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(quiz).getInt(SharedPrefConstant.iadd, -1));

        quiz.findViewById(R.id.history_back).performClick();
        start.findViewById(R.id.history_back).performClick();
        assertTrue(quiz.isFinishing() && start.isFinishing());
    }

    @Test
    public void wrongAnswersAreThreeOtherBooks() {
        open(HomeActivity.class, startFromLauncher());
        // only Genesis 1:1 is the question, the book the wrong-answer queries meet first
        SQLiteDatabase db = SQLiteDatabase.openDatabase(DB, null, SQLiteDatabase.OPEN_READWRITE);
        // The SQL comparison evaluates to 1 for that single verse and to 0 for every other row, so
        // it becomes the only question.
        db.execSQL("update bible set verse_of_the_day_flag = (BOOK = 1 and chapter = 1 and VERSE = 1)");
        db.close();

        // Opened after Home, with a plain Intent.
        List<String> answers = answers(open(QuizQuestionPage.class, new Intent()));
        // Exactly one option is "Mwanzo 1", and all four options differ. Each option is a name and
        // a number, and no other Genesis chapter appears.
        assertEquals(answers.toString(), 1, Collections.frequency(answers, "Mwanzo 1"));
        assertEquals(4, new HashSet<>(answers).size());
        for (String a : answers) {
            assertTrue(a, a.matches(".+ \\d+"));
            assertTrue(a, a.equals("Mwanzo 1") || !a.startsWith("Mwanzo "));
        }
    }
}
