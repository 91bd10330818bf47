/*
 * Stand-in for the Firebase Analytics client (not on Maven Central), written from the app's callers:
 * getInstance(Context) and logEvent(String, Bundle). No analytics service is contacted: each event is
 * kept in EVENTS (as "name {key=value, ...}") and written to the log, so a run or a test can print it.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    /** Every event logged in this process, oldest first, e.g. "page {screen_name=Description}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    @SuppressWarnings("deprecation") // Bundle.get(String): values of any type are printed
    public void logEvent(String name, Bundle params) {
        // Any name is recorded here, even null or invalid ones, unlike the real client, which
        // drops events whose names break its naming rules.
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append(" {");
        if (params != null) {
            boolean first = true;
            List<String> keys = new ArrayList<String>(params.keySet());
            // Bundle allows a null key (EasyParHelper.logEvent may pass one): sort it first.
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return a == null ? (b == null ? 0 : -1) : (b == null ? 1 : a.compareTo(b));
                }
            });
            for (String key : keys) {
                if (!first) {
                    sb.append(", ");
                }
                first = false;
                sb.append(key).append('=').append(params.get(key));
            }
        }
        String event = sb.append('}').toString();
        EVENTS.add(event);
        Log.d(TAG, "logEvent " + event);
    }
}
