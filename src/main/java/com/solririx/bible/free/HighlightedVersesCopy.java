/*
 * Lists every saved highlight from the database, opens the reader at a tapped highlight, and
 * deletes one after a long press followed by a tap on that row's delete view. setcontentview opens
 * the database adapter for writing, fillData copies each cursor row into parallel lists, and only
 * then are the launch extras read. SettingsScreen sends those extras back when the user leaves
 * with the back button or key. The launching intent must carry extras, since getExtras() is used
 * without a null check.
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

import java.util.ArrayList;

public class HighlightedVersesCopy extends Activity {
	private SQLiteAdapter mySQLiteAdapter;
	Cursor cursor;
	/**
	 * Parallel lists filled row by row in fillData; index i of each list belongs to the same
	 * database row and to list position i.
	 */
	ArrayList<Object> HighlightTextnoList;
	ArrayList<Object> HighlightedTextList;
	ArrayList<Object> ChTitleList;
	
	ArrayList<Object> PagenoList;//Page no. list
	ArrayList<Object> ColorCodeList;
	ArrayList<Object> TotalPagenoList;

	ArrayList<Object> RawID;
	String ChapterName,amharicText,pageno,listpagenosplit,biblepageno, chaptername, pagenumber;
	HighlightListAdapter highlightadapter;

	/**
	 * psize and next hold the launch extras until a row is tapped, when they are overwritten from
	 * that row.
	 */
	int psize=0, pageposition, next=0;
	int newposition, pagnoposition;
	

	View previous;
	ListView highlightlist;
	String[] splitarray;
	String amharic;
	Button bookmark_back;
	ArrayList<Object> CurrentTitlenoList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setcontentview();
	}
	private void setcontentview() {
		setContentView(R.layout.highlightedverses);
		bookmark_back = findViewById(R.id.bookmark_back);
		bookmark_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SettingsScreen();
			}
		});
		highlightlist= findViewById(R.id.highlightedverses_list);

		mySQLiteAdapter = new SQLiteAdapter(this);
		mySQLiteAdapter.openToWrite();
		fillData();

		Intent theIntent = getIntent();
		amharic = theIntent.getExtras().getString("amharic");
		pageno = theIntent.getExtras().getString("pageno");
		pageposition = theIntent.getExtras().getInt("pageposition");
		chaptername = theIntent.getExtras().getString("chaptername");
		psize = theIntent.getExtras().getInt("page");
		next = theIntent.getExtras().getInt("enumber");
	}
	private void fillData() {
		// Runs again after each delete, so every list and the adapter are rebuilt from a fresh
		// query instead of being edited in place; an empty table leaves every list empty and the
		// loop body never runs.
		cursor = mySQLiteAdapter.HighlightAllData();

		ChTitleList = new ArrayList<Object>();
		HighlightTextnoList= new ArrayList<Object>();
		HighlightedTextList = new ArrayList<Object>();
		PagenoList= new ArrayList<Object>();
		ColorCodeList= new ArrayList<Object>();
		TotalPagenoList= new ArrayList<Object>();
		CurrentTitlenoList= new ArrayList<Object>();
		RawID= new ArrayList<Object>();

		startManagingCursor(cursor);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			RawID.add(cursor.getString(cursor.getColumnIndex("_id")));
			ChTitleList.add(cursor.getString(cursor.getColumnIndex("Title")));
			HighlightTextnoList.add(cursor.getString(cursor.getColumnIndex("Highlighttextno")));
			HighlightedTextList.add(cursor.getString(cursor.getColumnIndex("HighlightText")));
			PagenoList.add(cursor.getString(cursor.getColumnIndex("PageNo")));
			ColorCodeList.add(cursor.getString(cursor.getColumnIndex("HighlightColor")));
			TotalPagenoList.add(cursor.getString(cursor.getColumnIndex("TotalPageno")));
			CurrentTitlenoList.add(cursor.getString(cursor.getColumnIndex("CurrentTitleno")));

			cursor.moveToNext();
		}

		// The adapter receives only the number and text lists; title, page, colour and id stay
		// here and are looked up by position on click.
		highlightadapter = new HighlightListAdapter(this,R.layout.highlightlistraw,HighlightTextnoList, HighlightedTextList);
		highlightlist.setAdapter(highlightadapter);
		highlightlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView< ? > adapter, View view, int position,
					long arg) {
				amharicText = ChTitleList.get(position).toString();
				biblepageno = PagenoList.get(position).toString();
				// Example: a PageNo of "Genesis 12" splits into "Genesis" and "12", so
				// pagnoposition becomes 12 and chaptername becomes "Genesis "; a last token that
				// is not a number makes parseInt throw.
				splitarray=biblepageno.split(" ");
				listpagenosplit=splitarray[splitarray.length-1];

				// Only the trailing number is cut off; trim is applied later when sending.
				chaptername=biblepageno.substring(0, biblepageno.lastIndexOf(listpagenosplit));

				pagnoposition = Integer.parseInt(listpagenosplit);
				psize = Integer.parseInt(TotalPagenoList.get(position).toString());
				next = Integer.parseInt(CurrentTitlenoList.get(position).toString());
				// Highlight text and colour are stored in static fields of EasyParHelper rather
				// than sent as extras.
				EasyParHelper.highlightedtext = HighlightedTextList.get(position).toString();
				EasyParHelper.colorcode = ColorCodeList.get(position).toString();
				
				Intent intent = new Intent(HighlightedVersesCopy.this, BookDatamy.class);
				// CLEAR_TOP removes activities above an existing reader instance in the task, and
				// finish() keeps this list off the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("amharic", amharicText);
				intent.putExtra("pageno", biblepageno);
				intent.putExtra("pageposition", pagnoposition);
				intent.putExtra("chaptername", chaptername.trim());
				intent.putExtra("page", psize);
				intent.putExtra("enumber", next);

				startActivity(intent);
				finish();
			}
		});

		highlightlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView< ? > arg0, final View view,
					final int position, long arg3) {

				// Only one delete view is visible at a time: the one from the last long press is
				// hidden before this row's is shown.
				if(previous!=null){
					previous.setVisibility(View.INVISIBLE);
				}
				View child = view.findViewById(R.id.highlist_delete);
				previous =child;
				child.setVisibility(View.VISIBLE);
				// The delete click reads newposition, so it acts on the most recently long-pressed
				// row; returning true consumes the long press so no item click follows.
				newposition = position;
				child.setOnClickListener(new View.OnClickListener() {		
					public void onClick(View v) {
						mySQLiteAdapter.deleteHighLight_byID(Integer.parseInt(RawID.get(newposition).toString()));
						fillData();
					}
				});
				return true;
			}
		});
		// The cursor is closed here although the lists are already copied, so later clicks never
		// touch it; it is no longer managed, so a restart does not requery it.
		stopManagingCursor(cursor);
		cursor.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mySQLiteAdapter.close();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity; Settings is then started with the reading
		// position received at launch.
		super.onBackPressed();
		SettingsScreen();
	}
	protected void SettingsScreen() {
		Intent intent = new Intent(this, Settings.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("amharic", amharic);
		intent.putExtra("pageno", pageno);
		intent.putExtra("pageposition", pageposition);
		intent.putExtra("chaptername", chaptername.trim());
		intent.putExtra("page", psize);
		intent.putExtra("enumber", next);
		startActivity(intent);
		finish();
		
	}


}
