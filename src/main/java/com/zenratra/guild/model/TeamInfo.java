/*
 * Mutable holder of one team's players, as carried by FetchTeamListActivityCallBack. The setter
 * stores and the getter returns the same list reference, and toString prints null when the list is
 * unset.
 */
package com.zenratra.guild.model;

import com.zenratra.guild.p.ActivityGuild;

import java.util.List;

/**
 * One team of a team activity: its players.
 */
public class TeamInfo {

    private List<ActivityGuild.TeamPlayer> teamPlayerList;

    public List<ActivityGuild.TeamPlayer> getTeamPlayerList() {
        return teamPlayerList;
    }

    public void setTeamPlayerList(List<ActivityGuild.TeamPlayer> teamPlayerList) {
        this.teamPlayerList = teamPlayerList;
    }

    @Override
    public String toString() {
        return "TeamInfo{teamPlayerList=" + teamPlayerList + "}";
    }
}
