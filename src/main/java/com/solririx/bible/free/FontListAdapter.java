/*
 * Supplies one list row per font name: each row is inflated from the layout id given to the
 * constructor, and its text view shows the name at that position, with count and items read
 * straight from the stored array.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class FontListAdapter extends ArrayAdapter<String> {

	private LayoutInflater mInflater;
    private String[] fontname;

    private int mViewResourceId;

    public FontListAdapter(Context ctx, int viewResourceId,String[] fontname) {
        super(ctx, viewResourceId, fontname);
        mInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fontname = fontname;
        mViewResourceId = viewResourceId;
    }

    @Override
    public int getCount() {
        // The count follows the stored array, so an empty array gives an empty list.
        return fontname.length;
    }

    @Override
    public String getItem(int position) {
        return fontname[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and any recycled view is ignored, so no earlier
        // row's text can carry over.
        convertView = mInflater.inflate(mViewResourceId, null);

        TextView fonts = convertView.findViewById(R.id.fonts);
        fonts.setText(fontname[position]);
         
        return convertView;
    }
}
