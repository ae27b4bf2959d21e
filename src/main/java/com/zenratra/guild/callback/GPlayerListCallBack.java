/*
 * Reports a list of GuildGa.GPlayer entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guildga.p.GuildGa;

import java.util.List;

public interface GPlayerListCallBack {

    void onSuccess(List<GuildGa.GPlayer> list);

    void onError(int code, String msg);
}
