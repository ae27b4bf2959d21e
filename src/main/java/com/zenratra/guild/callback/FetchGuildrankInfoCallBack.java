/*
 * Reports a list of RankingGuild.GuildRankInfo entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.RankingGuild;

import java.util.List;

public interface FetchGuildrankInfoCallBack {

    void onSuccess(List<RankingGuild.GuildRankInfo> list);

    void onError(int code, String msg);
}
