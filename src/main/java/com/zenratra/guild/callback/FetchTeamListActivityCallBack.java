/*
 * Reports a list of TeamInfo, each holding its own players, or an error.
 */
package com.zenratra.guild.callback;

import com.zenratra.guild.model.TeamInfo;

import java.util.List;

public interface FetchTeamListActivityCallBack {

    void onSuccess(List<TeamInfo> list);

    void onError(int code, String msg);
}
