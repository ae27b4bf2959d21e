/*
 * Reports a list of Guild.Player, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

import java.util.List;

public interface PlayerListCallBack {

    void onSuccess(List<Guild.Player> list);

    void onError(int code, String msg);
}
