/*
 * Reports the room id and team id of a new team, or an error.
 */
package com.zenratra.guild.callback;

public interface CreateTeamCallBack {

    void onSuccess(String roomId, String teamId);

    void onError(int code, String msg);
}
