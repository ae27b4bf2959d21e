/*
 * Reports a list of ActivityGuild.GuildActivity entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface FetchGuildActivityCallBack {

    void onSuccess(List<ActivityGuild.GuildActivity> list);

    void onError(int code, String msg);
}
