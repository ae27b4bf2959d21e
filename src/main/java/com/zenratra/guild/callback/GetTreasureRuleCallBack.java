/*
 * Reports a list of ActivityGuild.TreasureRule entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface GetTreasureRuleCallBack {

    void onSuccess(List<ActivityGuild.TreasureRule> list);

    void onError(int code, String msg);
}
