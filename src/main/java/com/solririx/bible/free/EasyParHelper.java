/*
 * Application subclass that sets up multidex, analytics and the ad network at process start, and
 * keeps app-wide mutable state in static fields. Activities read and write these fields directly:
 * FontActivity sets fontname, FeedBack reads and saves the feedback draft, and screens log page
 * views through logPageEvent. The fields are static and not persisted here, so they go back to
 * these defaults whenever the process restarts.
 */
package com.solririx.bible.free;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class EasyParHelper extends Application {
    /**
     * Runs before onCreate; installing multidex here lets classes outside the primary dex load
     * before other app code needs them.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Current reading position and display settings shared between screens; the starting values
     * point at the first book.
     */
    public static String chaptername = "Genesis";
    public static String pageno = "Genesis 01";
    public static String image_path = "";
    public static String colorcode = "";
    public static String highlightedtext = "";
    public static int pageposition = 0;
    public static String fontsizetext = "";
    /**
     * Highlight colours as hex strings in #RRGGBB form.
     */
    public static String deeplightyellow = "#eec900";
    public static String deeplightgreen = "#caff70";
    public static String deeplightpink = "#F2B6B6";
    public static String deeplightbrown = "#f4a460";
    public static String LightBlue = "#b0e2ff";
    public static String LightGreen = "#48ff51";
    public static String LightOrange = "#F7C179";
    public static String Yellow = "#ffff00";
    public static String amharic = "";
    public static String fontname = "GF Zemen Unicode";
    /**
     * Defaults used until a screen changes them.
     */
    public static int fontsize = 18;
    public static int sliderspeed = 2;
    public static String HtmlResource = "This is My Amharic Biable Application.I share data from this application";
    /**
     * Feedback draft: FeedBack prefills its fields from these values and overwrites them when the
     * user saves a draft.
     */
    public static String feedbackTo = "feedback@app.example";
    public static String feedbackCC = "";
    public static String feedbackSubject = "";
    /**
     * One string per book, each starting empty.
     */
    public static String Genesis = "";
    public static String Exodus = "";
    public static String Leviticus = "";
    public static String Numbers = "";
    public static String Deuteronomy = "";
    public static String Joshua = "";
    public static String Judges = "";
    public static String Ruth = "";
    public static String FirstSamuel = "";
    public static String SecondSamuel = "";
    public static String FirstKings = "";
    public static String SecondKings = "";
    public static String FirstChronicles = "";
    public static String SecondChronicles = "";
    public static String Ezra = "";
    public static String Nehemiah = "";
    public static String Esther = "";
    public static String Job = "";
    public static String Psalms = "";
    public static String Proverbs = "";
    public static String Ecclesiastes = "";
    public static String SongofSolomon = "";
    public static String Isaiah = "";
    public static String Jeremiah = "";
    public static String Lamentations = "";
    public static String Ezekiel = "";
    public static String Daniel = "";
    public static String Hosea = "";
    public static String Joel = "";
    public static String Amos = "";
    public static String Obadiah = "";
    public static String Jonah = "";
    public static String Micah = "";
    public static String Nahum = "";
    public static String Habakkuk = "";
    public static String zephaniah = "";
    public static String Haggai = "";
    public static String Zechariah = "";
    public static String Malachi = "";
    public static String Matthew = "";
    public static String Mark = "";
    public static String Luke = "";
    public static String John = "";
    public static String Acts = "";
    public static String Romans = "";
    public static String FirstCorinthians = "";
    public static String SecondCorinthians = "";
    public static String Galatians = "";
    public static String Ephesians = "";
    public static String Philippians = "";
    public static String Colossians = "";
    public static String FirstThessalonians = "";
    public static String SecondThessalonians = "";
    public static String FirstTimothy = "";
    public static String SecondTimothy = "";
    public static String Titus = "";
    public static String Philemon = "";
    public static String Hebrews = "";
    public static String James = "";
    public static String FirstPeter = "";
    public static String SecondPeter = "";
    public static String FirstJohn = "";
    public static String SecondJohn = "";
    public static String ThirdJohn = "";
    public static String Jude = "";
    public static String Revelation = "";
    /**
     * Set in onCreate and null before that, which both log methods check.
     */
    public static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a static so the static log methods can reach it without a Context.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        AudienceNetworkAds.initialize(this);
        // Puts the ad SDK in its callback mode for integration errors.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
    }

    /**
     * Logs one event named by screen with two string parameters; ("book", "chapter", "Genesis",
     * "01", "read") sends event read with book=Genesis and chapter=01. If key and key2 are equal,
     * the second value replaces the first.
     */
    public static void logEvent(String key, String key2, String value, String value2, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        bundle.putString(key2, value2);
        // Calls made before onCreate find the instance null and log nothing.
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(screen, bundle);
        }
    }

    /**
     * Single-parameter form; logPageEvent("screen_name", "Font", "page") logs event page with
     * screen_name=Font, as FontActivity does.
     */
    public static void logPageEvent(String key, String value, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(screen, bundle);
        }
    }
}
