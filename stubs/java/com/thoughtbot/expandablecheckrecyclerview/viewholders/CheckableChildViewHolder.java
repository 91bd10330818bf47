/*
 * Stand-in for the expandable check RecyclerView library's child row holder (not on Maven Central),
 * written from MultiCheckArtistViewHolder: a subclass returns its check view from getCheckable(). A
 * tap on the row toggles that Checkable and reports the new state to the adapter.
 */
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CheckableChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnChildCheckedListener {
        void onChildCheckChanged(View view, boolean checked, int flatPosition);
    }

    private OnChildCheckedListener listener;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public abstract Checkable getCheckable();

    public void setOnChildCheckedListener(OnChildCheckedListener listener) {
        this.listener = listener;
    }

    /** Called by the adapter before onBindCheckChildViewHolder: shows the stored check state. */
    public void onBindViewHolder(int flatPosition, boolean checked) {
        Checkable checkable = getCheckable();
        if (checkable != null) {
            checkable.setChecked(checked);
        }
    }

    @Override
    public void onClick(View v) {
        Checkable checkable = getCheckable();
        int position = getBindingAdapterPosition();
        if (checkable == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        checkable.toggle();
        if (listener != null) {
            listener.onChildCheckChanged(v, checkable.isChecked(), position);
        }
    }
}
