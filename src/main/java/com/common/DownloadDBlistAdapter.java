/*
 * Adapter for the database download list. It draws one row per database name with an icon for its
 * state, driven by two parallel arrays given at construction.
 */
package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solririx.bible.free.R;

public class DownloadDBlistAdapter extends ArrayAdapter {

    String[] dbname;

    Context context;
    String[] status;

    public DownloadDBlistAdapter(Context context, String[]dbname, String[]status) {
        super(context, R.layout.item_downloadlist);
        this.dbname=dbname;
        this.context=context;
        this.status=status;

    }

    @Override
    public int getCount() {
        // The row count comes from dbname alone, so status must be at least as long as dbname, or
        // getView will index past its end.
        return dbname.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; convertView is not reused.
        View row = inflater.inflate(R.layout.item_downloadlist, null);


        TextView dbname_tv=row.findViewById(R.id.dbname_tv);
        ImageView status_iv=row.findViewById(R.id.status_iv);

        dbname_tv.setText(dbname[position]);
        // Only the exact value "d" hides the icon; any other status, including different case,
        // shows the download arrow.
        if (status[position].equals("d"))
        {
            status_iv.setImageBitmap(null);
        }
        else
        {
            status_iv.setImageResource(R.drawable.download_arrow);
        }

                        return row;
    }


}
