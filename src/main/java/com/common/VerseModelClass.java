/*
 * Holds one verse as a plain data record: its book number as text, its chapter and verse numbers,
 * its content and three int flags for verse-of-the-day use, each reached through a getter and
 * setter with no checks or derived values.
 */
package com.common;

public class VerseModelClass {
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * without the setters.
     */
    int VERSE_NUMBER;
    /**
     * Unlike the chapter and verse numbers, the book number is kept as a String.
     */
    String BOOK_NUMBER;
    String CONTENT;

    public String getBOOK_NUMBER() {
        return BOOK_NUMBER;
    }

    public int getCHAPTER_NUMBER() {
        return CHAPTER_NUMBER;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public int getIs_added_for_verse_of_day() {
        return is_added_for_verse_of_day;
    }

    public int getIs_added_for_verse_of_day_image() {
        return is_added_for_verse_of_day_image;
    }

    public int getVERSE_NUMBER() {
        return VERSE_NUMBER;
    }

    public int getVerse_of_the_day_flag() {
        return verse_of_the_day_flag;
    }

    public void setBOOK_NUMBER(String BOOK_NUMBER) {
        this.BOOK_NUMBER = BOOK_NUMBER;
    }

    public void setCHAPTER_NUMBER(int CHAPTER_NUMBER) {
        this.CHAPTER_NUMBER = CHAPTER_NUMBER;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public void setIs_added_for_verse_of_day(int is_added_for_verse_of_day) {
        this.is_added_for_verse_of_day = is_added_for_verse_of_day;
    }

    public void setIs_added_for_verse_of_day_image(int is_added_for_verse_of_day_image) {
        this.is_added_for_verse_of_day_image = is_added_for_verse_of_day_image;
    }

    public void setVERSE_NUMBER(int VERSE_NUMBER) {
        this.VERSE_NUMBER = VERSE_NUMBER;
    }

    public void setVerse_of_the_day_flag(int verse_of_the_day_flag) {
        this.verse_of_the_day_flag = verse_of_the_day_flag;
    }

    /**
     * Until set, these ints read as 0 and the String fields as null.
     */
    int CHAPTER_NUMBER;
    int is_added_for_verse_of_day;
    int is_added_for_verse_of_day_image;
    int verse_of_the_day_flag;
}
