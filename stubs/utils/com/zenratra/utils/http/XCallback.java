/*
 * Stand-in for the maker's utility library (com.zenratra.utils), which can't be had here:
 * only the members the SDK calls, doing the real work.
 */
package com.zenratra.utils.http;

public interface XCallback {

    /** A 2xx reply. */
    void onResponse(Response response);

    /** Any other status (its code), or an I/O error (code -1). */
    void onFailure(Response response, int errorCode, String errorMsg);
}
