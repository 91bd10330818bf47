/*
 * Shows the user's saved notes from SQLiteAdapter in a list, with each row showing a title and
 * note text. Tapping a row opens a dialog to edit the note, and a long press reveals that row's
 * delete button. fillData loads every note into five parallel lists, where index i describes row
 * i. The click handlers use those lists to find a row's _id and page numbers, and every save or
 * delete calls fillData again to rebuild them. The reading position from the launching intent is
 * passed on to Settings when leaving, with psize and next replaced by the last tapped note's
 * values.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SavedNotes extends Activity {
	NotesListAdapter notesadapter;
	ArrayList<Object> ChTitleList;
	ArrayList<Object> CurrentTitlenoList;
	ArrayList<Object> NoteList ;
	ArrayList<Object> TotalPagenoList;
	ArrayList<Object> RawID;
	ListView noteslist;
	TextView notetexttextview;
	private SQLiteAdapter mySQLiteAdapter;
	Cursor cursor;
	String chaptername,amharic,pageno,notetext,newnotetext,selectedamharictext;
	int pageposition,updateposition,newposition,psize=0,next=0;
	View previous;
	Dialog dialog;
	Button  notes,save,settings;
	LinedEditText etnotetext;
	String [] splitarray;
	Typeface tftitleg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setcontentview();

	}
	
	/**
	 * The adapter must be opened before fillData queries it. The intent must carry extras, and
	 * chaptername must be non-null because SettingsScreen trims it.
	 */
	private void setcontentview() {
		setContentView(R.layout.savednotes);
		EasyParHelper.logPageEvent("screen_name", "Save Note", "page");
		dialog = new Dialog(SavedNotes.this,R.style.CustomDialogTheme);

		noteslist =findViewById(R.id.savednotes_list);
		mySQLiteAdapter = new SQLiteAdapter(this);
		mySQLiteAdapter.openToWrite();
		fillData();	
		Intent savednotes = getIntent();
		Bundle bundle = savednotes.getExtras();
		amharic=bundle.getString("amharic");
		pageno = bundle.getString("pageno");
		pageposition = bundle.getInt("pageposition");	
		chaptername = bundle.getString("chaptername");
		psize=bundle.getInt("page");
		next=bundle.getInt("enumber");

		settings = findViewById(R.id.savednotes_settings);
		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingsScreen();
			}
		});
	}

	
	/**
	 * Back finishes this screen and then opens Settings.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SettingsScreen();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed before the adapter that produced it.
		if(cursor!=null){
			if(!cursor.isClosed()){
				cursor.close();
			}
		}
		mySQLiteAdapter.close();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if(cursor!=null)
			cursor.requery();
	}
	/**
	 * Each call replaces the cursor, all five lists and the list adapter, so earlier positions no
	 * longer apply.
	 */
	private void fillData() {
		// Get all of the rows from the database and create the item list
		cursor = mySQLiteAdapter.NoteAllData();
		ChTitleList = new ArrayList<Object>();
		NoteList = new ArrayList<Object>();
		TotalPagenoList = new ArrayList<Object>();
		CurrentTitlenoList = new ArrayList<Object>();
		RawID = new ArrayList<Object>();
		startManagingCursor(cursor);
		cursor.moveToFirst();
		// Each row adds one value to every list, which keeps the lists aligned by position.
		while (cursor.isAfterLast() == false) {
			RawID.add(cursor.getString(cursor.getColumnIndex("_id")));
			ChTitleList.add(cursor.getString(cursor.getColumnIndex("Title")));
			NoteList.add(cursor.getString(cursor.getColumnIndex("Note")));
			TotalPagenoList.add(cursor.getString(cursor.getColumnIndex("TotalPageno")));
			CurrentTitlenoList.add(cursor.getString(cursor.getColumnIndex("CurrentTitleno")));
			cursor.moveToNext();
		}
		// Now create an array adapter and set it to display using our row
		notesadapter = new NotesListAdapter(this,R.layout.notelistraw, ChTitleList,NoteList);
		noteslist.setAdapter(notesadapter);

		////************************************ NOTES LIST ITEM CLICK*********************************///////

		noteslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {

					notetexttextview = view.findViewById(R.id.notelist_note);
					notetext = NoteList.get(position).toString();
					// These columns must hold integer text, or parseInt throws. The values
					// overwrite the psize and next later sent to Settings.
					psize=Integer.parseInt(TotalPagenoList.get(position).toString());
					next=Integer.parseInt(CurrentTitlenoList.get(position).toString());
					dialog.setContentView(R.layout.editsavednote);

					Window window = dialog.getWindow();
					window.setGravity(Gravity.TOP);
					window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
					dialog.setCancelable(true);

					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// Forces the soft keyboard open for editing.
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					notes = dialog.findViewById(R.id.editnote_notes);
					save = dialog.findViewById(R.id.editnote_save);
					
					etnotetext = dialog.findViewById(R.id.etnote);
					etnotetext.setText(notetext);

					newnotetext =etnotetext.getText().toString();

					// The row's _id, as delete uses it.
					updateposition = Integer.parseInt(RawID.get(position).toString());
					save.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View arg0) {
							newnotetext = etnotetext.getText().toString();

							// Updates the row by its _id with the edited text and the tapped
							// note's page values, then the dialog closes and the list reloads.
							mySQLiteAdapter.updateNotes_byNote(updateposition,newnotetext,psize,next);


							dialog.dismiss();
							fillData();
						}
					});
					notes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							dialog.dismiss();
						}
					});
					dialog.show();
			}
		});

		//***********************DELETE NOTES*******************************//	

		noteslist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> l, View view,int position,long arg3) {
				// Hides the delete button from the previous long press, so only one row shows it
				// at a time.
				if(previous!=null){
					previous.setVisibility(View.INVISIBLE);
				}
				previous=view.findViewById(R.id.notelist_delete);
				previous.setVisibility(View.VISIBLE);
				newposition = position;
				updateposition = position+1;

				previous.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Deletes by the stored _id of the long-pressed row, not by list position.
						mySQLiteAdapter.deleteNote_byID(Integer.parseInt(RawID.get(newposition).toString()));
						fillData();
					}
				});
				// Returning true consumes the long press, so the item click does not also fire.
				return true;
			}
		});
	}
	/**
	 * Passes the launch extras back out, using psize and next as they stand after any tapped note.
	 */
	protected void SettingsScreen() {
		
		Intent settings =new Intent(SavedNotes.this,Settings.class);
		settings.putExtra("amharic", amharic);
		settings.putExtra("pageno", pageno);
		settings.putExtra("pageposition", pageposition);
		settings.putExtra("chaptername", chaptername.trim());
		settings.putExtra("page", psize);
		settings.putExtra("enumber", next);
		startActivity(settings);

	}

}
