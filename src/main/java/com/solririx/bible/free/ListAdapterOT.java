/*
 * Binds two parallel string arrays to list rows: the name goes into the titleot view in the
 * gfzemen font and the matching title into descriptionot.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListAdapterOT extends ArrayAdapter<Object> {

	
	private LayoutInflater mInflater;
    private String[] mAmharic;
    private String[] mTitle;
    private int mViewResourceId;
    Typeface tftitleg;
	public ListAdapterOT(Context context, int textViewResourceId,
			String[] objects, String[] titles) {
		
		super(context, textViewResourceId, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAmharic = objects;
        mTitle = titles;
        mViewResourceId = textViewResourceId;
        
	}
	
	  /**
	   * Counts rows by the name array alone; a titles array shorter than it fails in getView at
	   * the first missing index.
	   */
	  public int getCount() {
	        return mAmharic.length;
	    }

	    public String getItem(int position) {
	        return mAmharic[position];
	    }

	    /**
	     * Every row reports id 0.
	     */
	    public long getItemId(int position) {
	        return 0;
	    }

	    /**
	     * A fresh row is inflated and the font file read from assets on each call; a recycled view
	     * passed in is never used.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        convertView = mInflater.inflate(mViewResourceId, null);

	        TextView Name = convertView.findViewById(R.id.titleot);
	    	tftitleg = Typeface.createFromAsset(getContext().getAssets(), "fonts/gfzemen.ttf");
	        Name.setTypeface(tftitleg);
	        Name.setText(mAmharic[position]);
	        
	        TextView titleName = convertView.findViewById(R.id.descriptionot);
	        titleName.setText(mTitle[position]);

	        return convertView;
	    }
	


}
