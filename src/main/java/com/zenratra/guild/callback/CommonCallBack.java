/*
 * Reports success with no data, or an error code and message.
 */
package com.zenratra.guild.callback;

public interface CommonCallBack {

    void onSuccess();

    void onError(int code, String msg);
}
