/*
 * Shows a daily Bible reading plan for today's date and opens a chosen reading in the book reader.
 * Before the list is built, loadBookMap opens the SQLite helper and can fill its table from the
 * raw XML map. todayData then looks up today's entry in the twelve month tables and turns each
 * "key:number" pair into an English label and an Amharic label. The two labels are added at the
 * same index of oplist and oplistahmeric. A tap reads both lists at that index, and nextPage maps
 * the English title to a fixed chapter count and book index before BookDataScreen starts
 * BookDatamy with them as extras.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.common.Databases.SQLiteAdapterHTMLDB;
import com.solririx.bible.free.BookDatamy;
import com.solririx.bible.free.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Activity for the reading plan; the SQLite helper opened in onCreate stays open until onDestroy.
 */
public class CalenderData extends Activity {
	ListView listview_lv;
	/**
	 * Opened by loadBookMap and closed in onDestroy; todayData uses it to turn a book key into its
	 * English and Amharic titles.
	 */
	SQLiteAdapterHTMLDB sqLiteAdapterContent;
	DocumentBuilder db;
	/**
	 * Parsed from R.raw.mapfile on every launch, even when the database table is already filled.
	 */
	Document dom;
	NodeList docdument, docspec;
	/**
	 * These three arrays run parallel to docdument, one slot per document element, and are filled
	 * only when loadBookMap inserts rows.
	 */
	private String[] titlearrayOT;
	private String[] amharicarrayOT;
	private String[] lesson;
	String[] arrmnth = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL",
			"AUG", "SEP", "OCT", "NOV", "DEC" };
	/**
	 * Each month array holds one string per day, starting with day 1 at index 0. Each string is a
	 * comma-separated list of "key:number" pairs with no spaces. The key is passed to gettitle and
	 * gettitleahmeric, and the number is shown after the title. January has 31 entries, one per
	 * day.
	 */
	String[] jan = { "1:1,1:2,19:1,19:2,19:3,40:1,40:2",
			"1:3,1:4,19:4,19:5,40:3,40:4",
			"1:5,1:6,19:6,19:7,19:8,40:5",
			"1:7,1:8,19:9,19:10,40:6",
			"1:9,1:10,19:11,19:12,19:13,40:7",
			"1:11,1:12,19:14,19:15,19:16,40:8",
			"1:13,1:14,19:17,40:9", "1:15,1:16,19:18,40:10",
			"1:17,1:18,19:19,19:20,40:11",
			"1:19,19:21,19:22,40:12",
			"1:20,1:21,19:23,19:24,19:25,40:13",
			"1:22,1:23,19:26,19:27,19:28,40:14",
			"1:24,19:29,19:30,40:15", "1:25,1:26,19:31,40:16",
			"1:27,19:32,40:17", "1:28,1:29,19:33,40:18",
			"1:30,19:34,40:19", "1:31,19:35,40:20",
			"1:32,1:33,19:36,40:21", "1:34,1:35,19:37,40:22",
			"1:36,19:38,40:23", "1:37,19:39,19:40,40:24",
			"1:38,19:41,19:42,19:43,40:25",
			"1:39,1:40,19:44,40:26", "1:41,19:45,19:46,40:27",
			"1:42,1:43,19:47,19:48,40:28",
			"1:44,1:45,19:49,45:1,45:2",
			"1:46,1:47,19:50,45:3,45:4",
			"1:48,1:49,1:50,19:51,45:5,45:6",
			"2:1,2:2,19:52,19:53,19:54,45:7,45:8",
			"2:3,2:4,19:55,19:56,19:57,45:9" };
	String[] feb = { "2:5,2:6,19:58,19:59,45:10,45:11",
			"2:7,2:8,19:60,19:61,45:12", "2:9,19:62,19:63,45:13,45:14",
			"2:10,19:64,19:65,45:15,45:16",
			"2:11,2:12,19:66,19:67,41:1",
			"2:13,2:14,19:68,41:2", "2:15,19:69,41:3",
			"2:16,19:70,19:71,41:4",
			"2:17,2:18,19:72,41:5", "2:19,2:20,19:73,41:6",
			"2:21,19:74,41:7", "2:22,19:75,19:76,41:8",
			"2:23,19:77,41:9", "2:24,2:25,19:78,41:10",
			"2:26,19:79,19:80,41:11", "2:27,19:81,19:82,41:12",
			"2:28,19:83,19:84,41:13", "2:29,19:85,19:86,41:14",
			"2:30,19:87,19:88,41:15,41:16",
			"2:31,2:32,19:89,46:1,46:2",
			"2:33,2:34,19:90,19:91,46:3",
			"2:35,19:92,19:93,46:4,46:5",
			"2:36,19:94,19:95,46:6",
			"2:37,19:96,19:97,19:98,19:99,46:7",
			"2:38,19:100,19:101,46:8,46:9",
			"2:39,2:40,19:102,46:10", "3:1,3:2,19:103,46:11",
			"3:3,3:4,19:104,46:12,46:13" };
	String[] march = { "3:5,3:6,19:105,46:14", "3:7,19:106,46:15",
			"3:8,19:107,46:16", "3:9,3:10,19:108,19:109,47:1,47:2",
			"3:11,19:110,19:111,19:112,47:3,47:4",
			"3:12,3:13,19:113,19:114,47:5,47:6,47:7",
			"3:14,19:115,19:116,47:8,47:9",
			"3:15,19:117,19:118,47:10,47:11",
			"3:16,3:17,3:18,47:12,47:13", "19:119",
			"3:19,42:1,42:2", "3:20,42:3",
			"3:21,19:120,19:121,19:122,42:4",
			"3:22,19:123,19:124,19:125,42:5",
			"3:23,19:126,19:127,19:128,42:6",
			"3:24,19:129,19:130,19:131,19:132,42:7",
			"3:25,19:133,19:134,19:135,42:8",
			"3:26,19:136,19:137,19:138,42:9",
			"3:27,19:139,19:140,19:141,42:10",
			"4:1,19:142,19:143,19:144,42:11",
			"4:2,19:145,19:146,19:147,42:12",
			"4:3,19:148,19:149,19:150,42:13,42:14",
			"4:4,20:1,42:15", "4:5,20:2,42:16", "4:6,20:3,42:17",
			"4:7,20:4,42:18", "4:8,4:9,20:5,42:19",
			"4:10,20:6,42:20", "4:11,20:7,42:21",
			"4:12,4:13,20:8,20:9,42:22", "4:14,20:10,42:23" };
	String[] april = { "4:15,20:11,42:24", "4:16,20:12,48:1,48:2",
			"4:17,4:18,20:13,48:3,48:4", "4:19,20:14,48:5,48:6",
			"4:20,4:21,20:15,49:1,49:2",
			"4:22,4:23,20:16,49:3,49:4",
			"4:24,4:25,20:17,49:5,49:6",
			"4:26,20:18,50:1,50:2", "4:27,20:19,50:3,50:4",
			"4:28,20:20,43:1", "4:29,4:30,20:21,43:2,43:3",
			"4:31,20:22,43:4", "4:32,20:23,43:5",
			"4:33,20:24,43:6", "4:34,20:25,43:7",
			"4:35,20:26,43:8",
			"4:36,20:27,43:9,43:10", "5:1,20:28,43:11",
			"5:2,20:29,43:12", "5:3,20:30,43:13,43:14",
			"5:4,20:31,43:15,43:16", "5:5,21:1,43:17,43:18",
			"5:6,5:7,21:2,43:19", "5:8,5:9,21:3,43:20,43:21",
			"5:10,5:11,21:4,44:1", "5:12,21:5,44:2",
			"5:13,5:14,21:6,44:3,44:4",
			"5:15,21:7,44:5,44:6", "5:16,21:8,44:7",
			"5:17,21:9,44:8" };
	String[] may = { "5:18,21:10,44:9", "5:19,21:11,44:10",
			"5:20,21:12,44:11,44:12", "5:21,22:1,44:13",
			"5:22,22:2,44:14,44:15", "5:23,22:3,44:16,44:17",
			"5:24,22:4,44:18,44:19", "5:25,22:5,44:20",
			"5:26,22:6,44:21,44:22", "5:27,22:7,44:23,44:24",
			"5:28,22:8,44:25,44:26", "5:29,23:1,44:27",
			"5:30,23:2,44:28", "5:31,23:3,23:4,51:1",
			"5:32,23:5,51:2", "5:33,5:34,23:6,51:3,51:4",
			"6:1,23:7,52:1,52:2", "6:2,23:8,52:3,52:4",
			"6:3,6:4,23:9,52:5", "6:5,6:6,23:10,53:1,53:2",
			"6:7,23:11,53:3", "6:8,23:12,54:1,54:2,54:3",
			"6:9,23:13,54:4,54:5", "6:10,23:14,54:6",
			"6:11,23:15,55:1", "6:12,23:16,55:2",
			"6:13,23:17,23:18,55:3,55:4",
			"6:14,23:19,56:1,56:2,56:3",
			"6:15,23:20,23:21,57:1", "6:16,23:22,58:1,58:2",
			"6:17,23:23,58:3,58:4,58:5" };
	String[] june = { "6:18,23:24,58:6,58:7",
			"6:19,23:25,58:8,58:9", "6:20,6:21,23:26,23:27,58:10",
			"6:22,23:28,58:11", "6:23,6:24,23:29,58:12",
			"7:1,23:30,58:13", "7:2,7:3,23:31,59:1",
			"7:4,7:5,23:32,59:2", "7:6,23:33,59:3,59:4",
			"7:7,7:8,23:34,59:5", "7:9,23:35,60:1",
			"7:10,7:11,23:36,60:2", "7:12,7:13,23:37,60:3,60:4,60:5",
			"7:14,7:15,23:38,61:1,61:2", "7:16,23:39,61:3",
			"7:17,7:18,23:40,62:1,62:2", "7:19,23:41,62:3,62:4",
			"7:20,23:42,62:5", "7:21,23:43,63:1,64:1",
			"8:1,8:2,23:44,65:1", "8:3,8:4,23:45,66:1,66:2",
			"9:1,23:46,23:47,66:3,66:4",
			"9:2,23:48,66:5,66:6", "9:3,23:49,66:7,66:8,66:9",
			"9:4,23:50,66:10,66:11",
			"9:5,9:6,23:51,66:12,66:13",
			"9:7,9:8,23:52,66:14", "9:9,23:53,66:15,66:16",
			"9:10,23:54,66:17,66:18",
			"9:11,9:12,23:55,66:19,66:20" };
	String[] july = { "9:13,23:56,23:57,66:21,66:22",
			"9:14,23:58,40:1,40:2",
			"9:15,23:59,40:3,40:4", "9:16,23:60,40:5",
			"9:17,23:61,40:6", "9:18,23:62,40:7",
			"9:19,23:63,40:8", "9:20,23:64,40:9",
			"9:21,9:22,23:65,40:10", "9:23,23:66,40:11",
			"9:24,24:1,40:12", "9:25,24:2,40:13",
			"9:26,9:27,24:3,40:14", "9:28,24:4,40:15",
			"9:29,9:30,24:5,40:16", "9:31,24:6,40:17",
			"10:1,24:7,40:18", "10:2,24:8,40:19",
			"10:3,24:9,40:20", "10:4,10:5,24:10,40:21",
			"10:6,24:11,40:22", "10:7,24:12,40:23",
			"10:8,10:9,24:13,40:24", "10:10,24:14,40:25",
			"10:11,24:15,40:26", "10:12,24:16,40:27",
			"10:13,24:17,40:28",
			"10:14,24:18,45:1,45:2",
			"10:15,24:19,45:3,45:4",
			"10:16,24:20,45:5,45:6",
			"10:17,24:21,45:7,45:8" };
	String[] augest = { "10:18,24:22,45:9", "10:19,24:23,45:10,45:11",
			"10:20,10:21,24:24,45:12", "10:22,24:25,45:13,45:14",
			"10:23,24:26,45:15,45:16", "10:24,24:27,41:1",
			"11:1,24:28,41:2", "11:2,24:29,41:3",
			"11:3,24:30,41:4", "11:4,11:5,24:31,41:5",
			"11:6,24:32,41:6", "11:7,24:33,41:7",
			"11:8,24:34,41:8", "11:9,24:35,41:9",
			"11:10,24:36,41:10",
			"11:11,24:37,41:11",
			"11:12,24:38,41:12",
			"11:13,24:39,41:13",
			"11:14,24:40,41:14",
			"11:15,24:41,41:15",
			"11:16,24:42,41:16",
			"11:17,24:43,46:1,46:2",
			"11:18,24:44,46:3", "11:19,24:45,24:46,46:4,46:5",
			"11:20,24:47,46:6", "11:21,24:48,46:7",
			"11:22,24:49,46:8,46:9",
			"12:1,12:2,24:50,46:10", "12:3,24:51,46:11",
			"12:4,24:52,46:12,46:13", "12:5,25:1,46:14" };
	String[] sep = { "12:6,25:2,46:15", "12:7,25:3,46:16",
			"12:8,25:4,47:1,47:2",
			"12:9,25:5,47:3,47:4",
			"12:10,26:1,47:5,47:6,47:7",
			"12:11,12:12,26:2,47:8,47:9",
			"12:13,26:3,47:10,47:11",
			"12:14,26:4,47:12,47:13",
			"12:15,26:5,42:1",
			"12:16,26:6,42:2",
			"12:17,26:7,42:3", "12:18,26:8,42:4",
			"12:19,26:9,42:5", "12:20,26:10,42:6",
			"12:21,26:11,42:7",
			"12:22,12:23,26:12,42:8",
			"12:24,12:25,26:13,42:9",
			"13:1,26:14,42:10",
			"13:2,26:15,42:11",
			"13:3,26:16,42:12",
			"13:4,26:17,42:13,42:14",
			"13:5,26:18,42:15",
			"13:6,26:19,42:16",
			"13:7,26:20,42:17",
			"13:8,26:21,42:18",
			"13:9,26:22,42:19",
			"13:10,26:23,42:20",
			"13:11,26:24,42:21",
			"13:12,26:25,42:22",
			"13:13,13:14,26:26,42:23" };
	String[] oct = { "13:15,26:27,42:24", "13:16,26:28,48:1,48:2",
			"13:17,26:29,48:3,48:4", "13:18,13:19,26:30,48:5,48:6",
			"13:20,13:21,26:31,49:1,49:2",
			"13:22,26:32,49:3,49:4",
			"13:23,26:33,49:5,49:6",
			"13:24,13:25,26:34,50:1,50:2", "13:26,26:35,50:3,50:4",
			"13:27,26:36,43:1", "13:28,26:37,43:2,43:3",
			"13:29,26:38,43:4", "14:1,14:2,26:39,43:5",
			"14:3,14:4,26:40,43:6", "14:5,14:6,26:41,43:7",
			"14:7,26:42,43:8", "14:8,26:43,43:9,43:10",
			"14:9,26:44,43:11", "14:10,14:11,26:45,43:12",
			"14:12,14:13,26:46,43:13,43:14",
			"14:14,14:15,26:47,43:15,43:16",
			"14:16,14:17,26:48,43:17,43:18",
			"14:18,14:19,27:1,43:19",
			"14:20,27:2,43:20,43:21",
			"14:21,14:22,27:3,44:1", "14:23,27:4,44:2",
			"14:24,27:5,44:3,44:4", "14:25,27:6,44:5,44:6",
			"14:26,14:27,27:7,44:7", "14:28,27:8,44:8",
			"14:29,27:9,44:9" };
	String[] nov = {
			"14:30,27:10,44:10",
			"14:31,27:11,44:11,44:12",
			"14:32,27:12,44:13",
			"14:33,28:1,44:14,44:15",
			"14:34,28:2,44:16,44:17",
			"14:35,28:3,44:18,44:19",
			"14:36,28:4,44:20",
			"15:1,15:2,28:5,44:21,44:22",
			"15:3,15:4,28:6,44:23,44:24",
			"15:5,15:6,28:7,44:25,44:26",
			"15:7,28:8,44:27", "15:8,28:9,44:28",
			"15:9,28:10,51:1",
			"15:10,28:11,51:2",
			"16:1,16:2,28:12,51:3,51:4",
			"16:3,28:13,52:1,52:2",
			"16:4,28:14,52:3,52:4",
			"16:5,16:6,29:1,52:5",
			"16:7,29:2,53:1,53:2",
			"16:8,29:3,53:3",
			"16:9,30:1,54:1,54:2,54:3",
			"16:10,30:2,54:4,54:5",
			"16:11,30:3,54:6",
			"16:12,30:4,55:1",
			"16:13,30:5,55:2",
			"17:1,30:6,55:3,55:4",
			"17:2,30:7,56:1,56:2",
			"17:3,17:4,30:8,56:3,57:1",
			"17:5,17:6,30:9,58:1,58:2",
			"17:7,17:8,31:1,58:3,58:4,58:5" };
	String[] dec = {
			"17:9,17:10,32:1,58:6,58:7",
			"18:1,18:2,32:2,32:3,58:8,58:9",
			"18:3,18:4,32:4,58:10",
			"18:5,33:1,58:11",
			"18:6,18:7,33:2,58:12",
			"18:8,33:3,33:4,58:13",
			"18:9,33:5,59:1",
			"18:10,33:6,59:2",
			"18:11,33:7,59:3,59:4",
			"18:12,34:1,34:2,59:5",
			"18:13,34:3,60:1",
			"18:14,35:1,60:2",
			"18:15,35:2,60:3,60:4,60:5",
			"18:16,18:17,35:3,61:1,61:2",
			"18:18,18:19,36:1,61:3",
			"18:20,36:2,62:1,62:2",
			"18:21,36:3,62:3,62:4",
			"18:22,37:1,62:5",
			"18:23,18:24,38:1,63:1,64:1",
			"18:25,18:26,18:27,38:2,38:3,65:1",
			"18:28,38:4,38:5,66:1,66:2",
			"18:29,18:30,38:6,38:7,66:3,66:4",
			"18:31,18:32,38:8,66:5,66:6",
			"18:33,38:9,66:7,66:8,66:9",
			"18:34,38:10,66:10,66:11",
			"18:35,18:36,38:11,66:12,66:13",
			"18:37,38:12,66:14",
			"18:38,38:13,38:14,66:15,66:16",
			"18:39,39:1,66:17,66:18",
			"18:40,39:2,66:19,66:20",
			"18:41,18:42,39:3,39:4,66:21,66:22" };

	/**
	 * English labels of the form "Title number ". Index i must describe the same reading as index
	 * i of oplistahmeric, because a tap reads both lists at one position.
	 */
	ArrayList<String> oplist = new ArrayList<String>();
	/**
	 * Amharic labels in the same order as oplist; the list view shows this list.
	 */
	ArrayList<String> oplistahmeric = new ArrayList<String>();
	ArrayList<CalenderindexData> calenderlist = new ArrayList<CalenderindexData>();
	/**
	 * Months 1 to 12 stored at indices 0 to 11, so todayData reads month m at index m - 1.
	 */
	JSONArray mnthjsonarr;
	private int[] length;
	TextView calender_tv, date_tv;
	SharedPrefConstant SHF;
	/**
	 * Set by the item click to the Amharic title of the tapped row, and read by BookDataScreen in
	 * place of its own first argument; it must be set before nextPage runs.
	 */
	String AmricName = "";

	/**
	 * The database must be open before todayData runs, so loadBookMap comes before the list is
	 * built. The labels come either from extras or from today's date, and then feed the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calender_data);
		listview_lv = findViewById(R.id.listview_lv);

		findViewById(R.id.history_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						CalenderData.this.finish();
					}
				});
		// Opens the database and fills its table if needed; todayData and onDestroy both depend on
		// sqLiteAdapterContent being set here.
		loadBookMap();
		SHF = new SharedPrefConstant(this);
		mnthjsonarr = new JSONArray();
		// JSONException is checked on JSONArray.put, so the table setup sits in a try block even
		// though the indices here are in range.
		try {
			// The String[] objects are stored as they are. todayData's cast of get's result back
			// to String[] depends on getting the same objects back.
			mnthjsonarr.put(0, jan);
			mnthjsonarr.put(1, feb);
			mnthjsonarr.put(2, march);
			mnthjsonarr.put(3, april);

			mnthjsonarr.put(4, may);
			mnthjsonarr.put(5, june);
			mnthjsonarr.put(6, july);
			mnthjsonarr.put(7, augest);

			mnthjsonarr.put(8, sep);
			mnthjsonarr.put(9, oct);
			mnthjsonarr.put(10, nov);
			mnthjsonarr.put(11, dec);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		date_tv = findViewById(R.id.date_tv);
		SimpleDateFormat datetime = new SimpleDateFormat("dd,MMM yyyy");
		String date = datetime.format(new Date());
		// The header shows the ordinal form from returnDate, such as the month name, then 21st and
		// the year.
		date_tv.setText(returnDate());

		// "MM" and "dd" give zero-padded strings such as "03" and "05". Integer.valueOf reads them
		// as 3 and 5 for todayData.
		datetime = new SimpleDateFormat("MM");
		String month = datetime.format(new Date());
		datetime = new SimpleDateFormat("dd");
		String day = datetime.format(new Date());

		// Any extras at all skip the date lookup. If extras exist without "todaydata", both lists
		// stay empty and the screen shows no rows.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The caller passes ready-made lists as one comma-joined string per language, each
			// ending in one extra character that is cut off before splitting. For example, "A 1,B
			// 2," becomes ["A 1", "B 2"]. "todaydataahmeric" must also be present, because
			// substring on a null string throws. Both strings must split into the same count so
			// that taps stay aligned.
			if (bundle.containsKey("todaydata")) {
				String tmpahm = bundle.getString("todaydata");
				String ahmaric = bundle.getString("todaydataahmeric");
				ahmaric = ahmaric.substring(0, ahmaric.length() - 1);

				String[] tmpahmarr = ahmaric.split(",");
				String[] dataval;

				// Cutting the last character assumes the string is not empty; with length 0,
				// substring(0, -1) throws StringIndexOutOfBoundsException.
				tmpahm = tmpahm.substring(0, tmpahm.length() - 1);
				dataval = tmpahm.split(",");
				oplist = new ArrayList<String>(Arrays.asList(dataval));
				oplistahmeric = new ArrayList<String>(Arrays.asList(tmpahmarr));
			}
		} else {
			try {
				// Month and day come from the device clock in its default time zone, so the plan
				// follows local midnight.
				todayData(Integer.valueOf(month), Integer.valueOf(day));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The adapter shows the Amharic labels. Its list is the same object todayData appended to,
		// or the one built from the extras, so no further copy is needed.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
				CalenderData.this, R.layout.calender_item_tv, oplistahmeric);
		listview_lv.setAdapter(arrayAdapter);
		listview_lv
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int pos, long arg3) {
						// The label has the form "Title number " with a trailing space. Trimming
						// lets lastIndexOf find the space before the number, not the trailing one.
						String selected = oplist.get(pos);
						selected = selected.trim();
						// Splitting at the last space keeps titles that contain spaces whole. For
						// example, "1 Samuel 15" gives "1 Samuel" and "15". A label with no space
						// makes lastIndexOf return -1, and substring then throws.
						String nextpage = selected.substring(0,
								selected.lastIndexOf(" "));
						String npage = selected.substring(
								selected.lastIndexOf(" ") + 1,
								selected.length());
						String ahmselected = oplistahmeric.get(pos);
						ahmselected = ahmselected.trim();
						// Only the Amharic title is kept; its number is not used, because the
						// number from the English label is passed on.
						AmricName = ahmselected.substring(0,
								ahmselected.lastIndexOf(" "));
						// The number goes both as text, for the "Title number" string, and as an
						// int. Integer.valueOf throws NumberFormatException if the text after the
						// last space is not a whole number.
						nextPage(nextpage, npage, Integer.valueOf(npage));
					}
				});
		calender_tv=findViewById(R.id.calender_tv);
		calender_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the calendar screen. This activity stays on the back stack under it.
				startActivity(new Intent(CalenderData.this,CalenderPage.class));
				
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches opendatabase in loadBookMap. If the helper's constructor threw, this field is
		// still null and the call throws.
		sqLiteAdapterContent.close();
	}

	/**
	 * Prepares the title lookup that todayData needs: it opens the database, parses the XML map
	 * and, on first use, copies each entry's three attributes into the table. A failure in either
	 * try block is only printed, and the code after it still runs with whatever was set.
	 */
	private void loadBookMap() {
		try {
			sqLiteAdapterContent = new SQLiteAdapterHTMLDB(this);
			sqLiteAdapterContent.opendatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Runs on every launch, because the filling step below reads dom; if parsing fails, dom
		// stays null.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			db = factory.newDocumentBuilder();

			InputStream inputStream = getResources().openRawResource(
					R.raw.mapfile);
			dom = db.parse(inputStream);
		} catch (Exception pce) {
			pce.printStackTrace();
		}

		// Rows are inserted only while xmldb() returns a value below 1. Once it returns 1 or more,
		// this block and its inserts are skipped. The insert block itself does not stop a second
		// insert within the same run.
		if (sqLiteAdapterContent.xmldb() < 1) {
			Element docEle = dom.getDocumentElement();
			docdument = docEle.getElementsByTagName("document");
			docspec = docEle.getElementsByTagName("docspec");

			// Sized from the number of document elements, so index i of each array matches
			// docdument.item(i).
			titlearrayOT = new String[docdument.getLength()];
			amharicarrayOT = new String[docdument.getLength()];
			lesson = new String[docdument.getLength()];

			for (int i = 0; i < docdument.getLength(); i++) {

				Node item = docdument.item(i);

				item.hasChildNodes();

				// Every document element must carry the title, amharic and lesson attributes.
				// getNamedItem returns null for a missing one, and getNodeValue then throws
				// NullPointerException.
				titlearrayOT[i] = item.getAttributes().getNamedItem("title")
						.getNodeValue();
				System.out
						.println("====title "
								+ item.getAttributes().getNamedItem("title")
										.getNodeValue());
				amharicarrayOT[i] = item.getAttributes()
						.getNamedItem("amharic").getNodeValue();
				System.out
						.println("====amharic "
								+ item.getAttributes()
										.getNamedItem("amharic").getNodeValue());
				lesson[i] = item.getAttributes().getNamedItem("lesson")
						.getNodeValue();
				System.out.println("====lesson "
						+ item.getAttributes().getNamedItem("lesson")
								.getNodeValue());
				// One row per document element, in document order, holding the same three
				// attribute values stored in the arrays above.
				sqLiteAdapterContent.insertXML(item.getAttributes()
						.getNamedItem("title").getNodeValue(), item
						.getAttributes().getNamedItem("amharic")
						.getNodeValue(), item.getAttributes()
						.getNamedItem("lesson").getNodeValue());
			}
		}
	}

	/**
	 * ind is the month from 1 to 12 and val is the day of the month. The method appends one label
	 * pair per "key:number" pair in that day's entry. For example, March 5 reads march[4],
	 * "3:11,19:110,19:111,19:112,47:3,47:4", and adds six rows.
	 */
	private void todayData(int ind, int val) throws JSONException {
		// ind outside 1 to 12 makes get throw JSONException, which onCreate catches and prints,
		// leaving the list empty.
		String months[] = (String[]) mnthjsonarr.get(ind - 1);
		String todayarr[];

		// Day is 1-based, so day 31 reads months[30]. The plan has 365 days: feb holds 28
		// entries, so on the 29th of a leap year the 28th's readings are shown.
		todayarr = months[Math.min(val, months.length) - 1].split(",");

		// Each pass adds one item to both lists at the same time, so their indices stay paired.
		for (int i = 0; i < todayarr.length; i++) {
			// The colon index is taken from the untrimmed string. This gives the right split
			// because the entries contain no spaces. For example, "19:110" gives the key "19" and
			// the number "110".
			String tmp = todayarr[i].trim().substring(0,
					todayarr[i].indexOf(":"));
			String tmpno = todayarr[i].trim().substring(
					todayarr[i].indexOf(":") + 1, todayarr[i].length());

			// The key is passed to gettitle and gettitleahmeric as text, not as a number.
			String bengalee = sqLiteAdapterContent.gettitle(tmp);
			String ahmaric = sqLiteAdapterContent.gettitleahmeric(tmp);
			System.out.println("----> " + tmp + " " + tmpno + " " + bengalee);
			// The trailing space is kept in the label; the click handler trims it off before
			// splitting at the last space.
			tmp = bengalee + " " + tmpno+" " ;

			ahmaric = ahmaric + " " + tmpno +" ";

			oplist.add(tmp);
			oplistahmeric.add(ahmaric);

			System.out.println("----op " + tmp);
		}
	}

	/**
	 * Matches the English title exactly, case included, and calls BookDataScreen with fixed
	 * numbers for that book. The fifth argument is the book's chapter count, such as 50 for
	 * Genesis and 150 for Psalms. The sixth is its zero-based place in this list, from 0 for
	 * Genesis to 65 for Revelation. A title that matches no branch starts nothing. The first
	 * argument read from SHF is replaced inside BookDataScreen.
	 */
	public void nextPage(String titlestr, String pageno, int pageposion) {
		System.out.println("==nextpage: " + titlestr + "//" + pageno + "//"
				+ pageposion);
		// For example, the label "Genesis 3" arrives as titlestr "Genesis", pageno "3" and
		// pageposion 3. It then goes on as "Genesis 3", 3, "Genesis", 50, 0.
		if (titlestr.equals("Genesis")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Genesis " + pageno, pageposion, "Genesis", 50, 0);
		} else if (titlestr.equals("Exodus")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Exodus " + pageno, pageposion, "Exodus", 40, 1);
		} else if (titlestr.equals("Leviticus")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Leviticus " + pageno, pageposion, "Leviticus", 27, 2);
		} else if (titlestr.equals("Numbers")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Numbers " + pageno, pageposion, "Numbers", 36, 3);
		} else if (titlestr.equals("Deuteronomy")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Deuteronomy " + pageno, pageposion, "Deuteronomy", 34, 4);
		} else if (titlestr.equals("Joshua")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Joshua " + pageno, pageposion, "Joshua", 24, 5);
		} else if (titlestr.equals("Judges")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Judges " + pageno, pageposion, "Judges", 21, 6);
		} else if (titlestr.equals("Ruth")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Ruth " + pageno, pageposion, "Ruth", 4, 7);
		} else if (titlestr.equals("1 Samuel")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Samuel " + pageno, pageposion, "1 Samuel", 31, 8);
		} else if (titlestr.equals("2 Samuel")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Samuel " + pageno, pageposion, "2 Samuel", 24, 9);
		} else if (titlestr.equals("1 Kings")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Kings " + pageno, pageposion, "1 Kings", 22, 10);
		} else if (titlestr.equals("2 Kings")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Kings " + pageno, pageposion, "2 Kings", 25, 11);
		} else if (titlestr.equals("1 Chronicles")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Chronicles " + pageno, pageposion, "1 Chronicles", 29,
					12);
		} else if (titlestr.equals("2 Chronicles")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Chronicles " + pageno, pageposion, "2 Chronicles", 36,
					13);
		} else if (titlestr.equals("Ezra")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Ezra " + pageno, pageposion, "Ezra", 10, 14);
		} else if (titlestr.equals("Nehemiah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Nehemiah " + pageno, pageposion, "Nehemiah", 13, 15);
		} else if (titlestr.equals("Esther")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Esther " + pageno, pageposion, "Esther", 10, 16);
		} else if (titlestr.equals("Job")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Job " + pageno, pageposion, "Job", 42, 17);
		} else if (titlestr.equals("Psalms")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Psalms " + pageno, pageposion, "Psalms", 150, 18);
			System.out.println("===="
					+ SHF.getSharedPrefString(SharedPrefConstant.ahmaric)
					+ "Psalms " + pageno + pageposion + "Psalms" + 150 + 18);
		} else if (titlestr.equals("Proverbs")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Proverbs " + pageno, pageposion, "Proverbs", 31, 19);
		} else if (titlestr.equals("Ecclesiastes")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Ecclesiastes " + pageno, pageposion, "Ecclesiastes", 12,
					20);
		} else if (titlestr.equals("Song of Solomon")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Song of Solomon " + pageno, pageposion,
					"Song of Solomon", 8, 21);
		} else if (titlestr.equals("Isaiah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Isaiah " + pageno, pageposion, "Isaiah", 66, 22);
		} else if (titlestr.equals("Jeremiah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Jeremiah " + pageno, pageposion, "Jeremiah", 52, 23);
		} else if (titlestr.equals("Lamentations")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Lamentations " + pageno, pageposion, "Lamentations", 5,
					24);
		} else if (titlestr.equals("Ezekiel")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Ezekiel " + pageno, pageposion, "Ezekiel", 48, 25);
		} else if (titlestr.equals("Daniel")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Daniel " + pageno, pageposion, "Daniel", 12, 26);
		} else if (titlestr.equals("Hosea")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Hosea " + pageno, pageposion, "Hosea", 14, 27);
		} else if (titlestr.equals("Joel")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Joel " + pageno, pageposion, "Joel", 3, 28);
		} else if (titlestr.equals("Amos")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Amos " + pageno, pageposion, "Amos", 9, 29);
		} else if (titlestr.equals("Obadiah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Obadiah " + pageno, pageposion, "Obadiah", 1, 30);
		} else if (titlestr.equals("Jonah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Jonah " + pageno, pageposion, "Jonah", 4, 31);
		} else if (titlestr.equals("Micah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Micah " + pageno, pageposion, "Micah", 7, 32);
		} else if (titlestr.equals("Nahum")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Nahum " + pageno, pageposion, "Nahum", 3, 33);
		} else if (titlestr.equals("Habakkuk")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Habakkuk " + pageno, pageposion, "Habakkuk", 3, 34);
		} else if (titlestr.equals("zephaniah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"zephaniah " + pageno, pageposion, "zephaniah", 3, 35);
		} else if (titlestr.equals("Haggai")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Haggai " + pageno, pageposion, "Haggai", 2, 36);
		} else if (titlestr.equals("Zechariah")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Zechariah " + pageno, pageposion, "Zechariah", 14, 37);
		} else if (titlestr.equals("Malachi")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Malachi " + pageno, pageposion, "Malachi", 4, 38);
		} else if (titlestr.equals("Matthew")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Matthew " + pageno, pageposion, "Matthew", 28, 39);
		} else if (titlestr.equals("Mark")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Mark " + pageno, pageposion, "Mark", 16, 40);
		} else if (titlestr.equals("Luke")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Luke " + pageno, pageposion, "Luke", 24, 41);
		} else if (titlestr.equals("John")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"John " + pageno, pageposion, "John", 21, 42);
		} else if (titlestr.equals("Acts")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Acts " + pageno, pageposion, "Acts", 28, 43);
		} else if (titlestr.equals("Romans")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Romans " + pageno, pageposion, "Romans", 16, 44);
		} else if (titlestr.equals("1 Corinthians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Corinthians " + pageno, pageposion, "1 Corinthians", 16,
					45);
		} else if (titlestr.equals("2 Corinthians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Corinthians " + pageno, pageposion, "2 Corinthians", 13,
					46);
		} else if (titlestr.equals("Galatians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Galatians " + pageno, pageposion, "Galatians", 6, 47);
		} else if (titlestr.equals("Ephesians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Ephesians " + pageno, pageposion, "Ephesians", 6, 48);
		} else if (titlestr.equals("Philippians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Philippians " + pageno, pageposion, "Philippians", 4, 49);
		} else if (titlestr.equals("Colossians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Colossians " + pageno, pageposion, "Colossians", 4, 50);
		} else if (titlestr.equals("1 Thessalonians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Thessalonians " + pageno, pageposion,
					"1 Thessalonians", 5, 51);
		} else if (titlestr.equals("2 Thessalonians")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Thessalonians " + pageno, pageposion,
					"2 Thessalonians", 3, 52);
		} else if (titlestr.equals("1 Timothy")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Timothy " + pageno, pageposion, "1 Timothy", 6, 53);
		} else if (titlestr.equals("2 Timothy")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Timothy " + pageno, pageposion, "2 Timothy", 4, 54);
		} else if (titlestr.equals("Titus")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Titus " + pageno, pageposion, "Titus", 3, 55);
		} else if (titlestr.equals("Philemon")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Philemon " + pageno, pageposion, "Philemon", 1, 56);
		} else if (titlestr.equals("Hebrews")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Hebrews " + pageno, pageposion, "Hebrews", 13, 57);
		} else if (titlestr.equals("James")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"James " + pageno, pageposion, "James", 5, 58);
		} else if (titlestr.equals("1 Peter")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Peter " + pageno, pageposion, "1 Peter", 5, 59);
		} else if (titlestr.equals("2 Peter")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Peter " + pageno, pageposion, "2 Peter", 3, 60);
		} else if (titlestr.equals("1 John")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 John " + pageno, pageposion, "1 John", 5, 61);
		} else if (titlestr.equals("2 John")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 John " + pageno, pageposion, "2 John", 1, 62);
		} else if (titlestr.equals("3 John")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"3 John " + pageno, pageposion, "3 John", 1, 63);
		} else if (titlestr.equals("Jude")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Jude " + pageno, pageposion, "Jude", 1, 64);
		} else if (titlestr.equals("Revelation")) {
			BookDataScreen(SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Revelation " + pageno, pageposion, "Revelation", 22, 65);
		}
	}

	/**
	 * Builds the intent for BookDatamy and starts it; the extra keys below are the names that
	 * screen reads.
	 */
	protected void BookDataScreen(String ahmaric, String pageno,
			int pageposion, String chaptername, int page, int enumber) {
		// The incoming ahmaric argument is overwritten here. The Amharic title sent is always
		// AmricName as set by the last item click, so this only works after a tap.
		ahmaric = AmricName.trim();
		Intent intent = new Intent(CalenderData.this, BookDatamy.class);
		// "pageno" holds the "Title number" text, while "pageposition" holds the same number as an
		// int.
		intent.putExtra("amharic", ahmaric);
		intent.putExtra("pageno", pageno);
		intent.putExtra("pageposition", pageposion);
		intent.putExtra("chaptername", chaptername);
		intent.putExtra("page", page);
		intent.putExtra("enumber", enumber);
		System.out.println("==amharic " + ahmaric);

		System.out.println("==pageno " + pageno);

		System.out.println("==pageposition " + pageposion);

		System.out.println("==chaptername " + chaptername);

		System.out.println("==page " + page);

		System.out.println("==enumber " + enumber);
		// Starts the reader on top of this activity, which stays on the back stack.
		startActivity(intent);
	}

	/**
	 * Builds today's date as the full month name, the day with an English ordinal suffix, and the
	 * year. The suffix depends on the day's last digits.
	 */
	public String returnDate() {
		SimpleDateFormat date;
		String day;
		// "d" gives the day without a leading zero, so the endsWith checks below see, for example,
		// "1" and not "01".
		date = new SimpleDateFormat("d");
		day = date.format(new Date());
		// 11, 12 and 13 take "th", while other days ending in 1, 2 or 3 take "st", "nd" or "rd".
		// For example, 21 gives "21st", 12 gives "12th" and 23 gives "23rd". The quoted letters in
		// each pattern are literal text and are not parsed as format fields.
		if (day.endsWith("1") && !day.endsWith("11"))
			date = new SimpleDateFormat("MMMM d'st', yyyy");
		else if (day.endsWith("2") && !day.endsWith("12"))
			date = new SimpleDateFormat("MMMM d'nd', yyyy");
		else if (day.endsWith("3") && !day.endsWith("13"))
			date = new SimpleDateFormat("MMMM d'rd', yyyy");
		else
			date = new SimpleDateFormat("MMMM d'th', yyyy");
		// Formats a new Date, so the clock is read again here after the suffix has been chosen.
		return date.format(new Date());


	}
}
