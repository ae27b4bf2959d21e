/*
 * Reports a list of ActivityGuild.GuildGrid entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface FetchGridInfoCallBack {

    void onSuccess(List<ActivityGuild.GuildGrid> list);

    void onError(int code, String msg);
}
