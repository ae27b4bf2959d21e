/*
 * Reports a list of ActivityGuild.PlayerActivity entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface FetchPlayerActivityCallBack {

    void onSuccess(List<ActivityGuild.PlayerActivity> list);

    void onError(int code, String msg);
}
