/*
 * Adapter that fills each row with an entry from the first array, drawn in the gfzemen asset font,
 * and the title at the same index from the second array.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListAdapterNT extends ArrayAdapter<Object> {

	
	private LayoutInflater mInflater;
    private String[] mAmharic;
    private String[] mTitle;
    private int mViewResourceId;
    Typeface tftitleg;
	public ListAdapterNT(Context context, int textViewResourceId,
			String[] objects, String[] titles) {
		
		super(context, textViewResourceId, objects);
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAmharic = objects;
        mTitle = titles;
        mViewResourceId = textViewResourceId;
        
	}
	
	  /**
	   * The row count comes from the first array only, so the titles array must be at least as
	   * long.
	   */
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
	     * convertView is ignored and a new row is inflated on every call, and the typeface is
	     * loaded from assets each time, so no row view is ever reused.
	     */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        convertView = mInflater.inflate(mViewResourceId, null);

	        TextView amharicName = convertView.findViewById(R.id.titlent);
	    	tftitleg = Typeface.createFromAsset(getContext().getAssets(), "fonts/gfzemen.ttf");
	      amharicName.setTypeface(tftitleg);
	        amharicName.setText(mAmharic[position]);
	        
	        TextView titleName = convertView.findViewById(R.id.descriptionnt);
	        titleName.setText(mTitle[position]);

	        return convertView;
	    }
	


}
