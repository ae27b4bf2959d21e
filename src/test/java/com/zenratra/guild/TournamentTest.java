package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static org.junit.Assert.*;

import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.callback.TournamenDetailInfoCallBack;
import com.zenratra.guild.callback.TournamentGuildInfoCallBack;
import com.zenratra.guild.p.ActivityGuild;

import org.junit.Test;

import java.util.List;

/** The tournament. */
@SuppressWarnings("unchecked")
public class TournamentTest extends GuildCase {

    @Test
    public void tournamentGuildJoinHandsBackTheRoom() throws Exception {
        Call c = new Call();
        api.tournamentGuildJoin("t1", 5000L, "u1", c.as(GuildActivityCallBack.class));
        assertEquals("room-t1", c.ok()[0]);
        ActivityGuild.GuildTournamentJoinReq r = sent(TOURNAMENT_JOIN);
        assertEquals(5000L, r.getEndTime());
        assertEquals("u1", r.getUserId());
    }

    @Test
    public void tournamentGuildFetchHandsBackTheRoomsGuilds() throws Exception {
        Call c = new Call();
        api.tournamentGuildFetch("t1", "room-t1", c.as(TournamentGuildInfoCallBack.class));
        List<ActivityGuild.TournamentGuild> l = (List<ActivityGuild.TournamentGuild>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals("room-t1-g1", l.get(1).getGid());
        // Gold is (2 − rank + 1) × 100, where rank is i + 1. The second guild has rank 2, so its
        // gold is 100.
        assertEquals(100L, l.get(1).getGold());
        ActivityGuild.GuildTournamentFetchReq r = sent(TOURNAMENT_FTECH);
        assertEquals("t1", r.getActivityId());
        assertEquals("room-t1", r.getRoomId());
    }

    @Test
    public void tournamentGuildAttackSendsTheAttack() throws Exception {
        Call c = new Call();
        api.tournamentGuildAttack("t1", "room-t1", "u1", 250, "g2", 6000L, c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildTournamentAttackReq r = sent(TOURNAMENT_ATTACK);
        assertEquals("u1", r.getAttackUid());
        assertEquals(250, r.getAttackDamage());
        assertEquals("g2", r.getAttackGid());
        assertEquals(6000L, r.getEndTime());
    }

    @Test
    public void tournamentGuildGoldUpdateSendsTheGold() throws Exception {
        Call c = new Call();
        api.tournamentGuildGoldUpdate("t1", "room-t1", "u1", 40L, c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildTournamentGoldUpdateReq r = sent(TOURNAMENT_GOLD);
        assertEquals("room-t1", r.getRoomId());
        assertEquals("u1", r.getUserId());
        assertEquals(40L, r.getGold());
    }

    @Test
    public void fetchTournamentDetailHandsBackMatchesAndWins() throws Exception {
        Call c = new Call();
        api.fetchTournamentDetail("t1", "g1", 5000L, c.as(TournamenDetailInfoCallBack.class));
        Object[] a = c.ok();
        List<ActivityGuild.TournamentDetail> l = (List<ActivityGuild.TournamentDetail>) a[0];
        assertEquals(2, l.size());
        assertEquals("g1-rival1", l.get(1).getGid());
        assertEquals(1, a[1]);
        ActivityGuild.GuildTournamentDetailReq r = sent(TOURNAMENT_DETAIL);
        assertEquals("t1", r.getActivityId());
        assertEquals(5000L, r.getEndTime());
    }
}
