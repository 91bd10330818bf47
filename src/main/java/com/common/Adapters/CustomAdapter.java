/*
 * Shows each MainDataCl as a list row with two HTML-formatted text views. The second text view is
 * shown only if the "visi" preference is set. Each row gets its typeface from the preferences and
 * its text size from Settings. getView then applies the item's colour code, a dashed underline
 * when the item is selected, and day or night colours. toggleMode rewrites every item's stored
 * HTML colours and night flag, then asks the list to redraw. When the list is non-empty, each
 * position is its own view type, so a recycled row view only ever comes back for the position that
 * created it.
 */
package com.common.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.DashedUnderlineSpan;
import com.common.models.MainDataCl;
import com.solririx.bible.free.R;
import com.solririx.bible.free.Settings;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<MainDataCl> implements View.OnClickListener {

    private ArrayList<MainDataCl> dataSet;
    Context mContext;
    SharedPreferences prefs;
    boolean visi;
    View result;
    /**
     * Shared by all getView calls, so it keeps the last typeface that loaded and is reused if a
     * later load throws.
     */
    Typeface font;
    /**
     * Preference key whose value is an asset path to a font file.
     */
    String ChangeFontKey = "ChangeFont";

    /**
     * Changes the stored HTML, not just the rendering. Entering night mode turns "#000000" into
     * "#FFFFFF" in both strings. Leaving it uses a case-insensitive pattern after the '#', so both
     * "#ffffff" and "#FFFFFF" go back to "#000000".
     */
    public void toggleMode(boolean isNightMode) {
        for(int i =0; i<dataSet.size();i++) {
            dataSet.get(i).setNightMode(isNightMode);
            String content = dataSet.get(i).getContents();
            String amricString = dataSet.get(i).getAmricString();

            if (isNightMode) {
                content = content.replace("#000000", "#FFFFFF");
                amricString = amricString.replace("#000000", "#FFFFFF");
            } else {
                content = content.replaceAll("#(?i)FFFFFF", "#000000");
                amricString = amricString.replaceAll("#(?i)FFFFFF", "#000000");
            }
            dataSet.get(i).setContents(content);
            dataSet.get(i).setAmricString(amricString);
        }

        // Makes the list call getView again, so the rewritten strings and the isNightMode flags
        // reach the rows.
        notifyDataSetChanged();
    }

    /**
     * Holds the three child views found once per inflated row; it is stored as that row's tag.
     */
    private static class ViewHolder {
        TextView txtName;
        TextView txt_amaric;
        LinearLayout rootname_ll;
    }

    public CustomAdapter(ArrayList<MainDataCl> data, Context context) {
        super(context, R.layout.item_recy, data);
        // The same list object is handed to the superclass, so edits made here through dataSet are
        // what getItem and getCount see.
        this.dataSet = data;
        this.mContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must be an Integer position, otherwise the cast throws
        // ClassCastException.
        getItem((Integer) v.getTag());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        MainDataCl dataModel = getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_recy, parent, false);
            viewHolder.rootname_ll = convertView.findViewById(R.id.rootname_ll);
            viewHolder.txtName = convertView.findViewById(R.id.meaning_tv);
            viewHolder.txt_amaric = convertView.findViewById(R.id.txt_amaric);


            // Read only when a row is first inflated. A recycled row keeps the visibility it was
            // created with, so changing the preference shows only on newly inflated rows.
            visi = prefs.getBoolean("visi", false);

            if (visi) {
                viewHolder.txt_amaric.setVisibility(View.VISIBLE);
            } else {
                viewHolder.txt_amaric.setVisibility(View.GONE);
            }

            result = convertView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }


        viewHolder.txtName.setText(Html.fromHtml("" + dataModel.getContents()));
        try {
            // If the stored path names no asset, createFromAsset throws and the exception is
            // caught. font then keeps its previous value, and the bundled default below is loaded
            // only while it is still null.
            font = Typeface.createFromAsset(mContext.getAssets(), prefs.getString(ChangeFontKey, "fonts/OpenSansLight.ttf"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        if(font == null){
            font = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSansLight.ttf");
        }
        viewHolder.txtName.setTypeface(font);
        viewHolder.txtName.setTextSize(Settings.getFontSize("FontSize", mContext));
        viewHolder.txt_amaric.setText(Html.fromHtml("" + dataModel.getAmricString()));
        viewHolder.txt_amaric.setTypeface(font);
        viewHolder.txt_amaric.setTextSize(Settings.getFontSize("FontSize", mContext));
        // "0" leaves the background untouched. Plain white or black is rewritten to fit the mode:
        // night gives "#000000" and day gives "#ffffff", so the row blends in. This comparison is
        // case-sensitive and writes the new value back into the model.
        if (!dataModel.getColorCode().equals("0")) {
            if(dataModel.getColorCode().equals("#ffffff") || dataModel.getColorCode().equals("#000000"))
            {
                if (dataModel.isNightMode) {
                    dataModel.setColorCode("#000000");
                } else {
                    dataModel.setColorCode("#ffffff");
                }
            }
            // Color.parseColor throws IllegalArgumentException for a code that is not a valid
            // colour string.
            viewHolder.txtName.setBackgroundColor(Color.parseColor("" + dataModel.getColorCode()));
            viewHolder.txt_amaric.setBackgroundColor(Color.parseColor("" + dataModel.getColorCode()));
        }

        // Any value other than "0" marks the item as selected.
        if (dataModel.getSelected().equals("0")) {
            viewHolder.txtName.setText(Html.fromHtml("" + dataModel.getContents()));
            viewHolder.txt_amaric.setText(Html.fromHtml("" + dataModel.getAmricString()));
        } else {
            // The span covers the whole text, from 0 to its length, and is built on the
            // already-rendered HTML so its formatting is kept.
            SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.txtName.getText());
            builder.setSpan(new DashedUnderlineSpan(viewHolder.txtName, mContext.getResources().getColor(R.color.litblack), mContext.getResources().getDimension(R.dimen.dus_stroke_thickness),
                    mContext.getResources().getDimension(R.dimen.dus_dash_path), mContext.getResources().getDimension(R.dimen.dus_offset_y), mContext.getResources().getDimension(R.dimen.dus_spacing_extra)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.txtName.setText(builder);


            SpannableStringBuilder builder1 = new SpannableStringBuilder(viewHolder.txt_amaric.getText());
            builder1.setSpan(new DashedUnderlineSpan(viewHolder.txt_amaric, mContext.getResources().getColor(R.color.litblack), mContext.getResources().getDimension(R.dimen.dus_stroke_thickness),
                    mContext.getResources().getDimension(R.dimen.dus_dash_path), mContext.getResources().getDimension(R.dimen.dus_offset_y), mContext.getResources().getDimension(R.dimen.dus_spacing_extra)), 0, builder1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.txt_amaric.setText(builder1);


            // A selected row's backgrounds are reset to plain black or white, replacing any
            // highlight colour set above.
            if (dataModel.isNightMode) {
                viewHolder.txtName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
                viewHolder.txt_amaric.setBackgroundColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                viewHolder.txtName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                viewHolder.txt_amaric.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
        // Set on every call, because a recycled view still carries the colours from the last time
        // it was bound.
        if (dataModel.isNightMode) {
            viewHolder.rootname_ll.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            viewHolder.txt_amaric.setTextColor(mContext.getResources().getColor(R.color.white));
            viewHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else  {
            viewHolder.rootname_ll.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.txt_amaric.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.txtName.setTextColor(mContext.getResources().getColor(R.color.black));

        }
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
     * For example, 5 items give 5 view types, and getItemViewType returns 0 to 4, so every type
     * stays below the count as ListView requires. An empty list falls back to the superclass
     * count, with type 0.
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
