/*
 * Activity that lists saved bookmarks from SQLiteAdapter and sends the user back to the reading
 * screen, BookDatamy. On creation it opens the adapter and loads every bookmark row into four
 * parallel lists. It then reads the caller's position extras. Adding a bookmark stores the
 * caller's title and page label with its counts and reloads the list. Tapping a row parses that
 * row's saved values and opens BookDatamy there. Back, or the back button, reopens BookDatamy at
 * the caller's position. The adapter stays open until onDestroy.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class Bookmarks  extends Activity {
	Cursor cursor;
	private SQLiteAdapter mySQLiteAdapter;
	Button back,bookmarkchapter;
	ListView bookmarklist;
	String amharic,pageno,chaptername;
	BookmarkListAdapter bookmarkadapter;
	TextView pagenotext;
	String listpagenosplit,listpagenotext;
	String[] splitarray;
	String Chaptername,Chapterpageno;
	/**
	 * Parallel lists filled by fillData, one entry per bookmark row in cursor order; the click
	 * handler indexes all four by the same list position.
	 */
	ArrayList<Object> TitleList;
	ArrayList<Object> SubList;
	ArrayList<Object> TotalPagenoList;
	ArrayList<Object> CurrentTitlenoList;
	int pageposition,psize=0;
	int next=0;
	
	protected void onCreate(Bundle savedInstanceState) {			 
		super.onCreate(savedInstanceState);		 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setcontentview();
	}// end onCR
	
	private void setcontentview() {
		setContentView(R.layout.bookmarks);
		EasyParHelper.logPageEvent("screen_name", "Bookmark", "page");
		bookmarkchapter=findViewById(R.id.bookmark_bookmarks);
		bookmarklist=findViewById(R.id.bookmark_list);
		
		mySQLiteAdapter = new SQLiteAdapter(this);
	      // The adapter stays open for the life of the activity; fillData and the insert button
	      // both use it, and onDestroy closes it.
	      mySQLiteAdapter.openToWrite();	
			// The list is loaded before the extras are read, since fillData does not use them.
			fillData();
	      
		// A missing int extra reads as 0 and a missing string as null, and these values flow back
		// out through BookDataScreen and the insert button.
		Intent extras=getIntent();
		amharic=extras.getExtras().getString("amharic");
		pageno= extras.getExtras().getString("pageno");
		pageposition=extras.getExtras().getInt("pageposition");
		chaptername= extras.getExtras().getString("chaptername");
		psize= extras.getExtras().getInt("page");
		next= extras.getExtras().getInt("enumber");
		
		
		back=findViewById(R.id.bookmark_back);
		back.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				
				BookDataScreen();
				
			}
			
		});
		
		
		bookmarkchapter.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
			
				// Saves the caller's current title and page label with its page count and number
				// extras, then reloads so the new row shows at once.
				Chaptername=amharic;
				Chapterpageno=pageno;
				
				mySQLiteAdapter.insertintobookmark(Chaptername, Chapterpageno,psize, next );				
				fillData();					
			}
		});
		
	}
	
	public void onBackPressed(){	 
		 super.onBackPressed();
		 // super.onBackPressed finishes this activity, and BookDataScreen then starts BookDatamy
		 // with the current field values.
		 BookDataScreen();
	} 
	
	private void fillData() {
		
		 
		
		cursor = mySQLiteAdapter.BookmarkAllData();
		startManagingCursor(cursor);
		TitleList=new ArrayList<Object>();
		SubList=new ArrayList<Object>();
		TotalPagenoList=new ArrayList<Object>();
		CurrentTitlenoList=new ArrayList<Object>();
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and the list shows nothing.
		cursor.moveToFirst();	
		while (cursor.isAfterLast() == false) {
		
			TitleList.add(cursor.getString(cursor.getColumnIndex("ChName")));
			SubList.add(cursor.getString(cursor.getColumnIndex("PageNo")));
			TotalPagenoList.add(cursor.getString(cursor.getColumnIndex("TotalPageno")));
			CurrentTitlenoList.add(cursor.getString(cursor.getColumnIndex("CurrentTitleno")));
			
		 cursor.moveToNext();} 
		
		// Passing lists selects the adapter constructor that copies titles and page labels into
		// arrays by index.
		bookmarkadapter=new BookmarkListAdapter(this,R.layout.bookmarklistraw,TitleList ,SubList);
		bookmarklist.setAdapter(bookmarkadapter);
		bookmarklist.setOnItemClickListener(listContentOnItemClickListener);
		 // The lists were already copied out of the cursor, so closing it here does not empty the
		 // adapter; it is no longer managed, so a restart does not requery it.
		 stopManagingCursor(cursor);
		 cursor.close();		
	}
	
	private AdapterView.OnItemClickListener listContentOnItemClickListener=new AdapterView.OnItemClickListener(){
		
		
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			pagenotext=v.findViewById(R.id.bookmarklist_pageno);
															
			listpagenotext=SubList.get(position).toString();
			splitarray=listpagenotext.split(" ");															
			// The last space-separated token of the page label is the page number, e.g. "Book 5"
			// gives "5"; parseInt below throws if that token is not numeric.
			listpagenosplit=splitarray[splitarray.length-1];
															
			// Only the trailing number is cut off, so "1 John 1" gives "1 John ".
			chaptername=listpagenotext.substring(0, listpagenotext.lastIndexOf(listpagenosplit));	
			
			Chaptername=TitleList.get(position).toString();
			
						
			pageposition=Integer.parseInt(listpagenosplit);
			
			
			// TotalPageno and CurrentTitleno were read as strings and must also parse as integers.
			psize=Integer.parseInt(TotalPagenoList.get(position).toString());
			next=Integer.parseInt(CurrentTitlenoList.get(position).toString());
			
			Intent nextScreen = new Intent(Bookmarks.this, BookDatamy.class);//intent 
			// With FLAG_ACTIVITY_CLEAR_TOP, a BookDatamy already in the task is reached by closing
			// the activities above it rather than being stacked again.
			nextScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
			nextScreen.putExtra("amharic", Chaptername);
			nextScreen.putExtra("pageno", listpagenotext.trim());
			nextScreen.putExtra("pageposition", pageposition);
			// Trimming drops the trailing space left by the substring above.
			nextScreen.putExtra("chaptername", chaptername.trim());
			nextScreen.putExtra("page", psize);
			nextScreen.putExtra("enumber", next);
			
			startActivity(nextScreen);	
														
		}		
	};
	
	
	/**
	 * Sends the fields as they currently stand; a row click overwrites pageposition, chaptername,
	 * psize and next, but not amharic or pageno.
	 */
	protected void BookDataScreen()
	{
					Intent BookDataScreen = new Intent(Bookmarks.this, BookDatamy.class);//intent
				
					BookDataScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					

					BookDataScreen.putExtra("amharic", amharic);
					BookDataScreen.putExtra("pageno", pageno);										
					BookDataScreen.putExtra("pageposition", pageposition);
					BookDataScreen.putExtra("chaptername",chaptername);
					BookDataScreen.putExtra("page", psize);
					BookDataScreen.putExtra("enumber", next);  
					
					startActivity(BookDataScreen);		
			
		}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		if(cursor != null)	cursor.requery();	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the adapter opened in setcontentview.
		mySQLiteAdapter.close();
	}
	

}
