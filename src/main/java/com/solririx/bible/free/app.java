package com.solririx.bible.free;

import android.app.Application;

/**
 * Application object to provide application-wide services
 */
public class app extends Application {


    /**
     * Compared with the stored "version" preference at splash time to set
     * SplashScreen.isNewUpdate.
     */
    public static String VERSION="1.1";
    public static String color="";
    public static String selectedtext="";

}
