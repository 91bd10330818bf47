package com.solririx.bible.free;

/**
 * One chapter in the download list: its label (" Chapter N") and its share link.
 */
public class Artist {

    private String name;
    private String url;

    /**
     * Both values are set only here; an Artist has no setters.
     */
    public Artist(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
