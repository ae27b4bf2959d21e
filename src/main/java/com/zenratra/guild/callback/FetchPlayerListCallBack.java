/*
 * Reports a team's TeamPlayer list together with its room id, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface FetchPlayerListCallBack {

    void onSuccess(List<ActivityGuild.TeamPlayer> list, String roomId);

    void onError(int code, String msg);
}
