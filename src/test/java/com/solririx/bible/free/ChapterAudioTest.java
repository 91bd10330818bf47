/*
 * Checks chapter audio from the reader. The audio button opens a bottom-sheet player and queues a
 * DownloadManager request for the chapter file, and the player starts only once that download's
 * completion broadcast arrives. Robolectric shadows replace the device services: ShadowMediaPlayer
 * is told which sources are playable, the shadow DownloadManager records requests without
 * fetching, and downloadComplete sends the broadcast the app listens for. A second flow opens
 * DownloadActivity, ticks chapters, and checks the queued requests, the progress dialog, the toast
 * and the notification. A chapter whose file already exists plays from disk and cannot be ticked
 * again.
 */
package com.solririx.bible.free;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.HomeActivity;
import com.example.jean.jcplayer.view.JcPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: chapter audio in the reader (player panel, DownloadManager, MediaPlayer) and DownloadActivity. */
public class ChapterAudioTest extends AppTestBase {
    /**
     * Prefix of every chapter audio url; a key such as sampleJhn1 is appended, and the same key
     * plus .mp3 names the saved file.
     */
    private static final String LINK = "https://drive.google.com/uc?export=download&id=";

    /** Home -> book list (New Testament when nt) -> book -> chapter -> reader. */
    private static BookDatamy openReader(boolean nt, int book, int chapter) {
        HomeActivity home = open(HomeActivity.class, startFromLauncher());
        home.findViewById(R.id.appicon_iv).performClick();
        idle();
        BookChapters chapters = open(BookChapters.class, shadowOf(home).getNextStartedActivity());
        // With nt false the Old Testament list stays selected, so book indexes into it.
        if (nt) chapters.findViewById(R.id.bookchapters_nt_tv).performClick();
        ((ListView) chapters.findViewById(R.id.bookchapters_books_lv)).performItemClick(null, book, 0);
        ((GridView) chapters.findViewById(R.id.bookchapters_chapters_gv)).performItemClick(null, chapter - 1, 0);
        idle();
        return open(BookDatamy.class, shadowOf(chapters).getNextStartedActivity());
    }

