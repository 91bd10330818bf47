/*
 * Adapter for rows with an entry in the gfzemen font and a matching description, built either from
 * two string arrays or from two lists that are copied into arrays.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ListAdapterSearch extends ArrayAdapter<Object> {
	
	private LayoutInflater mInflater;
  private String[] mAmharic;
  private String[] mTitle;
  private int mViewResourceId;
  Typeface tftitleg;
	public ListAdapterSearch(Context context, int textViewResourceId,
			String[] objects, String[] titles) {
		
		super(context, textViewResourceId, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      mAmharic = objects;
      mTitle = titles;
      mViewResourceId = textViewResourceId;
      
	}
	
	/**
	 * Each element is cast to String, so a list holding any other type throws ClassCastException;
	 * because getCount and getView read only the copied arrays, later changes to the lists do not
	 * change the rows shown.
	 */
	public ListAdapterSearch(Context context, int textViewResourceId,
			 ArrayList<Object> objects, ArrayList<Object> titles) {
		super(context, textViewResourceId, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        mAmharic = new String[objects.size()];
        // titles must have at least objects.size() entries, otherwise the loop reads past its end.
        mTitle = new String[titles.size()];
        
        mViewResourceId = textViewResourceId;
        
        // Fills only objects.size() slots; if titles is longer, the remaining mTitle entries stay
        // null and are never shown because the row count follows mAmharic.
        for(int i=0; i<objects.size(); ++i){
        	mAmharic[i] = (String) objects.get(i);
        	mTitle[i] = (String) titles.get(i);
        }
	}
	

	  public int getCount() {
	        return mAmharic.length;
	    }

	    public String getItem(int position) {
	        return mAmharic[position];
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    /**
	     * Inflates a new row on every call and reloads the font from assets, ignoring any recycled
	     * view.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        convertView = mInflater.inflate(mViewResourceId, null);

	        TextView Name = convertView.findViewById(R.id.titlesearch);
	    	tftitleg = Typeface.createFromAsset(getContext().getAssets(), "fonts/gfzemen.ttf");
	        Name.setTypeface(tftitleg);
	        Name.setText(mAmharic[position]);
	        
	        TextView titleName = convertView.findViewById(R.id.descsearch);
	        titleName.setText(mTitle[position]);

	        return convertView;
	    }
	

}
