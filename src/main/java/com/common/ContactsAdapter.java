package com.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Binds the name dictionary: the initial is shown as a heading on the first name of each letter
 * only, then the name and its meaning. A tap searches the Bible for the name through
 * NameDicitionaryPage.fromAdapter, so context must be that activity.
 */
public class ContactsAdapter extends RecyclerView.Adapter<SearchAdapter.ContactsViewHolder> {
    /**
     * The caller's list is stored as given, not copied, so changes made to it show here once the
     * adapter is notified.
     */
    private ArrayList<Contact> contacts;
    private int layoutId;
    Context context;

    public ContactsAdapter(Context context, ArrayList<Contact> contacts, int layoutId) {
        this.context = context;
        this.contacts = contacts;
        this.layoutId = layoutId;
    }

    @Override
    public SearchAdapter.ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new SearchAdapter.ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ContactsViewHolder holder, int position) {
        // Final so the click listener below can capture this row's contact.
        final Contact contact = contacts.get(position);

        // The list arrives sorted by name, so a letter's heading goes on its first row only.
        if (position == 0 || !contacts.get(position - 1).getIndex().equals(contact.getIndex())) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
        } else {
            holder.tvIndex.setVisibility(View.GONE);
        }

        holder.tvName.setText(contact.getName());
        holder.tvmeaning.setText(contact.getMeaning());

        // Set on every bind because holders are reused. Otherwise a recycled row would search for
        // the name it showed before.
        holder.root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other context a tap does nothing.
                if (context instanceof NameDicitionaryPage) {
                    ((NameDicitionaryPage) context).fromAdapter(contact.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
