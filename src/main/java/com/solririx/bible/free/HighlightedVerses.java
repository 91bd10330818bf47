/*
 * Lists the user's highlighted verses for the translation chosen in shared preferences, and opens
 * the book screen at the chapter of a tapped highlight. onCreate calls setcontentview, which saves
 * the reading position passed in the intent and then calls getData. getData picks one translation
 * database, and ShowData reads its highlight cursor into parallel lists, binds them to
 * HighlightListAdapter and sets the click handler. A tap goes through nextPage, which maps the
 * English book title to a book index and chapter count, and then through BookDataScreen, which
 * starts BookDatamy. Back navigation returns to Settings with the saved position, and fillData
 * offers a second path that reads from SQLiteAdapter and supports deletion.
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

import com.common.Databases.SQLiteAdapterHTMLDB;
import com.common.SQLiteAdapterBBE;
import com.common.SQLiteAdapterKJV;
import com.common.SQLiteAdapterNET;
import com.common.SharedPrefConstant;

import java.io.IOException;
import java.util.ArrayList;

public class HighlightedVerses extends Activity{
    
    /**
     * Back button; its click leads to SettingsScreen rather than a plain finish.
     */
    Button bookmark_back;
    ListView highlightlist;
    /**
     * Writable handle opened in setcontentview and closed in onDestroy; fillData reads and deletes
     * highlights through it.
     */
    private SQLiteAdapter mySQLiteAdapter;
    /**
     * These lists are parallel: index i of each belongs to the same highlight row, added in cursor
     * order, so the position a list click reports selects matching entries in all of them.
     * ShowData fills five of them, and fillData fills all eight.
     */
    ArrayList<Object> ChTitleList;
    ArrayList<Object> HighlightTextnoList;
    ArrayList<Object> HighlightedTextList, RawID;
    ArrayList<Object> PagenoList,ColorCodeList,TotalPagenoList,CurrentTitlenoList;
    Cursor cursor;
    /**
     * pageposition, psize and next, with amharic, pageno and chaptername below, start as the
     * intent extras so SettingsScreen can hand them back. The click handlers overwrite
     * chaptername, psize and next before leaving.
     */
    int pagnoposition,pageposition;
    String amharicText,biblepageno,pagenumber,chaptername,listpagenosplit,amharic,pageno,Title,flaglang = "",Amtitle;
    /**
     * The one delete button currently shown; a long press on another row hides it before showing
     * that row's button.
     */
    View previous;
    int psize = 0,next=0,newposition;
      String[] splitarray;
    HighlightListAdapter highlightadapter;
    String ChapterName;
    SQLiteAdapterHTMLDB sqLiteadapter;
    SQLiteAdapterKJV sqliteadapterkjv;
    SQLiteAdapterBBE sqliteadapterbbe;
    SQLiteAdapterNET sqliteadapternet;
    SharedPrefConstant SHF;
   /**
    * requestWindowFeature has to run before any content view is set, which is why it comes before
    * setcontentview.
    */
   @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setcontentview();
    }
   private void setcontentview(){
	   setContentView(R.layout.highlightedverses);
	    EasyParHelper.logPageEvent("screen_name", "Highlight Verses", "page");
	    bookmark_back = findViewById(R.id.bookmark_back);
	    bookmark_back.setOnClickListener(new View.OnClickListener() {
		
		  @Override
		  public void onClick(View v) {
		  	SettingsScreen();
		  }
	  });     
	  highlightlist = findViewById(R.id.highlightedverses_list);
	  mySQLiteAdapter = new SQLiteAdapter(this);
	  mySQLiteAdapter.openToWrite();
	    
	    // Must exist before getData, which reads the selected translation from it.
	    SHF = new SharedPrefConstant(HighlightedVerses.this);
	   
		  Intent intent = getIntent();
		    
		  // These six extras are the caller's reading position; this screen only stores them and
		  // passes them back in SettingsScreen.
		  amharic = intent.getExtras().getString("amharic");
		  pageno = intent.getExtras().getString("pageno");
		  pageposition = intent.getExtras().getInt("pageposition");
		  chaptername = intent.getExtras().getString("chaptername");
		  psize = intent.getExtras().getInt("page");
		  next = intent.getExtras().getInt("enumber");
		  // Runs last because it needs highlightlist and SHF, which are set above.
		  getData();
   }
	    private void fillData() {
		 // New lists are built on every call, so rebuilding after a delete replaces the rows
		 // instead of appending duplicates.
		 cursor = mySQLiteAdapter.HighlightAllData();
		 	this.ChTitleList = new ArrayList<Object>();
		 	this.HighlightTextnoList = new ArrayList<Object>();
		 	this.HighlightedTextList = new ArrayList<Object>();
		 	this.PagenoList = new ArrayList<Object>();
		 	this.ColorCodeList = new ArrayList<Object>();
		 	this.TotalPagenoList = new ArrayList<Object>();
		 	this.CurrentTitlenoList = new ArrayList<Object>();
		 	this.RawID = new ArrayList<Object>();
	    
	     // Ties the cursor to the activity lifecycle.
	     startManagingCursor(cursor);
		 		cursor.moveToFirst();
		 		while (cursor.isAfterLast() == false) {
		 		      // Columns are looked up by name here, unlike ShowData, which reads them by
		 		      // position.
		 		      this.RawID.add(cursor.getString(cursor.getColumnIndex("_id")));
		 		      this.ChTitleList.add(cursor.getString(cursor.getColumnIndex("Title")));
		 		      this.HighlightTextnoList.add(cursor.getString(cursor.getColumnIndex("Highlighttextno")));
		 		      this.HighlightedTextList.add(cursor.getString(cursor.getColumnIndex("HighlightText")));
		 		      this.PagenoList.add(cursor.getString(cursor.getColumnIndex("PageNo")));
		 		      this.ColorCodeList.add(cursor.getString(cursor.getColumnIndex("HighlightColor")));
		 		      this.TotalPagenoList.add(cursor.getString(cursor.getColumnIndex("TotalPageno")));
		 		      this.CurrentTitlenoList.add(cursor.getString(cursor.getColumnIndex("CurrentTitleno")));
		 		      cursor.moveToNext();
		 		    }
		 		// The adapter receives only the label list and the highlighted-text list; the
		 		// other lists are read only by the click handlers.
		 		this.highlightadapter = new HighlightListAdapter(this, R.layout.highlightlistraw, this.HighlightTextnoList, this.HighlightedTextList);
		 		this.highlightlist.setAdapter(this.highlightadapter);
		 		this.highlightlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		 		    @Override
		 		    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 		      amharicText = ChTitleList.get(position).toString();
		 		      biblepageno = PagenoList.get(position).toString();
		 		      // The last word of the page text is the page number
		 		      splitarray = biblepageno.split(" ");
	   		    	  // Example: PageNo "1 Kings 4" splits into "1", "Kings" and "4", so
	   		    	  // listpagenosplit is "4".
	   		    	  listpagenosplit = splitarray[splitarray.length - 1];
	   		    	  // Only the trailing number is cut off, so digits inside the name stay.
	   		    	  chaptername = biblepageno.substring(0, biblepageno.lastIndexOf(listpagenosplit));
	   		    	  // parseInt throws NumberFormatException if the last word is not a number,
	   		    	  // for example on an empty PageNo.
	   		    	  pagnoposition = Integer.parseInt(listpagenosplit);
	   		    	  // psize and next come straight from the row's stored TotalPageno and
	   		    	  // CurrentTitleno. They are not taken from the nextPage table.
	   		    	  psize = Integer.parseInt(TotalPagenoList.get(position).toString());
	   		    	  next = Integer.parseInt(CurrentTitlenoList.get(position).toString());
	   		    	  // Highlight text and colour go to the next screen through static fields of
	   		    	  // EasyParHelper, not as extras, so they must be set before startActivity.
	   		    	  EasyParHelper.highlightedtext = HighlightedTextList.get(position).toString();
	   		    	  EasyParHelper.colorcode = ColorCodeList.get(position).toString();
	   		    	  
	   		    	  Intent intent=new Intent(HighlightedVerses.this,BookDatamy.class);
	   		    	  // CLEAR_TOP reuses an existing BookDatamy in the task and removes the
	   		    	  // activities above it.
	   		    	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   		    	  intent.putExtra("amharic", amharicText);
	   		    	  intent.putExtra("pageno", biblepageno);
	   		    	  intent.putExtra("pageposition", pagnoposition);
	   		    	  // For "1 Kings 4", chaptername is "1 Kings " and trim removes the trailing
	   		    	  // space left by the substring.
	   		    	  intent.putExtra("chaptername", chaptername.trim());
	   		    	  intent.putExtra("page", psize);
	   		    	  intent.putExtra("enumber", next);
	   		    	  startActivity(intent);
	   		    	  finish();
		 		    }
		 		});
		 		this.highlightlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

		 		    @Override
		 		    public boolean onItemLongClick(AdapterView<?> parent, View view, int nposition, long id) {
		 		    	// Hides the delete button of the row long-pressed earlier, so at most one
		 		    	// row shows one.
		 		    	if (previous!=null){
		 					previous.setVisibility(View.INVISIBLE);
		 				}
		 				previous = view.findViewById(R.id.highlist_delete);
		 				previous.setVisibility(View.VISIBLE);
		 				// The row position is saved in a field because the delete click runs
		 				// later. It deletes the row that was long-pressed most recently.
		 				newposition = nposition;
		 				previous.setOnClickListener(new View.OnClickListener() {
		 		    		@Override
		 		            public void onClick(View view) {
		 		    			// The row's _id from RawID is the delete key. fillData then
		 		    			// rereads the table and rebinds a new adapter.
		 		    			mySQLiteAdapter.deleteHighLight_byID(Integer.parseInt(RawID.get(newposition).toString()));
		 		              	fillData();
		 		            }
		 		    	});
		 		    	// Returning true consumes the long press, so the row's normal click
		 		    	// handler does not fire as well.
		 		    	return true;
		 		    }
		 		});
		 	}
		 
	    @Override
	    public void onBackPressed() {
	      // super.onBackPressed finishes this activity, and SettingsScreen then starts Settings
	      // and calls finish again.
	      super.onBackPressed();
	      SettingsScreen();
	    } 
		
		
		/**
		 * Starts Settings with the position received in the intent, under CLEAR_TOP, and closes
		 * this screen.
		 */
		protected void SettingsScreen() {
			Intent i = new Intent(HighlightedVerses.this,Settings.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra("amharic", amharic);
			i.putExtra("pageno", pageno);
			i.putExtra("pageposition", pageposition);
			i.putExtra("chaptername", chaptername.trim());
			i.putExtra("page", psize);
			i.putExtra("enumber", next);
			startActivity(i);
			finish();
		}
		public void getData() {
			 // Only the four exact values amharic, kjv, bbe and net select a database. Any other
			 // value leaves the list unset.
			 flaglang = SHF.getSharedPrefString(SharedPrefConstant.selectedlanguge);
			 if(flaglang.equals("amharic")){
				 try {
					 sqLiteadapter = new SQLiteAdapterHTMLDB(this);
					 sqLiteadapter.opendatabase();
					 cursor = sqLiteadapter.getHighliteData();
					 ShowData(cursor);
					 // Each adapter is closed only after ShowData has read the whole cursor,
					 // because rows cannot be read once their database is closed.
					 sqLiteadapter.close();
				} catch (Exception e) {
					e.printStackTrace();
				}	 
			 }else if(flaglang.equals("kjv")){
				 try {
					 sqliteadapterkjv = new SQLiteAdapterKJV(this);
					 sqliteadapterkjv.opendatabase();
					 cursor = sqliteadapterkjv.getHighliteData();
					 ShowData(cursor);
					 sqliteadapterkjv.close();
				} catch (Exception e) {
					e.printStackTrace();
				}	 
			 }else if(flaglang.equals("bbe")){
				 try {
					 sqliteadapterbbe = new SQLiteAdapterBBE(this);
					 sqliteadapterbbe.opendatabase();
					 cursor = sqliteadapterbbe.getHighliteData();
					 ShowData(cursor);
					 sqliteadapterbbe.close();
				} catch (Exception e) {
					e.printStackTrace();
				}	 
			 }
			 else if(flaglang.equals("net")){
				 try {
					 sqliteadapternet = new SQLiteAdapterNET(this);
					 sqliteadapternet.opendatabase();
					 cursor = sqliteadapternet.getHighliteData();
					 ShowData(cursor);
					 sqliteadapternet.close();
				} catch (Exception e) {
					e.printStackTrace();
				}	 
			 }
			 
			 
		}
		
	    public void ShowData(Cursor cursor) {

	    	 this.ChTitleList = new ArrayList<Object>();
		 	 this.HighlightTextnoList = new ArrayList<Object>();
		 	 this.HighlightedTextList = new ArrayList<Object>();
		 	 this.PagenoList = new ArrayList<Object>();
		 	 this.CurrentTitlenoList = new ArrayList<Object>();
		 
		 startManagingCursor(cursor);
	 		cursor.moveToFirst();
	 		while (cursor.isAfterLast() == false) {
	 			
				 // A new HTML database adapter is opened and closed for every row, because titles
				 // always come from that database whatever translation is selected. It is local, so
				 // the adapter getData opened is the one getData closes.
				 try {
					 // Reset for every row, so a failed title lookup leaves empty titles and does
					 // not reuse the previous row's titles.
					 Title = "";
					 Amtitle = "";
					 SQLiteAdapterHTMLDB sqLiteadapter = new SQLiteAdapterHTMLDB(this);
					 sqLiteadapter.opendatabase();
					 // Column 0 is the key passed to both title lookups. Columns 1, 2 and 3 become
					 // the label suffix, the page entry and the highlighted text.
					 this.CurrentTitlenoList.add(sqLiteadapter.gettitle(cursor.getInt(0)));
					if(flaglang.equals("amharic")){
						
						// For the amharic translation the Amharic title serves as both the label
						// title and the title passed to the next screen.
						Title = sqLiteadapter.getahmarictitle(cursor.getInt(0));
				 		Amtitle = Title;
					}	
					else{
	 				 Title = sqLiteadapter.gettitle(cursor.getInt(0));
	 				 Amtitle = sqLiteadapter.getahmarictitle(cursor.getInt(0));
					}
					sqLiteadapter.close();
				} catch (IOException e) {
					
					e.printStackTrace();
					// If opening the database fails before the add above, this empty entry keeps
					// CurrentTitlenoList aligned with the other lists.
					this.CurrentTitlenoList.add("");
				}
	 				this.ChTitleList.add(Amtitle);
	 				// Example: Title "Genesis" and column 1 "3" give the label "Genesis 3", which
	 				// the click handler later splits again.
	 				this.HighlightTextnoList.add(Title+" "+cursor.getString(1));
	 				this.HighlightedTextList.add(cursor.getString(3));
	 				this.PagenoList.add(cursor.getString(2));
	 		      
	 		      cursor.moveToNext();
	 		    }
	 		// getData closes this cursor's database next, so a restart must not requery it.
	 		stopManagingCursor(cursor);
	 		this.highlightadapter = new HighlightListAdapter(this, R.layout.highlightlistraw, this.HighlightTextnoList, this.HighlightedTextList);
	 		this.highlightlist.setAdapter(this.highlightadapter);
	 		this.highlightlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	 		    @Override
	 		    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	 		    	
	 		      amharicText = ChTitleList.get(position).toString();
	 		      biblepageno = HighlightTextnoList.get(position).toString();
	 		      splitarray = biblepageno.split(" ");
	   		      listpagenosplit = splitarray[splitarray.length - 1];
	   		      // Only the trailing token is cut off, so "1 Samuel 1" gives "1 Samuel ".
	   		      chaptername = biblepageno.substring(0, biblepageno.lastIndexOf(listpagenosplit));
	   		      // Example: for the label "Psalms 23", pagnoposition becomes 23 and
	   		      // listpagenosplit "23". parseInt throws if the last token is not numeric.
	   		      pagnoposition = Integer.parseInt(listpagenosplit);
	   		     
	   		     // CurrentTitlenoList holds gettitle() for the same row, so nextPage matches on
	   		     // that title even when the visible label uses the Amharic title. nextPage
	   		     // prefixes the title, so only the chapter number is passed.
	   		     nextPage(amharicText,CurrentTitlenoList.get(position).toString(),listpagenosplit,pagnoposition);
	   		    
	   		      // Runs after nextPage returns, so the list closes even when no book title
	   		      // matched and no screen was started.
	   		      finish();   
	 		    }
	 		});
	 	
	 	}
	    @Override
		protected void onDestroy() {
			super.onDestroy();
			 // The cursor field holds whichever cursor was assigned last. The isClosed check
			 // avoids closing one that is already closed.
			 if (cursor != null && !cursor.isClosed()) {
				 cursor.close();
		        }
			 // Closes the writable handle opened in setcontentview.
			 mySQLiteAdapter.close();
		}
	    // Opens the book screen for the given book title with its chapter count and book index
	    public void nextPage(String amharic, String CurrentTitley, String pageno,int pageposition) {
	    	
	    	// Book titles are matched with case-sensitive equals in canonical order. The fifth
	    	// argument is the book's chapter count and the sixth its index from 0 to 65. Example:
	    	// "Psalms" with pageno "23" calls BookDataScreen(amharic, "Psalms 23", 23, "Psalms",
	    	// 150, 18). A title that matches no branch, such as the empty string from a failed
	    	// lookup, starts nothing.
	    	System.out.println("==nextpage: "+CurrentTitley+"//"+pageno+"//"+pageposition);
	    		if (CurrentTitley.equals("Genesis")) {
	    			BookDataScreen(amharic, "Genesis " + pageno, pageposition, "Genesis", 50, 0);
	    		} else if (CurrentTitley.equals("Exodus")) {
	    			BookDataScreen(amharic, "Exodus " + pageno, pageposition, "Exodus", 40, 1);
	    		} else if (CurrentTitley.equals("Leviticus")) {
	    			BookDataScreen(amharic, "Leviticus " + pageno, pageposition, "Leviticus", 27, 2);
	    		} else if (CurrentTitley.equals("Numbers")) {
	    			BookDataScreen(amharic, "Numbers " + pageno, pageposition, "Numbers", 36, 3);
	    		} else if (CurrentTitley.equals("Deuteronomy")) {
	    			BookDataScreen(amharic, "Deuteronomy " + pageno, pageposition, "Deuteronomy", 34, 4);
	    		} else if (CurrentTitley.equals("Joshua")) {
	    			BookDataScreen(amharic, "Joshua " + pageno, pageposition, "Joshua", 24, 5);
	    		} else if (CurrentTitley.equals("Judges")) {
	    			BookDataScreen(amharic, "Judges " + pageno, pageposition, "Judges", 21, 6);
	    		} else if (CurrentTitley.equals("Ruth")) {
	    			BookDataScreen(amharic, "Ruth " + pageno, pageposition, "Ruth", 4, 7);
	    		} else if (CurrentTitley.equals("1 Samuel")) {
	    			BookDataScreen(amharic, "1 Samuel " + pageno, pageposition, "1 Samuel", 31, 8);
	    		} else if (CurrentTitley.equals("2 Samuel")) {
	    			BookDataScreen(amharic, "2 Samuel " + pageno, pageposition, "2 Samuel", 24, 9);
	    		} else if (CurrentTitley.equals("1 Kings")) {
	    			BookDataScreen(amharic, "1 Kings " + pageno, pageposition, "1 Kings", 22, 10);
	    		} else if (CurrentTitley.equals("2 Kings")) {
	    			BookDataScreen(amharic, "2 Kings " + pageno, pageposition, "2 Kings", 25, 11);
	    		} else if (CurrentTitley.equals("1 Chronicles")) {
	    			BookDataScreen(amharic, "1 Chronicles " + pageno, pageposition, "1 Chronicles", 29, 12);
	    		} else if (CurrentTitley.equals("2 Chronicles")) {
	    			BookDataScreen(amharic, "2 Chronicles " + pageno, pageposition, "2 Chronicles", 36, 13);
	    		} else if (CurrentTitley.equals("Ezra")) {
	    			BookDataScreen(amharic, "Ezra " + pageno, pageposition, "Ezra", 10, 14);
	    		} else if (CurrentTitley.equals("Nehemiah")) {
	    			BookDataScreen(amharic, "Nehemiah " + pageno, pageposition, "Nehemiah", 13, 15);
	    		} else if (CurrentTitley.equals("Esther")) {
	    			BookDataScreen(amharic, "Esther " + pageno, pageposition, "Esther", 10, 16);
	    		} else if (CurrentTitley.equals("Job")) {
	    			BookDataScreen(amharic, "Job " + pageno, pageposition, "Job", 42, 17);
	    		} else if (CurrentTitley.equals("Psalms")) {
	    			// Psalms gets 150 chapters and index 18, the largest chapter count in the
	    			// table.
	    			BookDataScreen(amharic, "Psalms " + pageno, pageposition, "Psalms", 150, 18);
	    			System.out.println("===="+amharic +"Psalms "+ pageno+pageposition +"Psalms150"+ 18);
	    		} else if (CurrentTitley.equals("Proverbs")) {
	    			BookDataScreen(amharic, "Proverbs " + pageno, pageposition, "Proverbs", 31, 19);
	    		} else if (CurrentTitley.equals("Ecclesiastes")) {
	    			BookDataScreen(amharic, "Ecclesiastes " + pageno, pageposition, "Ecclesiastes", 12, 20);
	    		} else if (CurrentTitley.equals("Song of Solomon")) {
	    			BookDataScreen(amharic, "Song of Solomon " + pageno, pageposition, "Song of Solomon", 8, 21);
	    		} else if (CurrentTitley.equals("Isaiah")) {
	    			BookDataScreen(amharic, "Isaiah " + pageno, pageposition, "Isaiah", 66, 22);
	    		} else if (CurrentTitley.equals("Jeremiah")) {
	    			BookDataScreen(amharic, "Jeremiah " + pageno, pageposition, "Jeremiah", 52, 23);
	    		} else if (CurrentTitley.equals("Lamentations")) {
	    			BookDataScreen(amharic, "Lamentations " + pageno, pageposition, "Lamentations", 5, 24);
	    		} else if (CurrentTitley.equals("Ezekiel")) {
	    			BookDataScreen(amharic, "Ezekiel " + pageno, pageposition, "Ezekiel", 48, 25);
	    		} else if (CurrentTitley.equals("Daniel")) {
	    			BookDataScreen(amharic, "Daniel " + pageno, pageposition, "Daniel", 12, 26);
	    		} else if (CurrentTitley.equals("Hosea")) {
	    			BookDataScreen(amharic, "Hosea " + pageno, pageposition, "Hosea", 14, 27);
	    		} else if (CurrentTitley.equals("Joel")) {
	    			BookDataScreen(amharic, "Joel " + pageno, pageposition, "Joel", 3, 28);
	    		} else if (CurrentTitley.equals("Amos")) {
	    			BookDataScreen(amharic, "Amos " + pageno, pageposition, "Amos", 9, 29);
	    		} else if (CurrentTitley.equals("Obadiah")) {
	    			// Obadiah, Philemon, 2 John, 3 John and Jude pass a chapter count of 1, so
	    			// each of these books has a single chapter.
	    			BookDataScreen(amharic, "Obadiah " + pageno, pageposition, "Obadiah", 1, 30);
	    		} else if (CurrentTitley.equals("Jonah")) {
	    			BookDataScreen(amharic, "Jonah " + pageno, pageposition, "Jonah", 4, 31);
	    		}else if (CurrentTitley.equals("Micah")) {
	    			BookDataScreen(amharic, "Micah " + pageno, pageposition, "Micah", 7, 32);
	    		}else if (CurrentTitley.equals("Nahum")) {
	    			BookDataScreen(amharic, "Nahum " + pageno, pageposition, "Nahum", 3, 33);
	    		}else if (CurrentTitley.equals("Habakkuk")) {
	    			BookDataScreen(amharic, "Habakkuk " + pageno, pageposition, "Habakkuk", 3, 34);
	    		}else if (CurrentTitley.equals("zephaniah")) {
	    			BookDataScreen(amharic, "zephaniah " + pageno, pageposition, "zephaniah", 3, 35);
	    		}else if (CurrentTitley.equals("Haggai")) {
	    			BookDataScreen(amharic, "Haggai " + pageno, pageposition, "Haggai", 2, 36);
	    		}else if (CurrentTitley.equals("Zechariah")) {
	    			BookDataScreen(amharic, "Zechariah " + pageno, pageposition, "Zechariah", 14, 37);
	    		}else if (CurrentTitley.equals("Malachi")) {
	    			BookDataScreen(amharic, "Malachi " + pageno, pageposition, "Malachi", 4, 38);	
	    		} else if (CurrentTitley.equals("Matthew")) {
	    			BookDataScreen(amharic, "Matthew " + pageno, pageposition, "Matthew", 28, 39);
	    		} else if (CurrentTitley.equals("Mark")) {
	    			BookDataScreen(amharic, "Mark " + pageno, pageposition, "Mark", 16, 40);
	    		} else if (CurrentTitley.equals("Luke")) {
	    			BookDataScreen(amharic, "Luke " + pageno, pageposition, "Luke", 24, 41);
	    		} else if (CurrentTitley.equals("John")) {
	    			BookDataScreen(amharic, "John " + pageno, pageposition, "John", 21, 42);
	    		} else if (CurrentTitley.equals("Acts")) {
	    			BookDataScreen(amharic, "Acts " + pageno, pageposition, "Acts", 28, 43);
	    		} else if (CurrentTitley.equals("Romans")) {
	    			BookDataScreen(amharic, "Romans " + pageno, pageposition, "Romans", 16, 44);
	    		} else if (CurrentTitley.equals("1 Corinthians")) {
	    			BookDataScreen(amharic, "1 Corinthians " + pageno, pageposition, "1 Corinthians", 16, 45);
	    		} else if (CurrentTitley.equals("2 Corinthians")) {
	    			BookDataScreen(amharic, "2 Corinthians " + pageno, pageposition, "2 Corinthians", 13, 46);
	    		} else if (CurrentTitley.equals("Galatians")) {
	    			BookDataScreen(amharic, "Galatians " + pageno, pageposition, "Galatians", 6, 47);
	    		} else if (CurrentTitley.equals("Ephesians")) {
	    			BookDataScreen(amharic, "Ephesians " + pageno, pageposition, "Ephesians", 6, 48);
	    		} else if (CurrentTitley.equals("Philippians")) {
	    			BookDataScreen(amharic, "Philippians " + pageno, pageposition, "Philippians", 4, 49);
	    		} else if (CurrentTitley.equals("Colossians")) {
	    			BookDataScreen(amharic, "Colossians " + pageno, pageposition, "Colossians", 4, 50);
	    		} else if (CurrentTitley.equals("1 Thessalonians")) {
	    			BookDataScreen(amharic, "1 Thessalonians " + pageno, pageposition, "1 Thessalonians", 5, 51);
	    		} else if (CurrentTitley.equals("2 Thessalonians")) {
	    			BookDataScreen(amharic, "2 Thessalonians " + pageno, pageposition, "2 Thessalonians", 3, 52);
	    		} else if (CurrentTitley.equals("1 Timothy")) {
	    			BookDataScreen(amharic, "1 Timothy " + pageno, pageposition, "1 Timothy", 6, 53);
	    		} else if (CurrentTitley.equals("2 Timothy")) {
	    			BookDataScreen(amharic, "2 Timothy " + pageno, pageposition, "2 Timothy", 4, 54);
	    		} else if (CurrentTitley.equals("Titus")) {
	    			BookDataScreen(amharic, "Titus " + pageno, pageposition, "Titus", 3, 55);
	    		} else if (CurrentTitley.equals("Philemon")) {
	    			BookDataScreen(amharic, "Philemon " + pageno, pageposition, "Philemon", 1, 56);
	    		} else if (CurrentTitley.equals("Hebrews")) {
	    			BookDataScreen(amharic, "Hebrews " + pageno, pageposition, "Hebrews", 13, 57);
	    		} else if (CurrentTitley.equals("James")) {
	    			BookDataScreen(amharic, "James " + pageno, pageposition, "James", 5, 58);
	    		} else if (CurrentTitley.equals("1 Peter")) {
	    			BookDataScreen(amharic, "1 Peter " + pageno, pageposition, "1 Peter", 5, 59);
	    		} else if (CurrentTitley.equals("2 Peter")) {
	    			BookDataScreen(amharic, "2 Peter " + pageno, pageposition, "2 Peter", 3, 60);
	    		} else if (CurrentTitley.equals("1 John")) {
	    			BookDataScreen(amharic, "1 John " + pageno, pageposition, "1 John", 5, 61);
	    		} else if (CurrentTitley.equals("2 John")) {
	    			BookDataScreen(amharic, "2 John " + pageno, pageposition, "2 John", 1, 62);
	    		} else if (CurrentTitley.equals("3 John")) {
	    			BookDataScreen(amharic, "3 John " + pageno, pageposition, "3 John", 1, 63);
	    		} else if (CurrentTitley.equals("Jude")) {
	    			BookDataScreen(amharic, "Jude " + pageno, pageposition, "Jude", 1, 64);
	    		} else if (CurrentTitley.equals("Revelation")) {
	    			BookDataScreen(amharic, "Revelation " + pageno, pageposition, "Revelation", 22, 65);
	    		}

	    	}  
	    
	    protected void BookDataScreen(String amharic, String pageno,
				int pageposition, String chaptername, int page, int enumber) {
			// Unlike the other intents here, this one has no CLEAR_TOP flag and does not finish;
			// ShowData's click handler calls finish after nextPage returns.
			Intent intent=new Intent(HighlightedVerses.this,BookDatamy.class);
			intent.putExtra("amharic", amharic);
			intent.putExtra("pageno", pageno);
			intent.putExtra("pageposition", pageposition);
			intent.putExtra("chaptername", chaptername);
			intent.putExtra("page", page);
			intent.putExtra("enumber", enumber);
			// Logs each extra that was put on the intent.
			System.out.println("==amharic "+amharic);
			System.out.println("==pageno "+pageno);
			System.out.println("==pageposition "+pageposition);
			System.out.println("==chaptername "+chaptername);
			System.out.println("==page "+page);
			System.out.println("==enumber "+enumber);
			startActivity(intent);
		}
	    }
