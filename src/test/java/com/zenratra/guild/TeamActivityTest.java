package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.CreateTeamCallBack;
import com.zenratra.guild.callback.FetchPlayerListCallBack;
import com.zenratra.guild.callback.FetchTeamListActivityCallBack;
import com.zenratra.guild.callback.NotInTeamListCallBack;
import com.zenratra.guild.model.TeamInfo;
import com.zenratra.guild.p.ActivityGuild;

import org.junit.Test;

import java.util.List;

/** The team activity. */
@SuppressWarnings("unchecked")
public class TeamActivityTest extends GuildCase {

    @Test
    public void createTeamHandsBackRoomAndTeam() throws Exception {
        Call c = new Call();
        api.createTeam("a1", 5000L, "u1", c.as(CreateTeamCallBack.class));
        assertArrayEquals(new Object[]{"room-a1", "team-u1"}, c.ok());
        ActivityGuild.CreateTeamReq r = sent(A_T_CREATE);
        assertEquals(5000L, r.getEndTime());
        assertEquals("u1", r.getUserId());
    }

    @Test
    public void joinTeamActivitySendsTeamAndUser() throws Exception {
        Call c = new Call();
        api.joinTeamActivity("a1", 5000L, "team-u1", "u2", c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.JoinTeamActivityReq r = sent(A_T_JION);
        assertEquals("a1", r.getActivityId());
        assertEquals(5000L, r.getEndTime());
        assertEquals("team-u1", r.getTeamId());
        assertEquals("u2", r.getUserId());
    }

    @Test
    public void commitTeamActivitySendsTheScore() throws Exception {
        Call c = new Call();
        api.commitTeamActivity("a1", "u2", 80L, "team-u1", c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.CommitTeamActivityReq r = sent(A_T_COMIT);
        assertEquals("u2", r.getUserId());
        assertEquals(80L, r.getScore());
        assertEquals("team-u1", r.getTeamId());
    }

    @Test
    public void fetchTeamPlayerListHandsBackPlayersAndRoom() throws Exception {
        Call c = new Call();
        api.fetchTeamPlayerList("team-u1", "a1", c.as(FetchPlayerListCallBack.class));
        Object[] a = c.ok();
        List<ActivityGuild.TeamPlayer> l = (List<ActivityGuild.TeamPlayer>) a[0];
        assertEquals(2, l.size());
        assertEquals("team-u1-p1", l.get(1).getUserId());
        assertEquals("room-a1", a[1]);
        assertEquals("team-u1", ((ActivityGuild.FetchTeamPlayerListReq) sent(A_T_FTPLIST)).getTeamId());
    }

    @Test
    public void fetchTeamListActivityHandsBackTheTeams() throws Exception {
        Call c = new Call();
        api.fetchTeamListActivity("a1", "room-a1", c.as(FetchTeamListActivityCallBack.class));
        List<TeamInfo> l = (List<TeamInfo>) c.ok()[0];
        assertEquals(2, l.size());
        // Teams are named roomId-t{t}, and each team's players are that name plus -p{i}. So the
        // first player of team 1 is room-a1-t1-p0.
        assertEquals("room-a1-t1-p0", l.get(1).getTeamPlayerList().get(0).getUserId());
        ActivityGuild.FetchTeamListActivityReq r = sent(A_T_FETCH);
        assertEquals("a1", r.getActivityId());
        assertEquals("room-a1", r.getRoomId());
    }

    @Test
    public void fetchNotInTeamPlayerListHandsBackTheFriendsLeft() throws Exception {
        Call c = new Call();
        api.fetchNotInTeamPlayerList("g1", "a1", 5000L, asList("f1", "f2"), c.as(NotInTeamListCallBack.class));
        assertEquals(asList("f1", "f2"), c.ok()[0]);
        ActivityGuild.NotInTeamPlayerListReq r = sent(A_T_NOTJION);
        assertEquals("g1", r.getGid());
        assertEquals("a1", r.getActivityId());
        assertEquals(5000L, r.getEndTime());
    }
}
