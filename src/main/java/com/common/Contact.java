/*
 * Immutable entry for the name dictionary. It holds a one-letter index that the alphabet side bar
 * matches against, a name and its meaning, all fixed by the constructor.
 */
package com.common;

/**
 * 通信录对象
 */
public class Contact {
   
    private String index;  // 索引
    private String name;   // 名字
    private String meaning;   //meaning 

    public Contact( String index, String name,String meaning) {
      
        this.index = index;
        this.name = name;
        this.meaning = meaning;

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


  
}
