/*
 * Reports a rank number with its RankingGuild.GuildRankInfo, or an error.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.RankingGuild;

public interface GetGuildRankingCallBack {

    void onSuccess(int rank, RankingGuild.GuildRankInfo info);

    void onError(int code, String msg);
}
