/*
 * Reports a list of ActivityGuild.SeasonMember entries, or an error code and message.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

public interface FetchSeasonMemberCallBack {

    void onSuccess(List<ActivityGuild.SeasonMember> list);

    void onError(int code, String msg);
}
