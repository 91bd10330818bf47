/*
 * Runs a verse search screen: on open, or on a search action, it takes text of at least three
 * characters, queries one of two SQLite databases on a background AsyncTask, and then fills a
 * RecyclerView and an alphabet-style side bar from the rows. English text is matched through
 * SQLiteAdapterKJV, while text in the Amharic field is matched through SQLiteAdapterHTMLDB. Both
 * paths look up each row's titles in the HTML database by the row id. Both write the shared fields
 * contacts, index and searchcount, which initView later reads on the UI thread. Tapping a result
 * leads to nextPage, which turns an English book name into the extras for the BookDatamy screen.
 */
package com.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.Databases.SQLiteAdapterHTMLDB;
import com.solririx.bible.free.BookDatamy;
import com.solririx.bible.free.EasyParHelper;
import com.solririx.bible.free.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The background load and the UI rebuild communicate only through instance fields, so each
 * LoadData or LoadAmricData run replaces contacts, index and searchcount before its onPostExecute
 * calls initView.
 */
public class SearchActivity extends Activity {
    /**
     * Holds the trimmed query for the current search. Each search path sets it before starting a
     * task, and initView passes it on to SearchAdapter.
     */
    String findtxt;
    LinearLayout wave_ll;
    /**
     * Created anew at the start of each data load; nextPage reads a stored string through it, so
     * nextPage depends on a search having run first.
     */
    SharedPrefConstant SHF;
    /**
     * Set by nextPage to the tapped result's ctitle just before BookDataScreen sends it as the
     * "amharic" extra.
     */
    String selectahmeric = "";
    private RecyclerView rvContacts;
    /**
     * Rebuilt on every search with one entry per cursor row, in cursor order. The side bar scroll
     * uses list positions in this list.
     */
    private ArrayList<ContactSearch> contacts;
    /**
     * Deduplicated side bar labels, built from indexitem after the cursor is read.
     */
    String[] index;
    /**
     * Collects one label per row, duplicates included, and is then reduced in place to unique
     * values.
     */
    ArrayList<String> indexitem = new ArrayList<>();
    private WaveSideBarSearch sideBar;
    /**
     * Shared by both tasks: each onPreExecute creates a new dialog here, and the matching
     * onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    private ProgressDialog pdia;
    /**
     * Opened and closed inside a single load, so no connection stays open between searches.
     */
    SQLiteAdapterHTMLDB sqLiteAdapterContent;
    SQLiteAdapterKJV sqLiteAdapterKJV;

    EditText ahmericsearch_et, engsearch_et;
    Button search_btn;
    /**
     * Number of result rows from the last search, counted before deduplication. For example, 12
     * rows from 3 books give 12 here but only 3 side bar labels.
     */
    int searchcount = 0;
    TextView tv;

