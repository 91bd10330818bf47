/*
 * Shows one chapter of a book as a verse list, each row also holding the verse in the other
 * language. The reader can page chapters, switch language, highlight, copy and share verses,
 * auto-scroll, play chapter audio and fetch commentary databases. onCreate binds views and calls
 * setcontentview, which reads the chapter from the intent extras, builds the playlist, wires the
 * controls and runs SelectDataTask. Its onPreExecute calls setView, then openHtmlPage fills
 * reslist and amraicData and SetData builds the adapter. pageposition, next, flaglang and the
 * selection set are shared by these paths.
 */
package com.solririx.bible.free;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.ListViewAutoScrollHelper;

import com.common.Adapters.CustomAdapter;
import com.common.Constants;
import com.common.Databases.SQLiteAdapterHTMLDB;
import com.common.DownloadDB;
import com.common.DownloadDBlistAdapter;
import com.common.HomeActivity;
import com.common.Languge_Adapter;
import com.common.SQLiteAdapterBBE;
import com.common.SQLiteAdapterKJV;
import com.common.SQLiteAdapterNET;
import com.common.SearchActivity;
import com.common.SharedPrefConstant;
import com.common.models.MainDataCl;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Also receives scroll callbacks from the observable list, which hide or show the header. It
 * receives player events from JcPlayerView too, which swap the audio icon and page along with the
 * player.
 */
public class BookDatamy extends AppCompatActivity implements ObservableScrollViewCallbacks, JcPlayerManagerListener {

    /**
     * Day/night flag, static and so shared by every instance. True means day colours, and the
     * adapter always gets toggleMode(!showingFirst). onStart, onRestart and onBackPressed put it
     * back to true.
     */
    public static boolean showingFirst = true;

    /**
     * amharic, pageno and chaptername come from the intent extras. flaglang is the language shown:
     * either "amharic" or one of the English codes kjv, net, bbe or web. book holds the book
     * number that openHtmlPage looks up, used later for colour updates and for the database
     * dialog.
     */
    String amharic, pageno, chaptername, CurrentChapterName, flaglang = "amharic", book = "";
    TextView amharictext, pagenotext;

    ListView language_lv;
    Languge_Adapter languge_adapter;
    JcPlayerView jcplayer;
    ImageView audio;
    RelativeLayout bottom_menu;
    private ImageView imageViewDownload;
    private ImageView imageViewCancel;
    String audioUri;

    /**
     * History connection opened for writing in setcontentview; it is closed before being reopened
     * there and again in onDestroy.
     */
    private SQLiteAdapter mySQLiteAdapter;
    SQLiteAdapterHTMLDB sqLiteadapter;
    SQLiteAdapterKJV sqliteadapterkjv;
    SQLiteAdapterBBE sqliteadapterbbe;
    SQLiteAdapterNET sqliteadapternet;


    TextView mChangeLangue;
    LinearLayout mainWrapper;
    Button history, addbookmarks, note, autoscroll, fontchange, search, settings;

    String Chaptername, Chapterpageno;
    Typeface textfont;
    /**
     * Texts in the language not being shown, built by openHtmlPage in the same row order as
     * reslist and matched to it by index in SetData.
     */
    ArrayList<String> amraicData;

    String fontpath;
    /**
     * English book names indexed by next; nextPage and PreviousPage join one with the chapter
     * number to build headers such as "Genesis 4".
     */
    String[] chapternamearray={"Genesis","Exodus","Leviticus","Numbers","Deuteronomy",
            "Joshua","Judges","Ruth","1 Samuel","2 Samuel","1 Kings","2 Kings","1 Chronicles",
            "2 Chronicles","Ezra","Nehemiah","Esther","Job","Psalms","Proverbs","Ecclesiastes",
            "Song of Solomon","Isaiah", "Jeremiah","Lamentations","Ezekiel","Daniel","Hosea","Joel",
            "Amos","Obadiah","Jonah","Micah","Nahum","Habakkuk","zephaniah","Haggai","Zechariah","Malachi",
            "Matthew","Mark","Luke","John","Acts","Romans","1 Corinthians","2 Corinthians","Galatians",
            "Ephesians","Philippians","Colossians","1 Thessalonians","2 Thessalonians","1 Timothy",
            "2 Timothy","Titus","Philemon","Hebrews","James","1 Peter","2 Peter","1 John","2 John",
            "3 John","Jude","Revelation"};
    FirebaseAnalytics firebaseAnalytics;


    Cursor cursor;
    String t;
    ArrayList<MainDataCl> reslist;
    ObservableListView listView;
    /**
     * Static, so the last adapter built by SetData outlives this instance; every day/night change
     * and row update goes through it.
     */
    private static CustomAdapter adapter;
    /**
     * Current chapter number, counted from 1. It is passed as is to the content queries and picks
     * playlist item pageposition - 1, so chapter 3 plays jcAudios[2].
     */
    int pageposition;
    /**
     * Set when paging comes from the player's next or previous callback, so setView skips its own
     * playAudio call once and then clears the flag.
     */
    boolean isPerformClicked =false;
    static int[] pagenosizearray={50,40,27,36,34,24,21,4,31,24,22,25,29,36,10,13,10,42,150,31,12,8,
            66,52,5,48,12,14,3,9,1,4,7,3,3,3,2,14,4,28,16,24,21,28,16,16,13,6,6,4,4,5,3,6,4,3,
            1,13,5,5,3,5,1,1,1,22};
    /**
     * Header titles indexed by next. They start as the EasyParHelper constants, and those stay in
     * place for any entry that setcontentview cannot read from the database.
     */
    String[] amharicarray ={ EasyParHelper.Genesis, EasyParHelper.Exodus, EasyParHelper.Leviticus, EasyParHelper.Numbers, EasyParHelper.Deuteronomy, EasyParHelper.Joshua, EasyParHelper.Judges, EasyParHelper.Ruth, EasyParHelper.FirstSamuel, EasyParHelper.SecondSamuel, EasyParHelper.FirstKings, EasyParHelper.SecondKings, EasyParHelper.FirstChronicles, EasyParHelper.SecondChronicles, EasyParHelper.Ezra, EasyParHelper.Nehemiah, EasyParHelper.Esther, EasyParHelper.Job, EasyParHelper.Psalms, EasyParHelper.Proverbs, EasyParHelper.Ecclesiastes, EasyParHelper.SongofSolomon, EasyParHelper.Isaiah, EasyParHelper.Jeremiah, EasyParHelper.Lamentations, EasyParHelper.Ezekiel, EasyParHelper.Daniel, EasyParHelper.Hosea, EasyParHelper.Joel, EasyParHelper.Amos, EasyParHelper.Obadiah, EasyParHelper.Jonah, EasyParHelper.Micah, EasyParHelper.Nahum, EasyParHelper.Habakkuk, EasyParHelper.zephaniah, EasyParHelper.Haggai, EasyParHelper.Zechariah, EasyParHelper.Malachi, EasyParHelper.Matthew, EasyParHelper.Mark, EasyParHelper.Luke, EasyParHelper.John, EasyParHelper.Acts, EasyParHelper.Romans, EasyParHelper.FirstCorinthians, EasyParHelper.SecondCorinthians, EasyParHelper.Galatians, EasyParHelper.Ephesians, EasyParHelper.Philippians, EasyParHelper.Colossians, EasyParHelper.FirstThessalonians, EasyParHelper.SecondThessalonians, EasyParHelper.FirstTimothy, EasyParHelper.SecondTimothy, EasyParHelper.Titus, EasyParHelper.Philemon, EasyParHelper.Hebrews, EasyParHelper.James, EasyParHelper.FirstPeter, EasyParHelper.SecondPeter, EasyParHelper.FirstJohn, EasyParHelper.SecondJohn, EasyParHelper.ThirdJohn, EasyParHelper.Jude, EasyParHelper.Revelation};
    /**
     * psize is the upper bound for nextPage, read from extra "page". next is the book index read
     * from extra "enumber" and used by the name and title arrays.
     */
    int psize = 0;
    int next = 0;
    boolean isEnglish = false;
    private boolean x = false;
    Button bookdata_home, bookdata_download;
    LinearLayout color_rl;
    RelativeLayout top_view, rel_cap;
    int buttonpress = 2;
    ImageView imageView;
    /**
     * True while the player bar is closed by its cancel icon. The audio icon click sets it false,
     * and the header-show path in onUpOrCancelMotionEvent reopens the bar only while it is false.
     */
    private boolean isCrossClicked = true;
    int counter = 0;
    SharedPreferences prefs;
    TextView tv_Double;

    /**
     * Playlist for the current book in chapter order, rebuilt by setcontentview. Each item is
     * either a local mp3 path or a streaming URL.
     */
    ArrayList<JcAudio> jcAudios = new ArrayList<>();
    ArrayList<BibleAudio> bibleAudios = new ArrayList<>();

    SharedPrefConstant SHF;
    Uri uri;
    private DownloadManager downloadManager;
    private BottomSheetBehavior behavior;

    /**
     * Index of the last tapped row; selectView writes the changed row back at this index.
     */
    int positon = -1;
    /**
     * True until the first selected verse fades the colour bar in, so the animation runs once per
     * selection. Every path that hides the bar sets it back to true.
     */
    boolean openTime = true;
    private boolean dualView = false;


    private DatabaseDownload mDB = null;
    private DatabaseDownloadTask mDatabaseDownloadTask = null;
    private DatabaseOpenTask mDatabaseOpenTask = null;

