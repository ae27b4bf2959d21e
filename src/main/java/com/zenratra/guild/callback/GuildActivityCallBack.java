/*
 * Reports only a room id on success, or an error code and message.
 */
package com.zenratra.guild.callback;

public interface GuildActivityCallBack {

    void onSuccess(String roomId);

    void onError(int code, String msg);
}