    /**
     * Wires the two search fields and the search button, and starts a search at once when the
     * launching intent carries a "find" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; window features can't be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search);
        EasyParHelper.logPageEvent("screen_name", "Search", "page");
        wave_ll = findViewById(R.id.wave_ll);


        // Extras are optional. With no bundle, or no "find" key, the screen simply waits for user
        // input.
        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        if (b != null) {


            if (b.containsKey("find")) {
                findtxt = intent.getStringExtra("find").trim();

                // The same three-character minimum applies on every entry path. For example, " ab
                // " trims to "ab" (length 2), so a toast is shown and no query runs. Text from the
                // intent always takes the English/KJV path.
                if (findtxt.length() >= 3) {

                    new LoadData().execute();
                } else {

                    Toast.makeText(SearchActivity.this, getString(R.string.message_search), Toast.LENGTH_LONG).show();

                }
            }
        }
        // The only way out of this screen, since onBackPressed is overridden to do nothing.
        findViewById(R.id.history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });


        ahmericsearch_et = findViewById(R.id.amhricsearch_et);
        engsearch_et = findViewById(R.id.engsearch_et);

        // Returns false so the touch goes on to the EditText's normal handling.
        engsearch_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Keep the soft keyboard hidden shortly after the Amharic field is touched
        ahmericsearch_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Delayed by 100 ms so the hide request comes after the field has taken focus from
                // this touch. Any exception, such as getCurrentFocus returning null, is swallowed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                        }
                    }
                }, 100);

                // Returning false lets the EditText still handle the touch (focus, cursor), while
                // the posted runnable hides the keyboard afterwards.
                return false;
            }
        });

        // The IME search key on the English field always runs the English/KJV search, even if the
        // Amharic field has text.
        engsearch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    findtxt = engsearch_et.getText().toString().trim();
                    if (findtxt.length() >= 3) {
                        new LoadData().execute();
                    } else {
                        Toast.makeText(SearchActivity.this, getString(R.string.message_search), Toast.LENGTH_LONG).show();

                    }
                    // Returns true for the search action so the IME does not handle it a second
                    // time. Other actions return false and keep their default behaviour.
                    return true;
                }
                return false;
            }

        });


        // Focusing either field clears the other one, so normally only one field holds text. The
        // search button relies on this to pick a database.
        engsearch_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    ahmericsearch_et.setText("");
                }
            }
        });

        ahmericsearch_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    engsearch_et.setText("");
                }
            }
        });

        // The button picks the path by field content rather than by focus.
        search_btn = findViewById(R.id.search_btn);
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tests the raw length before trimming. For example, an English field holding two
                // spaces has length 2 > 0, so this branch runs, trims to "", shows the toast, and
                // never looks at the Amharic field.
                if (engsearch_et.getText().toString().length() > 0) {
                    findtxt = engsearch_et.getText().toString().trim();
                    if (findtxt.length() >= 3) {
                        new LoadData().execute();
                    } else {
                        Toast.makeText(SearchActivity.this, getString(R.string.message_search), Toast.LENGTH_LONG).show();

                    }
                } else {
                    // Reached only when the English field is completely empty; the Amharic text
                    // then goes to LoadAmricData and the HTML database.
                    findtxt = ahmericsearch_et.getText().toString().trim();
                    if (findtxt.length() >= 3) {
                        new LoadAmricData().execute();
                    } else {
                        Toast.makeText(SearchActivity.this, getString(R.string.message_search), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });


    }

    /**
     * Runs on the AsyncTask worker thread. It opens both databases, searches the KJV database for
     * findtxt, and maps each hit to a ContactSearch with titles from the HTML database. It ends by
     * setting contacts, index and searchcount, or leaves them untouched if the cursor is null.
     */
    private void initData() {
        SHF = new SharedPrefConstant(this);

        try {

            // Both adapters are created in one try, so an IOException from the first one also
            // skips creating the second.
            sqLiteAdapterContent = new SQLiteAdapterHTMLDB(this);
            sqLiteAdapterKJV = new SQLiteAdapterKJV(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both databases must be open before the loop, because every KJV row causes two lookups in
        // the HTML database.
        sqLiteAdapterContent.opendatabase();
        sqLiteAdapterKJV.opendatabase();
        // The cursor's column 0 must be an int id that is valid in the HTML database; columns 1 to
        // 3 are read as strings.
        Cursor searchcursor = sqLiteAdapterKJV
                .getnamesSearchedData(findtxt);
        if (searchcursor != null) {

            // A fresh list each time, so results from an earlier search never mix in. Clearing
            // indexitem has the same purpose.
            contacts = new ArrayList<ContactSearch>();
            indexitem.clear();

            while (searchcursor.moveToNext()) {

                // Two lookups per row, both keyed by the row id in column 0. With many hits this
                // is two extra queries per result.
                String page = sqLiteAdapterContent
                        .gettitle(searchcursor.getInt(0));
                String ame = sqLiteAdapterContent
                        .gettitleAmName(searchcursor.getInt(0));
                String name = searchcursor.getString(1);
                String content = searchcursor.getString(2);
                String content1 = searchcursor.getString(3);

                // ame is passed in both the first and last positions. The side bar label added
                // below is this same ame value, and the side bar matching in initView compares
                // against each contact's getIndex.
                ContactSearch c = new ContactSearch(ame, page, content1, name, content, ame);
                contacts.add(c);
                indexitem.add(ame);
            }
            // Closed before deduplication; everything needed has already been copied into contacts
            // and indexitem.
            searchcursor.close();
            System.out.println("=====>" + contacts.size() + "===>" + indexitem.size());
            // Goes through a HashSet to drop duplicate labels. The resulting order follows HashSet
            // iteration, not the order of the results.
            HashSet<String> h = new HashSet<String>();
            h.addAll(indexitem);
            indexitem.clear();
            indexitem.addAll(h);


            // Copied into an array because both side bar classes take a String[].
            index = new String[indexitem.size()];


            for (int i = 0; i < indexitem.size(); i++) {
                index[i] = indexitem.get(i);
            }

            searchcount = contacts.size();
            // Sets a static field on WaveSideBar, which is shared by every instance of that class,
            // not only this screen's bar.
            WaveSideBar.DEFAULT_INDEX_ITEMS = index;
        }
        // Closed here on the worker thread, after all cursor reads are done, so later UI code has
        // no open database.
        sqLiteAdapterContent.close();
        sqLiteAdapterKJV.close();
    }

    /**
     * Runs on the UI thread from onPostExecute. It needs index and contacts to be filled by the
     * preceding load, then rebuilds the side bar and the result list.
     */
    private void initView() {

        System.out.println("=====>" + index.length);

        // Static default for WaveSideBarSearch, also set before the new bar is created;
        // setSideIndex below then sets this instance's items.
        WaveSideBarSearch.DEFAULT_INDEX_ITEMS = index;

        WaveSideBarSearch bar = new WaveSideBarSearch(this);
        bar.setSideIndex(index);
        // Removes the bar from any earlier search, so repeated searches don't stack side bars.
        wave_ll.removeAllViews();
        wave_ll.addView(bar);
        // Picking a label scrolls to the first contact whose getIndex equals it and puts that row
        // at the top (offset 0). If no contact matches, nothing happens.
        bar.setOnSelectIndexItemListener(new WaveSideBarSearch.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {

                // Linear scan in list order. For example, with results [A, A, B], picking "B"
                // scrolls to position 2.
                for (int i = 0; i < contacts.size(); i++) {

                    String contactIndex = contacts.get(i).getIndex();
                    if (contactIndex.equals(index)) {

                        ((LinearLayoutManager) rvContacts.getLayoutManager())
                                .scrollToPositionWithOffset(i, 0);
                        // Stops at the first match, so later rows with the same label are never
                        // the target.
                        return;
                    }
                }

            }
        });

        // The layout manager is set on each rebuild. The side bar listener casts it to
        // LinearLayoutManager, so the two must stay in step.
        rvContacts = findViewById(R.id.rv_contacts);
        rvContacts.setLayoutManager(new LinearLayoutManager(this));

        // A new adapter per search, given the result list and the query text.
        rvContacts.setAdapter(new SearchAdapter(this, contacts, R.layout.item_contacts, findtxt));

        tv = findViewById(R.id.tv);
        // Shows the raw row count from searchcount, not the number of side bar labels.
        tv.setText("Search (" + searchcount + " results)");
    }

    /**
     * Empty body: the system back key does nothing on this screen; the history_back view finishes
     * the activity instead.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Maps an English book name to a fixed pair of numbers and opens BookDatamy. Matching is exact
     * and case-sensitive, so a name that matches no branch, for example one in different case,
     * opens nothing. The pageno extra is the name, a space, then content, e.g. "Ruth " + "3" gives
     * "Ruth 3".
     */
    public void nextPage(String ctitle, String name, String content, int id) {

        System.out.println("==nextpage: " + name + "//" + content + "//" + id);
        // Must be set before BookDataScreen, which reads this field for the "amharic" extra.
        selectahmeric = ctitle;

        // In each branch the last argument counts up by one, from 0 for "Genesis" to 65 for
        // "Revelation", in branch order. The fifth argument is a fixed per-book number sent as the
        // "page" extra.
        if (name.equals("Genesis")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Genesis " + content, id, "Genesis", 50, 0);
        } else if (name.equals("Exodus")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Exodus " + content, id, "Exodus", 40, 1);

        } else if (name.equals("Leviticus")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Leviticus " + content, id, "Leviticus", 27, 2);

        } else if (name.equals("Numbers")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Numbers " + content, id, "Numbers", 36, 3);

        } else if (name.equals("Deuteronomy")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Deuteronomy " + content, id, "Deuteronomy", 34, 4);
        } else if (name.equals("Joshua")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Joshua " + content, id, "Joshua", 24, 5);
        } else if (name.equals("Judges")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Judges " + content, id, "Judges", 21, 6);
        } else if (name.equals("Ruth")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ruth " + content, id, "Ruth", 4, 7);
        } else if (name.equals("1 Samuel")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Samuel " + content, id, "1 Samuel", 31, 8);

        } else if (name.equals("2 Samuel")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Samuel " + content, id, "2 Samuel", 24, 9);

        } else if (name.equals("1 Kings")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Kings " + content, id, "1 Kings", 22, 10);
        } else if (name.equals("2 Kings")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Kings " + content, id, "2 Kings", 25, 11);
        } else if (name.equals("1 Chronicles")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Chronicles " + content, id, "1 Chronicles", 29, 12);
        } else if (name.equals("2 Chronicles")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Chronicles " + content, id, "2 Chronicles", 36, 13);
        } else if (name.equals("Ezra")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ezra " + content, id, "Ezra", 10, 14);
        } else if (name.equals("Nehemiah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Nehemiah " + content, id, "Nehemiah", 13, 15);

        } else if (name.equals("Esther")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Esther " + content, id, "Esther", 10, 16);

        } else if (name.equals("Job")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Job " + content, id, "Job", 42, 17);

        } else if (name.equals("Psalms")) {
            // The Psalms branch also logs the stored string and the built arguments.
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Psalms " + content, id, "Psalms", 150, 18);
            System.out.println("====" + SHF.getSharedPrefString(SharedPrefConstant.ahmaric) + "Psalms " + content + id + "Psalms15018");
        } else if (name.equals("Proverbs")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Proverbs " + content, id, "Proverbs", 31, 19);
        } else if (name.equals("Ecclesiastes")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ecclesiastes " + content, id, "Ecclesiastes", 12, 20);

        } else if (name.equals("Song of Solomon")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Song of Solomon " + content, id, "Song of Solomon", 8, 21);

        } else if (name.equals("Isaiah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Isaiah " + content, id, "Isaiah", 66, 22);
        } else if (name.equals("Jeremiah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Jeremiah " + content, id, "Jeremiah", 52, 23);
        } else if (name.equals("Lamentations")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Lamentations " + content, id, "Lamentations", 5, 24);
        } else if (name.equals("Ezekiel")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ezekiel " + content, id, "Ezekiel", 48, 25);
        } else if (name.equals("Daniel")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Daniel " + content, id, "Daniel", 12, 26);
        } else if (name.equals("Hosea")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Hosea " + content, id, "Hosea", 14, 27);
        } else if (name.equals("Joel")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Joel " + content, id, "Joel", 3, 28);
        } else if (name.equals("Amos")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Amos " + content, id, "Amos", 9, 29);
        } else if (name.equals("Obadiah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Obadiah " + content, id, "Obadiah", 1, 30);
        } else if (name.equals("Jonah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Jonah " + content, id, "Jonah", 4, 31);
        } else if (name.equals("Micah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Micah " + content, id, "Micah", 7, 32);
        } else if (name.equals("Nahum")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Nahum " + content, id, "Nahum", 3, 33);
        } else if (name.equals("Habakkuk")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Habakkuk " + content, id, "Habakkuk", 3, 34);
        } else if (name.equals("zephaniah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "zephaniah " + content, id, "zephaniah", 3, 35);
        } else if (name.equals("Haggai")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Haggai " + content, id, "Haggai", 2, 36);
        } else if (name.equals("Zechariah")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Zechariah " + content, id, "Zechariah", 14, 37);
        } else if (name.equals("Malachi")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Malachi " + content, id, "Malachi", 4, 38);
        } else if (name.equals("Matthew")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Matthew " + content, id, "Matthew", 28, 39);
        } else if (name.equals("Mark")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Mark " + content, id, "Mark", 16, 40);
        } else if (name.equals("Luke")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Luke " + content, id, "Luke", 24, 41);
        } else if (name.equals("John")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "John " + content, id, "John", 21, 42);

        } else if (name.equals("Acts")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Acts " + content, id, "Acts", 28, 43);
        } else if (name.equals("Romans")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Romans " + content, id, "Romans", 16, 44);
        } else if (name.equals("1 Corinthians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Corinthians " + content, id, "1 Corinthians", 16, 45);
        } else if (name.equals("2 Corinthians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Corinthians " + content, id, "2 Corinthians", 13, 46);
        } else if (name.equals("Galatians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Galatians " + content, id, "Galatians", 6, 47);
        } else if (name.equals("Ephesians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ephesians " + content, id, "Ephesians", 6, 48);
        } else if (name.equals("Philippians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Philippians " + content, id, "Philippians", 4, 49);
        } else if (name.equals("Colossians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Colossians " + content, id, "Colossians", 4, 50);
        } else if (name.equals("1 Thessalonians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Thessalonians " + content, id, "1 Thessalonians", 5, 51);
        } else if (name.equals("2 Thessalonians")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Thessalonians " + content, id, "2 Thessalonians", 3, 52);
        } else if (name.equals("1 Timothy")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Timothy " + content, id, "1 Timothy", 6, 53);
        } else if (name.equals("2 Timothy")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Timothy " + content, id, "2 Timothy", 4, 54);
        } else if (name.equals("Titus")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Titus " + content, id, "Titus", 3, 55);
        } else if (name.equals("Philemon")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Philemon " + content, id, "Philemon", 1, 56);
        } else if (name.equals("Hebrews")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Hebrews " + content, id, "Hebrews", 13, 57);
        } else if (name.equals("James")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "James " + content, id, "James", 5, 58);
        } else if (name.equals("1 Peter")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Peter " + content, id, "1 Peter", 5, 59);
        } else if (name.equals("2 Peter")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Peter " + content, id, "2 Peter", 3, 60);
        } else if (name.equals("1 John")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 John " + content, id, "1 John", 5, 61);
        } else if (name.equals("2 John")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 John " + content, id, "2 John", 1, 62);
        } else if (name.equals("3 John")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "3 John " + content, id, "3 John", 1, 63);
        } else if (name.equals("Jude")) {
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Jude " + content, id, "Jude", 1, 64);
        } else if (name.equals("Revelation")) {
            // The last branch. There is no final else, so unmatched names fall through silently.
            BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Revelation " + content, id, "Revelation", 22, 65);
        }

    }

    /**
     * Packs the arguments into an Intent for BookDatamy and starts it. The amharic parameter is
     * only logged; the "amharic" extra comes from selectahmeric.
     */
    protected void BookDataScreen(String amharic, String pageno,
                                  int pageposition, String chaptername, int page, int enumber) {

        // Extra keys must match what BookDatamy reads: "amharic", "pageno", "pageposition",
        // "chaptername", "page" and "enumber".
        Intent bookdata = new Intent(SearchActivity.this, BookDatamy.class);
        bookdata.putExtra("amharic", selectahmeric);
        bookdata.putExtra("pageno", pageno);
        bookdata.putExtra("pageposition", pageposition);
        bookdata.putExtra("chaptername", chaptername);
        bookdata.putExtra("page", page);

        bookdata.putExtra("enumber", enumber);
        System.out.println("==amharic " + amharic);
        System.out.println("==pageno " + pageno);
        System.out.println("==pageposition " + pageposition);
        System.out.println("==chaptername " + chaptername);
        System.out.println("==page " + page);

        System.out.println("==enumber " + enumber);
        // Starts the new screen on top of this one; this activity stays on the back stack.
        startActivity(bookdata);

    }

    /**
     * The Amharic counterpart of initData. It uses only the HTML database: that database answers
     * the search and also provides the titles. The field updates and the HashSet deduplication are
     * the same as in the English path.
     */
    private void initDataAhmeric() {
        SHF = new SharedPrefConstant(this);


        try {

            sqLiteAdapterContent = new SQLiteAdapterHTMLDB(this);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only one connection is opened here, because the search and the title lookups share it.
        sqLiteAdapterContent.opendatabase();

        // Same column layout as the KJV search: an int id in column 0 and strings in columns 1 to
        // 3.
        Cursor searchcursor = sqLiteAdapterContent
                .getnamesSearchedAhmericData(findtxt);
        if (searchcursor != null) {

            contacts = new ArrayList<ContactSearch>();
            indexitem.clear();

            while (searchcursor.moveToNext()) {

                String page = sqLiteAdapterContent
                        .gettitle(searchcursor.getInt(0));
                // name is read from column 1 as in initData, so result taps go through the same
                // book-name mapping in nextPage.
                String name = searchcursor.getString(1);

                String ame = sqLiteAdapterContent
                        .gettitleAmName(searchcursor.getInt(0));
                String content = searchcursor.getString(2);
                String content1 = searchcursor.getString(3);

                ContactSearch c = new ContactSearch(ame, page, content1, name, content, ame);
                contacts.add(c);
                indexitem.add(ame);
            }
            searchcursor.close();

            System.out.println("=====>" + contacts.size() + "===>" + indexitem.size());
            // Same deduplication as initData, so label order here also follows HashSet iteration.
            HashSet<String> h = new HashSet<String>();
            h.addAll(indexitem);
            indexitem.clear();
            indexitem.addAll(h);


            index = new String[indexitem.size()];


            for (int i = 0; i < indexitem.size(); i++) {
                index[i] = indexitem.get(i);
            }

            // Also sets the WaveSideBar static, shared with the English path, so the last search
            // of either kind wins.
            searchcount = contacts.size();
            WaveSideBar.DEFAULT_INDEX_ITEMS = index;
        }
        // Closed on the worker thread once the cursor is fully read.
        sqLiteAdapterContent.close();


    }

    /**
     * English/KJV search task: it shows a modal progress dialog, runs initData off the UI thread,
     * then rebuilds the views. Executing a new instance each time is required, since an AsyncTask
     * runs only once.
     */
    class LoadData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user can't start another search through the UI while this one
            // runs.
            pdia = new ProgressDialog(SearchActivity.this);
            pdia.setMessage("Loading...");
            pdia.setCancelable(false);
            pdia.show();
            // Hides the keyboard before the query starts. As in the touch handler, a null focus
            // view throws and is ignored.
            try {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
        }

        @Override
        protected Void doInBackground(Void... v) {
            // Database work happens here because doInBackground runs on a worker thread; the field
            // writes become visible to onPostExecute on the UI thread.
            initData();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the dialog before initView rebuilds the list and the side bar from the new
            // fields.
            pdia.dismiss();
            initView();
        }

    }

    /**
     * Amharic search task. It has the same flow as LoadData but calls initDataAhmeric, and it does
     * not hide the keyboard, since the Amharic field's touch handler already does.
     */
    class LoadAmricData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdia = new ProgressDialog(SearchActivity.this);
            pdia.setMessage("Loading...");
            pdia.setCancelable(false);
            pdia.show();
        }

        @Override
        protected Void doInBackground(Void... v) {
            // Worker-thread query on the HTML database. It fills the same shared fields that
            // initView reads.
            initDataAhmeric();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the dialog this task's onPreExecute stored in pdia, then shows the Amharic
            // results through the same initView.
            pdia.dismiss();
            initView();
        }

    }

}
