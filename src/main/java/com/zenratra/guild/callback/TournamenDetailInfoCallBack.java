/*
 * Reports a list of ActivityGuild.TournamentDetail entries plus a win count, or an error.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface TournamenDetailInfoCallBack {

    void onSuccess(List<ActivityGuild.TournamentDetail> list, int winCount);

    void onError(int code, String msg);
}
