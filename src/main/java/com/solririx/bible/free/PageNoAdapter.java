/*
 * Shows an array of page labels as a list, one label per row, placed in the pageno TextView of the
 * given layout; the count and items come straight from that array.
 */
package com.solririx.bible.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class PageNoAdapter extends ArrayAdapter<Object> {
    private int mViewResourceId;
    private String[] mPageNo;
    private LayoutInflater mInflater;

    public PageNoAdapter(Context ctx, int viewResourceId, String[] pageno) {
        super(ctx, viewResourceId, pageno);
        mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPageNo = pageno;
        mViewResourceId = viewResourceId;
    }


    @Override
    public int getCount() {
        return mPageNo.length;
    }

    @Override
    public String getItem(int position) {
        return mPageNo[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(mViewResourceId, null);
        TextView tv1 = convertView.findViewById(R.id.pageno);
        tv1.setText(mPageNo[position]);


        return convertView;

    }
}
