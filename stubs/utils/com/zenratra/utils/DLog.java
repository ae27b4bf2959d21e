/*
 * Stand-in for the maker's utility library (com.zenratra.utils), which can't be had here:
 * only the members the SDK calls, doing the real work.
 */
package com.zenratra.utils;

import android.util.Log;

public class DLog {

    public static final String TAG = "ZenratraDebug";

    public static boolean isDebug() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
