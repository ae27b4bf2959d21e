/*
 * Reports one SeasonFlagInfo, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.bean.SeasonFlagInfo;

public interface GetSeasonFlagCallBack {

    void onSuccess(SeasonFlagInfo info);

    void onError(int code, String msg);
}
