/*
 * Opens a database file kept in the app's folder on external storage, named after the database
 * with a .dbt suffix; the same name is used as the table to query. The constructor opens that file
 * read-write and keeps the handle in db. getWritableDatabase is overridden to return that handle
 * or open the file directly, and the helper's create and upgrade hooks are empty. Each query
 * method calls openDB first. getAllSendDataAccs joins a chapter's content column into one string
 * and then closes the handle.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

public class DatabaseDownload extends SQLiteOpenHelper {
	// Database Version
	static final int DATABASE_VERSION = 1;
	static final String PACKAGE_NAME = "com.solririx.swahili.bible.free";
	String DATABASE_NAME;;
	String TABLENAME;
	String DATABASE_PATH = null;
	SQLiteDatabase db;

	public DatabaseDownload(Context context, String dbname) {
		super(context, dbname, null, DATABASE_VERSION);

		DATABASE_NAME = dbname;
		TABLENAME = dbname;

		// For a name of "kjv" the path is the external storage root plus
		// /Android/data/com.solririx.swahili.bible.free/databases/kjv.dbt.
		DATABASE_PATH = getDatabaseFolder()+ dbname + ".dbt";
		// db is still null here, so this opens the file; on any failure null is returned and db
		// stays null until openDB succeeds.
		db = getWritableDatabase();
	}

	public static String getDatabaseFolder() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/" + PACKAGE_NAME + "/databases/";
	}

	@Override
	public synchronized SQLiteDatabase getWritableDatabase() {
		try {
			// A handle opened below is not stored in db; only the constructor assigns the result.
			if (db != null && db.isOpen())
				return db;
			return SQLiteDatabase.openDatabase(DATABASE_PATH, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (Exception e) {

		}
		return null;
	}

	@Override
	public synchronized void close() {
		if (db != null) {
			db.close();
			db = null;
		}
		// The held handle is closed and cleared first, then the helper's own close runs.
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

	}

	/**
	 * Each query method calls this. A handle that is still open is kept, so only a closed one is
	 * replaced with a fresh handle.
	 */
	public void openDB() {
		try {
			if (db != null && db.isOpen())
				return;
			db = SQLiteDatabase.openDatabase(DATABASE_PATH, null,
					SQLiteDatabase.OPEN_READWRITE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void CloseDB() {
		try {
			db.close();
		} catch (Exception e) {
		}
	}

	public Cursor getAllSendData() {
		openDB();
		Cursor c = null;
		
			// The table name comes from the constructor argument. Only the first five rows are
			// returned, and the caller owns the cursor and must close it.
			String sql1 = "SELECT * FROM '" + DATABASE_NAME + "' limit 5";
			System.out.println("----rawquery " + sql1);
			c = db.rawQuery(sql1, null);
		
		return c;
	}
	public Cursor getAllSendDataAcc(String book, String chapter) {
		openDB();
		Cursor c = null;
		
			String sql1 = "SELECT * FROM '" + DATABASE_NAME + "' where book =? and chapter =?";
			System.out.println("----rawquery " + sql1);
			c = db.rawQuery(sql1, new String[] { String.valueOf(book), String.valueOf(chapter) });
		
		return c;
	}
	public String getAllSendDataAccs(String book, String chapter) {
		openDB();
		Cursor c = null;
		String scontent = null;
		String sql1 = "";
		
		// A database named strongs, in any case and with spaces trimmed, is read from its kjv
		// table instead of a table of its own name.
		if(DATABASE_NAME.toString().trim().equalsIgnoreCase("strongs")){
			sql1 = "SELECT * FROM kjv where book =? and chapter =?";	
		}else{
			sql1 = "SELECT * FROM '" + DATABASE_NAME + "' where book =? and chapter =?";	
		}
		
			
		System.out.println("----rawquery " + sql1);
		c = db.rawQuery(sql1, new String[] { String.valueOf(book), String.valueOf(chapter) });
		try{
			scontent = "";
			c.moveToFirst();
			while (c.isAfterLast() == false) {
				// Each row's content is appended after a space, so rows "a" and "b" give " a b";
				// no rows give an empty string.
				scontent =scontent + " "+ c.getString(c.getColumnIndex("content"));
				System.out.println("===>ss"+scontent);		 
			 c.moveToNext();}
			}catch(Exception e){
				e.printStackTrace();				
			}finally{
				c.close();
			}
		
		// The handle is closed after each call, and the next query reopens it through openDB.
		if(db.isOpen()){
			CloseDB();
		}		
		return scontent;
	}
}
