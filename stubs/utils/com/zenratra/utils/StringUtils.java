/*
 * Stand-in for the maker's utility library (com.zenratra.utils), which can't be had here:
 * only the members the SDK calls, doing the real work.
 */
package com.zenratra.utils;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
