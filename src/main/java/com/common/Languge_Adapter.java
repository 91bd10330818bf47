/*
 * Adapter listing three fixed Bible version codes. The code passed in as sv is drawn highlighted,
 * and every other row is drawn in the opposite colours.
 */
package com.common;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solririx.bible.free.R;

public class Languge_Adapter extends ArrayAdapter{
    Context context;
    String sv="KJV";
    String[] lang={"King James","New English Tr.","Bible in basic Eng."};
    /**
     * Both the row count and the row labels come from this array, so a new version needs an entry
     * here.
     */
    String[] lang1={"KJV","NET","BBE"};

    public Languge_Adapter(Context context,String sv) {
        super(context, R.layout.selected_lang_item);
        this.sv=sv;
        this.context=context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup view) {


        View row = LayoutInflater.from(context).inflate(R.layout.selected_lang_item,null);

        TextView lang_tv = row.findViewById(R.id.lang_tv);

        // The match ignores case and spaces around sv. For example, with sv " net ", row 1 (NET)
        // gets white text on grey, while KJV and BBE get grey text on white. sv must not be null,
        // since it is trimmed for every row.
        if(lang1[position].equalsIgnoreCase(sv.trim()))
        {
            System.out.println("----if "+sv);
            lang_tv.setTextColor(Color.WHITE);
            lang_tv.setBackgroundColor(context.getResources().getColor(R.color.pagenogrey));
            lang_tv.setText(lang1[position]);
        }
        else
        {
            System.out.println("----else "+sv);
            lang_tv.setBackgroundColor(Color.WHITE);
            lang_tv.setTextColor(context.getResources().getColor(R.color.pagenogrey));

            lang_tv.setText(lang1[position]);
        }

        return row;
    }

    @Override
    public int getCount() {
        return lang1.length;

    }
}
