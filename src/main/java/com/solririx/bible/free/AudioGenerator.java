package com.solririx.bible.free;

import java.util.ArrayList;

/**
 * Holds the chapter audio links per book. Each link is a share link of the form
 * https://drive.google.com/file/d/ID/view?usp=drivesdk; the reader and DownloadActivity strip the
 * prefix and suffix to get ID. A book's list is indexed by chapter - 1, so it must start at
 * chapter 1 with no gaps; chapters past the end of a list simply have no audio (the reader checks
 * pageposition - 1 against the list size).
 */
public class AudioGenerator {

    private static final String PREFIX = "https://drive.google.com/file/d/";
    private static final String SUFFIX = "/view?usp=drivesdk";

    private ArrayList<BibleAudio> audios = new ArrayList<>();

    public AudioGenerator() {
        // SAMPLE DATA: the real recordings' links are not part of this project. These ids are
        // made up and only show the shape of the data (book name = BookDatamy.chapternamearray
        // entry, chapters 1.. in order). Replace them with the real links.
        audios.add(book("Genesis", "sampleGen1", "sampleGen2", "sampleGen3"));
        audios.add(book("Psalms", "samplePsa1", "samplePsa2"));
        audios.add(book("John", "sampleJhn1", "sampleJhn2", "sampleJhn3"));
    }

    /**
     * Ids must be given in chapter order starting at 1. Skipping a chapter would shift every later
     * link onto the wrong chapter.
     */
    private static BibleAudio book(String englishName, String... ids) {
        ArrayList<String> urls = new ArrayList<>();
        for (String id : ids) {
            urls.add(PREFIX + id + SUFFIX);
        }
        return new BibleAudio(englishName, urls);
    }

    /**
     * "All" gives every book (the download screen); an English book name gives a list holding
     * only that book, or an empty list when it has no audio. Never null.
     */
    public ArrayList<BibleAudio> getAudios(String bookName) {
        ArrayList<BibleAudio> result = new ArrayList<>();
        // Null gives an empty list rather than throwing.
        if (bookName == null) {
            return result;
        }
        for (BibleAudio audio : audios) {
            // "All" must match exactly, case included. A book name is matched ignoring case and
            // blanks around the argument.
            if (bookName.equals("All") || audio.getBookName().equalsIgnoreCase(bookName.trim())) {
                // The stored objects themselves are returned, so changing a returned URL list
                // changes this generator's data.
                result.add(audio);
            }
        }
        return result;
    }
}
