/*
 * Lists two parallel string lists side by side: each row shows a data entry and the colour entry
 * at the same position, joined by "----". colorlist must be at least as long as dataSet, because
 * getView reads both with the same index.
 */
package com.common.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solririx.bible.free.R;

import java.util.ArrayList;

public class HtmlListAdapter extends ArrayAdapter<String> implements View.OnClickListener {
    ArrayList<String> colorlist;
    private ArrayList<String> dataSet;

    Context mContext;

    private static class ViewHolder {
        TextView txtName;

    }

    public HtmlListAdapter(ArrayList<String> data, ArrayList<String> colorList, Context context) {
        super(context, R.layout.item_recy, data);
        this.dataSet = data;
        this.colorlist = colorList;
        this.mContext = context;

    }

    @Override
    public void onClick(View v) {
        getItem((Integer) v.getTag());
    }

    private int lastPosition = -1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        String dataModel = dataSet.get(position);
        // Throws IndexOutOfBoundsException if colorlist is shorter than dataSet.
        String colordata = colorlist.get(position);

            // A new row is inflated on every call and convertView is replaced, so no view is
            // reused.
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_recy, parent, false);
            TextView textView = convertView.findViewById(R.id.meaning_tv);
            // For example, the data entry "Genesis 1:1" and the colour "#ffff00" display as
            // "Genesis 1:1----#ffff00".
            textView.setText(dataModel + "----" + colordata);
        // Return the completed view to render on screen
        return convertView;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public long getItemId(int position) {
        if (dataSet.size() > 0) {
            return position;
        } else {
            return 0;
        }

    }

    /**
     * Like getItemViewType below, this gives each position its own view type while the list is
     * non-empty.
     */
    @Override
    public int getViewTypeCount() {
        if (dataSet.size() > 0) {
            return getCount();
        } else {
            return super.getViewTypeCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (dataSet.size() > 0) {
            return position;
        } else {
            return 0;
        }

    }
}
