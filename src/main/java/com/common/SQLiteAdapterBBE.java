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
 * Keeps one copy of the bundled BBE database in the app's databases folder and serves reads and
 * colour updates on it through myDataBase rather than through the helper's own
 * getWritableDatabase.
 */
public class SQLiteAdapterBBE extends SQLiteOpenHelper {

    private static String DB_NAME = "bbe.db";

    public SQLiteDatabase myDataBase;
    private Context mycontext;
    private String DB_PATH;
    private SQLiteAdapter.SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    /**
     * Opens the existing file, or copies it from the raw resource. After a copy myDataBase stays
     * null here, so callers must call opendatabase before querying.
     */
    public SQLiteAdapterBBE(final Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        this.DB_PATH =
                "/data/data/" + mycontext.getApplicationContext().getPackageName()
                        + "/databases/";
        // The first time this runs after an update, this call deletes the file and returns false, so
        // the copy path runs.
        if (checkdatabase()) {
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }
    }

    public void createdatabase() throws IOException {
        // This is a second call to checkdatabase. Because the first call already recorded this
        // database as refreshed, this one only reports whether the file exists.
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            try {
                copydatabase();
            } catch (final Exception e) {
                // A copy failure, an IOException included, surfaces as an Error.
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
        // False the first time after an update, even if the file existed, because the deletion has
        // already happened.
        return exists;
    }

    // This copies the database from the raw resources to the databases folder,
    // from where it can be accessed and handled.
    // This is done by transferring ByteStream.

    private void copydatabase() throws IOException {
        String foldersPath = "/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/";
        File dirFiles = new File(foldersPath);
        // Only the last folder level is created. mkdir does not create missing parents.
        if (!dirFiles.exists())
            dirFiles.mkdir();

        InputStream myinput = null;
        OutputStream myoutput = null;
        try {
            myinput = mycontext.getResources().openRawResource(R.raw.bbe);
            Log.i("DB", "InputStream created");

            // Path to the target DB file
            String outfilename = DB_PATH + DB_NAME;
            Log.i("DB", "outfilename : " + outfilename);

            // Open the DB file as the output stream
            myoutput = new FileOutputStream("/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/bbe.db");
            Log.i("DB", "myoutput : /data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/bbe.db");

            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            Log.i("DB", "Transfer Start");
            int i = 0;
            // A read of 0 or -1 ends the copy. For a 3000-byte resource this writes 1024, 1024 and
            // 952 bytes, logging progress 0 to 2.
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
        // Opens read-write so that updateData can persist highlight colours into the copied file.
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {

        // Null when the copy path ran without a later opendatabase call.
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

        // bookId and chapterId are ints, so only digits go into the quotes.
        String select1 = "SELECT CONTENT,VERSE,colorcode FROM bible where BOOK='" + bookId + "' and chapter='"
                + chapterId + "'";

        System.out.println("----nettable" + select1);

        return myDataBase.rawQuery(select1, null);
    }


    public void updateData(int book, int chapterno, String versenet, String colorcode) {
        ContentValues cv = new ContentValues();
        cv.put("colorcode",colorcode);
        // VERSE is matched as text. A versenet of null becomes the string "null" and matches no
        // row.
        String[] args = {String.valueOf(book), String.valueOf(chapterno), String.valueOf(versenet)};
        myDataBase.update("bible", cv, " BOOK=? and chapter=? and VERSE=?", args);
    }

    public Cursor getHighliteData() {
        // Rows coloured '#ffffff', '#000000' or '0' count as not highlighted. A NULL colorcode is
        // also left out, because NOT IN yields unknown for NULL.
        String query="SELECT * FROM  bible where colorcode NOT IN ('#ffffff','#000000','0');";
        System.out.println("----BBEHigh"+query);

        Cursor cursor_highlite = myDataBase.rawQuery(query, null);
        // The cursor is returned already positioned on the first row. When no row matches,
        // moveToFirst returns false and the cursor is empty.
        cursor_highlite.moveToFirst( );
        return cursor_highlite;
    }
}
