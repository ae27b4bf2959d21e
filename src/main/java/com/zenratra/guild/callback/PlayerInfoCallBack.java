/*
 * Reports one Guild.Player, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.Guild;

public interface PlayerInfoCallBack {

    void onSuccess(Guild.Player player);

    void onError(int code, String msg);
}
