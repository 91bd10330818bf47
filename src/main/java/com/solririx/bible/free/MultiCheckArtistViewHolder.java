/*
 * View holder for a child row of the expandable check list that shows either a checkable name or,
 * for a non-checkable row, a chapter label.
 */
package com.solririx.bible.free;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

public class MultiCheckArtistViewHolder extends CheckableChildViewHolder {

  private CheckedTextView childCheckedTextView;
  private TextView textViewChapter;
  private LinearLayout linearChapter;
  public MultiCheckArtistViewHolder(View view) {
    super(view);

    childCheckedTextView = view.findViewById(R.id.list_item_multicheck_artist_name);
    textViewChapter = view.findViewById(R.id.textViewChapter);
    linearChapter = view.findViewById(R.id.linearChapter);

  }

  public void setArtistName(String name) {
    childCheckedTextView.setText(name);
  }


	/**
	 * Hands the CheckedTextView to the base class as this row's Checkable.
	 */
	@Override
	public Checkable getCheckable() {

		return childCheckedTextView;
	}


	/**
	 * true shows the checkable name and hides the chapter layout; false does the reverse and sets
	 * the chapter text, so chapter is ignored when isCheckable is true.
	 */
	public void setCheckable(boolean isCheckable, String chapter) {


		if(isCheckable) {
			childCheckedTextView.setVisibility(View.VISIBLE);
			linearChapter.setVisibility(View.GONE);
		}else{

			childCheckedTextView.setVisibility(View.GONE);
			linearChapter.setVisibility(View.VISIBLE);
			textViewChapter.setText(chapter);

		}

	}
}
