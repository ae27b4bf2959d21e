/*
 * Sends SDK messages to Android's Log under the single GuildSDK tag; i and e always write, and
 * isAble only reports whether INFO is loggable for that tag.
 */
package com.zenratra.guild.utils;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public class DebugLog {

    public static final String TAG = "GuildSDK";

    public static boolean isAble() {
        return Log.isLoggable(TAG, Log.INFO);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(Throwable t) {
        // String.valueOf turns a missing message into the text "null", and the throwable itself
        // still goes along for its stack trace.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
