package com.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solririx.bible.free.R;
import com.solririx.bible.free.SQLiteAdapter;
import com.solririx.bible.free.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps one copy of the bundled KJV database, stored under the name kjv.dbt. It serves chapter
 * reads, colour updates, text search and highlight lookups through myDataBase.
 */
public class SQLiteAdapterKJV extends SQLiteOpenHelper {

    private static String DB_NAME = "kjv.dbt";

    public SQLiteDatabase myDataBase;
    private Context mycontext;
    private String DB_PATH;
    private SQLiteAdapter.SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Opens the existing file, or copies it from the raw resource. After a copy myDataBase stays
     * null, so opendatabase must be called before any query.
     */
    public SQLiteAdapterKJV(final Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        this.DB_PATH =
                "/data/data/" + mycontext.getApplicationContext().getPackageName()
                        + "/databases/";
        // The first time after an update, this deletes the file and returns false, which forces a
        // fresh copy.
        if (checkdatabase()) {
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }
    }

    public void createdatabase() throws IOException {
        // Called again after the constructor's check. This database is already recorded as
        // refreshed, so this reflects only whether the file exists.
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            try {
                copydatabase();
            } catch (final Exception e) {
                // copydatabase logs an IOException and rethrows it, so every copy failure ends
                // here.
                throw new Error("Error copying database");
            }
        }
    }

    // After an app update the old database file is deleted so it gets copied again.
    private boolean checkdatabase() {
        boolean checkdb = false;
        boolean exists = false;
        try {
            final String myPath = DB_PATH + DB_NAME;
            final File dbfile = new File(myPath);
            checkdb = dbfile.exists();
            // isNewUpdate is a shared static flag, so each database records itself in
            // refreshedDatabases and is deleted and recopied only once after an update.
            if (SplashScreen.isNewUpdate && SplashScreen.refreshedDatabases.add(DB_NAME)) {
                if (checkdb) {
                    dbfile.delete();

                }
            } else {
                exists = checkdb;
            }
        } catch (final SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
        // Returns false the first time after an update, even though the file existed before deletion.
        return exists;
    }

    // This copies the database from the raw resources to the databases folder,
    // from where it can be accessed and handled.
    // This is done by transferring ByteStream.

    private void copydatabase() throws IOException {
        String foldersPath = "/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/";
        File dirFiles = new File(foldersPath);
        if (!dirFiles.exists())
            dirFiles.mkdir();

        InputStream myinput = null;
        OutputStream myoutput = null;
        try {
            myinput = mycontext.getResources().openRawResource(R.raw.kjv);
            Log.i("DB", "InputStream created");

            // Path to the target DB file
            String outfilename = DB_PATH + DB_NAME;
            Log.i("DB", "outfilename : " + outfilename);

            // Open the DB file as the output stream
            myoutput = new FileOutputStream("/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/kjv.dbt");
            Log.i("DB", "myoutput : /data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/kjv.dbt");

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            Log.i("DB", "Transfer Start");
            int i = 0;
            // Copies in 1024-byte blocks until read returns 0 or -1. A 2500-byte resource gives
            // writes of 1024, 1024 and 452.
            while ((length = myinput.read(buffer)) > 0) {
                Log.i("DB", "Transfer Read : " + length);
                myoutput.write(buffer, 0, length);
                Log.i("DB", "Transfer Progress : " + i);
                i++;
            }

            // The streams are closed in the finally block

            myoutput.flush();
        } catch (IOException ex) {
            Log.e("DB", "Error : " + ex.getMessage());
            ex.printStackTrace();
            // A partial copy is removed so that the next start copies the database again.
            new File(DB_PATH + DB_NAME).delete();
            throw ex;
        } finally {
            if (myoutput != null)
                myoutput.close();
            if (myinput != null)
                myinput.close();

        }

    }

    public void opendatabase() throws SQLException {
        // The constructor may have opened it already: that handle is kept rather than leaked.
        if (myDataBase != null && myDataBase.isOpen()) return;
        // Open the database
        final String mypath = DB_PATH + DB_NAME;
        // Read-write access is needed for updateColor and updateData.
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {

        if (myDataBase != null) {
            myDataBase.close();
        }

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public Cursor getContentByBook(int bookId, int chapterId) {

        String select1 = "SELECT CONTENT,VERSE,colorcode FROM bible where BOOK='" + bookId + "' and chapter='"
                + chapterId + "'";

        System.out.println("----kjvtable" + select1);

        Cursor cursor = myDataBase.rawQuery(select1, null);
        // This prints column 2, colorcode, of the first row. A chapter with no rows gives an empty
        // cursor.
        if (cursor.moveToFirst())
            System.out.println("kjv1=====>" + cursor.getString(2));
        return cursor;

    }

    public void updateColor(int bookid, int chapterno, String versenet, String colorcode) {

        // Column names are matched without regard to case, so this is the same filter as the one
        // in updateData.
        String filter = "book = ? AND chapter = ? AND verse = ?";
        String[] filterArgs = { String.valueOf(bookid), String.valueOf(chapterno), versenet};

        ContentValues valuecolor = new ContentValues();
        valuecolor.put("colorcode", colorcode);

       // n is the number of rows changed. It is 0 when no book, chapter and verse match.
       int n= myDataBase.update("bible", valuecolor, filter, filterArgs);
       System.out.println("---n "+n);
    }

    public void updateData(int book, int chapterno, String versenet, String colorcode) {
        ContentValues cv = new ContentValues();
        cv.put("colorcode",colorcode);
        String[] args = {String.valueOf(book), String.valueOf(chapterno), String.valueOf(versenet)};
        myDataBase.update("bible", cv, " BOOK=? and chapter=? and VERSE=?", args);

    }


    public Cursor getnamesSearchedData(final String searchText) {

        Cursor contactList = null;
        try {
            // A null searchText throws here, the catch swallows it, and the method returns null.
            String serText = searchText.trim();
            // Doubling single quotes keeps the text inside the SQL string literal. For example,
            // Lord's becomes Lord''s. The percent sign and underscore are still treated as LIKE
            // wildcards.
            if (searchText.contains("'")) {
                serText = serText.replaceAll("'", "''");
            }


            // The search is a substring match. For ASCII text, LIKE in SQLite ignores case.
            String slectQuery = "select * from bible where content like '%" + serText + "%'";

            System.out.println("===query " + slectQuery);

            contactList = myDataBase.rawQuery(slectQuery, null);

        } catch (Exception e) {

        }
        // Returns null when the query or the trimming failed, so callers must check for null.
        return contactList;
    }

    public Cursor getHighliteData() {
        // Highlighted rows are those not coloured '#ffffff', '#000000' or '0'. Rows with a NULL
        // colorcode are also excluded.
        String query="SELECT * FROM  bible where colorcode NOT IN ('#ffffff','#000000','0');";
        System.out.println("----kjbHigh"+query);

        Cursor cursor_highlite = myDataBase.rawQuery(query, null);
        cursor_highlite.moveToFirst( );
        return cursor_highlite;
    }


}
