package com.solririx.bible.free;

import java.util.ArrayList;

/**
 * The audio of one book: its English name and one share link per chapter, in chapter order
 * (the link of chapter N is at index N-1).
 */
public class BibleAudio {

    private String bookName;
    private ArrayList<String> urlList;

    public BibleAudio(String bookName, ArrayList<String> urlList) {
        this.bookName = bookName;
        // The list is kept and returned as given, so a caller's later changes to it show here.
        this.urlList = urlList;
    }

    public String getBookName() {
        return bookName;
    }

    public ArrayList<String> getUrlList() {
        return urlList;
    }
}
