/*
 * Reports one SeasonGuildInfo, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.bean.SeasonGuildInfo;

public interface FetchSeasonGuildInfoCallBack {

    void onSuccess(SeasonGuildInfo info);

    void onError(int code, String msg);
}
