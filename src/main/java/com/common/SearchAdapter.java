/*
 * Shows search results as a list in which each row has a section header, a name with its chapter
 * number, and a meaning text rendered from HTML. onBindViewHolder shows a row's header only when
 * its index differs from the row before it. It also paints a yellow background on the first
 * case-insensitive match of the search text in the meaning. Tapping a row passes the result's
 * fields to the hosting SearchActivity's nextPage.
 */
package com.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solririx.bible.free.R;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ContactsViewHolder> {
    String highlighttext;
    String selectahmeric="";
    private List<ContactSearch> contacts;
    private int layoutId;

    Context context;
    public SearchAdapter(Context context,List<ContactSearch> contacts, int layoutId,String highlighttext) {

        this.contacts = contacts;
        this.layoutId = layoutId;
        this.context=context;
        this.highlighttext=highlighttext;
    }



    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, null);
        return new ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, int position) {
        final ContactSearch contact = contacts.get(position);
        boolean isSameInitial = false;
        // Rows are compared only with their neighbour, so grouping works when the list is already
        // ordered by index. For indices A, A, B, headers appear at positions 0 and 2 only.
        if (position != 0) {
            if (contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
                isSameInitial = true;
            }
        }


        if (isSameInitial) {
            holder.tvIndex.setVisibility(View.GONE);
        } else {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
        }

        holder.tvName.setText(contact.getAmericName()+" "+contact.getChapterno());
        holder.tvmeaning.setText(Html.fromHtml(""+contact.getMeaning()));
        // The match is searched in the displayed text, with HTML tags already removed, so the
        // found offsets line up with the characters the span covers.
        final String checktext=holder.tvmeaning.getText().toString().toLowerCase();

        System.out.println("====test"+checktext);
        if(checktext.contains(highlighttext.toLowerCase())){


            // Highlight the first occurrence of the search text
            System.out.println("test"+checktext+" contains: "+highlighttext);
            // Only the first match is marked. For "love one another" and search "One", startIndex
            // is 5 and endIndex is 8.
            int startIndex = checktext.indexOf(highlighttext.toLowerCase());

            int endIndex = startIndex + highlighttext.toLowerCase().length();

            Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable(holder.tvmeaning.getText());
            WordtoSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvmeaning.setText(WordtoSpan, TextView.BufferType.SPANNABLE);




        }else {
            System.out.println("else search text"+highlighttext);
            holder.tvmeaning.setText(Html.fromHtml(""+contact.getMeaning()));
        }


        // The context must be a SearchActivity, or the cast fails on tap. The chapter number is
        // also parsed with Integer.valueOf, so it must be a numeric string.
        holder.root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SearchActivity)context).nextPage(contact.getAmericName(),contact.getName(),contact.getChapterno(),Integer.valueOf(contact.getChapterno()));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return contacts.size() > 0 ? position : 0;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class ContactsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvIndex;
        public ImageView ivAvatar;
        public TextView tvName;
        public TextView tvmeaning;
        public LinearLayout root_ll;

        public ContactsViewHolder(View view) {
            super(view);
            tvIndex = view.findViewById(R.id.tv_index);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            tvmeaning = view.findViewById(R.id.meaning_tv);
            root_ll=view.findViewById(R.id.rootname_ll);
        }
    }
}
