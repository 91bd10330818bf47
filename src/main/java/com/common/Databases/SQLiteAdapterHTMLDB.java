/*
 * Opens a prebuilt SQLite database file in the app's databases directory, copying it from a raw
 * resource when the file is absent or will not open. When the file is absent, the constructor only
 * copies it, so opendatabase must run before any query uses myDataBase. The other methods read and
 * write two tables through that one handle. The bible table holds verses, each with a colour code
 * and a verse-of-the-day flag; maptable maps book numbers to two title columns. onCreate and
 * onUpgrade do nothing, because the schema comes from the copied file.
 */
package com.common.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.solririx.bible.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class SQLiteAdapterHTMLDB extends SQLiteOpenHelper {
    /**
     * Used both as the helper's database name and as the file name for the copy.
     */
    private static String DB_NAME = "swahilibible_20dec2017.dbt";
    public SQLiteDatabase myDataBase;

    private Context mycontext;

    private String DB_PATH;

    public SQLiteAdapterHTMLDB(Context context) throws IOException {

        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        // The same directory string is rebuilt in copydatabase, and both must name the same place.
        DB_PATH = "/data/data/" + mycontext.getApplicationContext().getPackageName()
                + "/databases/";

        if (checkdatabase()) {
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }


    }

    /**
     * Sets the colorcode of one verse. All three keys are bound as text parameters; for example,
     * (1, 3, "16", "#ffff00") updates book 1, chapter 3, verse "16".
     */
    public void updateData(int book, int chapter, String verse, String colorCode) {


        ContentValues contentValues = new ContentValues();
        contentValues.put("colorcode", colorCode);
        myDataBase.update("bible", contentValues, " BOOK=? and chapter=? and VERSE=?",
                new String[]{String.valueOf(book), String.valueOf(chapter), String.valueOf(verse)});
    }

    public void createdatabase() throws IOException {

        // Checked again so that calling this while a good file exists does not overwrite it.
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            try {

                copydatabase();
            } catch (Exception e) {
                // Any copy failure, an IOException from copydatabase included, is rethrown as an
                // Error.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * True only when the path is a regular file that opens read-write. The test handle is closed
     * straight away. A file that fails to open, such as a corrupt one, counts as absent, and the
     * copy then truncates and overwrites it.
     */
    private boolean checkdatabase() {
        SQLiteDatabase checkdb = null;
        try {
            String myPath = DB_PATH + DB_NAME;

            File databaseFile = new File(myPath);

            if (databaseFile.exists() && !databaseFile.isDirectory()) {
                checkdb = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            }


        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkdb != null) {
            checkdb.close();
        }
        return checkdb != null ? true : false;
    }

    private void copydatabase() throws IOException {
        String outfilename;


        File DataDir = new File("/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/");
        // mkdir creates only this last directory, not any missing parents.
        if (!DataDir.exists())
            DataDir.mkdir();
        InputStream myinput = null;
        OutputStream myoutput = null;
        try {


            myinput = mycontext.getResources().openRawResource(R.raw.swahilibible_20dec2017);


            Log.i("DB", "InputStream created");

            outfilename = DB_PATH + DB_NAME;
            Log.i("DB", "outfilename : " + outfilename);

            myoutput = new FileOutputStream("/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/"+DB_NAME);


            // transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            int i = 0;
            Log.i("DB", "Transfer Start");
            // read returns -1 at the end of the stream, which stops the loop. For example, a
            // 2500-byte resource is copied as 1024, 1024 and 452 bytes, and i ends at 3.
            while ((length = myinput.read(buffer)) > 0) {
                Log.i("DB", "Transfer Read : " + length);
                myoutput.write(buffer, 0, length);
                Log.i("DB", "Transfer Progress : " + i);
                i += 1;
            }

            // The filestreams are closed in the finally block
            myoutput.flush();

        } catch (IOException ex) {
            Log.e("DB", "Error : " + ex.getMessage());
            ex.printStackTrace();
            // A partial copy is removed so that the next start copies the database again.
            new File(DB_PATH + DB_NAME).delete();
            throw ex;
        } finally {
            // An IOException while closing either stream propagates to the caller.
            if (myoutput != null)
                myoutput.close();
            if (myinput != null)
                myinput.close();
        }


    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Opens the copied file directly in read-write mode rather than through the helper's own
     * getters.
     */
    public void opendatabase() throws SQLException {
        // The constructor may have opened it already: that handle is kept rather than leaked.
        if (myDataBase != null && myDataBase.isOpen()) return;
        String mypath = DB_PATH + DB_NAME;


        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the direct handle first, then whatever the helper itself holds.
     */
    @Override
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }


    /**
     * insert returns the new row id, or -1 on failure, which is printed.
     */
    public void insertXML(String english, String main, String book) {
        ContentValues cv = new ContentValues();
        cv.put("english", english);
        cv.put("main", main);
        cv.put("book", book);
        long l = myDataBase.insert("maptable", null, cv);
        System.out.println("====l " + l);
    }

    /**
     * Counts rows by fetching the whole table. Any failure returns 0, so a missing table reads the
     * same as an empty one.
     */
    public int xmldb() {
        try {
            String query = "select * from maptable";
            Cursor c = myDataBase.rawQuery(query, null);
            int count = c.getCount();
            c.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the main column of the first matching row, or "no data" when the book has no row.
     */
    public String getahmarictitle(int book) {
        Cursor c = myDataBase.rawQuery("select main from maptable where book=" + book, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            String title = c.getString(0);
            System.out.println("----ahmerictitle " + title);
            c.close();
            return title;
        } else {
            c.close();
            return "no data";
        }
    }

    /**
     * Same lookup as above, but returns the english column.
     */
    public String gettitle(int book) {
        Cursor c = myDataBase.rawQuery("select english from maptable where book=" + book, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            String title = c.getString(0);
            System.out.println("----title " + title);
            c.close();
            return title;
        } else {
            c.close();
            return "no data";
        }
    }

    public String gettitleAmName(int book) {
        Cursor c = myDataBase.rawQuery("select main from maptable where book=" + book, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            String title = c.getString(0);
            System.out.println("----title " + title);
            c.close();
            return title;
        } else {
            c.close();
            return "no data";
        }
    }

    /**
     * The string is placed into the SQL as-is, without quotes, so it must be a valid SQL
     * expression such as a number.
     */
    public String gettitleahmeric(String book) {
        Cursor c = myDataBase.rawQuery("select main from maptable where book=" + book, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            String title = c.getString(0);
            c.close();
            return title;
        } else {
            c.close();
            return "no data";
        }
    }

    /**
     * The value is bound as a parameter instead of being written into the SQL.
     */
    public String gettitle(String book) {
        Cursor c = myDataBase.rawQuery("select english from maptable where book=?", new String[]{String.valueOf(book)});
        c.moveToFirst();
        if (c.getCount() > 0) {
            String title = c.getString(0);
            c.close();
            return title;
        } else {
            c.close();
            return "no data";
        }
    }

    /**
     * Columns come back in the order CONTENT, VERSE, colorcode (indexes 0, 1, 2). The caller must
     * close the cursor.
     */
    public Cursor getContentByBook(int bookId, int chapterId) {
        String QUERY = "SELECT CONTENT , VERSE ,colorcode FROM bible where BOOK=" + bookId + " and chapter=" + chapterId;
        System.out.println("++ " + QUERY);
        return myDataBase.rawQuery(QUERY, null);
    }

    /**
     * The moveToFirst result is not checked, so a name with no match makes getString throw. The
     * finally block still closes the cursor.
     */
    public String getBookNumber(String extra) {
        String query = "Select book from maptable where english=?";
        Cursor c = myDataBase.rawQuery(query, new String[]{String.valueOf(extra)});
        try {
            c.moveToFirst();
            return c.getString(0);
        } finally {
            c.close();
        }
    }

    /**
     * Returns null if the query throws. The caller must check for null and close the cursor.
     */
    public Cursor getVerseofdayTextList() {
        try {

            return myDataBase.rawQuery("SELECT * FROM bible WHERE verse_of_the_day_flag = '1'", null);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Builds up to three book names, other than right, each paired with a chapter. Each query also
     * excludes the names already picked. For example, right "X" picks A, then a name not in (X, A)
     * such as B, then one not in (X, A, B). LIMIT 1 has no ORDER BY, so SQLite decides which row
     * comes first. The map holds 0 to 3 entries.
     */
    public HashMap<String, String> wrongAns(String right) {

        HashMap<String, String> stringStringHashMap = new HashMap<>();

        String query = "select maptable.main, bible.chapter from maptable  inner join bible on bible.book=maptable.book where maptable.main NOT IN (?) limit 1";
        System.out.println("==query " + query);
        Cursor c = myDataBase.rawQuery(query, new String[]{String.valueOf(right)});

        System.out.println("==cr1 " + c.getCount());
        c.moveToFirst();
        String secondOption = "";
        if (c.getCount() > 0) {
            secondOption = c.getString(0);
            System.out.println("++--" + c.getString(1));
            stringStringHashMap.put(secondOption, c.getString(1));
        }
        c.close();
        String query2 = "select maptable.main, bible.chapter from maptable  inner join bible on bible.book=maptable.book where maptable.main NOT IN (?,?) limit 1";
        System.out.println("==query2 " + query2);
        Cursor cr2 = myDataBase.rawQuery(query2, new String[]{String.valueOf(right), String.valueOf(secondOption)});

        System.out.println("==cr2 " + cr2.getCount());
        cr2.moveToFirst();
        // If the first query found nothing, secondOption stays "" and is passed as an exclusion
        // value.
        String thirdOption = "";
        if (cr2.getCount() > 0) {
            thirdOption = cr2.getString(0);
            stringStringHashMap.put(thirdOption, cr2.getString(1));
        }
        cr2.close();
        String query3 = "select maptable.main, bible.chapter from maptable  inner join bible on bible.book=maptable.book where maptable.main NOT IN (?,?,?) limit 1";
        System.out.println("==query3 " + query3);
        Cursor cr3 = myDataBase.rawQuery(query3, new String[]{String.valueOf(right), String.valueOf(secondOption), String.valueOf(thirdOption)});

        System.out.println("==cr3 " + cr3.getCount());
        cr3.moveToFirst();

        if (cr3.getCount() > 0) {
            stringStringHashMap.put(cr3.getString(0), cr3.getString(1));
        }
        cr3.close();
        return stringStringHashMap;
    }

    /**
     * Doubling single quotes keeps the term inside the SQL literal; for example, "God's" becomes
     * "God''s". The '%' on both sides matches the term anywhere in content.
     */
    public Cursor getnamesSearchedAhmericData(String code) {

        String con;
        Cursor work = null;
        try {
            code = code.trim();
            if (code.contains("'")) {

                code = code.replaceAll("'", "''");

            }
            con = code;


            String query = "select * from bible where content like '%" + con + "%'";
            System.out.println("===query " + query);
            work = myDataBase.rawQuery(query, null);
            return work;
        } catch (Exception ex) {

            // Returns null when the exception happens before the cursor is assigned, for example
            // when code is null.
            return work;
        }
    }

    public Cursor getHighliteData() {

        // Returns verses whose colour is not white, black (night white) or "0", which are the
        // highlighted ones. The cursor is already moved to the first row.
        String QUERY = "SELECT * FROM  bible where colorcode NOT IN ('#ffffff','#000000','0');";
        System.out.println("----htmlHigh" + QUERY);
        // The caller must close this cursor.
        Cursor c = myDataBase.rawQuery(QUERY, null);
        c.moveToFirst();
        return c;

    }
}
