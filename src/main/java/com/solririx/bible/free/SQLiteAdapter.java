/*
 * Stores a reader's bookmarks, reading history, notes and highlights in four tables of one SQLite
 * database named Bible. openToRead or openToWrite must run before any other method, since only
 * they set sqLiteDatabase; close releases the helper and with it the database. The tables are
 * created together the first time the helper opens the file, and at version 1 onUpgrade makes no
 * change. Each insert returns the new row id, and the returned Cursors belong to the caller to
 * close.
 */
package com.solririx.bible.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteAdapter {

    public static final String MYDATABASE_NAME = "Bible";
    public static final int MYDATABASE_VERSION = 1;
    public static final String KEY_ID = "_id";
    public static final String KEY_CHNAME = "ChName"; // Channelname
    public static final String KEY_CHTITLE = "Title"; // Title
    public static final String KEY_PAGENO = "PageNo"; // Pageno
    public static final String KEY_NOTE = "Note";
    public static final String KEY_HILTEXT = "HighlightText";
    public static final String KEY_HILCOLOR = "HighlightColor";
    public static final String KEY_HighCORDX = "highcoordx";
    public static final String KEY_HighCORDY = "highcoordy";
    public static final String KEY_HILTEXTNO = "Highlighttextno";
    public static final String KEY_WEBURL = "Url";
    public static final String KEY_TOTALPAGENO = "TotalPageno";
    public static final String KEY_CURRENTTITLENO = "CurrentTitleno";
    public static final String BOOKMARK_TABLE = "BookMark"; // tablename
    public static final String NOTE_TABLE = "Note"; // tablename
    public static final String HISTORY_TABLE = "History"; // tablename
    public static final String HIGHLIGHT_TABLE = "Highlight"; // tablename
    /**
     * Highlights are keyed by Title and PageNo; getHighlighted and getHighlightedByPage both
     * filter on that pair. Every column is not null, so an insert with a null value fails.
     */
    private static final String HIGHLIGHT_CREATE_DATABASE = "create table "
            + HIGHLIGHT_TABLE + " (" + KEY_ID
            + " integer primary key autoincrement, " + KEY_CHTITLE
            + " varchar(50) not null, " + KEY_PAGENO
            + " varchar(50) not null," + KEY_HILTEXT + " varchar(200) not null,"
            + KEY_HILCOLOR + " varchar(20) not null," + KEY_HILTEXTNO
            + " varchar(30) not null," + KEY_TOTALPAGENO + " integer not null,"
            + KEY_CURRENTTITLENO + " integer not null);";

    /**
     * PageNo is unique here, so history keeps at most one row per page label.
     */
    private static final String HISTORY_CREATE_DATABASE = "create table "
            + HISTORY_TABLE + " (" + KEY_ID
            + " integer primary key autoincrement, " + KEY_CHNAME
            + " varchar(50) not null , " + KEY_PAGENO
            + " varchar(50) not null unique," + KEY_TOTALPAGENO
            + " integer not null," + KEY_CURRENTTITLENO + " integer not null);";

    /**
     * Notes have no unique column, so the same title may be saved many times.
     */
    private static final String NOTE_CREATE_DATABASE = "create table "
            + NOTE_TABLE + " (" + KEY_ID
            + " integer primary key autoincrement, " + KEY_CHTITLE
            + " varchar(50) not null, " + KEY_NOTE
            + " varchar(200) not null," + KEY_TOTALPAGENO
            + " integer not null," + KEY_CURRENTTITLENO + " integer not null);";
    /**
     * PageNo is unique, as in history; insertintobookmark checks for it before inserting.
     */
    private static final String BOOKMARK_CREATE_DATABASE = "create table "
            + BOOKMARK_TABLE + " (" + KEY_ID
            + " integer primary key autoincrement, " + KEY_CHNAME
            + " varchar(50) not null , " + KEY_PAGENO
            + " varchar(50) not null unique," + KEY_TOTALPAGENO
            + " integer not null," + KEY_CURRENTTITLENO + " integer not null);";
    /**
     * Both are set by openToRead or openToWrite; each of those calls builds a new helper.
     */
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;

    public SQLiteAdapter(Context c) {
        context = c;
    }

    /**
     * getReadableDatabase may still return a writable database; it creates the tables on first use
     * just as the write path does.
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closing the helper closes any database it opened, so sqLiteDatabase must not be used
        // after this without opening again.
        sqLiteHelper.close();
    }

    public long insertintobookmark(String channelname, String pageno,
                                   int totalpageno, int currenttitleno) {
        String selectintobookmark = "select * from " + BOOKMARK_TABLE
                + " where " + KEY_PAGENO + "=?";
        // String.valueOf turns a null pageno into the text "null", so the bind argument is never
        // null.
        Cursor chkbookmark = sqLiteDatabase.rawQuery(selectintobookmark,
                new String[]{String.valueOf(pageno)});
        // An existing bookmark for the page returns 0, which is never a valid row id because
        // autoincrement ids start at 1.
        if (chkbookmark.getCount() > 0) {
            chkbookmark.close();
            return 0;
        } else {
            chkbookmark.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put(KEY_CHNAME, channelname);
            contentValues.put(KEY_PAGENO, pageno);
            contentValues.put(KEY_TOTALPAGENO, totalpageno);
            contentValues.put(KEY_CURRENTTITLENO, currenttitleno);
            // Reached only when no row has this PageNo; a null channelname still throws, as every
            // column is not null.
            return sqLiteDatabase.insertOrThrow(BOOKMARK_TABLE, null,
                    contentValues);
        }

    }

    public int deleteAllBookmarkData() {
        // A null where clause removes every row; the return value is the number removed, e.g. 3
        // for three bookmarks.
        return sqLiteDatabase.delete(BOOKMARK_TABLE, null, null);
    }

    public void deleteBookmark_byID(int ID) {
        // The int id is appended to the where clause as a number, e.g. "_id=5"; an id with no row
        // deletes nothing.
        sqLiteDatabase.delete(BOOKMARK_TABLE, KEY_ID + "=" + ID, null);
    }

    /**
     * Changes only the name and page label of one bookmark; TotalPageno and CurrentTitleno keep
     * their stored values.
     */
    public void update_byID(int ID, String channelname, String pageno) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CHNAME, channelname);
        contentValues.put(KEY_PAGENO, pageno);
        sqLiteDatabase.update(BOOKMARK_TABLE, contentValues, KEY_ID + "=" + ID,
                null);
    }

    public Cursor BookmarkAllData() {
        String[] columns = new String[]{KEY_ID, KEY_CHNAME, KEY_PAGENO,
                KEY_TOTALPAGENO, KEY_CURRENTTITLENO};
        // No ORDER BY is given, so rows come back in whatever order SQLite returns them.
        return sqLiteDatabase.query(BOOKMARK_TABLE, columns, null,
                null, null, null, null);
    }

    // NOTE OPERATION
    public long insertintonote(String title, String note, int totalpageno,
                               int currenttitleno) {
        // Stores the note under its title with the reader's page count and title number; a null
        // note fails the not null Note column.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CHTITLE, title);
        contentValues.put(KEY_NOTE, note);
        contentValues.put(KEY_TOTALPAGENO, totalpageno);
        contentValues.put(KEY_CURRENTTITLENO, currenttitleno);
        return sqLiteDatabase.insertOrThrow(NOTE_TABLE, null, contentValues);
    }

    public void updateNotes_byNote(int id, String note, int title, int pageno) {
        ContentValues contentValues = new ContentValues();
        // Only the Note column of the row with this id is rewritten; its title and numbers keep
        // their stored values.
        contentValues.put(KEY_NOTE, note);
        sqLiteDatabase.update(NOTE_TABLE, contentValues, KEY_ID + "=" + id,
                null);
    }

    public void deleteNote_byID(int ID) {
        sqLiteDatabase.delete(NOTE_TABLE, KEY_ID + "=" + ID, null);
    }

    public Cursor NoteAllData() {
        String[] columns = new String[]{KEY_ID, KEY_CHTITLE, KEY_NOTE,
                KEY_TOTALPAGENO, KEY_CURRENTTITLENO};
        return sqLiteDatabase.query(NOTE_TABLE, columns, null, null,
                null, null, null);
    }

    // HISTORY OPERATION
    public long insertintohistory(String channelname, String pageno,
                                  int totalpageno, int currenttitleno) {
        // No lookup precedes the insert, so a page label already in history makes insertOrThrow
        // throw SQLException, which the caller must handle.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CHNAME, channelname);
        contentValues.put(KEY_PAGENO, pageno);
        contentValues.put(KEY_TOTALPAGENO, totalpageno);
        contentValues.put(KEY_CURRENTTITLENO, currenttitleno);
        return sqLiteDatabase.insertOrThrow(HISTORY_TABLE, null, contentValues);
    }

    public Cursor HistoryAllData() {
        String[] columns = new String[]{KEY_ID, KEY_CHNAME, KEY_PAGENO,
                KEY_TOTALPAGENO, KEY_CURRENTTITLENO};
        return sqLiteDatabase.query(HISTORY_TABLE, columns, null,
                null, null, null, null);
    }

    /**
     * Empties history and returns the number of rows removed.
     */
    public int deleteAllHistoryData() {
        return sqLiteDatabase.delete(HISTORY_TABLE, null, null);
    }

    // HIGHLIGHT
    public long insertintohighlight(String channelname, String pageno,
                                    String hightext, String highcolor, String highnosave,
                                    int totalpageno, int currenttitleno

    ) {
        Log.e("SQL", "called 1");
        ContentValues contentValues = new ContentValues();
        // The channelname argument is stored in the Title column, which is the column the page
        // lookups filter on.
        contentValues.put(KEY_CHTITLE, channelname);
        contentValues.put(KEY_PAGENO, pageno);
        contentValues.put(KEY_HILTEXT, hightext);
        contentValues.put(KEY_HILCOLOR, highcolor);
        contentValues.put(KEY_HILTEXTNO, highnosave);


        contentValues.put(KEY_TOTALPAGENO, totalpageno);
        contentValues.put(KEY_CURRENTTITLENO, currenttitleno);
        return sqLiteDatabase
                .insertOrThrow(HIGHLIGHT_TABLE, null, contentValues);
    }

    public Cursor HighlightAllData() {
        String[] columns = new String[]{KEY_ID, KEY_CHTITLE, KEY_PAGENO,
                KEY_HILTEXT, KEY_HILCOLOR, KEY_HILTEXTNO, KEY_TOTALPAGENO,
                KEY_CURRENTTITLENO};
        return sqLiteDatabase.query(HIGHLIGHT_TABLE, columns, null,
                null, null, null, null);
    }

    public Cursor getHighlightedByPage(String chaptername, String page) {
        // Selects only text and colour for one title and page; the literal column names match
        // KEY_HILTEXT, KEY_HILCOLOR, KEY_CHTITLE and KEY_PAGENO.
        return sqLiteDatabase
                .rawQuery(
                        "select HighlightText, HighlightColor from Highlight where Title=?"
                                + " and PageNo=?",
                        new String[]{String.valueOf(chaptername), String.valueOf(page)});

    }

    public Cursor getHighlighted(String chnmae, String pageno, Float xcord,
                                 Float ycord

    ) {
        // The highlight table stores no coordinates, so rows are found by title and page, as
        // getHighlightedByPage does; xcord and ycord do not narrow the result.
        return sqLiteDatabase
                .rawQuery(
                        "select " + KEY_HILTEXT + "," + KEY_HILCOLOR + " from "
                                + HIGHLIGHT_TABLE + " where " + KEY_CHTITLE
                                + "=?" + " and " + KEY_PAGENO
                                + "=?",
                        new String[]{String.valueOf(chnmae), String.valueOf(pageno)});
    }

    public void deleteHighLight(String hightext) {
        // Removes every highlight whose text matches exactly, on any page or title; the text is
        // bound as an argument.
        sqLiteDatabase.delete(HIGHLIGHT_TABLE, KEY_HILTEXT + "=?",
                new String[]{hightext});
    }

    public void deleteHighLight_byID(int ID) {
        // Removes one highlight by its row id, e.g. "_id=7".
        sqLiteDatabase.delete(HIGHLIGHT_TABLE, KEY_ID + "=" + ID, null);
    }

    /**
     * Inner class, so each helper is tied to its SQLiteAdapter instance; opening by name and
     * version lets SQLiteOpenHelper decide whether onCreate runs.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {
        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                            int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            // Runs once when the Bible database file does not yet exist; all four tables are
            // created in the same open.
            sqLiteDatabase.execSQL(BOOKMARK_CREATE_DATABASE);
            sqLiteDatabase.execSQL(HISTORY_CREATE_DATABASE);
            sqLiteDatabase.execSQL(NOTE_CREATE_DATABASE);
            sqLiteDatabase.execSQL(HIGHLIGHT_CREATE_DATABASE);

        }

        /**
         * Called only when MYDATABASE_VERSION exceeds the stored version; while both are 1 it is
         * never reached.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

}