    private static void playable(String source) {
        // Registers a 60000 ms source with no preparation delay; Robolectric's player fails on
        // sources it has not been told about, so every url or path a test expects to play is added
        // first.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The urls of the DownloadManager requests queued so far, by id. */
    private static List<String> requests(Context c) {
        ShadowDownloadManager dm = shadowOf((DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE));
        List<String> urls = new ArrayList<>();
        // The shadow DownloadManager numbers requests from 0 in enqueue order, so ids are walked
        // upward until there is one url per recorded request.
        for (long id = 0; urls.size() < dm.getRequestCount(); id++) {
            urls.add(shadowOf(dm.getRequest(id)).getUri().toString());
        }
        return urls;
    }

    private static void downloadComplete(Context c, long id) {
        // The same broadcast DownloadManager sends when a download finishes; the extra picks which
        // request finished, and idle delivers it to the app's receivers.
        c.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
    }

    /** Opens DownloadActivity from the reader's player panel and expands John (the third book). */
    private static RecyclerView openDownloads(BookDatamy reader) {
        reader.findViewById(R.id.imageViewDownload).performClick();
        idle();
        DownloadActivity screen = open(DownloadActivity.class, shadowOf(reader).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Row 2 is John; after expanding, six children are laid out and rows 3 to 5 are its
        // chapters 1 to 3.
        assertEquals("John", text(list.getChildAt(2), R.id.list_item_genre_name));
        list.getChildAt(2).performClick();
        idle();
        assertEquals(6, list.getChildCount());
        return list;
    }

    @Test
    public void audioButtonQueuesChapterPlaysItOnCompletionAndNextPreviousTurnPages() {
        // Both chapter sources are registered up front because Next moves to chapter 2 later in
        // the test.
        playable(LINK + "sampleJhn1");
        playable(LINK + "sampleJhn2");
        BookDatamy reader = openReader(true, 3, 1);
        JcPlayerView player = reader.findViewById(R.id.jcplayer);
        View panel = reader.findViewById(R.id.bottom_sheet);

        reader.findViewById(R.id.audio).performClick();
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The playlist holds three entries, yet only chapter 1 is queued for download, and the
        // count stays at one after Next and Prev.
        assertEquals(3, player.getMyPlaylist().size());
        ShadowDownloadManager dm = shadowOf((DownloadManager) reader.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(List.of(LINK + "sampleJhn1"), requests(reader));
        // The request saves into the Audio folder under the app's external files directory, named
        // after the url's key.
        assertEquals(new File(reader.getExternalFilesDir("Audio"), "sampleJhn1.mp3"),
                new File(shadowOf(dm.getRequest(0)).getDestination().getPath()));
        // Until the download completes, the player is not playing and its Play and Next buttons
        // are disabled.
        assertFalse(player.isPlaying());
        assertFalse(player.findViewById(R.id.btnPlay).isEnabled());
        assertFalse(player.findViewById(R.id.btnNext).isEnabled());

        // Completing request 0 starts chapter 1 and sets the audio button's background to a
        // running frame animation.
        downloadComplete(reader, 0);
        assertTrue(player.isPlaying());
        assertEquals("John Chapter 1", text(player, R.id.jcpTitle));
        assertTrue(player.findViewById(R.id.btnNext).isEnabled());
        assertTrue(((AnimationDrawable) reader.findViewById(R.id.audio).getBackground()).isRunning());
        player.findViewById(R.id.btnPause).performClick();
        // Pause replaces the animated background with a non-animated one, and Play brings back a
        // running animation.
        assertFalse(reader.findViewById(R.id.audio).getBackground() instanceof AnimationDrawable);
        player.findViewById(R.id.btnPlay).performClick();
        assertTrue(((AnimationDrawable) reader.findViewById(R.id.audio).getBackground()).isRunning());

        // Next also turns the reader to chapter 2, and Prev turns it back to 1, so page and track
        // stay in step.
        player.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals("John Chapter 2", text(player, R.id.jcpTitle));
        assertEquals("Yohana 2", text(reader.getWindow().getDecorView(), R.id.bookdata_pageno_header_text));
        assertTrue(player.isPlaying());
        assertTrue(player.findViewById(R.id.btnPrev).isEnabled());

        player.findViewById(R.id.btnPrev).performClick();
        idle();
        assertEquals("John Chapter 1", text(player, R.id.jcpTitle));
        assertEquals("Yohana 1", text(reader.getWindow().getDecorView(), R.id.bookdata_pageno_header_text));
        assertEquals(1, requests(reader).size());

        // Cancel hides the panel and leaves the audio button visible so it can be reopened.
        reader.findViewById(R.id.imageViewCancel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.audio).getVisibility());
    }

    @Test
    public void downloadScreenQueuesCheckedChaptersAndClosesItsDialogWhenAllComplete() {
        // Granted up front so no runtime permission request interrupts the download screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Matthew has no audio: the panel opens, nothing is queued or played
        BookDatamy reader = openReader(true, 0, 1);
        reader.findViewById(R.id.audio).performClick();
        idle();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.bottom_sheet).getVisibility());
        assertEquals(0, requests(reader).size());
        // No current audio means the player was never given a source.
        assertNull(((JcPlayerView) reader.findViewById(R.id.jcplayer)).getCurrentAudio());

        RecyclerView list = openDownloads(reader);
        // Chapter rows read " Chapter n" with a leading space; row 3 is chapter 1.
        assertEquals(" Chapter 1", text(list.getChildAt(3), R.id.list_item_multicheck_artist_name));
        list.getChildAt(3).performClick();
        // Ticks rows 3 and 5, chapters 1 and 3, which the queued urls below confirm.
        list.getChildAt(5).performClick();
        assertTrue(((CheckedTextView) list.getChildAt(5).findViewById(R.id.list_item_multicheck_artist_name)).isChecked());
        ((View) list.getParent()).findViewById(R.id.buttonDownload).performClick();
        idle();
        assertEquals(List.of(LINK + "sampleJhn1", LINK + "sampleJhn3"), requests(reader));
        // The dialog's max is the number of ticked chapters; each completion raises progress by
        // one, and the dialog closes when all are done.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, dialog.getMax());

        downloadComplete(reader, 0);
        assertEquals(1, dialog.getProgress());
        assertTrue(dialog.isShowing());
        downloadComplete(reader, 1);
        assertFalse(dialog.isShowing());
        assertEquals("All Download completed", ShadowToast.getTextOfLatestToast());
        Notification done = shadowOf((NotificationManager) reader.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(455);
        assertEquals("All Download completed", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Once all downloads finish, the ticks are cleared.
        assertFalse(((CheckedTextView) list.getChildAt(5).findViewById(R.id.list_item_multicheck_artist_name)).isChecked());
    }

    @Test
    public void downloadedChapterPlaysFromItsFileAndCannotBeTickedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Context app = RuntimeEnvironment.getApplication();
        // one folder on a device; Robolectric gives the reader's and DownloadManager's two paths
        File mine = new File(Environment.getExternalStorageDirectory(), "Android/data/"
                + app.getString(R.string.apk_folder_name) + "/files/Audio/sampleJhn1.mp3");
        // DownloadManager's destination for the same chapter; both files are created empty so each
        // path the code checks finds the chapter.
        File saved = new File(app.getExternalFilesDir("Audio"), "sampleJhn1.mp3");
        for (File f : new File[]{mine, saved}) {
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        // Only the reader's path is registered as playable, so playback proves the chapter plays
        // from that file and not from the url.
        playable(mine.getAbsolutePath());
        BookDatamy reader = openReader(true, 3, 1);
        JcPlayerView player = reader.findViewById(R.id.jcplayer);
        reader.findViewById(R.id.audio).performClick();
        idle();
        // An existing file means nothing is queued and playback starts at once.
        assertEquals(0, requests(reader).size());
        assertTrue(player.isPlaying());
        assertEquals(mine.getAbsolutePath(), player.getCurrentAudio().getPath());

        RecyclerView list = openDownloads(reader);
        View chapter1 = list.getChildAt(3);
        // A downloaded chapter hides its checkbox, says so in its label, and is not clickable.
        assertEquals(View.GONE, chapter1.findViewById(R.id.list_item_multicheck_artist_name).getVisibility());
        assertEquals("Chapter 1 - downloaded", text(chapter1, R.id.textViewChapter));
        assertFalse(chapter1.isClickable());
        list.getChildAt(4).performClick();
        ((View) list.getParent()).findViewById(R.id.buttonDownload).performClick();
        idle();
        assertEquals(List.of(LINK + "sampleJhn2"), requests(reader));
        ((View) list.getParent()).findViewById(R.id.buttonDownload).performClick(); // again before it completes
        idle();
        // The pending request does not stop a second press: the same url is queued twice.
        assertEquals(List.of(LINK + "sampleJhn2", LINK + "sampleJhn2"), requests(reader));
    }
}
