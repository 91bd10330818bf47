/*
 * Shows CalenderindexData entries as RecyclerView rows, each with a name, a meaning string, a
 * section header and a tick image. The tick states are loaded once from SharedPrefConstant under
 * imageflag in the constructor. A tap on the image flips the state in memory and saves the whole
 * list again. A tap on the row passes the entry's data to the hosting CalenderPage. The saved list
 * needs at least one entry per contact, or binding fails on a missing index.
 */
package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solririx.bible.free.R;

import java.util.ArrayList;
import java.util.List;

public class CalenderAdapter extends RecyclerView.Adapter<CalenderAdapter.ContactsViewHolder > {
    /**
     * Kept as the caller's list, not copied, so row count and content follow that list.
     */
    private List<CalenderindexData> contacts;
    private int layoutId;
    Context context;
    // Per-row tick state, "green" or "gray", persisted in shared preferences
    ArrayList<String> tickList=new ArrayList<>();
    SharedPrefConstant Shf;

    public CalenderAdapter(Context context,List<CalenderindexData> contactList, int layoutId) {
        contacts = contactList;
        this.layoutId = layoutId;
        this.context=context;
        // Must run before tickList is read on the next line, since the read goes through this
        // helper.
        Shf = new SharedPrefConstant(context);
        tickList=   Shf.getSharedPrefArrayList(SharedPrefConstant.imageflag);
    }

    // Each row gets its own view type so views are not recycled between rows
    @Override
    public int getItemViewType(int position) {
        return contacts.size() > 0 ? position : 0;
    }
    @Override
    public int getItemCount() {
        return contacts.size();
    }
    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout's root layout parameters are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, null);
        return new ContactsViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ContactsViewHolder contactViewHolder, final int i) {
        final CalenderindexData contact = contacts.get(i);
        // Tick state is looked up by adapter position, so tickList order must match contacts
        // order.
        if (tickList.get(i).equals("green")) {
            contactViewHolder.ivAvatar.setImageResource(R.mipmap.rightgreen);
        } else {
            contactViewHolder.ivAvatar.setImageResource(R.mipmap.rightgray);
        }

        // The header shows only where the index changes, for example indexes A, A, B give headers
        // at rows 0 and 2 only.
        if (i == 0 || !contacts.get(i -1).getIndex().equals(contact.getIndex())) {
            contactViewHolder.tvIndex.setVisibility(View.VISIBLE);
            contactViewHolder.tvIndex.setText(contact.getIndex());
        } else {
            contactViewHolder.tvIndex.setVisibility(View.GONE);
        }
        // Commas become two spaces for display only; the raw string is still what gets passed on a
        // row tap.
        contactViewHolder.tvmeaning.setText(contact.getAhmericdata().replace(",","  "));
        System.out.println("----apdapterahmeric " + contact.getAhmericdata());
        contactViewHolder.tvName.setText(contact.getName());
                // The cast assumes the adapter was built with a CalenderPage as its context.
                contactViewHolder.root_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CalenderPage) context).prepage(contact.getData(),contact.getAhmericdata());

                    }
                });
        contactViewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tickList.get(i).equals("green")) {
                    tickList.set(i,"gray");
                    contactViewHolder.ivAvatar.setImageResource(R.mipmap.rightgray);
                 // The full list is saved after each toggle, so the stored state always matches
                 // the display.
                 Shf.SaveSharedPrefArrayList(Shf.imageflag, tickList);
                }else {
                    tickList.set(i,"green");
                    contactViewHolder.ivAvatar.setImageResource(R.mipmap.rightgreen);
                    Shf.SaveSharedPrefArrayList(Shf.imageflag, tickList);

                }
            }
        });

    }

    class ContactsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvIndex;
        public ImageView ivAvatar;
        public TextView tvName;
        public  TextView tvmeaning;
        LinearLayout root_ll;

        public ContactsViewHolder(View view) {
            super(view);
            tvIndex = view.findViewById(R.id.tv_index);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            tvName = view.findViewById(R.id.tv_name);
            tvmeaning = view.findViewById(R.id.meaning_tv);
            root_ll=view.findViewById(R.id.root_ll);
        }
    }
}
