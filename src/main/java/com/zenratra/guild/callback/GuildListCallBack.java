/*
 * Reports a list of Guild.GuildInfo, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

import java.util.List;

public interface GuildListCallBack {

    void onSuccess(List<Guild.GuildInfo> list);

    void onError(int code, String msg);
}
