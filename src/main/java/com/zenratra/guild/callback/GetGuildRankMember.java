/*
 * Reports a list of RankingGuild.GuildRankMember entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.RankingGuild;

import java.util.List;

public interface GetGuildRankMember {

    void onSuccess(List<RankingGuild.GuildRankMember> list);

    void onError(int code, String msg);
}
