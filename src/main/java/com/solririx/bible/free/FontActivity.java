/*
 * Lists the available fonts and, on a tap, makes the chosen one the app font both in memory and in
 * the default shared preferences, then closes. Two string arrays work in parallel: fonts_name1
 * supplies the labels shown, and fonts_nametype supplies the value stored for the same position.
 * They must therefore match in length and order.
 */
package com.solririx.bible.free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class FontActivity extends Activity {


    String lastFont;
    String fontstring;
    ListView fontlist;
    String ChangeFontKey = "ChangeFont";
    SharedPreferences prefs;
    ImageView  back;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // requestWindowFeature must come before setContentView; a failure is only logged so
            // the screen still opens.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        setContentView(R.layout.activity_font);
        EasyParHelper.logPageEvent("screen_name", "Font", "page");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Resources res = this.getResources();
        final String[] fontnames = res.getStringArray(R.array.fonts_name1);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        final String[] fontnamesw = res.getStringArray(R.array.fonts_nametype);
        fontlist = findViewById(R.id.fontchange_fontlist);
        FontListAdapter ftlst = new FontListAdapter(this,
                R.layout.fontlistraw, fontnames);
        fontlist.setAdapter(ftlst);
        fontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View selectedView, int position, long id) {
                System.out.println("fontPos======>"+ fontnames[position] + "==>" + position);
                // The stored value comes from the second array at the tapped position; tapping row
                // 2 saves fonts_nametype[2], not the label shown in that row.
                fontstring = fontnamesw[position];
                lastFont = fontstring;
                // Updating the static field lets screens that read EasyParHelper.fontname see the
                // change at once, while the preference keeps it across restarts.
                EasyParHelper.fontname = lastFont ;

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ChangeFontKey, lastFont);
                // commit writes synchronously, so the value is stored before finish closes the
                // activity.
                editor.commit();
                finish();
            }
        });
    }

}
