package com.solririx.bible.free;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

/**
 * Group row of the download list: the book's icon and name, with "+" while collapsed and "-"
 * while expanded. A tap expands or collapses the book (handled by the adapter base).
 */
public class GenreViewHolder extends GroupViewHolder {

    private TextView genreName;
    private ImageView icon;
    private TextView arrow;

    public GenreViewHolder(View itemView) {
        super(itemView);
        genreName = itemView.findViewById(R.id.list_item_genre_name);
        icon = itemView.findViewById(R.id.list_item_genre_icon);
        arrow = itemView.findViewById(R.id.list_item_genre_arrow);
    }

    public void setGenreTitle(ExpandableGroup genre) {
        genreName.setText(genre.getTitle());
        // Only a MultiCheckGenre sets the icon. Other groups keep whatever image the reused row
        // already showed.
        if (genre instanceof MultiCheckGenre) {
            icon.setImageResource(((MultiCheckGenre) genre).getIconResId());
        }
    }

    @Override
    public void expand() {
        // U+2212 is the minus sign, not a hyphen.
        arrow.setText("\u2212");
    }

    @Override
    public void collapse() {
        arrow.setText("+");
    }
}
