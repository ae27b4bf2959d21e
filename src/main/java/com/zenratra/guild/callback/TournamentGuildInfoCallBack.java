/*
 * Reports a list of ActivityGuild.TournamentGuild entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface TournamentGuildInfoCallBack {

    void onSuccess(List<ActivityGuild.TournamentGuild> list);

    void onError(int code, String msg);
}
