/*
 * Lists reading history entries from the database; tapping one opens the reader at that page, a
 * button deletes all history, and the back button or key returns to the reader. setcontentview
 * opens the database adapter, fillData copies each cursor row into parallel lists and binds the
 * adapter, and the launch extras are read afterwards for BookDataScreen.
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

public class History extends Activity{

	private SQLiteAdapter mySQLiteAdapter;

	Button back, removehistory;
	ListView historylist;
	Cursor cursor;
	/**
	 * Parallel lists indexed by list position; the adapter shows chapter names and page labels,
	 * and the other two are read only on click.
	 */
	ArrayList<Object> pagenolist;
	ArrayList<Object> chapterlist;
	ArrayList<Object> TotalPagenoList;
	ArrayList<Object> CurrentTitlenoList;
	
	BookmarkListAdapter historyadapter;

	String amharic, chaptername, Chaptername;
	String pageno,Chapterpageno,listpagenotext,listpagenosplit;
	int pageposition;
	int psize=0, next=0;

	String[] splitarray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setcontentview();
	}
	private void setcontentview() {
		setContentView(R.layout.history);
		EasyParHelper.logPageEvent("screen_name", "History", "page");
		removehistory= findViewById(R.id.history_removehistory);
		historylist= findViewById(R.id.history_list);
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

		back = findViewById(R.id.history_back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				BookDataScreen();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity before the reader is started.
		super.onBackPressed();
		BookDataScreen();

	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if(cursor !=null){
			cursor.requery();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mySQLiteAdapter.close();
	}
	private void fillData() {
		// Also called after deleting, which reruns the query and replaces every list, the adapter
		// and its listeners.
		cursor = mySQLiteAdapter.HistoryAllData();
		startManagingCursor(cursor);
		chapterlist = new ArrayList<Object>();
		pagenolist = new ArrayList<Object>();
		TotalPagenoList= new ArrayList<Object>();
		CurrentTitlenoList= new ArrayList<Object>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			chapterlist.add(cursor.getString(cursor.getColumnIndex("ChName")));
			pagenolist.add(cursor.getString(cursor.getColumnIndex("PageNo")));
			TotalPagenoList.add(cursor.getString(cursor.getColumnIndex("TotalPageno")));
			CurrentTitlenoList.add(cursor.getString(cursor.getColumnIndex("CurrentTitleno")));

			cursor.moveToNext();
		}
		

		historyadapter = new BookmarkListAdapter(this, R.layout.bookmarklistraw,chapterlist, pagenolist);
		historylist.setAdapter(historyadapter);
		historylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView< ? > adapter, View view, int position,
					long id) {
				
				// Example: "Psalms 23" gives listpagenosplit "23", pageposition 23 and chaptername
				// "Psalms" once trimmed; the tapped entry's ChName goes out as the "amharic"
				// extra.
				listpagenotext = pagenolist.get(position).toString();
				splitarray=listpagenotext.split(" ");
				listpagenosplit=splitarray[splitarray.length-1];
				chaptername=listpagenotext.substring(0, listpagenotext.lastIndexOf(listpagenosplit));

				Chaptername= chapterlist.get(position).toString();

				pageposition = Integer.parseInt(listpagenosplit);
				psize = Integer.parseInt(TotalPagenoList.get(position).toString());
				next = Integer.parseInt(CurrentTitlenoList.get(position).toString());
				
				Intent intent = new Intent(History.this, BookDatamy.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("amharic", Chaptername);
				intent.putExtra("pageno", listpagenotext.trim());
				intent.putExtra("pageposition", pageposition);
				intent.putExtra("chaptername", chaptername.trim());
				intent.putExtra("page", psize);
				intent.putExtra("enumber", next);
				
				// Unlike the back path, the page label is sent trimmed here, and this activity is
				// not finished.
				startActivity(intent);

			}
		});
		removehistory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletes every history row, refills from the now empty table, then hides the list
				// view.
				mySQLiteAdapter.deleteAllHistoryData();
				fillData();
				historylist.setVisibility(View.GONE);
			}
		});
		stopManagingCursor(cursor);
		cursor.close();
	}

	/**
	 * Sends the current field values, which are the launch extras unless a tap has replaced them;
	 * chaptername goes out untrimmed and this activity is not finished.
	 */
	protected void BookDataScreen() {
		Intent intent = new Intent(this, BookDatamy.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("amharic", amharic);
		intent.putExtra("pageno", pageno);
		intent.putExtra("pageposition", pageposition);
		intent.putExtra("chaptername", chaptername);
		intent.putExtra("page", psize);
		intent.putExtra("enumber", next);
		startActivity(intent);

	}


}
