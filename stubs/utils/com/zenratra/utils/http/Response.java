/*
 * Stand-in for the maker's utility library (com.zenratra.utils), which can't be had here:
 * only the members the SDK calls, doing the real work.
 */
package com.zenratra.utils.http;

/** What an HTTP exchange gave: the reply's body, and a message when it failed. */
public class Response {

    public byte[] responseContent;
    public String errorMsg;
}
