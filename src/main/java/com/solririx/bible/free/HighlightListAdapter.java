/*
 * Shows highlight entries in a list, each row pairing a title with HTML text, both drawn in a font
 * loaded from the app assets. Either constructor fills two parallel string arrays, which then
 * alone drive count, item, id and view type. Every row is inflated fresh, and each position has
 * its own view type, so rows are never reused for another position.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

public class HighlightListAdapter extends ArrayAdapter<Object> {

	private LayoutInflater mInflater;
    private String[] mStrings;
    private String[] mIcons;
    Button delete;
    private int mViewResourceId;
    Typeface tftitleg;
    
    /**
     * The caller's arrays are kept as given; icons needs at least as many entries as strings,
     * since getView reads both at the same position.
     */
    public HighlightListAdapter(Context ctx, int viewResourceId,String[] strings,String[] icons) {
        super(ctx, viewResourceId, strings);
        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStrings = strings;
        mIcons = icons;
        mViewResourceId = viewResourceId;
    }
    /**
     * Elements are cast to String one by one, so a non-String element throws ClassCastException,
     * and an icons list shorter than strings throws IndexOutOfBoundsException.
     */
    public HighlightListAdapter(Context ctx, int viewResourceId,ArrayList<Object> strings, ArrayList<Object> icons) {
        super(ctx, viewResourceId, strings);
        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mStrings = new String[strings.size()];
        mIcons = new String[icons.size()];
        mViewResourceId = viewResourceId;
        
        for (int i = 0; i < strings.size(); i++) {
        	
        	mStrings[i]=(String) strings.get(i);
        	mIcons[i]=(String) icons.get(i);
		}
        
    }

    @Override
    public int getCount() {
        return mStrings.length;
    }

    @Override
    public String getItem(int position) {
        return mStrings[position];
    }

    @Override
    public long getItemId(int position) {
    	// The position is the id, so the third row gets 2.
    	if (mStrings.length >0) {
    		return position;
		} else {
			return 0;
		}
    }
        
    @Override
    public int getViewTypeCount(){
    	// One view type per row, so rows never share recycled views; an empty list reports 1
    	// type, the least a list view accepts.
    	if (mStrings.length > 0) {
    		return getCount();
		} else {
			return 1;
		}
    }
    
    @Override
    public int getItemViewType(int position){
    	if (mStrings.length >0) {
    		// Matches getViewTypeCount: types run from 0 to count minus 1, one per row.
    		return position;
		} else {
			return 0;
		}
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(mViewResourceId, null);

        TextView chName = convertView.findViewById(R.id.highlist_chname);
        // The typeface is created from the asset on each getView call and shared by both text
        // views of the row.
        tftitleg = Typeface.createFromAsset(getContext().getAssets(), "fonts/gfzemen.ttf");
        chName.setTypeface(tftitleg);
        chName.setText(mStrings[position]);
        
        TextView text= convertView.findViewById(R.id.highlist_text);
        text.setTypeface(tftitleg);
        // The second string is parsed as HTML, so markup such as bold tags shows as styling rather
        // than literal text.
        text.setText(Html.fromHtml(mIcons[position]));
        
        // The field holds only the button of the row built last, as each call overwrites it.
        delete = convertView.findViewById(R.id.highlist_delete);
         
        return convertView;
    }
}
