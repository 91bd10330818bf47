/*
 * Lets the user tick audio chapters grouped by book and downloads the ticked ones through the
 * system DownloadManager. onCreate builds one expandable checkbox group per book from
 * AudioGenerator's list, and each chapter becomes an Artist that holds its link. Pressing the
 * download button asks for storage permissions. Once they are granted, the ticked links are
 * rewritten to direct-download form, enqueued, and their download ids stored in list. The
 * onComplete receiver removes each finished id and advances a progress dialog sized to the batch.
 * When list empties it clears the selection and posts a notification, so list, selectedUrl,
 * progressDialog and adapter are shared between the button path and the receiver.
 */
package com.solririx.bible.free;

import android.Manifest;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.thoughtbot.expandablecheckrecyclerview.models.MultiCheckExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends AppCompatActivity {
    private DownloadManager downloadManager;
    /**
     * Holds only the id of the most recently enqueued request; the whole batch is tracked in list.
     */
    private long refid;
    private Uri Download_Uri;
    private ProgressDialog progressDialog;
    ArrayList<BibleAudio> bibleAudios = new ArrayList<>();
    ArrayList<MultiCheckGenre> multiCheckGenres = new ArrayList<>();
    /**
     * Rewritten links of the current batch, in group then child order; its size becomes the
     * progress dialog's maximum.
     */
    ArrayList<String> selectedUrl = new ArrayList<>();
    /**
     * DownloadManager ids still outstanding in the current batch; it shrinks as completion
     * broadcasts arrive and the batch is finished when it is empty.
     */
    ArrayList<Long> list = new ArrayList<>();
    private MultiCheckGenreAdapter adapter;
    /**
     * Runs once per DownloadManager completion broadcast for as long as the activity keeps it
     * registered.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            try {
                long extra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
                Log.e("IN", "" + extra);
                // extra is a primitive long, which cannot narrow to an int index, so Java boxes it
                // and calls remove(Object), removing by value; with list [12, 13], id 13 leaves
                // [12].
                list.remove(extra);
                if (progressDialog != null && progressDialog.isShowing()) {
                    // The dialog's maximum is the batch size, so each completion moves it one
                    // step; a three-chapter batch goes from 0/3 to 3/3.
                    progressDialog.incrementProgressBy(1);
                }
                if (list.isEmpty()) {
                    // The batch is done: its urls and ticks are cleared.
                    selectedUrl.clear();
                    adapter.clearChoices();
                    progressDialog.dismiss();
                    Toast.makeText(DownloadActivity.this, "All Download completed", Toast.LENGTH_LONG).show();
                    Log.e("INSIDE", "" + extra);
                    NotificationCompat.Builder currentBuilder = new NotificationCompat.Builder(DownloadActivity.this, "downloads")
                            .setSmallIcon(R.drawable.icon)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText("All Download completed");
                    NotificationManager mNotificationManager =
                            (NotificationManager) DownloadActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Android 8 and later post a notification only on a channel.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mNotificationManager.createNotificationChannel(new NotificationChannel("downloads", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
                    }
                    // Because the id 455 is fixed, a later batch's notification replaces this one
                    // instead of adding another.
                    mNotificationManager.notify(455, currentBuilder.build());
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // Any failure inside the receiver is only logged, so a broadcast cannot crash the
                // activity.
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Registered here and unregistered in onDestroy, so completions are heard only while this
        // activity exists.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED);
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch keeps
            // that from stopping onCreate.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AudioGenerator audioGenerator = new AudioGenerator();
        // One BibleAudio per book; each book becomes one group whose children are its chapter
        // links, in list order.
        bibleAudios = audioGenerator.getAudios("All");
        if (bibleAudios != null && bibleAudios.size() > 0) {
            for (int i = 0; i < bibleAudios.size(); i++) {
                multiCheckGenres.add(new MultiCheckGenre(bibleAudios.get(i).getBookName(),
                        makeChapterArtists(bibleAudios.get(i).getUrlList()), R.drawable.ic_folder));
            }
        }
        // adapter stays null when no group was built; the download path and the receiver check for
        // that before using it.
        if (multiCheckGenres != null && multiCheckGenres.size() > 0) {
            RecyclerView recyclerView = findViewById(R.id.recycler_view);
            adapter = new MultiCheckGenreAdapter(multiCheckGenres, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        findViewById(R.id.buttonDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CheckedUrl", "CheckedUrl");
                try {
                    // The whole selection and enqueue path runs inside the permission callback, so
                    // nothing is queued until the result arrives.
                    getPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter writes its expanded groups and ticks into the bundle so they survive
        // recreation; onRestoreInstanceState hands the same bundle back to it.
        adapter.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        adapter.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Turns a book's chapter links into Artist items labelled by position: three links give "
     * Chapter 1", " Chapter 2" and " Chapter 3", each with a leading space. Null or empty input
     * gives an empty list.
     */
    public static ArrayList<Artist> makeChapterArtists(ArrayList<String> urlList) {
        ArrayList<Artist> artists = new ArrayList<>();
        if (urlList != null && urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                artists.add(new Artist(" Chapter " + (i + 1), urlList.get(i)));
            }
        }
        return artists;
    }

    /**
     * Requests both storage permissions through Dexter. Only when all of them are granted does the
     * listener gather the ticked chapters and enqueue them; otherwise nothing is queued.
     */
    private void getPermission() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if (adapter != null) {
                                // Each press queues the chapters ticked now, not those of an
                                // earlier press again.
                                selectedUrl.clear();
                                try {
                                    // Walks every group and reads its selectedChildren flags by
                                    // the same index as getItems, so the flag at i belongs to the
                                    // chapter at i.
                                    for (int j = 0; j < adapter.getGroups().size(); j++) {
                                        MultiCheckExpandableGroup multiCheckExpandableGroup = (MultiCheckExpandableGroup)
                                                adapter.getGroups().get(j);
                                        for (int i = 0; i < multiCheckExpandableGroup.getItems().size(); i++) {
                                            if (multiCheckExpandableGroup.selectedChildren.get(i)) {
                                                Artist artist = (Artist) multiCheckExpandableGroup.getItems().get(i);
                                                // The share-style link is cut down to its file id
                                                // and rebuilt as a direct-download link; a link
                                                // whose id is abc123 ends up ending in &id=abc123.
                                                selectedUrl.add("https://drive.google.com/uc?export=download&id=" +
                                                        artist.getUrl()
                                                                .replace("https://drive.google.com/file/d/", "")
                                                                .replace("/view?usp=drivesdk", ""));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure here stops the gathering but keeps any links
                                    // already added, and those are still enqueued below.
                                    e.printStackTrace();
                                }
                                // With nothing ticked, no dialog appears and no download starts.
                                if (selectedUrl != null && selectedUrl.size() > 0) {
                                    // Ids from an earlier batch are dropped so the receiver counts
                                    // only this batch.
                                    list.clear();
                                    try {
                                        progressDialog = new ProgressDialog(DownloadActivity.this,
                                                R.style.AppCompatAlertDialogStyle);
                                        // Because it cannot be cancelled by the user, the dialog
                                        // stays until the receiver dismisses it after the last
                                        // completion, or until the catch below cancels it.
                                        progressDialog.setCancelable(false);
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                        progressDialog.setIndeterminate(false);
                                        progressDialog.setMax(selectedUrl.size());
                                        progressDialog.show();
                                        for (int i = 0; i < selectedUrl.size(); i++) {
                                            Download_Uri = Uri.parse(selectedUrl.get(i));
                                            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                                            // Downloads may use Wi-Fi or mobile data, and the next
                                            // line forbids roaming.
                                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                                                    DownloadManager.Request.NETWORK_MOBILE);
                                            request.setAllowedOverRoaming(false);
                                            request.setTitle(getString(R.string.app_name));
                                            request.setDescription("Downloading Chapters");
                                            request.setVisibleInDownloadsUi(true);
                                            // The file name is the text after &id=, so id abc123
                                            // is saved as Audio/abc123.mp3 in the app's external
                                            // files directory.
                                            request.setDestinationInExternalFilesDir(DownloadActivity.this, "Audio",
                                                    "/" + selectedUrl.get(i).split("&id=")[1] + ".mp3");
                                            refid = downloadManager.enqueue(request);
                                            Log.e("OUTNM", "" + refid);
                                            // Each id is recorded right after its enqueue so the
                                            // receiver can match it on completion.
                                            list.add(refid);
                                        }
                                    } catch (Exception e) {
                                        // If an enqueue fails, the dialog is cancelled, while
                                        // requests queued before the failure keep running.
                                        progressDialog.cancel();
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                             PermissionToken token) {
                        // Continuing the request lets the system permission prompt appear without
                        // a custom rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(onComplete);
    }
}
