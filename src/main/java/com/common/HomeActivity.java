/*
 * Runs the home screen: it shows a verse of the day with a background image, lets the user open
 * that verse's chapter, share it as text or as a picture, and open the quiz, name list and
 * reading-plan screens. During onCreate, intialize first creates the preference store, then calls
 * loadBookMap to fill the book-title table from an XML resource. After that it binds the views,
 * and loadTextandImage picks or restores the day's verse. The verse is kept in shared preferences
 * under a month-day key, so it is chosen at most once per calendar day. The link click, nextPage
 * and the share paths all read that stored state. Text sharing goes through an activity picker
 * whose result comes back in onActivityResult. Image sharing writes a PNG to the external cache
 * and hands it over through FileProvider.
 */
package com.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.common.Databases.SQLiteAdapterHTMLDB;
import com.solririx.bible.free.BookChapters;
import com.solririx.bible.free.BookDatamy;
import com.solririx.bible.free.EasyParHelper;
import com.solririx.bible.free.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Its views and preferences are filled in onCreate before any click listener can fire, so every
 * handler below assumes the fields are non-null.
 */
public class HomeActivity extends Activity {

	/**
	 * Holds the verse query result only while loadTextandImage copies its rows into versearrlist;
	 * it is closed right after the copy.
	 */
	Cursor cursor;
	VerseModelClass versemodel;

	/**
	 * Hold the link and verse texts that are swapped for the image capture in onActivityResult, so
	 * the delayed task can put them back afterwards.
	 */
	String savedLinkText, savedShareText;
	String ahmeric = "";
	// individual Menu option
	RelativeLayout quiz_rl, calender_rl, namelist_rl, imgtxt_rl;
	//buttons
	ImageView calender_iv, appicon_iv, namelist_iv, quiz_iv, txtshare_iv, imgshare_iv;
	ImageView shareable_iv;
	TextView verso_tv, imgtxt_tv;
	LinearLayout uppertxt_ll;
	private String[] lesson;
	private String[] titlearrayOT, amharicarrayOT;
	// xml
	DocumentBuilder db;
	Document dom;
	NodeList docdument, docspec;
	TextView link_tv, shareable_tv, tv_time;
	/**
	 * Assigned twice during creation. loadBookMap opens and closes one adapter, then intialize
	 * opens a new one that loadTextandImage closes when it finishes.
	 */
	SQLiteAdapterHTMLDB sqLiteAdapterContent;

	/**
	 * Set by store to the most recent PNG file it wrote.
	 */
	File storedImageFile;
	/**
	 * Preference store that carries the verse text, the book name, the chapter, the links and the
	 * image id between loadTextandImage, the link click and nextPage.
	 */
	SharedPrefConstant SHF;
	/**
	 * Created empty in intialize before loadTextandImage appends one entry per row of the verse
	 * query.
	 */
	ArrayList<VerseModelClass> versearrlist;

	/**
	 * Request code for the activity picker started by doSocialShare; onActivityResult acts only on
	 * results that carry it.
	 */
	static final int REQUEST_CODE_MY_PICK = 1;

	/**
	 * Opens the book and chapter list on top of this screen; the home screen stays on the back
	 * stack.
	 */
	void gotoBookChapters() {
		Intent bookChapterActivity = new Intent(HomeActivity.this,
				BookChapters.class);
		startActivity(bookChapterActivity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// All three flags must line up: ads enabled, an ad count of zero, and not the first home
		// visit. Even then the only effect is a log line.
		if((Constants.shouldShowAd) && (Constants.adCount == 0) && !(Constants.isFirstTimeOnHome)) {
			Log.e("adHome", "adHome");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home);
		EasyParHelper.logPageEvent("screen_name", "Home", "page");
		Window window = getWindow();
		// setStatusBarColor only takes effect while this flag is set.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(getResources().getColor(R.color.green_app));
		// Kept hidden; the image-share path in onActivityResult shows it only for the moment a
		// screenshot is taken.
		findViewById(R.id.app_ic).setVisibility(View.GONE);

		// Looked up before intialize, because loadTextandImage, which intialize calls, writes the
		// verse reference into it.
		tv_time = findViewById(R.id.tv_time);
		// Binds every other view and loads the verse, so the listeners registered below never see
		// null views.
		intialize();

		link_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// The stored link has the form book-number space chapter colon verse. For "19
					// 23:1", linkAll becomes "19 23" and the last token gives "23". A link without
					// a colon makes substring throw, and the catch below swallows it.
					String link = SHF.getSharedPrefString(SharedPrefConstant.link).trim();
					String linkAll = link.substring(0, link.indexOf(":"));
					linkAll = linkAll.trim();
					String linkChapterAndVerseNumber = linkAll.substring(
							linkAll.lastIndexOf(" ") + 1, linkAll.length());
					// The stored chapter number is passed both as the label suffix and, parsed, as
					// the chapter position. For book "Psalms" and chapter "23", this reaches
					// BookDataScreen as "Psalms 23", 23, 150, 18. A non-numeric chapter throws
					// NumberFormatException, which is caught.
					nextPage(SHF.getSharedPrefString(SharedPrefConstant.bookname), SHF.getSharedPrefString(SharedPrefConstant.chapternumber),
							Integer.valueOf(SHF.getSharedPrefString(SharedPrefConstant.chapternumber)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
				);

		appicon_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoBookChapters();
			}
		});

