/*
 * Lets the user pick one of four text sizes, each shown as a tappable ripple view. A tap sets the
 * shared static EasyParHelper.fontsize, saves that same value to the default shared preferences
 * under Settings.FontSizeKey, passes it to Settings.setFontSize and closes the screen. onCreate
 * sets the layout before init runs, because init looks up every view by id and would get nulls
 * otherwise. A back icon leaves through the normal back handling.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.balysv.materialripple.MaterialRippleLayout;

public class FontSizeActivity extends Activity{
	
	SharedPreferences prefs;
	MaterialRippleLayout smallfont;
	MaterialRippleLayout mediumfont;
	MaterialRippleLayout bigfont;
	MaterialRippleLayout Verybigfont;
	
	ImageView back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView; if it throws, the trace is
		// printed and the layout still loads.
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		setContentView(R.layout.activity_font_size);
		
		EasyParHelper.logPageEvent("screen_name", "Font Size", "page");
		
		init();
	}
	
	public void init(){
		
		prefs =  PreferenceManager.getDefaultSharedPreferences(this);
		
		smallfont = findViewById(R.id.settings_smallfont);
		mediumfont = findViewById(R.id.settings_mediumfont);
		bigfont = findViewById(R.id.settings_bigfont);
		Verybigfont = findViewById(R.id.settings_very_bigfont);
		
		back = findViewById(R.id.back);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		
		smallfont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The four handlers differ only in the size: 14, 18, 22 or 25. The static field is
				// set first so the value stored and the value passed on are the same number.
				EasyParHelper.fontsize = 14;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(Settings.FontSizeKey, EasyParHelper.fontsize);
				// commit writes synchronously, so the size is stored before finish() closes the
				// activity.
				editor.commit();
				Settings.setFontSize(Settings.FontSizeKey, EasyParHelper.fontsize, FontSizeActivity.this);
				FontSizeActivity.this.finish();
			}
		});
		
		mediumfont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EasyParHelper.fontsize = 18;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(Settings.FontSizeKey, EasyParHelper.fontsize);
				editor.commit();
				Settings.setFontSize(Settings.FontSizeKey, EasyParHelper.fontsize, FontSizeActivity.this);
				FontSizeActivity.this.finish();
			}
		});
		
		bigfont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EasyParHelper.fontsize = 22;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(Settings.FontSizeKey, EasyParHelper.fontsize);
				editor.commit();
				Settings.setFontSize(Settings.FontSizeKey, EasyParHelper.fontsize, FontSizeActivity.this);
				FontSizeActivity.this.finish();
			}
		});
		
		Verybigfont.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EasyParHelper.fontsize = 25;
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt(Settings.FontSizeKey, EasyParHelper.fontsize);
				editor.commit();
				Settings.setFontSize(Settings.FontSizeKey, EasyParHelper.fontsize, FontSizeActivity.this);
				FontSizeActivity.this.finish();
			}
		});
	}

}
