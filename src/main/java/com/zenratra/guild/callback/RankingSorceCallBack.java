/*
 * Reports a list of GuildGa.RankingScore entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guildga.p.GuildGa;

import java.util.List;

public interface RankingSorceCallBack {

    void onSuccess(List<GuildGa.RankingScore> list);

    void onError(int code, String msg);
}
