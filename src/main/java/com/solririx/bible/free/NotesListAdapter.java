/*
 * Lists saved notes: row i shows the i-th title in the gfzemenu font and the i-th note text
 * beneath it. mStrings holds titles and mIcons note texts as parallel arrays, filled either
 * directly from arrays or by copying two lists; the row count follows mStrings.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class NotesListAdapter extends ArrayAdapter<Object> {
    private int mViewResourceId;

    private String[] mStrings;

    private String[] mIcons;

    private LayoutInflater mInflater;
    Button delete;
    Typeface tftitleg;

    public NotesListAdapter(Context ctx, int viewResourceId, String[] strings,
                            String[] icons) {
        // icons must have at least as many entries as strings, since getView indexes both by the
        // same position.
        super(ctx, viewResourceId, strings);
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStrings = strings;
        mIcons = icons;
        mViewResourceId = viewResourceId;
    }

    public NotesListAdapter(Context ctx, int viewResourceId, ArrayList<Object> a1,
                            ArrayList<Object> a2) {
        super(ctx, viewResourceId, a1);
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every element of a1 and a2 is cast to String, so each must be a String or null, and a2
        // needs at least a1.size() entries; any extra slots in mIcons stay null.
        mStrings = new String[a1.size()];
        mIcons = new String[a2.size()];
        mViewResourceId = viewResourceId;
        for (int i = 0; i < a1.size(); i++) {
            mStrings[i] = (String) a1.get(i);
            mIcons[i] = (String) a2.get(i);
        }
    }

    @Override
    public int getCount() {
        return mStrings.length;
    }

    @Override
    public String getItem(int i) {
        return mStrings[i];
    }

    @Override
    public long getItemId(int i) {
        // Rows carry no database id here; every position reports 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(mViewResourceId, null);
        TextView tv1 = convertView
                .findViewById(R.id.notelist_chname);
        tftitleg = Typeface.createFromAsset(getContext().getAssets(), "fonts/gfzemenu.ttf");
        tv1.setTypeface(tftitleg);
        tv1.setText(mStrings[position]);
        TextView tv2 = convertView.findViewById(R.id.notelist_note);
        tv2.setText(mIcons[position]);

        delete = convertView.findViewById(R.id.notelist_delete);

        return convertView;
    }

}
