/*
 * Stand-in for the maker's utility library (com.zenratra.utils), which can't be had here:
 * only the members the SDK calls, doing the real work.
 */
package com.zenratra.utils;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "Zenratra";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
