package com.solririx.bible.free;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Preference screen built from R.xml.dialogsetting; the font list and cancel button come from the
 * view of its "fontchange" preference.
 */
public class FontChange extends PreferenceActivity {

	ListView fontlist;
	Button cancle;
	
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);

	  setcontentview();
	 }
	private void setcontentview(){
		
		addPreferencesFromResource(R.xml.dialogsetting);
		
		Resources res = getApplicationContext().getResources();
		Preference customPref = findPreference("fontchange");

		// The view is inflated here with no convertView or parent, so the list and button found
		// below belong to this standalone view; it is shown in place of the preference's own row.
		View contentView = customPref.getView(null, null);
		getPreferenceScreen().removePreference(customPref);
		getListView().addHeaderView(contentView);
		
		fontlist = contentView.findViewById(R.id.fontchange_fontlist);
		
		
				
		
		// Each entry of R.array.fonts_name becomes one row of the list, in array order.
		String fonts[] = res.getStringArray(R.array.fonts_name);
		FontListAdapter adapter = new FontListAdapter(FontChange.this, R.layout.fontlistraw, fonts);
		fontlist.setAdapter(adapter);
		
		cancle = contentView.findViewById(R.id.fontchange_cancel);
		
		cancle.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Toast.makeText(FontChange.this, "Cancle Button is click", Toast.LENGTH_LONG).show();
				
			}
		});
	}

}