		txtshare_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The shared text is the verse, a blank line, the reference shown in link_tv, a
				// blank line, and a store page address, all in one plain-text message.
				String socialSharing = shareable_tv.getText().toString()
						+ "\n\n" + link_tv.getText().toString() +
						"\n\n https://play.google.com/store/apps/details?id=com.solririx.swahili.bible.free&hl=en";
				doSocialShare(socialSharing);
			}
		});

		// image share
		imgshare_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					Bitmap bitmap = null;

					// creating a screenshot of the image and text layout
					imgtxt_rl.setDrawingCacheEnabled(true);
					bitmap = imgtxt_rl.getDrawingCache();

					// A millisecond timestamp gives each share its own file, so an earlier image
					// still held by another app is not overwritten.
					String fileName = "Share-" + System.currentTimeMillis()
							+ ".png";

					// storing in the external cache directory in png format
					File file = new File(getExternalCacheDir(), fileName);
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();

					String urlgplus = "http://play.google.com/store/apps/details?id="
							+ getPackageName();
					Intent sendIntent = new Intent();
					Uri uri;
					// From API 24 a file URI passed to another app is rejected, so a content URI
					// is built instead. Its authority, the package name plus ".provider", must
					// match a provider declared for this app.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						uri = FileProvider.getUriForFile(HomeActivity.this, HomeActivity.this.getPackageName() + ".provider", file);
					} else {
						uri = Uri.fromFile(file);
					}

					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sendIntent.setType("image/png");
					// The text extra carries this package's store page next to the image stream.
					sendIntent.putExtra(Intent.EXTRA_TEXT, urlgplus);
					sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
					// Lets the receiving app read the content URI without holding storage
					// permission itself.
					sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(sendIntent);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		quiz_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the page view before launching, so the event is recorded even if the quiz
				// screen fails to start.
				EasyParHelper.logPageEvent("screen_name", "Quiz Home page", "page");
				Intent quizhome = new Intent(HomeActivity.this, QuizHomePage.class);
				startActivity(quizhome);
			}
		});

		namelist_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent names = new Intent(HomeActivity.this, NameDicitionaryPage.class);
				startActivity(names);
			}
		});

		calender_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EasyParHelper.logPageEvent("screen_name", "Bible Reading", "page");
				Intent calender = new Intent(HomeActivity.this, CalenderData.class);
				startActivity(calender);
			}
		});

	}

	/**
	 * Chooses between showing the stored verse and drawing a new one. If the stored day key equals
	 * today, the saved values are shown. If the key is missing or from another day, the verse
	 * query is read and a random row becomes the day's verse. If the query returns a null cursor,
	 * the saved values are shown instead.
	 */
	private void loadTextandImage() {
		// loading data
		/*
		 * To check if the new day data exists or old day data exists
		 */
		if (SHF.chkKeyExist(SharedPrefConstant.ddmm)) {
			// Only month and day are compared, so a verse saved on the same date in an earlier
			// year counts as today's.
			if (SHF.getSharedPrefString(SharedPrefConstant.ddmm).equals(
					todayDDMM())) {
				imgtxt_tv.setText(SHF
						.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
				tv_time.setText(SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
				link_tv.setText(SHF
						.getSharedPrefString(SharedPrefConstant.ahmericlink));
				System.out.println("----ahmericlink.. "
						+ SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
				System.out.println("----"
						+ SHF.getSharedPrefString(SharedPrefConstant.ddmm)
						+ "()" + todayDDMM());
				shareable_tv.setText(SHF
						.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
				shareable_iv.setImageResource(SHF
						.getSharedPrefInt(SharedPrefConstant.imageoftheday));
			} else {
				// The day has changed, so the verse list is read again and a new verse is drawn.
				cursor = sqLiteAdapterContent.getVerseofdayTextList();
				// A null cursor leaves the previous day's stored verse on screen rather than
				// clearing it.
				if (cursor != null) {
					while (cursor.moveToNext()) {
						versemodel = new VerseModelClass();
						// Column order is fixed: book number as text, chapter, verse, content,
						// then three integer flags.
						versemodel.setBOOK_NUMBER(cursor.getString(0));
						versemodel.setCHAPTER_NUMBER(cursor.getInt(1));
						versemodel.setVERSE_NUMBER(cursor.getInt(2));
						versemodel.setCONTENT(cursor.getString(3));
						versemodel.setVerse_of_the_day_flag(cursor.getInt(4));
						versemodel
								.setIs_added_for_verse_of_day(cursor.getInt(5));
						versemodel.setIs_added_for_verse_of_day_image(cursor
								.getInt(6));
						versearrlist.add(versemodel);
					}

					System.out.println("==>versesize " + cursor.getCount()
							+ " " + versearrlist.size());
					cursor.close();

					// rn picks the verse and nextrn picks the image text, drawn independently, so
					// they can land on the same row. An empty list gives a bound of zero, for
					// which Random.nextInt throws IllegalArgumentException.
					int rn = randomNumber(0, (versearrlist.size() - 1));
					int nextrn = randomNumber(0, (versearrlist.size() - 1));

					// The day key is saved first, so later launches on the same date take the
					// stored-value branch.
					SHF.SaveSharedPrefString(SharedPrefConstant.ddmm, todayDDMM());
					// randomNumber(0, 18) yields 19 values. Values 0 to 16 map to distinct
					// drawables, and both 17 and 18 fall to the default, so that image is twice as
					// likely as each of the others.
					SHF.SaveSharedPrefInt(SharedPrefConstant.imageoftheday,
							getRandomImage(randomNumber(0, 18)));
					SHF.SaveSharedPrefString(SharedPrefConstant.imagetext,
							versearrlist.get(nextrn).getCONTENT());
					SHF.SaveSharedPrefString(
							SharedPrefConstant.verseofthedaytext, versearrlist.get(rn)
							.getCONTENT());
					// The title looked up by book number is saved under two keys. nextPage reads
					// this one, while the one saved further down feeds the displayed link.
					SHF.SaveSharedPrefString(SharedPrefConstant.ahmaric, sqLiteAdapterContent.getahmarictitle(Integer.valueOf(versearrlist.get(rn).getBOOK_NUMBER())));
					// nextPage compares this title by exact string, so the title table's spelling
					// decides which book opens.
					SHF.SaveSharedPrefString(SharedPrefConstant.bookname,
							sqLiteAdapterContent.gettitle(Integer
									.valueOf(versearrlist.get(rn)
											.getBOOK_NUMBER())));
					SHF.SaveSharedPrefString(SharedPrefConstant.chapternumber,
							String.valueOf(versearrlist.get(rn)
									.getCHAPTER_NUMBER()));
					SHF.SaveSharedPrefString(SharedPrefConstant.versenumber,
							String.valueOf(versearrlist.get(rn)
									.getVERSE_NUMBER()));
					// Stored as number-based text such as "19 23:1"; the link click cuts chapter
					// and verse back out of this form.
					SHF.SaveSharedPrefString(
							SharedPrefConstant.link,
							versearrlist.get(rn).getBOOK_NUMBER()
									+ " "
									+ versearrlist.get(rn)
									.getCHAPTER_NUMBER()
									+ ":"
									+ versearrlist.get(rn)
									.getVERSE_NUMBER());
					SHF.SaveSharedPrefString(SharedPrefConstant.ahmerictitle,sqLiteAdapterContent.getahmarictitle(Integer.valueOf(versearrlist.get(rn).getBOOK_NUMBER())));
					// Reads back the title saved just above and appends chapter and verse, giving
					// the reference text shown in link_tv and tv_time.
					SHF.SaveSharedPrefString(SharedPrefConstant.ahmericlink, SHF.getSharedPrefString(SharedPrefConstant.ahmerictitle)
							+ " " + versearrlist.get(rn).getCHAPTER_NUMBER()
							+ ":" + versearrlist.get(rn).getVERSE_NUMBER());


					// The views are filled from preferences rather than the local row, so both
					// branches show the same stored values.
					link_tv.setText(SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
					imgtxt_tv
							.setText(SHF
									.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
					tv_time.setText(SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
					shareable_tv
							.setText(SHF
									.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
					shareable_iv.setImageResource(SHF
							.getSharedPrefInt(SharedPrefConstant.imageoftheday));
				} else {
					// Same display as the same-day branch, using whatever was stored on the last
					// successful draw.
					imgtxt_tv.setText(SHF.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
					tv_time.setText(SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
					link_tv.setText(SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));

					System.out.println("----ahmericlink.. "
							+ SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
					System.out.println("----"
							+ SHF.getSharedPrefString(SharedPrefConstant.ddmm)
							+ "()" + todayDDMM());
					shareable_tv.setText(SHF
							.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
					shareable_iv.setImageResource(SHF
							.getSharedPrefInt(SharedPrefConstant.imageoftheday));
				}
			}
		} else {
			// First run: no day key exists yet. If the cursor is null here, nothing is stored and
			// the views keep their layout text.
			cursor = sqLiteAdapterContent.getVerseofdayTextList();
			if (cursor != null) {
				while (cursor.moveToNext()) {
					versemodel = new VerseModelClass();
					versemodel.setBOOK_NUMBER(cursor.getString(0));
					versemodel.setCHAPTER_NUMBER(cursor.getInt(1));
					versemodel.setVERSE_NUMBER(cursor.getInt(2));
					versemodel.setCONTENT(cursor.getString(3));
					versemodel.setVerse_of_the_day_flag(cursor.getInt(4));
					versemodel.setIs_added_for_verse_of_day(cursor.getInt(5));
					versemodel.setIs_added_for_verse_of_day_image(cursor
							.getInt(6));
					versearrlist.add(versemodel);
				}

				System.out.println("==> " + cursor.getCount() + " "
						+ versearrlist.size());
				cursor.close();

				// Same independent draws as above; here too an empty verse list makes nextInt
				// throw.
				int rn = randomNumber(0, (versearrlist.size() - 1));
				int nextrn = randomNumber(0, (versearrlist.size() - 1));

				SHF.SaveSharedPrefString(SharedPrefConstant.ddmm, todayDDMM());
				SHF.SaveSharedPrefInt(SharedPrefConstant.imageoftheday,
						getRandomImage(randomNumber(0, 18)));
				SHF.SaveSharedPrefString(SharedPrefConstant.imagetext,
						versearrlist.get(nextrn).getCONTENT());
				SHF.SaveSharedPrefString(SharedPrefConstant.verseofthedaytext,
						versearrlist.get(rn).getCONTENT());
				SHF.SaveSharedPrefString(SharedPrefConstant.ahmaric, sqLiteAdapterContent.getahmarictitle(Integer.valueOf(versearrlist.get(rn).getBOOK_NUMBER())));
				SHF.SaveSharedPrefString(
						SharedPrefConstant.bookname,
						sqLiteAdapterContent.gettitle(Integer
								.valueOf(versearrlist.get(rn).getBOOK_NUMBER())));
				SHF.SaveSharedPrefString(SharedPrefConstant.chapternumber,
						String.valueOf(versearrlist.get(rn).getCHAPTER_NUMBER()));
				SHF.SaveSharedPrefString(SharedPrefConstant.versenumber,
						String.valueOf(versearrlist.get(rn).getVERSE_NUMBER()));
				SHF.SaveSharedPrefString(
						SharedPrefConstant.link,
						versearrlist.get(rn).getBOOK_NUMBER()
								+ " "
								+ versearrlist.get(rn).getCHAPTER_NUMBER()
								+ ":"
								+ versearrlist.get(rn).getVERSE_NUMBER());
				SHF.SaveSharedPrefString(SharedPrefConstant.ahmerictitle,sqLiteAdapterContent.getahmarictitle(Integer.valueOf(versearrlist.get(rn).getBOOK_NUMBER())));
				SHF.SaveSharedPrefString(SharedPrefConstant.ahmericlink, SHF.getSharedPrefString(SharedPrefConstant.ahmerictitle)
						+ " " + versearrlist.get(rn).getCHAPTER_NUMBER()
						+ ":" + versearrlist.get(rn).getVERSE_NUMBER());

				link_tv.setText(SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
				imgtxt_tv.setText(SHF
						.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
				tv_time.setText(SHF.getSharedPrefString(SharedPrefConstant.ahmericlink));
				shareable_tv.setText(SHF
						.getSharedPrefString(SharedPrefConstant.verseofthedaytext));
				shareable_iv.setImageResource(SHF
						.getSharedPrefInt(SharedPrefConstant.imageoftheday));
			}
		}
		// Closed on every path, so the adapter cannot be used after onCreate without opening it
		// again.
		sqLiteAdapterContent.close();
	}

	/**
	 * Runs once from onCreate. The preference store must exist before loadBookMap and
	 * loadTextandImage read or write any key.
	 */
	private void intialize() {
		SHF = new SharedPrefConstant(HomeActivity.this);
		/*
		 * all the buttons and textviews in the layout are instantiated
		 * this is called in oncreate
		 */
		SHF.SaveSharedPrefInt(SharedPrefConstant.iadd, 0);
		SHF.SaveSharedPrefInt(SharedPrefConstant.iaddfb, 0);
		// This must run before the views are found and before loadTextandImage. It fills the title
		// table that gettitle and getahmarictitle read. It opens and closes its own adapter
		// before the one below is assigned.
		loadBookMap();
		versearrlist = new ArrayList<VerseModelClass>();
		quiz_rl = findViewById(R.id.quiz_rl);
		calender_rl = findViewById(R.id.calender_rl);
		namelist_rl = findViewById(R.id.namelist_rl);
		imgtxt_rl = findViewById(R.id.imgtxt_rl);
		uppertxt_ll = findViewById(R.id.upertxt_ll);

		calender_iv = findViewById(R.id.calender_iv);
		namelist_iv = findViewById(R.id.namelist_iv);
		quiz_iv = findViewById(R.id.quiz_iv);
		txtshare_iv = findViewById(R.id.txtshare_iv);
		imgshare_iv = findViewById(R.id.imgshare_iv);
		shareable_iv = findViewById(R.id.shareable_iv);
		appicon_iv = findViewById(R.id.appicon_iv);

		shareable_tv = findViewById(R.id.shareable_tv);
		verso_tv = findViewById(R.id.verso_tv);
		link_tv = findViewById(R.id.link_tv);
		imgtxt_tv = findViewById(R.id.imgtxt_tv);

		// -------- instantiated db from a SQLAdapterHtmlDB class
		try {
			// If opendatabase throws IOException, loadTextandImage is skipped and the views keep
			// their layout text.
			sqLiteAdapterContent = new SQLiteAdapterHTMLDB(this);
			sqLiteAdapterContent.opendatabase();

			loadTextandImage();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/*
	 * generates a random number from min to max, both inclusive
	 */
	private int randomNumber(int min, int max) {
		Random r = new Random();
		// The bound max minus min plus one makes both ends reachable: (0, 18) gives nextInt(19),
		// which returns 0 to 18. If max is below min, the bound is zero or negative and nextInt
		// throws.
		int rn = r.nextInt(max - min + 1) + min;
		System.out.println("==>rn " + rn);
		return rn;
	}

	/*
	 * returns today's date as month and day (MM-dd)
	 */
	private String todayDDMM() {
		String ddmmVar;
		Date d = new Date();
		// Formats in the device's default time zone, so the day key changes at local midnight.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
		ddmmVar = sdf.format(d);
		System.out.println("==>ddmm " + ddmmVar);
		return ddmmVar;
	}

	// nextpage function is called when a user clicks on a link in a textview

	public void nextPage(String bname, String bnumber, int blessonnumber) {
		// Turns a book title into its chapter count and zero-based book index and opens that
		// chapter through BookDataScreen. The index runs from 0 for Genesis to 65 for Revelation.
		System.out.println("==nextpage: " + bname + "//" + bnumber + "//"
				+ blessonnumber);
		// Matching is exact and case-sensitive. A title that matches no branch opens nothing.
		if (bname.equals("Genesis")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Genesis "
							+ bnumber, blessonnumber, "Genesis", 50, 0);
		} else if (bname.equals("Exodus")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Exodus "
							+ bnumber, blessonnumber, "Exodus", 40, 1);
		} else if (bname.equals("Leviticus")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Leviticus "
							+ bnumber, blessonnumber, "Leviticus", 27, 2);
		} else if (bname.equals("Numbers")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Numbers "
							+ bnumber, blessonnumber, "Numbers", 36, 3);
		} else if (bname.equals("Deuteronomy")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Deuteronomy " + bnumber, blessonnumber, "Deuteronomy", 34, 4);
		} else if (bname.equals("Joshua")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Joshua "
							+ bnumber, blessonnumber, "Joshua", 24, 5);
		} else if (bname.equals("Judges")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Judges "
							+ bnumber, blessonnumber, "Judges", 21, 6);
		} else if (bname.equals("Ruth")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ruth "
							+ bnumber, blessonnumber, "Ruth", 4, 7);
		} else if (bname.equals("1 Samuel")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Samuel "
							+ bnumber, blessonnumber, "1 Samuel", 31, 8);
		} else if (bname.equals("2 Samuel")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Samuel "
							+ bnumber, blessonnumber, "2 Samuel", 24, 9);
		} else if (bname.equals("1 Kings")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Kings "
							+ bnumber, blessonnumber, "1 Kings", 22, 10);
		} else if (bname.equals("2 Kings")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Kings "
							+ bnumber, blessonnumber, "2 Kings", 25, 11);
		} else if (bname.equals("1 Chronicles")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Chronicles " + bnumber, blessonnumber, "1 Chronicles", 29, 12);
		} else if (bname.equals("2 Chronicles")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Chronicles " + bnumber, blessonnumber, "2 Chronicles", 36, 13);
		} else if (bname.equals("Ezra")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ezra "
							+ bnumber, blessonnumber, "Ezra", 10, 14);
		} else if (bname.equals("Nehemiah")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Nehemiah "
							+ bnumber, blessonnumber, "Nehemiah", 13, 15);
		} else if (bname.equals("Esther")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Esther "
							+ bnumber, blessonnumber, "Esther", 10, 16);
		} else if (bname.equals("Job")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Job "
							+ bnumber, blessonnumber, "Job", 42, 17);
		} else if (bname.equals("Psalms")) {
			// Psalms is index 18 with 150 chapters, the largest count passed here.
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Psalms "
							+ bnumber, blessonnumber, "Psalms", 150, 18);
			System.out.println("===="
					+ SHF.getSharedPrefString(SharedPrefConstant.ahmaric)
					+ "Psalms " + bnumber + blessonnumber + "Psalms" + 150
					+ 18);
		} else if (bname.equals("Proverbs")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Proverbs "
							+ bnumber, blessonnumber, "Proverbs", 31, 19);
		} else if (bname.equals("Ecclesiastes")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Ecclesiastes " + bnumber, blessonnumber, "Ecclesiastes", 12, 20);
		} else if (bname.equals("Song of Solomon")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Song of Solomon " + bnumber, blessonnumber, "Song of Solomon", 8, 21);
		} else if (bname.equals("Isaiah")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Isaiah "
							+ bnumber, blessonnumber, "Isaiah", 66, 22);
		} else if (bname.equals("Jeremiah")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Jeremiah "
							+ bnumber, blessonnumber, "Jeremiah", 52, 23);
		} else if (bname.equals("Lamentations")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"Lamentations " + bnumber, blessonnumber, "Lamentations", 5, 24);
		} else if (bname.equals("Ezekiel")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ezekiel "
							+ bnumber, blessonnumber, "Ezekiel", 48, 25);
		} else if (bname.equals("Daniel")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Daniel "
							+ bnumber, blessonnumber, "Daniel", 12, 26);
		} else if (bname.equals("Hosea")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Hosea "
							+ bnumber, blessonnumber, "Hosea", 14, 27);
		} else if (bname.equals("Joel")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Joel "
							+ bnumber, blessonnumber, "Joel", 3, 28);
		} else if (bname.equals("Amos")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Amos "
							+ bnumber, blessonnumber, "Amos", 9, 29);
		} else if (bname.equals("Obadiah")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Obadiah "
							+ bnumber, blessonnumber, "Obadiah", 1, 30);
		} else if (bname.equals("Jonah")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Jonah "
							+ bnumber, blessonnumber, "Jonah", 4, 31);
		} else if (bname.equals("Micah")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Micah "
							+ bnumber, blessonnumber, "Micah", 7, 32);
		} else if (bname.equals("Nahum")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Nahum "
							+ bnumber, blessonnumber, "Nahum", 3, 33);
		} else if (bname.equals("Habakkuk")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Habakkuk "
							+ bnumber, blessonnumber, "Habakkuk", 3, 34);
		} else if (bname.equals("zephaniah")) {
			// Reached only by the all-lower-case title "zephaniah", and that spelling is also sent
			// as the label and book name.
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "zephaniah "
							+ bnumber, blessonnumber, "zephaniah", 3, 35);
		} else if (bname.equals("Haggai")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Haggai "
							+ bnumber, blessonnumber, "Haggai", 2, 36);
		} else if (bname.equals("Zechariah")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Zechariah "
							+ bnumber, blessonnumber, "Zechariah", 14, 37);
		} else if (bname.equals("Malachi")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Malachi "
							+ bnumber, blessonnumber, "Malachi", 4, 38);
		} else if (bname.equals("Matthew")) {
			// Index 39 starts the second group of books; indices 0 to 38 come before it.
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Matthew "
							+ bnumber, blessonnumber, "Matthew", 28, 39);
		} else if (bname.equals("Mark")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Mark "
							+ bnumber, blessonnumber, "Mark", 16, 40);
		} else if (bname.equals("Luke")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Luke "
							+ bnumber, blessonnumber, "Luke", 24, 41);
		} else if (bname.equals("John")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "John "
							+ bnumber, blessonnumber, "John", 21, 42);
		} else if (bname.equals("Acts")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Acts "
							+ bnumber, blessonnumber, "Acts", 28, 43);
		} else if (bname.equals("Romans")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Romans "
							+ bnumber, blessonnumber, "Romans", 16, 44);
		} else if (bname.equals("1 Corinthians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Corinthians " + bnumber, blessonnumber, "1 Corinthians", 16, 45);
		} else if (bname.equals("2 Corinthians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Corinthians " + bnumber, blessonnumber, "2 Corinthians", 13, 46);
		} else if (bname.equals("Galatians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Galatians "
							+ bnumber, blessonnumber, "Galatians", 6, 47);
		} else if (bname.equals("Ephesians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Ephesians "
							+ bnumber, blessonnumber, "Ephesians", 6, 48);
		} else if (bname.equals("Philippians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Philippians "
							+ bnumber, blessonnumber, "Philippians", 4, 49);
		} else if (bname.equals("Colossians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Colossians "
							+ bnumber, blessonnumber, "Colossians", 4, 50);
		} else if (bname.equals("1 Thessalonians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"1 Thessalonians " + bnumber, blessonnumber, "1 Thessalonians", 5, 51);
		} else if (bname.equals("2 Thessalonians")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric),
					"2 Thessalonians " + bnumber, blessonnumber, "2 Thessalonians", 3, 52);
		} else if (bname.equals("1 Timothy")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Timothy "
							+ bnumber, blessonnumber, "1 Timothy", 6, 53);
		} else if (bname.equals("2 Timothy")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Timothy "
							+ bnumber, blessonnumber, "2 Timothy", 4, 54);
		} else if (bname.equals("Titus")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Titus "
							+ bnumber, blessonnumber, "Titus", 3, 55);
		} else if (bname.equals("Philemon")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Philemon "
							+ bnumber, blessonnumber, "Philemon", 1, 56);
		} else if (bname.equals("Hebrews")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Hebrews "
							+ bnumber, blessonnumber, "Hebrews", 13, 57);
		} else if (bname.equals("James")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "James "
							+ bnumber, blessonnumber, "James", 5, 58);
		} else if (bname.equals("1 Peter")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 Peter "
							+ bnumber, blessonnumber, "1 Peter", 5, 59);
		} else if (bname.equals("2 Peter")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 Peter "
							+ bnumber, blessonnumber, "2 Peter", 3, 60);
		} else if (bname.equals("1 John")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "1 John "
							+ bnumber, blessonnumber, "1 John", 5, 61);
		} else if (bname.equals("2 John")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "2 John "
							+ bnumber, blessonnumber, "2 John", 1, 62);
		} else if (bname.equals("3 John")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "3 John "
							+ bnumber, blessonnumber, "3 John", 1, 63);
		} else if (bname.equals("Jude")) {
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Jude "
							+ bnumber, blessonnumber, "Jude", 1, 64);
		} else if (bname.equals("Revelation")) {
			// Index 65 is the last one, giving 66 books in all.
			BookDataScreen(
					SHF.getSharedPrefString(SharedPrefConstant.ahmaric), "Revelation "
							+ bnumber, blessonnumber, "Revelation", 22, 65);
		}

	}

	/**
	 * amharic is the stored ahmaric title, pageno the label such as "Genesis 3", pageposition the
	 * chapter position, chaptername the book name, page the chapter count and enumber the book
	 * index. They are sent under the extra keys of the same names, which BookDatamy reads.
	 */
	protected void BookDataScreen(String amharic, String pageno, int pageposition,
			String chaptername, int page, int enumber) {
		// BookDatamy opens on top of this screen, so back returns home.
		Intent intent = new Intent(HomeActivity.this, BookDatamy.class);
		intent.putExtra("amharic", amharic);
		intent.putExtra("pageno", pageno);
		intent.putExtra("pageposition", pageposition);
		intent.putExtra("chaptername", chaptername);
		intent.putExtra("page", page);
		intent.putExtra("enumber", enumber);
		startActivity(intent);
	}

	public void doSocialShare(String shareContent) {
		// Builds one text-share intent per matching app, each pinned to that app's package, and
		// starts a picker that returns the user's choice to onActivityResult instead of launching
		// it.
		List<Intent> targets = new ArrayList<Intent>();
		Intent template = new Intent(Intent.ACTION_SEND);
		template.setType("text/plain");
		template.putExtra(Intent.EXTRA_TEXT, shareContent);

		// If no app accepts plain text, the method returns without showing anything.
		List<ResolveInfo> candidates = this.getPackageManager()
				.queryIntentActivities(template, 0);
		if (!candidates.isEmpty()) {
			for (ResolveInfo candidate : candidates) {
				// The picker hands back the chosen per-package intent as it is, so each carries
				// the text as well as the template passed as EXTRA_INTENT.
				Intent target = new Intent(android.content.Intent.ACTION_SEND);
				target.setType("text/plain");
				target.putExtra(Intent.EXTRA_TEXT, shareContent);
				target.setPackage(candidate.activityInfo.packageName
						.toLowerCase());
				targets.add(target);
			}

			Intent chooser = new Intent();
			// ACTION_PICK_ACTIVITY only reports the chosen activity. onActivityResult has to start
			// it, which allows the image path to be swapped in.
			chooser.setAction(Intent.ACTION_PICK_ACTIVITY);
			chooser.putExtra(Intent.EXTRA_INTENT, template);

			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targets.toArray(new Intent[] {}));

			// The result arrives in onActivityResult under REQUEST_CODE_MY_PICK.
			startActivityForResult(chooser, REQUEST_CODE_MY_PICK);
		}
	}

	public Bitmap getScreenShot(View view) {
		view.setDrawingCacheEnabled(true);
		// Copies the cache so the bitmap stays valid after the cache is switched off on the next
		// line. A null cache makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Can compare class name to get which app share intent is launched
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only when the picker returned an intent whose component name is non-empty; a
		// cancelled pick returns no data and does nothing.
		if (requestCode == REQUEST_CODE_MY_PICK && null != data) {
			if (data != null
					&& data.getComponent() != null
					&& !TextUtils.isEmpty(data.getComponent()
					.flattenToShortString())) {
				String classFullPath = data.getComponent()
						.flattenToShortString();

				// Replaces the process VM policy with one that checks nothing, which removes any
				// earlier checks such as the one on file URIs passed to other apps.
				android.os.StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
						.build();
				android.os.StrictMode.setVmPolicy(vmPolicy);
				// A component containing "com.facebook" is sent an image instead of the text
				// intent the picker returned.
				if (classFullPath.contains("com.facebook")) {
					// Share the verse as an image using another intent

					findViewById(R.id.app_ic).setVisibility(View.VISIBLE);

					// Swaps the two texts so the capture shows the verse in the link slot, in
					// black, and the reference in the verse slot behind fixed leading spaces.
					savedLinkText = link_tv.getText().toString();
					savedShareText = shareable_tv.getText().toString();
					link_tv.setText(shareable_tv.getText().toString());
					link_tv.setTextColor(getResources().getColor(R.color.black));
					shareable_tv.setText("             " + savedLinkText);

					Handler handler = new Handler();

					// Post a message to the UI thread after 10 milliseconds.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Captures first, then hides the icon and restores both texts and the
							// grey link colour, so the screen returns to its normal look.
							final File fb_image = store(getScreenShot(uppertxt_ll));
							findViewById(R.id.app_ic).setVisibility(View.GONE);
							link_tv.setText(savedLinkText);
							link_tv.setTextColor(getResources().getColor(R.color.darkgrey));
							shareable_tv.setText(savedShareText);

							Uri photoURI;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								photoURI = FileProvider.getUriForFile(HomeActivity.this, HomeActivity.this.getPackageName() + ".provider", fb_image);
							} else {
								photoURI = Uri.fromFile(fb_image);
							}
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/png");
							intent.putExtra(Intent.EXTRA_STREAM, photoURI);

							List<ResolveInfo> listApps = getPackageManager()
									.queryIntentActivities(intent, 0);

							// Launches the first image-share activity whose class name contains
							// "facebook" and stops. If none match, nothing is started.
							for (ResolveInfo app : listApps) {
								if (app.activityInfo.name.contains("facebook")) {
									ActivityInfo activity = app.activityInfo;
									ComponentName name = new ComponentName(
											activity.applicationInfo.packageName,
											activity.name);
									intent.addCategory(Intent.CATEGORY_LAUNCHER);
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
									intent.setComponent(name);
									try {
										// A launch failure is only logged; the restored texts stay
										// in place either way.
										startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
									break;
								}
							}

						}
					}, 10);

				} else {
					try {
						// Dispatch to original class
						startActivity(data);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	public File store(Bitmap bm) {
		// Uses the same timestamped naming in the external cache as the image-share button.
		File file = new File(getExternalCacheDir(), "Share-" + System.currentTimeMillis()
				+ ".png");
		storedImageFile = file;

		try {
			FileOutputStream fOut = new FileOutputStream(file);
			// PNG is lossless, so the quality value is ignored. If the write fails, the exception
			// is logged and the file is still returned, possibly missing or empty.
			bm.compress(Bitmap.CompressFormat.PNG, 85, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	private void loadBookMap() {
		// Opens its own adapter, which is closed at the end of this method before intialize
		// creates the one loadTextandImage uses.
		try {
			sqLiteAdapterContent = new SQLiteAdapterHTMLDB(this);
			sqLiteAdapterContent.opendatabase();
		} catch (IOException e) {
			e.printStackTrace();
		}

		DocumentBuilderFactory builderFactory = DocumentBuilderFactory
				.newInstance();
		try {
			db = builderFactory.newDocumentBuilder();
			// Parses the raw map resource into a DOM. If parsing fails, dom stays null, and the
			// seeding step below would then throw on getDocumentElement.
			InputStream stream = getResources().openRawResource(R.raw.mapfile);
			dom = db.parse(stream);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Seeds the table only while xmldb() reports less than 1, so later launches skip the
		// insert.
		if (sqLiteAdapterContent.xmldb() < 1) {
			Element docEle = dom.getDocumentElement();
			docdument = docEle.getElementsByTagName("document");
			docspec = docEle.getElementsByTagName("docspec");

			titlearrayOT = new String[docdument.getLength()];
			amharicarrayOT = new String[docdument.getLength()];
			lesson = new String[docdument.getLength()];

			// Every document element must carry title, amharic and lesson attributes; a missing
			// one makes getNamedItem return null and the call chain throw.
			for (int i = 0; i < docdument.getLength(); i++) {
				Node item = docdument.item(i);
				boolean hasChid = item.hasChildNodes();
				titlearrayOT[i] = item.getAttributes().getNamedItem("title")
						.getNodeValue();
				System.out.println("====title "
						+ item.getAttributes().getNamedItem("title")
						.getNodeValue());
				amharicarrayOT[i] = item.getAttributes()
						.getNamedItem("amharic").getNodeValue();
				System.out.println("====amharic "
						+ item.getAttributes().getNamedItem("amharic")
						.getNodeValue());
				lesson[i] = item.getAttributes().getNamedItem("lesson")
						.getNodeValue();
				System.out.println("====lesson "
						+ item.getAttributes().getNamedItem("lesson")
						.getNodeValue());

				// Inserts one row per document element, in document order, with the same three
				// attribute values copied into the arrays above.
				sqLiteAdapterContent.insertXML(item.getAttributes()
						.getNamedItem("title").getNodeValue(), item
						.getAttributes().getNamedItem("amharic").getNodeValue(),
						item.getAttributes().getNamedItem("lesson")
								.getNodeValue());
			}
		}
		// Closed here, so loadTextandImage must work through the fresh adapter created in
		// intialize.
		sqLiteAdapterContent.close();
	}

	private int getRandomImage(int rn) {
		int imageViewVar;
		// Values 0 to 16 select distinct drawables; any other value, including 17, 18 and
		// negatives, selects the eighteenth image.
		switch (rn) {
			case 0:
				imageViewVar = R.drawable.one;
				break;
			case 1:
				imageViewVar = R.drawable.two;
				break;
			case 2:
				imageViewVar = R.drawable.three;
				break;
			case 3:
				imageViewVar = R.drawable.four;
				break;
			case 4:
				imageViewVar = R.drawable.five;
				break;
			case 5:
				imageViewVar = R.drawable.six;
				break;
			case 6:
				imageViewVar = R.drawable.seven;
				break;
			case 7:
				imageViewVar = R.drawable.eight;
				break;
			case 8:
				imageViewVar = R.drawable.nine;
				break;
			case 9:
				imageViewVar = R.drawable.ten;
				break;
			case 10:
				imageViewVar = R.drawable.eleven;
				break;
			case 11:
				imageViewVar = R.drawable.twelve;
				break;
			case 12:
				imageViewVar = R.drawable.thirteen;
				break;
			case 13:
				imageViewVar = R.drawable.fourteen;
				break;
			case 14:
				imageViewVar = R.drawable.fifteen;
				break;
			case 15:
				imageViewVar = R.drawable.sixteen;
				break;
			case 16:
				imageViewVar = R.drawable.seventeen;
				break;
			default:
				imageViewVar = R.drawable.eighteen;

		}
		return imageViewVar;
	}
}
