/*
 * Runs a settings screen for the reader. It previews sample text in a bundled font at the font
 * size stored in the default shared preferences, lets a custom slider set a sliding speed that is
 * written back to the same preferences on touch, and opens other screens. It receives a reading
 * position as intent extras (amharic, pageno, pageposition, chaptername, page, enumber), keeps
 * them in fields, and passes the same set to each screen it launches. The static helpers read and
 * write the font size and sliding speed keys for any Context.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Registers itself as the slider's touch delegate, so onTouch is the only place the speed setting
 * is saved.
 */
public class Settings extends Activity implements View.OnTouchListener {
    CustomSliderView slider;
    String fontstring;
    /**
     * These fields are static, so the keys and the reading position set by the most recently
     * created instance can be read from other classes. The keys are only assigned in
     * setcontentview, so they are null until a Settings screen has been built.
     */
    public static String FontSizeKey,SliderSpeedKey,amharic,pageno,chaptername;
    /**
     * Holds the font size last read from preferences in setcontentview, or 18 when none is stored.
     */
    public static int fontsize;
    Typeface textfont;
    SharedPreferences prefs;
    TextView selectedText;
    float sliderspeed;
    /**
     * psize, next and pageposition hold the int extras page, enumber and pageposition, and
     * slidingspeed mirrors the saved slider value.
     */
    int psize=0,next=0,pageposition,slidingspeed;
    Button back,smallfont,mediumfont,bigfont,Verybigfont,settingsback_btn;
    String ChangeFontKey = "ChangeFont",lastFont;
    ListView fontlist;
    LinearLayout setting_fontSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because a window feature cannot be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setcontentview();
    }

    /**
     * Builds the whole screen and is the only setup path, called from onCreate. onRestart rebuilds
     * the screen by relaunching the activity rather than calling this again.
     */
    private void setcontentview() {
        setContentView(R.layout.settings);
        EasyParHelper.logPageEvent("screen_name","Setting","page");
        selectedText = findViewById(R.id.settings_selected_text);
        settingsback_btn=findViewById(R.id.settingsback_btn);

        settingsback_btn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookDataScreen();
            }
        });

        prefs = PreferenceManager.getDefaultSharedPreferences(Settings.this);
        SliderSpeedKey = "SliderSpeed";
        FontSizeKey = "FontSize";
        // When nothing is stored yet, the defaults are speed 2 and font size 18, so a first visit
        // highlights the medium button below.
        slidingspeed = prefs.getInt(SliderSpeedKey,2);
        fontsize = prefs.getInt(FontSizeKey,18);

        textfont = Typeface.createFromAsset(getAssets(), "fonts/" + "gfzemen.ttf");
        selectedText.setTypeface(textfont);
        // The size is applied here for every stored value. The block further down only repeats it
        // for the four preset sizes and tints the matching button.
        selectedText.setTextSize(fontsize);
        // Appends a second line, "3:16", to the shared sample text.
        selectedText.setText(ApplicationClass.Setting_Text + "\n3:16");


        /* Sliding Speed */
        slider = findViewById(R.id.settings_seekbar);
        slider.setDelegateOnTouchListener(this);
        // Limits the slider to scaled values 1 through 6, then places the stored speed on it, so a
        // saved 2 is shown as the starting position.
        slider.setRange(1,6);
        slider.setScaledValue(slidingspeed);


        Intent intent = getIntent();
        // The intent must carry extras, because getExtras() is dereferenced directly. Missing
        // string extras come back null and missing int extras come back 0.
        amharic = intent.getExtras().getString("amharic");
        pageno = intent.getExtras().getString("pageno");
        pageposition = intent.getExtras().getInt("pageposition");
        chaptername = intent.getExtras().getString("chaptername");
        psize = intent.getExtras().getInt("page");
        next = intent.getExtras().getInt("enumber");

        back = findViewById(R.id.settings_back);
        // Both this button and settingsback_btn lead to BookDataScreen.
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BookDataScreen();
            }
        });
        smallfont = findViewById(R.id.settings_smallfont);
        mediumfont = findViewById(R.id.settings_mediumfont);
        bigfont = findViewById(R.id.settings_bigfont);
        Verybigfont = findViewById(R.id.settings_very_bigfont);
        setting_fontSize=findViewById(R.id.setting_fontSize);

        // Font size is chosen on FontSizeActivity. Returning here triggers onRestart, which
        // relaunches this screen so the new preference is read.
        setting_fontSize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, FontSizeActivity.class);
                startActivity(intent);
            }
        });

        // The control with id settings_upgrade opens FontActivity.
        findViewById(R.id.settings_upgrade).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Settings.this, FontActivity.class);
                startActivity(intent);
            }
        });

        // Only the preset sizes 14, 18, 22 and 25 tint a button black. Any other stored value, say
        // 20, leaves all four buttons untinted and keeps the size set above.
        if (fontsize == 14) {
            smallfont.setBackgroundTintList(getResources().getColorStateList(R.color.black));
            selectedText.setTextSize(14);
        } else if (fontsize == 18) {
            mediumfont.setBackgroundTintList(getResources().getColorStateList(R.color.black));
            selectedText.setTextSize(18);
        } else if (fontsize == 22) {
            bigfont.setBackgroundTintList(getResources().getColorStateList(R.color.black));
            selectedText.setTextSize(22);
        } else if (fontsize == 25) {
            Verybigfont.setBackgroundTintList(getResources().getColorStateList(R.color.black));
            selectedText.setTextSize(25);
        }

        findViewById(R.id.settings_btnhighlightedverses).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HighlightedVersesScreen();
            }
        });

        findViewById(R.id.settings_btnsavednotes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SavedNotesScreen();
            }
        });

        findViewById(R.id.settings_btnfeedback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                // A mail type, so the chooser lists the email apps. It shows a toast only when no
                // activity resolves at all.
                emailIntent.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of recipients; here it holds the single address from
                // resources.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_feedback)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feddback_subject));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                } catch (ActivityNotFoundException e) {

                    Toast.makeText(Settings.this, getString(R.string.install_email), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then BookDataScreen starts the reading screen with
        // the stored position.
        super.onBackPressed();
        BookDataScreen();
    }

    @Override
    public void onRestart(){
        super.onRestart();
         /*Update screen*/
        finish();
        startActivity(getIntent());
    }
    /**
     * Returns to BookDatamy with the stored position. FLAG_ACTIVITY_CLEAR_TOP clears any
     * activities above an existing BookDatamy in the task. chaptername must be non-null because
     * trim() is called on it, and the same holds for the screens below.
     */
    protected void BookDataScreen() {
        Intent intent = new Intent(this, BookDatamy.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("amharic", amharic);
        intent.putExtra("pageno", pageno);
        intent.putExtra("pageposition", pageposition);
        intent.putExtra("chaptername", chaptername.trim());
        intent.putExtra("page", psize);
        intent.putExtra("enumber", next);

        startActivity(intent);
    }

    /**
     * Uses the same extras and flag as BookDataScreen, aimed at FeedBack.
     */
    protected void FeedBackScreen() {
        Intent intent = new Intent(this, FeedBack.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("amharic", amharic);
        intent.putExtra("pageno", pageno);
        intent.putExtra("pageposition", pageposition);
        intent.putExtra("chaptername", chaptername.trim());
        intent.putExtra("page", psize);
        intent.putExtra("enumber", next);

        startActivity(intent);
    }

    /**
     * Sets no flag and does not finish, so Settings stays beneath SavedNotes; back returns here
     * and triggers onRestart.
     */
    protected void SavedNotesScreen() {
        Intent intent = new Intent(this, SavedNotes.class);

        intent.putExtra("amharic", amharic);
        intent.putExtra("pageno", pageno);
        intent.putExtra("pageposition", pageposition);
        intent.putExtra("chaptername", chaptername.trim());
        intent.putExtra("page", psize);
        intent.putExtra("enumber", next);

        startActivity(intent);
    }

    protected void HighlightedVersesScreen() {
        Intent intent = new Intent(this, HighlightedVerses.class);
        intent.putExtra("amharic", amharic);
        intent.putExtra("pageno", pageno);
        intent.putExtra("pageposition", pageposition);
        intent.putExtra("chaptername", chaptername.trim());
        intent.putExtra("page", psize);
        intent.putExtra("enumber", next);

        startActivity(intent);
        // Calling finish() right after startActivity removes Settings from the stack, so back from
        // HighlightedVerses skips this screen.
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Runs for each touch event the slider passes on, so the value is saved repeatedly while
        // dragging, and the last event leaves the final position stored.
        if (v.getId() == R.id.settings_seekbar) {
            // The scaled value, within the 1 to 6 range set above, is kept in
            // EasyParHelper.sliderspeed and written to preferences under SliderSpeedKey.
            EasyParHelper.sliderspeed = ((CustomSliderView) v).getScaledValue();
            SharedPreferences.Editor editor1 = prefs.edit();
            editor1.putInt(SliderSpeedKey, EasyParHelper.sliderspeed);
            editor1.commit();
            slidingspeed=EasyParHelper.sliderspeed;
            setSliderSpeed(SliderSpeedKey, EasyParHelper.sliderspeed, Settings.this);
        }

        // Reports every touch as consumed, whichever view it came from.
        return true;
    }

    /**
     * commit writes synchronously, so the value is persisted when the call returns. Being static,
     * this helper needs no Settings instance.
     */
    public static void setFontSize(String key, int value, Context c) {
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = pm.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 18 when the key is unset, matching the default used in setcontentview.
     */
    public static int getFontSize(String key, Context c) {
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(c);
        return pm.getInt(key,18);
    }

    public static void setSliderSpeed(String key, int value, Context c) {
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(c);
        SharedPreferences.Editor editor = pm.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Returns 0 when the key is unset, whereas setcontentview falls back to 2 for the same key.
     */
    public static int getSliderSpeed(String key, Context c) {
        SharedPreferences pm = PreferenceManager.getDefaultSharedPreferences(c);
        return pm.getInt(key,0);
    }
}
