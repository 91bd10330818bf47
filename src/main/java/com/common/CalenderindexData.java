/*
 * Holds one calendar row: a grouping key, a display label, and the English and Amharic reading
 * strings, each set once by the constructor and then only read through getters.
 */
package com.common;

public class CalenderindexData {
    private String index;
    private String name;
    private String data,ahmericdata;

    public CalenderindexData(String index, String name, String data,String ahmericdata) {
        this.index = index;
        this.name = name;
        this.data = data;
        this.ahmericdata = ahmericdata;
    }

    public String getAhmericdata() {
        return ahmericdata;
    }

    public String getData() {
        return data;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
