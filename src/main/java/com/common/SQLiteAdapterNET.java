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
 * Keeps one copy of the bundled NET database as net.db and serves chapter reads, colour updates
 * and highlight lookups through myDataBase.
 */
public class SQLiteAdapterNET extends SQLiteOpenHelper {

    private static String DB_NAME = "net.db";

    public SQLiteDatabase myDataBase;
    private Context mycontext;
    private String DB_PATH;
    private SQLiteAdapter.SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Opens the existing file or copies it from the resource. myDataBase is left null after a copy
     * until opendatabase is called.
     */
    public SQLiteAdapterNET(final Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        this.DB_PATH =
                "/data/data/" + mycontext.getApplicationContext().getPackageName()
                        + "/databases/";
        // The first time after an update, this deletes the file and forces a new copy.
        if (checkdatabase()) {
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }
    }

    public void createdatabase() throws IOException {
        // Rechecks after the constructor. This database is already recorded as refreshed, so this
        // reports only whether the file exists.
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            try {
                copydatabase();
            } catch (final Exception e) {
                // copydatabase logs an IOException and rethrows it to this handler.
                throw new Error("Error copying database");
            }
        }
    }

    // After an app update the old database file is deleted so it gets copied again.
    private boolean checkdatabase() {
        boolean checkdb1 = false;
        boolean exists = false;
        try {

            final String myPath = DB_PATH + DB_NAME;
            final File dbfile = new File(myPath);
            checkdb1 = dbfile.exists();

            // isNewUpdate is a shared static flag, so each database records itself in
            // refreshedDatabases and is deleted only once after an update.
            if (SplashScreen.isNewUpdate && SplashScreen.refreshedDatabases.add(DB_NAME)) {
                if (checkdb1) {
                    dbfile.delete();
                }
            } else {
                exists = checkdb1;
            }
        } catch (final SQLiteException e) {
            System.out.println("Database doesn't exist");
        }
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
            myinput = mycontext.getResources().openRawResource(R.raw.net);
            Log.i("DB", "InputStream created");

            // Path to the target DB file
            String outfilename = DB_PATH + DB_NAME;
            Log.i("DB", "outfilename : " + outfilename);

            // Open the DB file as the output stream
            myoutput = new FileOutputStream("/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/net.db");
            Log.i("DB", "myoutput : /data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/net.db");

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            Log.i("DB", "Transfer Start");
            int i = 0;
            // The copy ends on a read of 0 or -1 and moves at most 1024 bytes per pass.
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
        // Opened read-write so updateData can store colours.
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

    public void updateData(int bookid, int chapterno, String versenet, String colorcode) {


        ContentValues cv = new ContentValues();
        cv.put("colorcode",colorcode);
        // The verse is matched as text. A null versenet becomes the string "null" and matches
        // nothing.
        String[] args = {String.valueOf(bookid), String.valueOf(chapterno), String.valueOf(versenet)};
        myDataBase.update("bible", cv, " BOOK=? and chapter=? and VERSE=?", args);

    }

    public Cursor getContentByBook(int bookId, int chapterId) {

        // bookId and chapterId are ints, so only digits go into the quoted literals.
        String select1 = "SELECT CONTENT ," +
                "VERSE ," +
                "colorcode FROM bible where BOOK='" + bookId + "' and chapter='"
                + chapterId + "'";

        System.out.println("----nettable" + select1);

        return myDataBase.rawQuery(select1, null);
    }

    public Cursor getHighliteData() {
        // Rows with colorcode '#ffffff', '#000000', '0' or NULL are not returned.
        String query="SELECT * FROM  bible where colorcode NOT IN ('#ffffff','#000000','0');";
        System.out.println("----htmlHigh"+query);

        Cursor cursor_highlite = myDataBase.rawQuery(query, null);
        cursor_highlite.moveToFirst( );
        return cursor_highlite;
    }
}
