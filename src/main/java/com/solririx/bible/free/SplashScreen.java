/*
 * Runs the start-up screen. It records whether the app version changed since the last launch and
 * makes sure a SQLite database exists and opens in the app's databases folder, copying it from a
 * raw resource when it does not. It then loads a Facebook interstitial ad. Control goes from
 * onCreate to AskPermission, and from there either to copydatabase or straight to
 * requestNewInterstitial; a finished or failed copy also calls requestNewInterstitial. The ad
 * listener moves on to HomeActivity when the ad is dismissed or fails to load, so leaving this
 * screen waits on those callbacks.
 */
package com.solririx.bible.free;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;

import com.common.HomeActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashScreen extends Activity {
    /**
     * Set in onCreate to the app's private databases folder with a trailing slash, so DB_PATH +
     * DB_NAME is the full database path.
     */
    String DB_PATH;
    private static String DB_NAME = "htmldatabase.db";
    private static final String TAG = SplashScreen.class.getSimpleName();
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 0;
    private InterstitialAd interstitialAd;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * True when the version stored at the previous launch differs from app.VERSION. It is public
     * static, so other classes can read it after this screen has finished.
     */
    public static boolean isNewUpdate = false;
    // The bundled databases already copied again for the current update, by file name.
    public static final java.util.Set<String> refreshedDatabases = java.util.Collections.synchronizedSet(new java.util.HashSet<String>());

    /**
     * Preference key of a boolean that reads true until the first launch has run.
     */
    final String PREFS_NAME = "first_time";
    /**
     * Stays 0 if the package lookup fails.
     */
    int verCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If requesting the window feature throws, the exception is only logged and start-up
        // continues.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.splashscreen);
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        DB_PATH = "/data/data/" + getApplicationContext().getPackageName() + "/databases/";
        firebaseAnalytics = FirebaseAnalytics.getInstance(SplashScreen.this);

        try {
            // A failure to start StickyService is logged and does not stop start-up.
            startService(new Intent(this, StickyService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }


        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();

        String localVersion = settings.getString("version", "1.0");
        // A device with no stored version reads "1.0". Compared with app.VERSION "1.1", that makes
        // isNewUpdate true, and the value stored just after makes the next launch compare equal.
        isNewUpdate = !localVersion.equals(app.VERSION);
        // Emptied at each splash start, whatever it held before.
        refreshedDatabases.clear();
        editor.putString("version", app.VERSION);

        editor.commit();
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            String version = pInfo.versionName;
            verCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reads true only when the flag was never written, and it is set to false at once so later
        // launches take the else branch. Every branch ends in AskPermission; only a first launch
        // on version code 26 calls deleteDatabase first.
        if (settings.getBoolean(PREFS_NAME, true)) {
            SharedPreferences.Editor edit = settings.edit();
            edit.putBoolean(PREFS_NAME, false);
            edit.commit();
            // first launch on version code 26
            if (verCode==26){
                // remove the existing database
                deleteDatabase(DB_PATH+DB_NAME);
                AskPermission();
            }else {
                // to just copy database
                AskPermission();
            }

        } else {

            // show ads when it  is multiple time opening
            AskPermission();
        }
    }
    /**
     * finish() keeps the splash off the back stack, so back from HomeActivity does not return
     * here.
     */
    protected void setsplashscreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Checks the database: if it cannot be opened, the copy runs and then loads the ad; if it
     * opens, the ad is loaded straight away.
     */
    private void AskPermission() {
        if (!checkDatabase(DB_PATH + DB_NAME)) {
            createdatabase();
        } else {
            requestNewInterstitial();
        }
    }

    /**
     * Checks again before copying, so it does nothing when a usable database already exists. Any
     * exception from the copy is logged and swallowed.
     */
    public void createdatabase() {
        boolean dbexist = checkDatabase(DB_PATH + DB_NAME);
        if (!dbexist) {
            try {
                copydatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles only request code 0. A denial, or an empty result array as when the request is
        // interrupted, falls through to the dialog.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Makes the same decision as AskPermission, with the branches in the opposite
                    // order.
                    boolean dbexist =
                            checkDatabase(DB_PATH + DB_NAME);
                    if (dbexist) {
                        requestNewInterstitial();
                    } else {
                        createdatabase();
                    }
                } else {
                    // The dialog cannot be cancelled, so the user has to choose: Yes reruns
                    // AskPermission and No closes the splash.
                    AlertDialog.Builder alert = new AlertDialog.Builder(SplashScreen.this);
                    alert.setMessage("You have to allow permission");
                    alert.setCancelable(false);
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            AskPermission();
                            dialog.cancel();
                        }

                    });
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                            finish();
                        }
                    });

                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
            }
            break;
        }
    }

    @SuppressLint("SdCardPath")
    private void copydatabase() {
        InputStream myinput = null;
        OutputStream myoutput = null;
        try {
            // The source is a raw resource, copied byte for byte to a file named htmldatabase.db.
            myinput = getResources().openRawResource(R.raw.swahilibible_20dec2017);
            Log.i("DB", "InputStream created");
            String outfilename = DB_PATH + DB_NAME;
            Log.i("DB", "outfilename : " + outfilename);

            // mkdir creates only the last folder level, and the check after it skips the copy if
            // the folder still does not exist.
            File f = new File("/data/data/" + getApplicationContext().getPackageName() + "/databases");

            if (!f.exists()) {
                f.mkdir();
            }

            if (f.exists()) {
                // This is the same path as DB_PATH + DB_NAME, and any existing file there is
                // overwritten.
                myoutput = new FileOutputStream("/data/data/" + getApplicationContext().getPackageName() + "/databases/htmldatabase.db");
                Log.i("DB", "myoutput : " + "/data/data/" + getApplicationContext().getPackageName() + "/databases/htmldatabase.db");

                byte[] buffer = new byte[1024];
                int length;
                int i = 0;

                // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream. A
                // 2500-byte resource is copied as 1024, 1024 and 452 bytes, logging progress 0, 1
                // and 2.
                while ((length = myinput.read(buffer)) > 0) {
                    myoutput.write(buffer, 0, length);
                    Log.i("DB", "Transfer Progress : " + i);
                    i++;
                }

                myoutput.flush();
                myoutput.close();
                myinput.close();
                // Reached only after the whole resource has been written.
                requestNewInterstitial();
            }
        } catch (IOException e) {
            Log.e("DB", "Error : " + e.getMessage());
            // A failed copy is not retried here: the app goes on, and the next start copies again.
            requestNewInterstitial();
            e.printStackTrace();
        } finally {
            // Closes the streams on the exception path, where the closes in the try block were
            // skipped.
            try {
                if (myoutput != null) myoutput.close();
                if (myinput != null) myinput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the path is an existing regular file that SQLite can open read-write;
     * an open failure is logged and yields false. The handle is closed at once, so the check
     * leaves no connection open.
     */
    private boolean checkDatabase(String databaseFile) {
        SQLiteDatabase checkdb = null;
        try {


            File file = new File(databaseFile);
            if (file.exists() && !file.isDirectory())
                checkdb = SQLiteDatabase
                        .openDatabase(databaseFile, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkdb != null) {
            checkdb.close();
        }
        return checkdb != null ? true : false;
    }

    /**
     * Starts loading only when no ad is loaded yet. The listener shows the ad as soon as it loads,
     * and both dismissal and a load error lead to setsplashscreen, so start-up continues without
     * an ad too.
     */
    private void requestNewInterstitial() {
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
                setsplashscreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                setsplashscreen();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };
        if (!interstitialAd.isAdLoaded()) {
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }
}
