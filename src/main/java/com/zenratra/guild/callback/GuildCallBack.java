/*
 * Reports one Guild.GuildInfo, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

public interface GuildCallBack {

    void onSuccess(Guild.GuildInfo guildInfo);

    void onError(int code, String msg);
}
