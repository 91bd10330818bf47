/*
 * Value object for a search hit. It carries an index, a name, a meaning, chapter and verse numbers
 * kept as text, and one more name field, all set once and read through getters.
 */
package com.common;

/**
 * 通信录对象
 */
public class ContactSearch {


    private String index;  // 索引
    private String name;   // 名字
    private String meaning;
    private String chapterno;
    private String verseno;
    private String americName;



    /**
     * Arguments are stored exactly as given, with no null or format checks, so callers that need
     * chapterno or verseno as numbers must parse them.
     */
    public ContactSearch(String index, String name,String meaning,String chapterno,String verseno,String americName) {

        this.index = index;
        this.name = name;
        this.meaning = meaning;
        this.chapterno = chapterno;
        this.verseno=verseno;
        this.americName=americName;

    }

    public String getAmericName() {
        return americName;
    }

    public String getChapterno() {
        return chapterno;
    }

    public String getIndex() {
        return index;
    }
    public String getMeaning() {
        return meaning;
    }
    public String getName() {
        return name;
    }
    public String getVerseno() {
        return verseno;
    }



}