    /**
     * DB_DOWNLOAD_PATH, dbname and dbnamew are parallel arrays. Index pos picks the URL, the file
     * name written in the database folder and the short name passed to DownloadDB.
     */
    String[] DB_DOWNLOAD_PATH = new String[]{
            "http://files.example/dbfiles/mhc.dbt",
            "http://files.example/dbfiles/wen.dbt",
            "http://files.example/dbfiles/acc.dbt",
            "http://files.example/dbfiles/strongs.dbt",
            "http://files.example/dbfiles/jfb.dbt",
            "http://files.example/dbfiles/gsb.dbt"
    };

    ProgressDialog mProgressDialog;
    final String[] dbname = {"mhc.dbt", "wen.dbt", "acc.dbt", "strongs.dbt", "jfb.dbt", "gsb.dbt"};
    final String[] dbnamew = {"mhc", "wen", "acc", "strongs", "jfb", "gsb"};
    final String[] dbpath = {"","","","","",""};
    /**
     * Per-database state shown in the download dialog: "d" once the file exists in the database
     * folder, "n" otherwise. A failed or cancelled download sets the entry back to "n".
     */
    String status[]={"n","n","n","n","n","n"};
    /**
     * Index of the database picked in downloadDialog, read afterwards by both the open task and
     * the download task.
     */
    int pos = -1;
    private boolean mActionDown = true;

    /**
     * True while auto-scroll runs; autoscrolllist flips it on every call.
     */
    private boolean scrool = false;
    /**
     * Positions of the selected rows. SparseBooleanArray keeps its keys in ascending order, so
     * copy and share list verses in list order whatever order they were tapped in. SetData
     * replaces the set, so a new chapter starts with nothing selected.
     */
    private SparseBooleanArray mSelectedItemsIds;

    private ListViewAutoScrollHelper mScrollHelper;



