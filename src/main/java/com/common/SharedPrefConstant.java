package com.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * This class holds functions to read and write values to shared preference
 *
 */
public class SharedPrefConstant
{
    private SharedPreferences appSharedPrefs;
    public static  String ahmaric="ahmaric";
    public static  String ahmericlink="ahmericlink";
    public static  String ahmerictitle="ahmerictitle";
    public static String imagetext="imgtxt";
    public static String link="link";
    public static String imageflag="imageflag";
    public static String iadd="iadd";
    public static  String iaddfb="iaddfb";
    public static String bookname="bookname";
    public static String booknumber="booknumber";
    public static String chapternumber="chapternumber";
    public static String versenumber="versenumber";
    public static String imageoftheday="imageoftheday";
    public static String verseofthedaytext="votdtext";
    public static String selected_eng_lang="selected_eng_lang";
    /**
     * The only final key; the others are mutable statics, and reassigning one changes the key for
     * every later caller.
     */
    public static final String TIMESTAMP = "timestamp";
    public static String selectedlanguge="selectedlanguge";
    public static String ddmm="ddmm";
    public static  String name="name";
    public SharedPrefConstant(Context context)
    {
        // All instances share the app's default preference file, so keys here can collide with
        // settings written elsewhere through PreferenceManager.
        this.appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Clear all saved data in sharedpreference
     */
    public void clearData()
    {
        SharedPreferences.Editor prefsPrivateEditor = appSharedPrefs.edit();
        // This wipes every key in the default preference file, not only the ones named in this
        // class.
        prefsPrivateEditor.clear();
        // commit writes synchronously and blocks the calling thread until the data is on disk.
        prefsPrivateEditor.commit();
    }

    /**
     * Check whether value associated with key value exist in sharedpreference
     *
     * @param type - key value to check
     * @return result
     */
    public boolean chkKeyExist(String type)
    {
        // Needed where a stored false, empty string or -1 must be told from an absent key.
        return appSharedPrefs.contains(type);
    }

    /**
     * get boolean value from shared preference for specified key name
     *
     * @param key - key name for which value to be received
     * @return boolean value
     */
    public boolean getSharedPrefBoolean(String key)
    {
        // A missing key reads as false, the same as a stored false.
        return appSharedPrefs.getBoolean(key, false);
    }

    /**
     * save boolean value to shared preference for specified key name
     *
     * @param key - key name under which value is stored
     * @param value - boolean value to store
     */
    public void SaveSharedPrefBoolean(String key,Boolean value)
    {
        SharedPreferences.Editor spe = appSharedPrefs.edit();
        spe.putBoolean(key, value);
        spe.commit();
    }

    /**
     * Saves a String under the given key, replacing any earlier value of any type.
     */
    public void SaveSharedPrefString(String key,String value)
    {
        SharedPreferences.Editor spe = appSharedPrefs.edit();
        spe.putString(key, value);
        spe.commit();
    }

    /**
     * get String value from shared preference for specified key name
     *
     * @param key - key name for which value to be received
     * @return String value
     */
    public String getSharedPrefString(String key)
    {
        // A missing key yields the empty string rather than null.
        return appSharedPrefs.getString(key, "");
    }

    public void SaveSharedPrefInt(String key,int value)
    {
        SharedPreferences.Editor spe = appSharedPrefs.edit();
        spe.putInt(key, value);
        spe.commit();
    }
    /**
     * Reads a list written by SaveSharedPrefArrayList, which stores it as a JSON string under the
     * same key.
     */
    public ArrayList<String> getSharedPrefArrayList(String key)
    {
        Type listType = new TypeToken<ArrayList<String>>(){}.getType();
        Gson gson = new Gson();
        String jsonCartProduct = appSharedPrefs.getString(key, "");
        // Gson returns null for the empty string stored as the default, so callers must handle a
        // null list when the key was never saved.
        return gson.fromJson(jsonCartProduct, listType);
    }
    public void SaveSharedPrefArrayList(String key,ArrayList<String> value)
    {
        SharedPreferences.Editor spe = appSharedPrefs.edit();

        Gson gson = new Gson();
        // The list is kept as JSON text because preferences hold no list type.
        String jsonCartList = gson.toJson(value);
        spe.putString(key, jsonCartList);
        spe.commit();
    }
    public int getSharedPrefInt(String key)
    {
        // Returns -1 when the key is absent, so -1 cannot be told apart from a stored -1.
        return appSharedPrefs.getInt(key, -1);
    }

    public long getSharedPrefLong(String key)
    {
        // As with ints, -1 means either missing or a stored -1.
        return appSharedPrefs.getLong(key, -1);
    }


    /**
     * save long value to shared preference for specified key name
     *
     * @param key - key name under which value is stored
     * @param value - long value to store
     */
    public void SaveSharedPrefLong(String key,long value)
    {
        SharedPreferences.Editor spe = appSharedPrefs.edit();
        spe.putLong(key, value);
        spe.commit();
    }
}
