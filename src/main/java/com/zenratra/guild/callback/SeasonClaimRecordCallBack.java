/*
 * Reports reward ids as strings, or an error code and message.
 */
package com.zenratra.guild.callback;

import java.util.List;

public interface SeasonClaimRecordCallBack {

    void onSuccess(List<String> rewardIds);

    void onError(int code, String msg);
}
