package com.common;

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
 * Keeps one copy of the bundled names database as namedatabase.db and exposes the whole names
 * table through myDataBase.
 */
public class SQLiteNAMEDBContent extends SQLiteOpenHelper {

        private static String DB_NAME = "namedatabase.db";

        public SQLiteDatabase myDataBase;
        private Context mycontext;
        private String DB_PATH;
        private SQLiteAdapter.SQLiteHelper sqLiteHelper;
        private SQLiteDatabase sqLiteDatabase;

        /**
         * Opens the existing file or copies it from R.raw.names. After a copy, myDataBase stays
         * null until opendatabase is called.
         */
        public SQLiteNAMEDBContent(final Context context) throws IOException {
            super(context, DB_NAME, null, 1);
            this.mycontext = context;
            this.DB_PATH =
                    "/data/data/" + mycontext.getApplicationContext().getPackageName()
                            + "/databases/";
            // The first time after an update, this deletes the file and a fresh copy follows.
            if (checkdatabase()) {
                opendatabase();
            } else {
                System.out.println("Database doesn't exist");
                createdatabase();
            }
        }

        public void createdatabase() throws IOException {
            // The second check sees this database already recorded as refreshed, so it returns
            // only whether the file exists.
            boolean dbexist = checkdatabase();
            if (!dbexist) {
                try {
                    copydatabase();
                } catch (final Exception e) {
                    // IOExceptions are logged inside copydatabase and rethrown to here.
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

                // isNewUpdate is a static flag shared with the other adapters, so each database
                // records itself in refreshedDatabases and is recopied only once after an update.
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
                myinput = mycontext.getResources().openRawResource(R.raw.names);
                Log.i("DB", "InputStream created");

                // Path to the target DB file
                String outfilename = DB_PATH + DB_NAME;
                Log.i("DB", "outfilename : " + outfilename);

                // Open the DB file as the output stream
                myoutput = new FileOutputStream("/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/namedatabase.db");
                Log.i("DB", "myoutput : /data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/namedatabase.db");

                // transfer bytes from the inputfile to the outputfile
                byte[] buffer = new byte[1024];
                int length;
                Log.i("DB", "Transfer Start");
                int i = 0;
                // Copies 1024 bytes at a time. For example, a 5000-byte resource takes five
                // writes, the last one of 904 bytes.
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
            // Opens the file read-write, although this class only reads from it.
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

    /**
     * Returns every row of names without moving the cursor. If the database was copied but not yet
     * opened, myDataBase is null.
     */
    public Cursor getnamesData() {

        String query="select * from names";
        return myDataBase.rawQuery(query, null);
    }

}
