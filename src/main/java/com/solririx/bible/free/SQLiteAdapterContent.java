/*
 * Copies a prebuilt SQLite database from a raw resource into the app's databases folder and runs
 * lookups against it through myDataBase, not through the SQLiteOpenHelper getters. The constructor
 * checks for the file: if it is there it opens it, and if not it copies it. After an app update,
 * SplashScreen's flags make the first check of the process delete the file so a fresh copy is
 * made. The queries read maptable, which maps a book key to an english and a main title, and
 * verse, which holds chapter text in a CONTENT and a CONTENT_EN column. String lookups close their
 * cursors and return sentinel text on no match, while methods that return a Cursor leave closing
 * to the caller.
 */
package com.solririx.bible.free;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class SQLiteAdapterContent extends SQLiteOpenHelper{

	private SQLiteDatabase sqLiteDatabase;
	private SQLiteAdapter.SQLiteHelper sqLiteHelper;
	private Context mycontext;
	private String DB_PATH;
	private static String DB_NAME = "htmldatabase.db";
	public SQLiteDatabase myDataBase;

	/**
	 * DB_PATH must be set before checkdatabase runs, because the check builds its file path from
	 * it.
	 */
	public SQLiteAdapterContent(Context context)throws IOException { 
		super(context, DB_NAME, null, 1);
		this.mycontext=context;
		DB_PATH = "/data/data/"+mycontext.getApplicationContext().getPackageName()+"/databases/";
		boolean dbexist = checkdatabase();
		if(dbexist){
			opendatabase();
		}else{
			System.out.println("Database doesn't exist");
			createdatabase();
		}
	}

	/**
	 * Constructor trace during an update: the first check deletes the file and returns false. This
	 * second check finds DB_NAME already recorded, so it falls through to exists(), which is now
	 * false, and the copy runs. Any exception from copying becomes an Error.
	 */
	public void createdatabase() throws IOException{
		boolean dbexist = checkdatabase();
		if(!dbexist){
			try {
				this.copydatabase();
			} catch (Exception e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Reports whether the file exists, except on the first check after an update, where it deletes
	 * any existing file and reports false to force a copy.
	 */
	private boolean checkdatabase() {
		boolean checkdb = false;
		try {

			String myPath = DB_PATH + DB_NAME;
			File dbfile = new File(myPath);
			checkdb = dbfile.exists();

			// After an update the bundled database is replaced by a fresh copy, once
			if (SplashScreen.isNewUpdate && SplashScreen.refreshedDatabases.add(DB_NAME)) {
				if (checkdb) {
					dbfile.delete();
				}
				return false;
			}

		}
		catch (SQLiteException e) {
			System.out.println("Database doesn't exist");
		}
		return checkdb;
	}

	/**
	 * mkdir creates only the last folder, so the parent app folder must already exist.
	 */
	private void copydatabase() throws IOException {

		File dir=new File("/data/data/"+mycontext.getApplicationContext().getPackageName()+"/databases/");
		if(!dir.exists())
			dir.mkdir();

		int length;
		InputStream inputstream = null;
		OutputStream myOutput = null;
		try {
			inputstream = mycontext.getResources().openRawResource(R.raw.swahilibible_20dec2017);
			Log.i("DB","InputStream created");
			String outfilename = DB_PATH + DB_NAME;
			Log.i("DB","outfilename : "+outfilename);
			String dbNotePath = "/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/"
					+ DB_NAME;
			myOutput = new FileOutputStream(dbNotePath);
			Log.i("DB","myoutput : "+dbNotePath);

			// The resource is streamed in 1024-byte chunks until read returns -1. For example, a
			// 3000-byte resource reads 1024, 1024 and 952 bytes, and progress ends at 3.
			byte[] buffer = new byte[1024];
			int progress = 0;

			Log.i("DB","Transfer Start");
			while((length = inputstream.read(buffer)) > 0){

				Log.i("DB","Transfer Read : "+length);

				myOutput.write(buffer, 0, length);

				Log.i("DB","Transfer Progress : "+progress);
				progress++;

			}

			myOutput.flush();
			myOutput.close();
			inputstream.close();
		} catch (IOException e) {
			Log.e("DB","Error : "+e.getMessage());
			e.printStackTrace();
			// createdatabase turns this into its Error, so the caller does not go on without a copy.
			throw e;
		} finally {
			if (myOutput != null) myOutput.close();
			if (inputstream != null) inputstream.close();
		}

	}

	/**
	 * Opens the copied file read-write; this throws if the file is not present.
	 */
	public void opendatabase() throws SQLException{
		String mypath = DB_PATH + DB_NAME ;
		myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Closes the directly opened database first, then whatever the helper itself holds.
	 */
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}

	/**
	 * Adds one maptable row. The printed value is the new row id, or -1 if SQLite rejected the
	 * insert.
	 */
	public void insertXML(String english,String main,String book){
		ContentValues values = new ContentValues();
		values.put("english", english);
		values.put("main", main);
		values.put("book", book);
		// Inserting Row
		long l=myDataBase.insert("maptable", null, values);
		System.out.println("====l "+l);
	}
	public int xmldb(){
		String query="select * from maptable";		
		Cursor cursor = myDataBase.rawQuery(query,null);
		// The row count is the only result.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Takes the book number as an int, placed unquoted in the query, and returns that book's main
	 * title.
	 */
	public String getahmarictitle(int book)
	{
		Cursor c=myDataBase.rawQuery("select main from maptable where book="+book, null);
		c.moveToFirst();
		// When there are no rows "no data" is returned as a sentinel string.
		if(c.getCount()>0)
		{
			String a= c.getString(0);
			System.out.println("----ahmerictitle "+a);
			c.close();
			return a;
		}
		else
		{
			c.close();
			return "no data";
		}
	}
	/**
	 * Same lookup as getahmarictitle, but the number arrives as text that is placed into the SQL
	 * unquoted.
	 */
	public String gettitleahmeric(String num){
		Cursor c=myDataBase.rawQuery("select main from maptable where book="+num, null);

		c.moveToFirst();
		if(c.getCount()>0){
			String a= c.getString(0);
			c.close();
			return a;

		}
		else
		{
			c.close();
			return "no data";
		}
	}
	/**
	 * Unlike the two lookups above, this quotes the key and returns the english column.
	 */
	public String gettitle(String title)
	{		
		Cursor c=myDataBase.rawQuery("select english from maptable where book='"+title+"'",null);
		c.moveToFirst();
		if(c.getCount()>0){
			String a= c.getString(0);
			c.close();
			return a;

		}else{
			c.close();
			return "no data";
		}
	}

	/**
	 * Columns come back as CONTENT at index 0 and CONTENT_EN at index 1. The caller must close the
	 * cursor.
	 */
	public Cursor getContentByBook(String book,int chapter ){

		String query = "SELECT CONTENT,CONTENT_EN FROM VERSE where BOOK_NUMBER='"+book+"' and chapter_NUMBER='"+chapter+"'";
		System.out.println("++ "+query);
		return myDataBase.rawQuery(query,null);

	}

	public String getBookNumber(String english){
		String query = "Select book from maptable where english='"+english+"'";
		Cursor cursor = myDataBase.rawQuery(query, null);
		// An english value with no match gives "no data", as the title lookups above do.
		String book = cursor.moveToFirst() ? cursor.getString(0) : "no data";
		cursor.close();
		return book;

	}

	/**
	 * Returns every verse flagged for verse of the day that is not yet marked as added. The caller
	 * closes the cursor.
	 */
	public Cursor getVerseofdayTextList() {
		return myDataBase.rawQuery("SELECT * FROM verse WHERE verse_of_the_day_flag = '1' AND is_added_for_verse_of_day = '0'", null);
	}

	/**
	 * Reads the row numbered 0 in the chapter. With no match it returns an empty string rather
	 * than "no data".
	 */
	public String getahmaric(String book,int chaptern,int versen)
	{
		String query="SELECT content FROM VERSE "+" WHERE VERSE_NUMBER  ='0' and chapter_number="+chaptern+" and book_number='"+book+"'";
		System.out.println("=="+query);
		Cursor c1=myDataBase.rawQuery(query,null);
		String content = "";
		if(c1.getCount()>0)c1.moveToFirst();
		if (c1.moveToFirst()){
			content = c1.getString(0);
		}
		c1.close();
		System.out.println("==AHMERICSQL "+content);
		return content;
	}
	/**
	 * The fallback here is "ans1", not "no data".
	 */
	public String getAhmericAns(String english)
	{
		String query="select main from maptable where english= '"+english+"'";
		Cursor cr=myDataBase.rawQuery(query,null);
		System.out.println("==cr1"+" "+cr.getCount());
		cr.moveToFirst();
		if(cr.getCount()>0)
		{
			String a= cr.getString(0);
			cr.close();
			return a;
		}
		else {
			cr.close();
			return "ans1";
		}
	}
	/**
	 * Collects up to three book_number values from verse-of-the-day rows, each query excluding the
	 * answer and earlier picks. Example: with ans "5", query1 may give "1", query2 then excludes 5
	 * and 1, and query3 excludes 5, 1 and that second pick. With no ORDER BY, SQLite decides which
	 * row limit 1 keeps. An empty pick stays "" in later exclusion lists, so the result can hold 0
	 * to 3 entries.
	 */
	public ArrayList<String> wrongAns(String ans){
		ArrayList<String> tempArray = new ArrayList<String>();
		String query1="SELECT Book_number FROM verse WHERE verse_of_the_day_flag = 1 AND " +
				" book_number NOT IN ('"+ans+"') limit 1";
		String secondOption = "";
		String thirdOption = "";

		System.out.println("==query "+query1);
		Cursor cr1=myDataBase.rawQuery(query1,null);
		System.out.println("==cr1"+" "+cr1.getCount());
		cr1.moveToFirst();
		if(cr1.getCount()>0)
		{		
			secondOption = cr1.getString(0);
			tempArray.add(secondOption);
		}
		cr1.close();

		String query2="SELECT Book_number FROM verse WHERE verse_of_the_day_flag = 1 AND " +
				" book_number NOT IN ('"+ans+"','"	+secondOption+"') " +
				"limit 1";
		System.out.println("==query2 "+query2);
		Cursor cr2=myDataBase.rawQuery(query2,null);
		System.out.println("==cr2"+" "+cr2.getCount());
		cr2.moveToFirst();
		if(cr2.getCount()>0)
		{
			thirdOption=cr2.getString(0) ;
			tempArray.add(thirdOption);
		}
		cr2.close();
		String query3="SELECT Book_number FROM verse WHERE verse_of_the_day_flag = 1 AND " +
				" book_number NOT IN ('"+ans+"','"+secondOption+"','"+thirdOption+"') limit 1";
		System.out.println("==query3 "+query3);
		Cursor cr3=myDataBase.rawQuery(query3,null);
		System.out.println("==cr3"+" "+cr3.getCount());
		cr3.moveToFirst();
		if(cr3.getCount()>0){
			tempArray.add(cr3.getString(0));
		}
		cr3.close();

		return tempArray;
	}

	/**
	 * The trimmed text is bound between wildcards, so " grace " searches LIKE "%grace%" in
	 * content_en. The caller closes the cursor.
	 */
	public Cursor getnamesSearchedData(String namesSearchtxt)
	{
		String query="select * from verse " +
				"where content_en like ?";
		System.out.println("===query "+query);
		return myDataBase.rawQuery(query,new String[]{"%"+namesSearchtxt.trim()+"%"});
	}

	/**
	 * Same search as getnamesSearchedData, but on the content column.
	 */
	public Cursor getnamesSearchedAhmericData(String namesSearchtxt)
	{
		String query="select * from verse " +
				"where content like ?";
		System.out.println("===query "+query);
		return myDataBase.rawQuery(query,new String[]{"%"+namesSearchtxt.trim()+"%"});
	}

}