    /**
     * Setup up to setcontentview sits in one try, so a failure there is only printed and the
     * listeners below are still attached. The receiver registered here is the one unregistered in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        try {
            setContentView(R.layout.bookdatamy_top);
            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

            // Registered before the audio icon can enqueue a chapter download; its handler plays
            // the current chapter when a download finishes.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
            jcplayer = findViewById(R.id.jcplayer);
            imageViewDownload = findViewById(R.id.imageViewDownload);
            imageViewCancel = findViewById(R.id.imageViewCancel);
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            rel_cap = findViewById(R.id.rel_cap);
            imageView = findViewById(R.id.sidebyside_iv);

            listView = findViewById(R.id.htmlweblists);
            listView.setScrollViewCallbacks(this);

            color_rl = findViewById(R.id.color_rl);


            amharictext = findViewById(R.id.bookdata_header_text);
            pagenotext = findViewById(R.id.bookdata_pageno_header_text);
            mChangeLangue = findViewById(R.id.change_lang);
            language_lv = findViewById(R.id.languge_lv);
            audio = findViewById(R.id.audio);
            jcplayer.setJcPlayerManagerListener(this);

            setcontentview(getIntent());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs a "page" event with screen name Description; setcontentview logs the same event
        // again on every load.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Description");
        firebaseAnalytics.logEvent("page", bundle);

        Constants.isFirstTimeOnHome = false;
        tv_Double = findViewById(R.id.txt_doubleview);

        bookdata_download = findViewById(R.id.bookdata_download);
        // Turns the icon green and opens the database dialog on the press itself; the dialog's
        // close button restores the gray icon. Returning true consumes every event, so no click is
        // generated.
        bookdata_download.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    bookdata_download.setBackground(getResources().getDrawable(R.drawable.copy_green));
                    downloadDialog();
                    break;
            }
            return true;
        }
    });
        bookdata_home = findViewById(R.id.bookdata_home);
        top_view = findViewById(R.id.top_view);
        mainWrapper = findViewById(R.id.mainWrapper);
        // Green while pressed. On release it turns gray, opens HomeActivity and finishes this
        // activity.
        bookdata_home.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bookdata_home.setBackground(getResources().getDrawable(R.drawable.sun_icon_green));

                        break;
                    case MotionEvent.ACTION_UP:
                        bookdata_home.setBackground(getResources().getDrawable(R.drawable.sun_icon_gray));

                        Intent left = new Intent(BookDatamy.this, HomeActivity.class);
                        startActivity(left);
                        finish();
                           break;
                }
                return true;
            }

        });
    }

    @Override
    public void onBackPressed() {
        showingFirst = true;
        super.onBackPressed();
    }

    /**
     * Runs from onCreate and again for each accepted search result (request 5001). It reloads the
     * chapter from the extras and rebuilds the playlist, history connection and listeners. If the
     * intent has no extras, getExtras() returns null and the first read throws. Callers send
     * amharic, pageno, pageposition, chaptername, page and enumber, the same keys HistoryScreen
     * and its sibling methods send.
     */
    private void setcontentview(Intent getIntent) {

        amharic = getIntent.getExtras().getString("amharic");
        pageno = getIntent.getExtras().getString("pageno");
        pageposition = getIntent.getExtras().getInt("pageposition");
        chaptername = getIntent.getExtras().getString("chaptername");
        psize = getIntent.getExtras().getInt("page");
        next = getIntent.getExtras().getInt("enumber");
        // header on next/previous: the Swahili book names from the maptable (book = index + 1)
        try {
            sqLiteadapter = new SQLiteAdapterHTMLDB(this);
            sqLiteadapter.opendatabase();
            for (int i = 0; i < amharicarray.length; i++) amharicarray[i] = sqLiteadapter.getahmarictitle(i + 1);
            sqLiteadapter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adds one playlist item per chapter URL of every returned book, titled "<book name>
        // Chapter <n>" with n counted from 1 within each book. Removing the fixed link prefix and
        // suffix leaves a file id. That id names the local mp3 and goes into the download URL, so
        // the local check and the later download agree on the file name.
        AudioGenerator audioGenerator = new AudioGenerator();
        bibleAudios = audioGenerator.getAudios(chaptername);
        // With no audio data for this book the playlist keeps its previous contents, and the audio
        // icon then finds no item for the chapter.
        if (bibleAudios != null && bibleAudios.size() > 0) {
            jcAudios = new ArrayList<>();
            for (int i = 0; i < bibleAudios.size(); i++) {
                for (int j = 0; j < bibleAudios.get(i).getUrlList().size(); j++) {
                    // a chapter already downloaded is played from the local file, otherwise streamed
                    File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getString(R.string.apk_folder_name) + "/files/Audio/" + bibleAudios.get(i).getUrlList().get(j).replace("https://drive.google.com/file/d/", "").replace("/view?usp=drivesdk", "") + ".mp3");
                    if (file.exists()) {
                        jcAudios.add(JcAudio.createFromFilePath(bibleAudios.get(i).getBookName() + " Chapter " + (j + 1), file.getAbsolutePath()));
                    } else {
                        jcAudios.add(JcAudio.createFromURL(bibleAudios.get(i).getBookName() + " Chapter " + (j + 1), "https://drive.google.com/uc?export=download&id=" + bibleAudios.get(i).getUrlList().get(j).replace("https://drive.google.com/file/d/", "").replace("/view?usp=drivesdk", "")));
                    }
                }
            }
        }


        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Description");
        firebaseAnalytics.logEvent("page", bundle);

        SHF = new SharedPrefConstant(BookDatamy.this);


        // While auto-scroll runs, the click first stops it and then switches the view one second
        // later. The language and paging buttons below follow the same stop-then-delay pattern.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrool) {
                    autoscrolllist();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeView();
                        }
                    }, 1000);
                } else {

                    changeView();
                }
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(BookDatamy.this);
        dualView = prefs.getBoolean("visi", false);
        if (dualView) {
            imageView.setColorFilter(ContextCompat.getColor(BookDatamy.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            imageView.setColorFilter(ContextCompat.getColor(BookDatamy.this, R.color.white), PorterDuff.Mode.MULTIPLY);
        }



        // a search result runs this again: the connection opened before is closed first
        if (mySQLiteAdapter != null) mySQLiteAdapter.close();
        mySQLiteAdapter = new SQLiteAdapter(BookDatamy.this);
        // Opened for writing because setView inserts a history row for each chapter shown.
        mySQLiteAdapter.openToWrite();

        // Loaded once per setcontentview and applied to the header in setView.
        textfont = Typeface.createFromAsset(getAssets(), "fonts/gfzemen.ttf");
        fontpath = "file:///android_asset/fonts/gfzemen.ttf";

        // The language list is built with the English translation code stored under
        // selected_eng_lang.
        languge_adapter = new Languge_Adapter(BookDatamy.this, SHF.getSharedPrefString(SHF.selected_eng_lang));
        System.out.println("---click1 "+SHF.getSharedPrefString(SHF.selected_eng_lang));
        language_lv.setAdapter(languge_adapter);

        // Positions 0 to 3 select kjv, net, bbe and web and store that code as the English choice.
        // Any other position shows the primary text and leaves the stored choice unchanged.
        // openHtmlPage then saves flaglang as the selected language and reloads the chapter.
        language_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    flaglang = "kjv";
                    SHF.SaveSharedPrefString(SHF.selected_eng_lang, "kjv");
                } else if (position == 1) {
                    flaglang = "net";
                    SHF.SaveSharedPrefString(SHF.selected_eng_lang, "net");
                } else if (position == 2) {
                    flaglang = "bbe";
                    SHF.SaveSharedPrefString(SHF.selected_eng_lang, "bbe");
                } else if (position == 3) {
                    flaglang = "web";
                    SHF.SaveSharedPrefString(SHF.selected_eng_lang, "web");
                } else {
                    flaglang = "amharic";
                }
                openHtmlPage();
                language_lv.setVisibility(View.GONE);
            }
        });

        // setView (below) stores "amharic" when no language is stored yet: the first open is Swahili
        if (!SHF.chkKeyExist(SharedPrefConstant.selectedlanguge) || SHF.getSharedPrefString(SharedPrefConstant.selectedlanguge).equals("amharic")) {

            // The label names the language a tap switches to, so it reads ENG while the primary
            // text is shown.
            mChangeLangue.setText("ENG");
            isEnglish = false;
        } else {
            isEnglish = true;
            mChangeLangue.setText("SWA");
        }

        mChangeLangue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (scrool) {
                    autoscrolllist();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            changeLanguge();
                        }
                    }, 1000);
                } else {

                    changeLanguge();
                }
            }
        });
        // execute() runs onPreExecute synchronously on this thread, so setView and the full page
        // load finish before the next statement. The background step does nothing.
        new SelectDataTask().execute();


        // buttonpress records the direction, 1 here and 2 in nextPage. onPrevious clicks this
        // button, so player-driven paging uses the same handler.
        findViewById(R.id.bookdata_backward).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        buttonpress = 1;

                        if (scrool) {
                            autoscrolllist();
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PreviousPage();
                                }
                            }, 1000);
                        } else {

                            PreviousPage();
                        }


                    }
                });

        // Also clicked by onNext, so player-driven paging goes through the same auto-scroll stop
        // and one-second delay.
        findViewById(R.id.bookdata_forward).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                if (scrool) {
                    autoscrolllist();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nextPage();
                        }
                    }, 1000);
                } else {

                    nextPage();
                }


            }
        });
        history = findViewById(R.id.bookdata_history);
        addbookmarks = findViewById(R.id.bookdata_addbookmark);
        note = findViewById(R.id.bookdata_note);
        autoscroll = findViewById(R.id.bookdata_autoscroll);
        fontchange = findViewById(R.id.bookdata_fontchange);
        search = findViewById(R.id.bookdata_search);
        settings = findViewById(R.id.bookdata_settings);


        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HistoryScreen();
            }
        });

        // Toggles auto-scroll on the press. Returning true consumes the gesture, so no click
        // follows.
        autoscroll.setOnTouchListener(new Button.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction()==MotionEvent.ACTION_DOWN) {

                    autoscrolllist();
                }
                return true;
            }
        });



        // Goes to the chapter list on release through SearchScreen. The search button below opens
        // SearchActivity for a result instead.
        Button btn_search = findViewById(R.id.btn_contact);
        btn_search.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    SearchScreen();
                }
                return true;
            }
        });

        // Starts in day colours. adapter was set by SetData during the execute() call above.
        adapter.toggleMode(false) ;

       // In day mode a tap paints the wrapper and header black and passes true to toggleMode. The
       // next tap restores white, the green header drawable and false.
       findViewById(R.id.night_mode).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

            if (showingFirst) {
                mainWrapper.setBackgroundColor(getResources().getColor(R.color.black));
                top_view.setBackgroundColor(getResources().getColor(R.color.black));
                showingFirst = false;
                adapter.toggleMode(true);
            } else {
                mainWrapper.setBackgroundColor(getResources().getColor(R.color.white));
                top_view.setBackground(getResources().getDrawable(R.drawable.box_green1));
                showingFirst = true;
                adapter.toggleMode(false);
            }
        }
    });

        addbookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BookmarkScreen();
            }

        });

        note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NoteScreen();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chosen chapter comes back in onActivityResult with request code 5001.
                startActivityForResult(new Intent(BookDatamy.this, SearchActivity.class), 5001);
            }
        });
        // Gray/green press feedback like the home button; the settings screen opens on release.
        settings.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        settings.setBackground(getResources().getDrawable(R.drawable.settings_green));
                        break;
                    case MotionEvent.ACTION_UP:
                        settings.setBackground(getResources().getDrawable(R.drawable.settings_gray));
                        SettingScreen();

                        break;
                }
                return true;
            }

        });

        // The audio icon starts visible, and its click swaps it for the player bar.
        audio.setVisibility(View.VISIBLE);
        bottom_menu = findViewById(R.id.bottom_sheet);

        amharictext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchScreen();
            }
        });

        // Opens the player bar, loads the playlist and then plays the current chapter's item. A
        // local mp3 plays at once. Otherwise a DownloadManager job is queued into the same Audio
        // folder, and onComplete plays the file when it arrives. Nothing more happens while this
        // chapter's title is already playing; a different playing title is replaced the same way.
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audio.setVisibility(View.GONE);

                isCrossClicked = false;
                bottom_menu.setVisibility(View.VISIBLE);

                jcplayer.initPlaylist(jcAudios, null);
                // No playlist item for this chapter, for example chapter 5 with four items (index
                // 4 >= 4), so only the bar is shown.
                if (pageposition - 1 >= jcAudios.size()) return;

                        if (!jcplayer.isPlaying()) {
                            String s = null;
                            try {
                                s = jcAudios.get(pageposition - 1).getPath();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (TextUtils.isEmpty(s)){
                                // no audio for this chapter
                                return;
                            }
                            else {
                                String strPath = s;
                                // Derives the mp3 file name. A streaming item uses the id after
                                // "&id=" plus ".mp3", and a local item uses its last path segment.
                                // Both forms point into the same Audio folder the download writes
                                // to.
                                if (!strPath.contains("/files/Audio/")) {
                                    strPath = jcAudios.get(pageposition - 1).getPath().split("&id=")[1] + ".mp3";
                                } else {
                                    int i = strPath.lastIndexOf("/");
                                    // add 1 to not include last /
                                    strPath = strPath.substring(i + 1);
                                }
                                File localFile = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getString(R.string.apk_folder_name) + "/files/Audio/" + strPath);
                                if (localFile.exists()) {
                                    jcplayer.playAudio(jcAudios.get(pageposition - 1));
                                } else {
                                    jcplayer.showProgressBar();
                                    disableAll();
                                    DownloadManager.Request localRequest = null;
                                    // The request writes into the app's external files dir under
                                    // Audio with the id-based name, the place checked above, so
                                    // the next tap finds the local copy. The player controls stay
                                    // disabled until onPreparedAudio.
                                    localRequest = new DownloadManager.Request(Uri.parse(jcAudios.get(pageposition - 1).getPath()));
                                    localRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                    localRequest.setAllowedOverRoaming(false);
                                    String description = "Downloading Chapters";
                                    localRequest.setTitle(getString(R.string.app_name));
                                    localRequest.setDescription(description);
                                    localRequest.setVisibleInDownloadsUi(true);
                                    try {
                                        localRequest.setDestinationInExternalFilesDir(BookDatamy.this, "Audio", "/" + jcAudios.get(pageposition - 1).getPath().split("&id=")[1] + ".mp3");
                                        downloadManager.enqueue(localRequest);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else if (jcplayer.getCurrentAudio() != null && !(jcAudios.get(pageposition - 1).getTitle().equalsIgnoreCase(jcplayer.getCurrentAudio().getTitle()))) {
                            String strPath = jcAudios.get(pageposition - 1).getPath();
                            if (!strPath.contains("/files/Audio/")) {
                                strPath = jcAudios.get(pageposition - 1).getPath().split("&id=")[1] + ".mp3";
                            } else {
                                int i = strPath.lastIndexOf("/");
                                // add 1 to not include last /
                                strPath = strPath.substring(i + 1);
                            }
                            File localFile = new File(Environment.getExternalStorageDirectory().toString() + "/Android/data/" + getString(R.string.apk_folder_name) + "/files/Audio/" + strPath);


                            if(localFile.exists())
                            {
                            jcplayer.playAudio(jcAudios.get(pageposition - 1));
                            }
                            else
                            {
                                jcplayer.showProgressBar();
                                disableAll();
                                DownloadManager.Request localRequest = null;
                                localRequest = new DownloadManager.Request(Uri.parse(jcAudios.get(pageposition - 1).getPath()));
                                localRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                localRequest.setAllowedOverRoaming(false);
                                String description = "Downloading Chapters";
                                localRequest.setTitle(getString(R.string.app_name));
                                localRequest.setDescription(description);
                                localRequest.setVisibleInDownloadsUi(true);
                                try {
                                    localRequest.setDestinationInExternalFilesDir(BookDatamy.this, "Audio", "/" + jcAudios.get(pageposition - 1).getPath().split("&id=")[1] + ".mp3");
                                    downloadManager.enqueue(localRequest);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


            }
        });

       imageViewDownload.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(BookDatamy.this, DownloadActivity.class);
               startActivity(intent);
           }
       });
        // Closing the bar sets isCrossClicked, so scrolling back down will not reopen it.
        imageViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCrossClicked = true;
                bottom_menu.setVisibility(View.GONE);
                audio.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Handles every finished DownloadManager job without comparing the id. It plays the item of
     * the chapter shown now and then hides the progress bar. Any error, such as an index past the
     * playlist, is only printed.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            try {
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                jcplayer.playAudio(jcAudios.get(pageposition - 1));
                Log.e("IN", "" + downloadId);
                jcplayer.dismissProgressBar();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        ;
    };

    /**
     * Advances while pageposition is below psize and does nothing at the last chapter. For
     * example, next 0, pageposition 3 and psize 50 give chapter 4 with title amharicarray[0] and
     * pageno "Genesis 4", then setView with shouldPlay true. HideBottomTab runs first so the
     * colour bar does not stay over the new chapter.
     */
    public void nextPage() {
        HideBottomTab();
        buttonpress = 2;
        // stop a running fling before switching chapters
        try {
            // Reads AbsListView's private mFlingRunnable by reflection and calls its endFling. If
            // the field or method is missing, the exception is swallowed and paging goes on.
            Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);
            Object flingRunnable = field.get(listView);
            if (flingRunnable != null) {
                Method method = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod("endFling");
                method.setAccessible(true);
                method.invoke(flingRunnable);
            }
        } catch (Exception e) {
        }

        if (pageposition < psize) {
            pageposition++;
            String title = amharicarray[next];
            String chapter = chapternamearray[next];
            String pageno =  chapter + " "+String.valueOf(pageposition);
            setView(title,pageno,pageposition, chapter,true);

        }
    }

    /**
     * Mirror of nextPage with a floor of chapter 1. It leaves buttonpress alone because the
     * backward button has already set it.
     */
    public void PreviousPage() {
        HideBottomTab();
        // stop a running fling before switching chapters
        try {
            Field field = AbsListView.class.getDeclaredField("mFlingRunnable");
            field.setAccessible(true);
            Object flingRunnable = field.get(listView);
            if (flingRunnable != null) {
                Method method = Class.forName("android.widget.AbsListView$FlingRunnable").getDeclaredMethod("endFling");
                method.setAccessible(true);
                method.invoke(flingRunnable);
            }
        } catch (Exception e) {
        }
        if (pageposition > 1) {
            pageposition--;
            String title = amharicarray[next];
            String chapter = chapternamearray[next];
            String pageno =  chapter + " "+String.valueOf(pageposition);
            setView(title,pageno,pageposition, chapter,true);
        }
    }

    /**
     * Player callbacks only swap the audio icon. The static icon is used on completion, pause and
     * stop; the animated one is started from its background on continue and prepare.
     */
    @Override
    public void onCompletedAudio() {
        audio.setBackgroundResource(R.drawable.audio_four);
        Log.d("onCompletedAudio", "onCompletedAudio");
    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {
    }

    @Override
    public void onContinueAudio(JcStatus jcStatus) {
        audio.setBackgroundResource(R.drawable.audio_anim);
        ((AnimationDrawable) audio.getBackground()).start();
        Log.d("onContinueAudio", "onContinueAudio");
    }

    @Override
    public void onJcpError(Throwable throwable) {
        Log.d("onJcpError", "onJcpError");
    }

    @Override
    public void onPaused(JcStatus jcStatus) {
        audio.setBackgroundResource(R.drawable.audio_four);
        Log.d("onPaused", "onPaused");
    }

    @Override
    public void onPlaying(JcStatus jcStatus) {
        Log.d("onPlaying", "onPlaying");

    }

    /**
     * The only callback that re-enables the controls disableAll turned off before a download or a
     * player-driven page change.
     */
    @Override
    public void onPreparedAudio(JcStatus jcStatus) {
        Log.d("onPreparedAudio", "onPreparedAudio");
        audio.setBackgroundResource(R.drawable.audio_anim);
        ((AnimationDrawable) audio.getBackground()).start();
        enableAll();
    }

    @Override
    public void onStopped(JcStatus jcStatus) {
        Log.d("onStopped", "onStopped");
        audio.setBackgroundResource(R.drawable.audio_four);
    }

    /**
     * Pages through the forward button's click handler. isPerformClicked makes setView skip its
     * own playAudio, and the controls stay off until onPreparedAudio.
     */
    @Override
    public void onNext(int page) {
        Log.d("onNext", "onTimeChanged");
        isPerformClicked =true;
        disableAll();
        findViewById(R.id.bookdata_forward).performClick();
    }

    public void hideNotification() {
    }

    /**
     * Same as onNext but through the backward button.
     */
    @Override
    public void onPrevious(int page) {
        Log.d("onPrevious", "onTimeChanged");
        isPerformClicked =true;
        disableAll();
        findViewById(R.id.bookdata_backward).performClick();
    }

    /**
     * Sets the header, chapter label and the names other screens receive, loads the chapter
     * through openHtmlPage and writes a history row. If no language is stored yet, it stores
     * "amharic" and "kjv" first. Audio plays only with shouldPlay true, a current audio in the
     * player and isPerformClicked false. The initial load passes false.
     */
    private void setView(String title, String pageno, int pageposition,String chapter, boolean shouldPlay) {

        System.out.println("+++setview "+title+"- "+pageno+"- "+pageposition+" "+chapter);

        amharictext.setTypeface(textfont);

        amharictext.setText(title);
        // The stored language picks the label. Primary mode shows the amharic extra followed by
        // the number; English mode shows the pageno string, such as "Genesis 3".
        if(SHF.getSharedPrefString(SHF.selectedlanguge).equals("amharic")){
            pagenotext.setText(amharic+" "+ pageposition);
        }else {
            pagenotext.setText(pageno);
        }

        this.Chaptername = amharic;
        this.Chapterpageno = pageno;
        CurrentChapterName = chapter;

        if (SHF.chkKeyExist(SharedPrefConstant.selectedlanguge)) {
            flaglang = SHF.getSharedPrefString(SharedPrefConstant.selectedlanguge);

        } else {
            //default

            SHF.SaveSharedPrefString(SharedPrefConstant.selectedlanguge,"amharic");
            SHF.SaveSharedPrefString(SHF.selected_eng_lang,"kjv");
            flaglang = "amharic";
        }
        openHtmlPage();
        // A constraint violation from the history insert is ignored, so the chapter still opens.
        try {
            mySQLiteAdapter.insertintohistory(Chaptername, Chapterpageno, psize , next);
        } catch (SQLiteConstraintException e) {

        }
            // A chapter past the end of the playlist skips the audio step, for example
            // pageposition 5 with four items.
            if ( (pageposition-1) >= jcAudios.size()) return;
        try
        {
            if(jcplayer != null && jcplayer.getCurrentAudio() != null && shouldPlay) {
                if (!isPerformClicked) {
                    jcplayer.playAudio(jcAudios.get(pageposition - 1));
                    disableAll();
                }
                else
                {
                    isPerformClicked =false;
                }


            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Only onPreExecute does work: it runs on the UI thread before execute() returns. The
     * background and post steps are empty.
     */
    private class SelectDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            setView(amharic, pageno,pageposition,chaptername,false);
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }




    /**
     * Loads the current chapter in two passes. The first fills amraicData with the language not
     * shown: the translation in selected_eng_lang when the primary text is shown, otherwise the
     * primary text. The second fills reslist with the shown language and calls SetData. The book
     * number is looked up from CurrentChapterName each time. Rows give text in column 0, verse
     * number in 1 and colour code in 2.
     */
    private void openHtmlPage() {
        reslist = new ArrayList<MainDataCl>();
        amraicData = new ArrayList<>();

        System.out.println("---flaglang "+flaglang);

        // Saving flaglang here makes the last shown language the starting one next time, as
        // checked in setcontentview.
        SHF.SaveSharedPrefString(SharedPrefConstant.selectedlanguge, flaglang);

        if(SHF.getSharedPrefString(SharedPrefConstant.selectedlanguge).equals("amharic")){
            pagenotext.setText(amharic+" "+ pageposition);
        }else {
            pagenotext.setText(chaptername + " " + pageposition);

        }

        // Only kjv, bbe and net have a branch for the second column. Another stored code adds
        // nothing, and SetData then gives every row a blank.
        if (flaglang.equals("amharic")) {
            if(SHF.getSharedPrefString(SHF.selected_eng_lang).equals("kjv")){
                try {
                    sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                    sqLiteadapter.opendatabase();
                    book = sqLiteadapter.getBookNumber(CurrentChapterName);
                    sqLiteadapter.close();
                    sqliteadapterkjv = new SQLiteAdapterKJV(this);
                    sqliteadapterkjv.opendatabase();
                    cursor = sqliteadapterkjv.getContentByBook(Integer.valueOf(book), pageposition);
                    cursor.moveToFirst();

                    // Row format: verse "1" with text "In the beginning" becomes a small grey "1",
                    // a space, then the text in black.
                    amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "  + "<font color=#000000>"+cursor.getString(0) +"</font>");
                    while (cursor.moveToNext()) {
                        // After normal paging pageposition is at least 1, so every row is kept;
                        // with 0 only the first row would be.
                        if (pageposition != 0) {
                            amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " " +"<font color=#000000>" + cursor.getString(0) +"</font>");
                        }
                    }
                    cursor.close();
                    sqliteadapterkjv.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if(SHF.getSharedPrefString(SharedPrefConstant.selected_eng_lang).equals("bbe")){

                try {
                    sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                    sqLiteadapter.opendatabase();
                    book = sqLiteadapter.getBookNumber(CurrentChapterName);
                    sqLiteadapter.close();
                    sqliteadapterbbe = new SQLiteAdapterBBE(this);
                    sqliteadapterbbe.opendatabase();
                    cursor = sqliteadapterbbe.getContentByBook(Integer.valueOf(book), pageposition);
                    cursor.moveToFirst();

                    amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "  + "<font color=#000000>"+cursor.getString(0) +"</font>");
                    while (cursor.moveToNext()) {
                        if (pageposition != 0) {
                            amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " " +"<font color=#000000>" + cursor.getString(0) +"</font>");
                        }
                    }
                    cursor.close();
                    sqliteadapterbbe.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if(SHF.getSharedPrefString(SharedPrefConstant.selected_eng_lang).equals("net")){

                try {
                    sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                    sqLiteadapter.opendatabase();
                    book = sqLiteadapter.getBookNumber(CurrentChapterName);
                    sqLiteadapter.close();
                    sqliteadapternet = new SQLiteAdapterNET(this);
                    sqliteadapternet.opendatabase();
                    cursor = sqliteadapternet.getContentByBook(Integer.valueOf(book), pageposition);
                    cursor.moveToFirst();

                    amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "  + "<font color=#000000>"+cursor.getString(0) +"</font>");
                    while (cursor.moveToNext()) {
                        if (pageposition != 0) {
                            amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "+"<font color=#000000>" + cursor.getString(0) +"</font>");
                        }
                    }
                    cursor.close();
                    sqliteadapternet.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else{

                // English is shown, so the second column is the primary text from the HTML
                // database with each verse cut at its first space. For example, "12 abc def" gives
                // " abc def". A verse with no space throws, and the catch keeps the rows read
                // before it.
                try {
                    sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                    sqLiteadapter.opendatabase();
                    book = sqLiteadapter.getBookNumber(CurrentChapterName);
                    cursor = sqLiteadapter.getContentByBook(Integer.valueOf(book), pageposition);
                    cursor.moveToFirst();
                    String contents = cursor.getString(0).trim();
                    String num = contents.substring(contents.indexOf(" "), contents.length());
                    amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "  + "<font color=#000000>"+num +"</font>");
                    while (cursor.moveToNext()) {
                        contents = cursor.getString(0).trim();
                        num = contents.substring(contents.indexOf(" "), contents.length());
                        if (pageposition != 0) {
                            amraicData.add("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "+"<font color=#000000>" + num +"</font>");
                        }
                    }
                    cursor.close();
                    sqLiteadapter.close();
                } catch (Exception e) {
                    e.printStackTrace();

            }

        }

        // Second pass for the primary text. Each MainDataCl gets the cut text, the verse number,
        // the stored colour code and selected "0". SetData runs even if the query fails, so the
        // rows collected so far are still shown.
        if (flaglang.equals("amharic")) {

            try {
                sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                sqLiteadapter.opendatabase();
                book = sqLiteadapter.getBookNumber(CurrentChapterName);
                cursor = sqLiteadapter.getContentByBook(Integer.valueOf(book), pageposition);
                cursor.moveToFirst();
                MainDataCl obj = new MainDataCl();
                String contents = cursor.getString(0).trim();
                String num = contents.substring(contents.indexOf(" "), contents.length());
                obj.setContents("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "  + "<font color=#000000>"+num +"</font>");
                obj.setColorCode(cursor.getString(2));
                obj.setVerseNum(cursor.getString(1));
                obj.setSelected("0");
                reslist.add(obj);
                while (cursor.moveToNext()) {

                    if (pageposition != 0) {
                        obj = new MainDataCl();
                        contents = cursor.getString(0).trim();
                        num = contents.substring(contents.indexOf(" "), contents.length());
                        obj.setContents("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "+"<font color=#000000>" + num +"</font>");
                        obj.setColorCode(cursor.getString(2));
                        obj.setVerseNum(cursor.getString(1));
                        obj.setSelected("0");
                        reslist.add(obj);
                    }
                }
                cursor.close();
                sqLiteadapter.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Setting data to adapter

            SetData();


        } else if (flaglang.equals("kjv")) {


            // English is shown, so the HTML database only supplies the book number. The
            // translation database gives the rows through getDataFromDataBaseMain, and the same
            // pattern repeats for bbe and net below.
            try {
                sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                sqLiteadapter.opendatabase();
                book = sqLiteadapter.getBookNumber(CurrentChapterName);
                sqLiteadapter.close();
                sqliteadapterkjv = new SQLiteAdapterKJV(this);
                sqliteadapterkjv.opendatabase();
                cursor = sqliteadapterkjv.getContentByBook(Integer.valueOf(book), pageposition);
                getDataFromDataBaseMain(cursor);
                cursor.close();
                sqliteadapterkjv.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Setting data to adapter

            SetData();

        } else if (flaglang.equals("bbe")) {

            try {
                sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                sqLiteadapter.opendatabase();
                book = sqLiteadapter.getBookNumber(CurrentChapterName);
                sqLiteadapter.close();
                sqliteadapterbbe = new SQLiteAdapterBBE(this);
                sqliteadapterbbe.opendatabase();
                cursor = sqliteadapterbbe.getContentByBook(Integer.valueOf(book), pageposition);
                getDataFromDataBaseMain(cursor);
                cursor.close();
                sqliteadapterbbe.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Setting data to adapter

            SetData();

        }else if (flaglang.equals("net")) {

            try {
                sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                sqLiteadapter.opendatabase();
                book = sqLiteadapter.getBookNumber(CurrentChapterName);
                sqLiteadapter.close();
                sqliteadapternet = new SQLiteAdapterNET(this);
                sqliteadapternet.opendatabase();
                cursor = sqliteadapternet.getContentByBook(Integer.valueOf(book), pageposition);
                getDataFromDataBaseMain(cursor);
                cursor.close();
                sqliteadapternet.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Setting data to adapter

            SetData();

        }


    }

    /**
     * Appends one unselected MainDataCl per cursor row to reslist, with the text as stored.
     * Reading starts from the first row, so an empty result throws on getString and the caller's
     * catch leaves reslist as it is.
     */
    public void getDataFromDataBaseMain(Cursor cursor) {
        MainDataCl obj;
        cursor.moveToFirst();
        obj = new MainDataCl();
        obj.setContents("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "  + "<font color=#000000>"+cursor.getString(0) +"</font>");
        obj.setColorCode(cursor.getString(2));
        obj.setVerseNum(cursor.getString(1));
        obj.setSelected("0");
        reslist.add(obj);
        while (cursor.moveToNext()) {
            if (pageposition != 0) {
                obj = new MainDataCl();
                obj.setContents("<font color=#FF505151><small><small>" + cursor.getString(1)+"</small></small></font>" + " "  + "<font color=#000000>"+cursor.getString(0) +"</font>");
                obj.setColorCode(cursor.getString(2));
                obj.setVerseNum(cursor.getString(1));
                obj.setSelected("0");
                reslist.add(obj);
            }
        }
    }

    /**
     * Pairs amraicData with reslist by index: 31 rows and 30 other-language texts give row 31 a
     * single blank. It then builds a new adapter in the current day/night mode and resets the
     * selection. Finally it re-attaches the row, scroll and touch listeners, creates a fresh
     * scroll helper and scrolls to the top.
     */
    public void SetData() {

        for (int i = 0; i < reslist.size(); i++) {
            if (i >= amraicData.size()) {
                reslist.get(i).setAmricString(" ");
            } else {
                reslist.get(i).setAmricString(amraicData.get(i).toString());
            }
        }
        openTime = true;
        adapter = new CustomAdapter(reslist, getApplicationContext());

        adapter.toggleMode(!showingFirst);
        listView.setAdapter(adapter);
        mSelectedItemsIds = new SparseBooleanArray();
        // Stores the tapped index in positon before toggleSelection, which writes the row back at
        // that index. setColors re-binds the colour bar buttons on every tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                positon = position;
                setColors();
                toggleSelection(position);
                adapter.toggleMode(!showingFirst);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // Any touch on the list stops auto-scroll. scrool is forced true, so autoscrolllist takes
        // its stop branch and flips it back to false. Returning false lets the list handle the
        // touch as usual.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrool = true;
                autoscrolllist();
                return false;
            }
        });
        initScrollHelper();

        listView.setSelection(0);
    }

    /**
     * Flips the row's state: a selected position becomes unselected and the other way round.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    /**
     * Replaces the row with a copy whose selected flag is "1" or "0", and the adapter redraws it.
     * The first selected row fades the colour bar in, guarded by openTime. Deselecting the last
     * one hides the bar and re-arms openTime.
     */
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
            MainDataCl obj = new MainDataCl();
            obj.setColorCode(reslist.get(position).getColorCode());
            obj.setVerseNum(reslist.get(position).getVerseNum());
            obj.setContents(reslist.get(position).getContents());
            obj.setAmricString(reslist.get(position).getAmricString());
            obj.setSelected("1");
            reslist.set(positon, obj);
            adapter.notifyDataSetChanged();
        } else {
            mSelectedItemsIds.delete(position);
            MainDataCl obj = new MainDataCl();
            obj.setColorCode(reslist.get(position).getColorCode());
            obj.setVerseNum(reslist.get(position).getVerseNum());
            obj.setContents(reslist.get(position).getContents());
            obj.setAmricString(reslist.get(position).getAmricString());
            obj.setSelected("0");
            reslist.set(positon, obj);
            adapter.notifyDataSetChanged();
        }
        if (mSelectedItemsIds.size() > 0) {
            if (openTime) {
                openTime = false;
                ShowBottomTab();
            }

        } else {
            openTime = true;
            HideBottomTab();
        }
    }

    /**
     * Binds the hide, copy, share and colour buttons of the bar. Calling it on each tap replaces
     * the earlier listeners, so each button keeps exactly one handler.
     */
    public void setColors() {
        findViewById(R.id.hide_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideBottomTab();
                openTime = true;
            }
        });
        findViewById(R.id.copy_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the on-screen text of each selected row, one per line; getViewByPosition
                // builds rows that are scrolled out of view. The selection is kept.
                String data = "";
                for (int i = 0; i < mSelectedItemsIds.size(); i++) {
                    View rowView = getViewByPosition(mSelectedItemsIds.keyAt(i), listView);
                    TextView amharic_tv = rowView.findViewById(R.id.meaning_tv);
                    data = data + amharic_tv.getText().toString() + "\n";
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Verse", data);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(BookDatamy.this, "Verse Copied !!", Toast.LENGTH_SHORT).show();
                openTime = true;
            }
        });
        findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Builds the verse list from the text before the first space of each selected row,
                // so rows starting "3" and "5" give "3-5". That list follows the chapter label,
                // for example 'Genesis 1:3-5'. The text is also placed on rel_cap over the stored
                // background image, which the image share in onActivityResult captures. With
                // nothing selected, nothing is shared.
                String data = "";
                String book = "";
                for (int i = 0; i < mSelectedItemsIds.size(); i++) {
                    View rowView = getViewByPosition(mSelectedItemsIds.keyAt(i), listView);
                    TextView amharic_tv = rowView.findViewById(R.id.meaning_tv);
                    String item = amharic_tv.getText().toString().trim();
                    book = book + item.substring(0, item.indexOf(" ")) + "-";
                    data = data + amharic_tv.getText().toString() + "\n";
                }


                try {
                    if (!data.equals("")) {
                        data = data + "\n '" + pagenotext.getText().toString() + ":"+ book.substring(0, book.length()-1)+"'";
                        rel_cap.setBackgroundResource(SHF.getSharedPrefInt(SharedPrefConstant.imageoftheday));
                        TextView textView = findViewById(R.id.txt_image);
                        textView.setText(data);
                       String shareBody= data+"\n\n https://play.google.com/store/apps/details?id=com.solririx.bible.free&hl=en";
                        doSocialShare(shareBody);
                        openTime = true;
                    }
                } catch (Exception e) {
                }

            }
        });

        // Resets rows to the current background colour: white in day mode, black in night mode.
        findViewById(R.id.white_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideBottomTab();
                if (showingFirst) {
                    UdateDataSql("#ffffff");
                } else {
                    UdateDataSql("#000000");
                }
            }
        });
        findViewById(R.id.yellow_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#f7f7d1");
            }
        });
        findViewById(R.id.red_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#f6ccca");
            }
        });
        findViewById(R.id.pink_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#ead0e5");
            }
        });
        findViewById(R.id.green_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#cff1d4");
            }
        });
        findViewById(R.id.skyblue_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#bdcffc");
            }
        });
        findViewById(R.id.bggray_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#efefef");
            }
        });
        findViewById(R.id.lightorange_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#fcecd6");
            }
        });
        findViewById(R.id.lightgreen_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#c8ffca");
            }
        });
        findViewById(R.id.deeplightbrown_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#fbe3cf");
            }
        });
        findViewById(R.id.deeplightyellow_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#f9eeb2");
            }
        });
        findViewById(R.id.deeplightpink_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdateDataSql("#fbe9e9");
            }
        });
    }

    /**
     * Applies colorCode to every selected row: the row is replaced, unselected, with the new
     * colour. The colour is then written for book, chapter and verse number to the HTML, KJV, BBE
     * and NET databases. A failure for one row is printed and the loop goes on. book is the number
     * from the last openHtmlPage, and the selection is cleared at the end.
     */
    public void UdateDataSql(String colorCode) {
        HideBottomTab();
        openTime = true;
        for (int i = 0; i < mSelectedItemsIds.size(); i++) {
            System.out.println("Size===>" + mSelectedItemsIds.keyAt(i));
            MainDataCl obj = new MainDataCl();
            obj.setColorCode(colorCode);
            obj.setVerseNum(reslist.get(mSelectedItemsIds.keyAt(i)).getVerseNum());
            obj.setContents(reslist.get(mSelectedItemsIds.keyAt(i)).getContents());
            obj.setAmricString(reslist.get(mSelectedItemsIds.keyAt(i)).getAmricString());
            obj.setSelected("0");
            reslist.set(mSelectedItemsIds.keyAt(i), obj);
            adapter.toggleMode(!showingFirst);
            adapter.notifyDataSetChanged();
            try {
                sqLiteadapter = new SQLiteAdapterHTMLDB(this);
                sqLiteadapter.opendatabase();
                sqLiteadapter.updateData(Integer.valueOf(book), pageposition, reslist.get(mSelectedItemsIds.keyAt(i)).getVerseNum(), colorCode);
                sqLiteadapter.close();
                sqliteadapterkjv = new SQLiteAdapterKJV(this);
                sqliteadapterkjv.opendatabase();
                sqliteadapterkjv.updateData(Integer.valueOf(book), pageposition, reslist.get(mSelectedItemsIds.keyAt(i)).getVerseNum(), colorCode);
                sqliteadapterkjv.close();
                sqliteadapterbbe = new SQLiteAdapterBBE(this);
                sqliteadapterbbe.opendatabase();
                sqliteadapterbbe.updateData(Integer.valueOf(book), pageposition, reslist.get(mSelectedItemsIds.keyAt(i)).getVerseNum(), colorCode);
                sqliteadapterbbe.close();
                sqliteadapternet = new SQLiteAdapterNET(this);
                sqliteadapternet.opendatabase();
                sqliteadapternet.updateData(Integer.valueOf(book), pageposition, reslist.get(mSelectedItemsIds.keyAt(i)).getVerseNum(), colorCode);
                sqliteadapternet.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSelectedItemsIds.clear();
    }

    /**
     * Returns the on-screen row for a visible position and otherwise asks the adapter for a fresh
     * one. For example, first visible 10 with 5 children covers 10 to 14: 12 returns child 2, and
     * 20 is built new.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    /**
     * HistoryScreen, BookmarkScreen, SettingScreen and NoteScreen send the same six extras that
     * setcontentview reads, so the shown chapter can be reopened from those screens.
     */
    protected void HistoryScreen() {
        Intent i = new Intent(BookDatamy.this, History.class);
        i.putExtra("amharic", Chaptername);
        i.putExtra("pageno", Chapterpageno);
        i.putExtra("pageposition", pageposition);
        i.putExtra("chaptername", CurrentChapterName);
        i.putExtra("page", psize);
        i.putExtra("enumber", next);
        startActivity(i);
    }

    protected void BookmarkScreen() {
        Intent i = new Intent(BookDatamy.this, Bookmarks.class);
        i.putExtra("amharic", Chaptername);
        i.putExtra("pageno", Chapterpageno);
        i.putExtra("pageposition", pageposition);
        i.putExtra("chaptername", CurrentChapterName);
        i.putExtra("page", psize);
        i.putExtra("enumber", next);
        startActivity(i);
    }

    protected void SettingScreen() {
        Intent i = new Intent(BookDatamy.this, Settings.class);
        i.putExtra("amharic", Chaptername);
        i.putExtra("pageno", Chapterpageno);
        i.putExtra("pageposition", pageposition);
        i.putExtra("chaptername", CurrentChapterName);
        i.putExtra("page", psize);
        i.putExtra("enumber", next);
        startActivity(i);
    }

    protected void NoteScreen() {
        Intent i = new Intent(BookDatamy.this, Note.class);
        i.putExtra("amharic", Chaptername);
        i.putExtra("pageno", Chapterpageno);
        i.putExtra("pageposition", pageposition);
        i.putExtra("chaptername", CurrentChapterName);
        i.putExtra("page", psize);
        i.putExtra("enumber", next);
        startActivity(i);
    }


    /**
     * Opens database pos if its file is in the database folder, otherwise hands over to
     * DatabaseDownloadTask. A successful download starts this task again, which then stores the
     * opened database in mDB.
     */
    private class DatabaseOpenTask extends AsyncTask<Context, Void, DatabaseDownload> {

        protected void onPreExecute() {
        }

        protected DatabaseDownload doInBackground(Context[] context) {
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Selfiez_Videos");
                File file1 = new File(file, dbname[pos]);
                if (file1.exists()) {
                    file1.delete();
                }
                // Any exception is swallowed and null returned, which onPostExecute treats as a
                // missing file and answers with a download.
                if (new File(DatabaseDownload.getDatabaseFolder() + dbname[pos]).exists()) {
                    return new DatabaseDownload(context[0], dbnamew[pos]);
                }
            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(DatabaseDownload db) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if (db == null) {
                mDB = null;
                mDatabaseDownloadTask = new DatabaseDownloadTask();
                mDatabaseDownloadTask.execute();
            } else {
                mDB = db;
            }
        }
    }

    /**
     * Downloads DB_DOWNLOAD_PATH[pos] into the database folder as dbname[pos] behind a horizontal
     * progress dialog. Its own mProgressDialog field hides the activity field of the same name.
     */
    private class DatabaseDownloadTask extends AsyncTask<Context, Integer, Boolean> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {

            mProgressDialog = new ProgressDialog(BookDatamy.this);
            mProgressDialog.setTitle("Please wait..");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);

            // Cancelling interrupts both tasks, and a cancelled AsyncTask skips onPostExecute. So
            // the partial file and status[pos] are cleaned up right here.
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (mDatabaseDownloadTask != null) {
                        mDatabaseDownloadTask.cancel(true);
                    }
                    if (mDatabaseOpenTask != null) {
                        mDatabaseOpenTask.cancel(true);
                    }
                    status[pos] = "n";
                    File file = new File(DatabaseDownload.getDatabaseFolder() + dbname[pos]);
                    if (file.exists()) {
                        file.delete();
                    }
                    mDatabaseOpenTask = null;
                    dialog.dismiss();
                }
            });

            // The dialog is not shown while the activity is finishing.
            if (!isFinishing())
                mProgressDialog.show();

            BookDatamy.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected Boolean doInBackground(Context... contexts) {

            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            try {

                // Creates the database folder on first use.
                File directory = new File(DatabaseDownload.getDatabaseFolder());
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // Connect and read timeouts are both 5000 ms; a longer stall ends in the catch and
                // returns false.
                BasicHttpParams httpParams = new BasicHttpParams();
                int timeoutConnection = 5000;
                HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
                int timeoutSocket = 5000;
                HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

                DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
                HttpGet get = null;
                // pos picks the matching URL and file. With pos outside 0 to 5 both stay null,
                // execute throws, and the task returns false.
                if (pos == 0) {
                    get = new HttpGet(DB_DOWNLOAD_PATH[0]);
                    fileOutputStream = new FileOutputStream(DatabaseDownload.getDatabaseFolder() + dbname[0]);
                } else if (pos == 1) {
                    get = new HttpGet(DB_DOWNLOAD_PATH[1]);
                    fileOutputStream = new FileOutputStream(DatabaseDownload.getDatabaseFolder() + dbname[1]);

                } else if (pos == 2) {
                    get = new HttpGet(DB_DOWNLOAD_PATH[2]);
                    fileOutputStream = new FileOutputStream(DatabaseDownload.getDatabaseFolder() + dbname[2]);

                } else if (pos == 3) {
                    get = new HttpGet(DB_DOWNLOAD_PATH[3]);
                    fileOutputStream = new FileOutputStream(DatabaseDownload.getDatabaseFolder() + dbname[3]);

                } else if (pos == 4) {
                    get = new HttpGet(DB_DOWNLOAD_PATH[4]);
                    fileOutputStream = new FileOutputStream(DatabaseDownload.getDatabaseFolder() + dbname[4]);

                } else if (pos == 5) {
                    get = new HttpGet(DB_DOWNLOAD_PATH[5]);
                    fileOutputStream = new FileOutputStream(DatabaseDownload.getDatabaseFolder() + dbname[5]);

                }
                try {
                    HttpResponse httpResponse = httpClient.execute(get);

                    int statusCode = httpResponse.getStatusLine().getStatusCode();

                    // Any status other than 200 closes the still-empty file and fails;
                    // onPostExecute then deletes it.
                    if (statusCode != 200) {
                        fileOutputStream.close();
                        return false;
                    }

                    inputStream = httpResponse.getEntity().getContent();

                    long downloadSize = httpResponse.getEntity().getContentLength();
                    byte[] bb = new byte[256];


                    int hasRead = 0;
                    long nowSize = 0;

                    // Copies in 256-byte chunks and reports the percent of the announced length:
                    // 512 of 2048 bytes gives 25.
                    while ((hasRead = inputStream.read(bb)) != -1) {
                        fileOutputStream.write(bb, 0, hasRead);
                        nowSize += hasRead;
                        publishProgress((int) ((nowSize * 100) / downloadSize));
                    }
                    fileOutputStream.flush();

                    fileOutputStream.close();
                    inputStream.close();
                    return true;
                } catch (Exception e) {
                    if (inputStream != null) try {
                        inputStream.close();
                    } catch (IOException e1) {
                    }
                    if (fileOutputStream != null) try {
                        fileOutputStream.close();
                    } catch (IOException e1) {
                    }
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            // Success reopens through DatabaseOpenTask, which now finds the file. Failure shows a
            // toast, removes what was written and resets status[pos].
            if (result.equals(true)) {
                mDatabaseOpenTask = new DatabaseOpenTask();
                mDatabaseOpenTask.execute(BookDatamy.this);
            } else {
                Toast.makeText(getApplicationContext(), "Download fail", Toast.LENGTH_LONG).show();
                if (mDatabaseDownloadTask != null) {
                    mDatabaseDownloadTask.cancel(true);
                }
                if (mDatabaseOpenTask != null) {
                    mDatabaseOpenTask.cancel(true);
                }
                status[pos] = "n";
                File file = new File(DatabaseDownload.getDatabaseFolder() + dbname[pos]);
                if (file.exists()) {
                    file.delete();
                }
                mDatabaseOpenTask = null;
            }
        }
    }

    /**
     * Lists the six databases with their state. Tapping one already downloaded opens it in
     * DownloadDB for the current book and chapter; any other tap starts the open/download chain.
     * Touch outside and back do not dismiss the dialog: only close or a choice does.
     */
    public void downloadDialog() {
        final Dialog dialog = new Dialog(BookDatamy.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.download_dialog);
        ListView download_lv = dialog.findViewById(R.id.download_lv);
        Button close_btn = dialog.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                bookdata_download.setBackground(getResources().getDrawable(R.drawable.copy_gray));
            }
        });
        String[] list = new String[]{"Matthew Henry Commentary",
                "Wesley's Explanatory Notes ",
                "Adam Clarke commentary",
                "Strong's Concordance",
                "Jamieson, Fausset, Brown",
                "Geneva Study Bible"
        };

        DownloadDBlistAdapter downloadDBlistAdapter = new DownloadDBlistAdapter(BookDatamy.this, list,status);
        download_lv.setAdapter(downloadDBlistAdapter);
        // States are refreshed from the files on each opening, but only toward "d"; nothing here
        // sets an entry back to "n".
        for (int i = 0; i < 6; i++) {
            File file = new File(DatabaseDownload.getDatabaseFolder() + dbname[i]);
            if (file.exists()) {
                status[i] = "d";
            }
        }
        download_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without mounted external storage, the whole activity finishes instead of just
                // the dialog.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getApplicationContext(), "sd card not found", Toast.LENGTH_LONG).show();
                    BookDatamy.this.finish();
                    return;
                }
                pos = position;
                if (status[pos].equals("d")) {
                    Intent intent = new Intent(BookDatamy.this, DownloadDB.class);
                    intent.putExtra("dbname", dbnamew[position]);
                    intent.putExtra("pagePos", "" + pageposition);
                    intent.putExtra("book", book);
                    startActivity(intent);
                    dialog.dismiss();
                } else {
                    System.out.println("---downloaddb");
                    pos = position;
                    mDatabaseOpenTask = new DatabaseOpenTask();
                    mDatabaseOpenTask.execute(BookDatamy.this);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Toggles auto-scroll. Stopping grays the icon and disables the helper. Starting turns it
     * green, nudges the list 2 pixels if it is at the top, queues a synthetic move, and enables
     * the helper in outside-edge mode. scrool flips at the end, so callers see the new state
     * afterwards.
     */
    public void autoscrolllist() {
        if (scrool) {
            autoscroll.setBackground(getResources().getDrawable(R.drawable.autoscroll_gray));
            mScrollHelper.setEnabled(false);
        } else {
            autoscroll.setBackground(getResources().getDrawable(R.drawable.autoscroll_green));
            if (listView.getCurrentScrollY() < 1) {
                listView.smoothScrollBy(2, 0);
            }
            startAutoScroll();
            mScrollHelper.setEnabled(true);
            mScrollHelper.setEdgeType(ListViewAutoScrollHelper.EDGE_TYPE_OUTSIDE);
        }
        scrool ^= true;
    }

    /**
     * The helper is not the list's touch listener and only receives what forceScroll sends it.
     * scrollTargetBy ignores the requested amount and scrolls by the SliderSpeed preference, 2
     * pixels by default, on each step.
     */
    private void initScrollHelper() {
        try {
            mScrollHelper = new ListViewAutoScrollHelper(listView) {
                @Override
                public void scrollTargetBy(int x, int y) {
                    listView.smoothScrollBy(prefs.getInt("SliderSpeed", 2), 0);
                }
            };
            mScrollHelper.setEnabled(true);
            mScrollHelper.setEdgeType(ListViewAutoScrollHelper.EDGE_TYPE_OUTSIDE);
        } catch (Exception e) {

        }
    }

    /**
     * Posted to the list's queue, so forceScroll runs after the current handler returns.
     */
    private void startAutoScroll() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    forceScroll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // feeds a synthetic move event above the list so the helper keeps scrolling
    private void forceScroll() {
        try {
            // A y of -1 puts the move just above the list's top edge. With EDGE_TYPE_OUTSIDE the
            // helper treats that as a hold outside the edge and keeps calling scrollTargetBy while
            // it is enabled.
            MotionEvent event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_MOVE,
                    listView.getX(), -1, 0);
            mScrollHelper.onTouch(listView, event);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Hides the header when scrolling up and shows it again when scrolling down.
     *
     * @param scrollState
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Looks the header up again instead of using the field, and returns at once if the layout
        // has none. Both directions close the language list and the player bar.
        RelativeLayout top_view = findViewById(R.id.top_view);
        if (top_view == null) return;
        if (scrollState == ScrollState.UP) {

            if (language_lv.isShown()) {
                language_lv.setVisibility(View.GONE);
            }

            bottom_menu.setVisibility(View.GONE);
            if (top_view.getVisibility() == View.VISIBLE) {
                Animation cc_down = AnimationUtils.loadAnimation(this, R.anim.bha_up);
                top_view.setAnimation(cc_down);
                top_view.setVisibility(View.GONE);
                bottom_menu.setVisibility(View.GONE);


                // The status bar turns white 550 ms after the header starts hiding; on the way
                // back it turns dark grey at once.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Window window = BookDatamy.this.getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(BookDatamy.this.getResources().getColor(R.color.white));
                    }
                }, 550);
            }

        } else if (scrollState == ScrollState.DOWN) {
            if (language_lv.isShown()) {
                language_lv.setVisibility(View.GONE);
            }
            bottom_menu.setVisibility(View.GONE);

            if (top_view.getVisibility() == View.GONE) {
                Animation cc_down = AnimationUtils.loadAnimation(this, R.anim.bha_right);
                top_view.setAnimation(cc_down);
                top_view.setVisibility(View.VISIBLE);

                // The player bar returns only if the user did not close it, loading the playlist
                // first when the player is not ready.
                if(!isCrossClicked) {
                    if (!jcplayer.isReadyToUse()) {
                        jcplayer.initPlaylist(jcAudios, null);
                    }
                    bottom_menu.setVisibility(View.VISIBLE);
                }else{
                    bottom_menu.setVisibility(View.GONE);
                }

                audio.setVisibility(View.VISIBLE);

                Window window = BookDatamy.this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(BookDatamy.this.getResources().getColor(R.color.darkgrey));
            }
        }
    }


    /**
     * ShowBottomTab and HideBottomTab animate only on a real change, checked with isShown, so
     * repeated calls do not restart the fade.
     */
    public void ShowBottomTab() {
        if (!color_rl.isShown()) {
            Animation animFadeIn = AnimationUtils.loadAnimation(BookDatamy.this, R.anim.in_animation);
            color_rl.setAnimation(animFadeIn);
            color_rl.setVisibility(View.VISIBLE);
        }

    }

    public void HideBottomTab() {
        if (color_rl.isShown()) {
            Animation animFadeIn = AnimationUtils.loadAnimation(BookDatamy.this, R.anim.out_animation);
            color_rl.setAnimation(animFadeIn);
            color_rl.setVisibility(View.GONE);
        }
    }

    /**
     * Breaks text into lines of eight words: a newline goes before every word whose index is a
     * multiple of 8, except word 0. Ten words w0 to w9 give "w0 ... w7 ", a newline, then "w8 w9",
     * with one space between words and none after the last.
     */
    public String getSring(String input) {
        StringBuilder strBuilder = new StringBuilder();
        String[] strArray = input.split(" ");
        for (int i = 0; i < strArray.length; i++) {
            int mod;
            if (i > 0)
                mod = i % 8;
            else
                mod = 1;

            if (mod == 0) {
                strBuilder.append("\n");
            }
            strBuilder.append(strArray[i]);
            if (i != strArray.length - 1) {
                strBuilder.append(' ');
            }
        }
        return strBuilder.toString();
    }

    // This Code Used For Social Share

    public void doSocialShare(String shareBody) {
        // Opens the system activity picker through ACTION_PICK_ACTIVITY for a text share. The
        // picker returns the chosen component to onActivityResult with request code 1 instead of
        // launching it, so that code can route an image or a text share. If no app handles
        // text/plain, nothing opens.
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo resolveInfo : resInfo) {
                Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
                targetedShare.setType("text/plain");
                targetedShare.setPackage(resolveInfo.activityInfo.packageName.toLowerCase());
                targetedShareIntents.add(targetedShare);

            }

            Intent chooserIntent = new Intent();
            chooserIntent.setAction(Intent.ACTION_PICK_ACTIVITY);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, shareIntent);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Intent[] {}));
            startActivityForResult(chooserIntent, 1);
        }
    }

    /**
     * Request code 1 belongs to the share picker and to the image share it starts; 5001 belongs to
     * SearchActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // iaddfb goes from 0 to 1 when the image share starts, and from 1 to 2 on the next
            // return with request code 1; 2 then stays.
            if (SHF.getSharedPrefInt(SharedPrefConstant.iaddfb) == 1) {
                SHF.SaveSharedPrefInt(SharedPrefConstant.iaddfb, 2);
            }
            if (data != null && data.getComponent() != null && !TextUtils.isEmpty(data.getComponent().flattenToShortString())) {
                String sharedPackage = data.getComponent().flattenToShortString();
                // Installs an empty VM policy, so no VM-level StrictMode checks stay active in the
                // process.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                if (sharedPackage.contains("com.facebook")) {
                    // Facebook gets the verses as a rendered image instead of text
                    rel_cap.setVisibility(View.VISIBLE);
                    LinearLayout main = findViewById(R.id.main);
                    main.setVisibility(View.GONE);

                    // The 10 ms delay lets the layout switch take effect before the capture. main
                    // is restored only when saving the image gives a URI.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Bitmap image = getScreenShot(findViewById(R.id.rel_cap));

                            Uri uri = getImageUri(image);
                            if (uri != null) {

                                LinearLayout main = findViewById(R.id.main);

                                main.setVisibility(View.VISIBLE);
                                rel_cap.setVisibility(View.GONE);

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/png");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                                List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
                                if (!resInfos.isEmpty()) {
                                    for (ResolveInfo info : resInfos) {
                                        // The first activity whose class name contains the text is
                                        // launched explicitly, again with request code 1.
                                        if (info.activityInfo.name.contains("facebook")) {
                                            ActivityInfo activity = info.activityInfo;
                                            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                                            shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                            shareIntent.setComponent(name);
                                            startActivityForResult(shareIntent, 1);

                                            if (SHF.getSharedPrefInt(SharedPrefConstant.iaddfb) == 0) {
                                                SHF.SaveSharedPrefInt(SharedPrefConstant.iaddfb, 1);
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }, 10);


                } else {
                    // Other choices are relaunched directly with the shared text, but only when
                    // the component accepts text/plain ACTION_SEND.
                    ComponentName chosen = data.getComponent();
                    if (isTextShareTarget(chosen)) {
                        Intent textShare = new Intent(Intent.ACTION_SEND);
                        textShare.setType("text/plain");
                        textShare.putExtra(Intent.EXTRA_TEXT, data.getStringExtra(Intent.EXTRA_TEXT));
                        textShare.setComponent(chosen);
                        BookDatamy.this.startActivity(textShare);
                    }
                }
            }
        } else if (requestCode == 5001) {
            // The search result carries the chapter extras, so setcontentview reloads this
            // activity in place.
            if (resultCode == RESULT_OK) {
                setcontentview(data);
            }
        }


    }


    /**
     * True when the component matches, by package and class, an activity that accepts text/plain
     * ACTION_SEND.
     */
    private boolean isTextShareTarget(ComponentName component) {
        Intent probe = new Intent(Intent.ACTION_SEND);
        probe.setType("text/plain");
        for (ResolveInfo info : getPackageManager().queryIntentActivities(probe, 0)) {
            if (info.activityInfo.packageName.equals(component.getPackageName())
                    && info.activityInfo.name.equals(component.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Captures the whole window from the view's root through the drawing cache, which is switched
     * off again once the bitmap is made.
     */
    public Bitmap getScreenShot(View view) {
        View screenView = view.getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }


    /**
     * Flips between the primary text and the stored English translation. Going to English loads
     * that translation and opens the language list so another can be picked. Going back loads the
     * primary text. The label names the language the next tap will show.
     */
    public void changeLanguge() {

        isEnglish = !isEnglish;
        if (isEnglish) {
            mChangeLangue.setText("SWA");
            languge_adapter = new Languge_Adapter(BookDatamy.this, SHF.getSharedPrefString(SHF.selected_eng_lang));
            language_lv.setAdapter(languge_adapter);
            flaglang = SHF.getSharedPrefString(SHF.selected_eng_lang);
            openHtmlPage();
            language_lv.setVisibility(View.VISIBLE);
        } else {

            mChangeLangue.setText("ENG");
            flaglang = "amharic";
            openHtmlPage();

        }
    }

    /**
     * Flips the split-view flag, commits it to "visi" at once, and swaps the icon and label
     * colours. Setting the adapter to null and back makes the list rebuild every row; the list
     * then scrolls to the top.
     */
    void changeView() {
        dualView = !dualView;
        // Save the state
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("visi", dualView);
        editor.commit();
        if (dualView) {
            imageView.setImageResource(R.drawable.split_white);
            tv_Double.setTextColor(getResources().getColor(R.color.black));

        } else {
            imageView.setImageResource(R.drawable.split_btn_black);
            tv_Double.setTextColor(getResources().getColor(R.color.white));
            imageView.setColorFilter(ContextCompat.getColor(BookDatamy.this, R.color.white), PorterDuff.Mode.MULTIPLY);

        }
        listView.setAdapter(null);
        listView.setAdapter(adapter);

        listView.smoothScrollToPosition(0);
    }

    /**
     * Flags an ad when adCount is 0. It also removes the player notification, which onPause and
     * onStop create while the activity is not in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.adCount == 0) {
            Constants.shouldShowAd = true;
        }

        if (jcplayer != null) {
            jcplayer.clearNotification();
        }
    }

    /**
     * Opens the chapter list and finishes this activity; SearchScreen does nothing else.
     */
    void gotoBookChapters() {
        startActivity(new Intent(this, BookChapters.class));
        finish();

    }

    protected void SearchScreen() {
        gotoBookChapters();
    }

    /**
     * Writes the bitmap as a full-quality PNG into the external cache, named after the app with
     * "/" and spaces turned into "_". It returns a content URI from the FileProvider at
     * <package>.provider, or null on any failure. Every image share overwrites the same file.
     */
    public Uri getImageUri(Bitmap inimage) {
        try {

            File file = new File(getExternalCacheDir(), getString(R.string.app_name).replace("/", "_").replace(" ", "_") + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            inimage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            String AUTHORITY = getPackageName() + ".provider";
            return FileProvider.getUriForFile(this, AUTHORITY, file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Creates the notification only once the player has a playlist ready.
     */
    public void showNotification(){
        if(jcplayer.isReadyToUse()){
            jcplayer.createNotification();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        showNotification();
    }
    @Override
    public void onPause() {
        super.onPause();
        showNotification();
    }
    /**
     * Releases the player, the download receiver registered in onCreate and the history
     * connection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        jcplayer.kill();
        unregisterReceiver(onComplete);
        if (mySQLiteAdapter != null) mySQLiteAdapter.close();
    }

    /**
     * disableAll and enableAll switch the same five player controls. They are turned off while
     * audio loads or a player-driven page change runs, and turned on again in onPreparedAudio.
     */
    public void disableAll(){
        jcplayer.findViewById(R.id.btnPrev).setEnabled(false);
        jcplayer.findViewById(R.id.btnNext).setEnabled(false);
        jcplayer.findViewById(R.id.btnPause).setEnabled(false);
        jcplayer.findViewById(R.id.btnPlay).setEnabled(false);
        jcplayer.findViewById(R.id.seekBar).setEnabled(false);
    }
    public void enableAll() {
        jcplayer.findViewById(R.id.btnPrev).setEnabled(true);
        jcplayer.findViewById(R.id.btnNext).setEnabled(true);
        jcplayer.findViewById(R.id.btnPause).setEnabled(true);
        jcplayer.findViewById(R.id.btnPlay).setEnabled(true);
        jcplayer.findViewById(R.id.seekBar).setEnabled(true);
    }
    /**
     * onRestart and onStart reset the shared day/night flag to day each time the activity comes
     * back into view.
     */
    @Override
    protected void onRestart() {
        showingFirst = true;
        super.onRestart();
    }
    @Override
    protected void onStart() {
        showingFirst = true;
        super.onStart();
    }
}
