/*
 * Checks commentary downloads offered by the reader's download dialog, served by a local
 * CommentaryServer on port 80. The @Before hook reports external storage as mounted and makes
 * AsyncTask run inline, so a download finishes inside the click and idle() then delivers its
 * result. openDialog encodes each row's status icon as v or - and compares the result; commentary
 * opens a downloaded entry in DownloadDB, reads the html its WebView was given, and checks that no
 * database handle stays open. The failure test serves an empty folder, so the request gets a 404.
 */
package com.solririx.bible.free;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.DownloadDB;
import com.common.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import stubs.CommentaryServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 14: commentary downloads from the reader's download dialog, through the stand-in server. */
public class CommentaryDownloadTest extends AppTestBase {

    @Before
    public void mountedStorageAndTasksInline() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask.execute runs doInBackground at once; results still go through the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Home -> New Testament -> John -> chapter -> reader. */
    private static BookDatamy openJohn(int chapter) {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.appicon_iv).performClick();
        idle();
        BookChapters chapters = open(BookChapters.class, shadowOf(home).getNextStartedActivity());
        chapters.findViewById(R.id.bookchapters_nt_tv).performClick();
        ((ListView) chapters.findViewById(R.id.bookchapters_books_lv)).performItemClick(null, 3, 0);
        ((GridView) chapters.findViewById(R.id.bookchapters_chapters_gv)).performItemClick(null, chapter - 1, 0);
        idle();
        return open(BookDatamy.class, shadowOf(chapters).getNextStartedActivity());
    }

    /** Presses the reader's download button; returns the dialog's list, checking its names and arrows. */
    private static ListView openDialog(BookDatamy reader, String arrows) {
        // A single ACTION_DOWN is enough to open the dialog; the assertion below checks that it
        // shows.
        reader.findViewById(R.id.bookdata_download).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.download_lv);
        // Six commentary rows are laid out; row 0 is the Matthew Henry commentary.
        assertEquals(6, list.getChildCount());
        assertEquals("Matthew Henry Commentary", ((TextView) list.getChildAt(0).findViewById(R.id.dbname_tv)).getText());
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            Drawable d = ((ImageView) list.getChildAt(i).findViewById(R.id.status_iv)).getDrawable();
            // A row counts as 'v' when its status icon is a bitmap with pixels and '-' otherwise,
            // so "vvvvvv" means nothing downloaded and "-vv-vv" means rows 0 and 3 are.
            shown.append(d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null ? 'v' : '-');
        }
        assertEquals(arrows, shown.toString());
        return list;
    }

    private static File file(String name) {
        // The folder string is joined directly to the name, so it must end with a separator; row
        // 0's file is mhc.dbt.
        return new File(DatabaseDownload.getDatabaseFolder() + name + ".dbt");
    }

    /** How many handles this process holds open on downloaded commentaries. */
    private static long openHandles() throws Exception {
        // Linux lists one symlink per open file descriptor under /proc/self/fd; counting those
        // that point into the database folder gives the open commentary handles.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).startsWith(DatabaseDownload.getDatabaseFolder());
                } catch (Exception e) {
                    // A descriptor can close between listing and reading its link; such entries
                    // are not counted.
                    return false;
                }
            }).count();
        }
    }

    /** Taps a downloaded commentary and returns the html DownloadDB shows. */
    private static String commentary(BookDatamy reader, ListView list, int row) throws Exception {
        list.performItemClick(list.getChildAt(row), row, 0);
        idle();
        // Counted before DownloadDB opens, so any handle it leaves open raises the count.
        long held = openHandles();
        DownloadDB screen = open(DownloadDB.class, shadowOf(reader).getNextStartedActivity());
        assertTrue("DownloadDB leaves a database handle open", openHandles() <= held);
        // Robolectric's WebView shadow keeps the html last passed to loadData.
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadData().data;
    }

    @Test
    public void downloadsCommentaryThenShowsItsTextForTheCurrentChapter() throws Exception {
        // Serves files from stubs/dbfiles, relative to the working directory.
        CommentaryServer server = CommentaryServer.start(80, new File("stubs/dbfiles"));
        try {
            BookDatamy reader = openJohn(3);
            ListView list = openDialog(reader, "vvvvvv");
            list.performItemClick(list.getChildAt(0), 0, 0);
            idle();
            ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertEquals("Please wait..", shadowOf(progress).getTitle());
            // The progress dialog exists with its title but is already closed, since the inline
            // download has ended.
            assertFalse(progress.isShowing());
            // A complete download has the same byte length as the served file.
            assertEquals(new File("stubs/dbfiles/mhc.dbt").length(), file("mhc").length());

            // Row 0 now shows no arrow; tapping it shows the text for John 3, the chapter the
            // reader is on.
            String text = commentary(reader, openDialog(reader, "-vvvvv"), 0);
            assertTrue(text, text.startsWith(" <h3>John 3</h3>"));
            assertTrue(text, text.contains("<b>Lesson.</b> New life is a gift"));

            // Strong's has no table of its own name: its text comes from its kjv table
            list = openDialog(reader, "-vvvvv");
            list.performItemClick(list.getChildAt(3), 3, 0);
            idle();
            text = commentary(reader, openDialog(reader, "-vv-vv"), 3);
            assertEquals(" <p><b>John 3</b> word study: <i>born again: a new start given from above by the Spirit.</i></p>", text);
            // Two requests in all, one per downloaded file, so opening a downloaded commentary
            // fetches nothing.
            assertEquals(2, server.getRequests().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void failedDownloadSaysSoAndLeavesNoFile() throws Exception {
        BookDatamy reader = openJohn(1);
        // An empty temp folder makes the server answer 404 for any file.
        CommentaryServer server = CommentaryServer.start(80, Files.createTempDirectory("empty").toFile());
        try {
            ListView list = openDialog(reader, "vvvvvv");
            list.performItemClick(list.getChildAt(0), 0, 0);
            idle();
            assertEquals("[GET /dbfiles/mhc.dbt 404]", server.getRequests().toString());
        } finally {
            server.stop();
        }
        // The failed download reports itself and keeps no partial mhc.dbt.
        assertEquals("Download fail", ShadowToast.getTextOfLatestToast());
        assertFalse(file("mhc").exists());

        // Clears recorded toasts so the next check sees only the second attempt's toast.
        ShadowToast.reset();
        // The arrows are unchanged since no file was kept; row 1 is tried after the server has
        // stopped and fails too.
        ListView list = openDialog(reader, "vvvvvv");
        list.performItemClick(list.getChildAt(1), 1, 0);
        idle();
        assertEquals("Download fail", ShadowToast.getTextOfLatestToast());
        assertFalse(file("wen").exists());
        // A failed download opens no screen.
        assertNull(shadowOf(reader).getNextStartedActivity());
    }
}
