/*
 * Reports a list of RankingGuild.GuildRankHistory entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.RankingGuild;

import java.util.List;

public interface FetchGuildrankHistoryCallBack {

    void onSuccess(List<RankingGuild.GuildRankHistory> list);

    void onError(int code, String msg);
}
