package com.solririx.bible.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.io.File;
import java.util.ArrayList;

/**
 * Download list: one expandable row per book, one checkable row per chapter. A chapter whose mp3
 * is already in the Audio folder (where DownloadActivity saves it, named after the link's id) is
 * shown as a plain label instead of a check box and cannot be ticked.
 */
public class MultiCheckGenreAdapter extends CheckableChildRecyclerViewAdapter<GenreViewHolder, MultiCheckArtistViewHolder> {

    /**
     * Used on every chapter bind to find the Audio folder, so it must outlive the list.
     */
    private Context context;

    public MultiCheckGenreAdapter(ArrayList<MultiCheckGenre> groups, Context context) {
        super(groups);
        this.context = context;
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public MultiCheckArtistViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multicheck_artist, parent, false);
        return new MultiCheckArtistViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(MultiCheckArtistViewHolder holder, int flatPosition,
                                           CheckedExpandableGroup group, int childIndex) {
        Artist artist = (Artist) group.getItems().get(childIndex);
        holder.setArtistName(artist.getName());

        boolean downloaded = isDownloaded(artist.getUrl());
        // A chapter ticked before its file arrived is unticked here. The checked set then never
        // holds a chapter already on disk, even though the row below can no longer be tapped to
        // untick it.
        if (downloaded && group.isChildChecked(childIndex)) {
            group.unCheckChild(childIndex);
        }
        holder.setCheckable(!downloaded, artist.getName().trim() + " - downloaded");
        // a downloaded chapter's row ignores taps, so it is never queued again
        holder.itemView.setClickable(!downloaded);
    }

    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group);
    }

    /**
     * The file DownloadActivity saves a link to: getExternalFilesDir("Audio")/<id>.mp3.
     */
    private boolean isDownloaded(String url) {
        if (url == null) {
            return false;
        }
        // This is null when shared storage is unavailable. Every chapter then counts as not
        // downloaded and stays tickable.
        File folder = context.getExternalFilesDir("Audio");
        if (folder == null) {
            return false;
        }
        String id = url.replace("https://drive.google.com/file/d/", "").replace("/view?usp=drivesdk", "");
        return new File(folder, id + ".mp3").exists();
    }
}
