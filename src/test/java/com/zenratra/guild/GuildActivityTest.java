/*
 * Checks the guild activity calls of GuildApiImpl end to end. Each test passes a Call proxy as the
 * callback, waits for onSuccess through ok(), then reads back with sent() the protobuf request the
 * server got on that endpoint. Join and check expect a room id built from the activity id, and
 * commit expects only a success. The two fetches expect two-entry lists whose ids are built from
 * the room or guild id, so the assertions show which argument reached the server.
 */
package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static org.junit.Assert.*;

import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGuildActivityCallBack;
import com.zenratra.guild.callback.FetchPlayerActivityCallBack;
import com.zenratra.guild.callback.GuildActivityCallBack;
import com.zenratra.guild.p.ActivityGuild;

import org.junit.Test;

import java.util.List;

/** The guild activity. */
@SuppressWarnings("unchecked")
public class GuildActivityTest extends GuildCase {

    @Test
    public void joinGuildActivityHandsBackTheRoom() throws Exception {
        Call c = new Call();
        api.joinGuildActivity("a1", 5000L, "u1", c.as(GuildActivityCallBack.class));
        // The room id is expected to be "room-" plus the activity id, so activity "a1" gives
        // "room-a1".
        assertEquals("room-a1", c.ok()[0]);
        // sent takes its request type from the assignment target, so naming the wrong proto type
        // here fails with a ClassCastException.
        ActivityGuild.JoinGuildActivityReq r = sent(GUILD_JOIN);
        assertEquals(5000L, r.getEndTime());
        assertEquals("u1", r.getUserId());
    }

    @Test
    public void checkGuildActivityHandsBackTheRoom() throws Exception {
        Call c = new Call();
        api.checkGuildActivity("a2", 6000L, "u1", c.as(GuildActivityCallBack.class));
        assertEquals("room-a2", c.ok()[0]);
        ActivityGuild.CheckGuildActivityReq r = sent(GUILD_CHECK);
        assertEquals(6000L, r.getEndTime());
        assertEquals("u1", r.getUserId());
    }

    @Test
    public void commitGuildActivitySendsTheScore() throws Exception {
        Call c = new Call();
        api.commitGuildActivity("a1", "u1", 300L, "room-a1", c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.CommitGuildActivityReq r = sent(GUILD_COMMIT);
        assertEquals("a1", r.getActivityId());
        assertEquals("u1", r.getUserId());
        assertEquals(300L, r.getScore());
        assertEquals("room-a1", r.getRoomId());
    }

    @Test
    public void fetchGuildActivityHandsBackTheRoomsGuilds() throws Exception {
        Call c = new Call();
        api.fetchGuildActivity("room-a1", c.as(FetchGuildActivityCallBack.class));
        // ok() returns onSuccess's raw arguments, so the first one is cast to the list type; the
        // cast is unchecked, hence the class-level SuppressWarnings.
        List<ActivityGuild.GuildActivity> l = (List<ActivityGuild.GuildActivity>) c.ok()[0];
        assertEquals(2, l.size());
        // The second guild's gid is expected to be the room id plus "-g1".
        assertEquals("room-a1-g1", l.get(1).getGid());
        // The explicit cast gives sent a concrete request type, because a chained call has no
        // assignment target to infer it from.
        assertEquals("room-a1", ((ActivityGuild.FetchGuildActivityReq) sent(GUILD_FETCH)).getRoomId());
    }

    @Test
    public void fetchPlayerActivityHandsBackTheGuildsPlayers() throws Exception {
        Call c = new Call();
        api.fetchPlayerActivity("a1", "room-a1", "g1", c.as(FetchPlayerActivityCallBack.class));
        List<ActivityGuild.PlayerActivity> l = (List<ActivityGuild.PlayerActivity>) c.ok()[0];
        assertEquals(2, l.size());
        // The second player's id is expected to be the guild id plus "-p1", so guild "g1" gives
        // "g1-p1".
        assertEquals("g1-p1", l.get(1).getUserId());
        // Player activity goes out on the MEMBER_FETCH endpoint, carrying both the activity id and
        // the room id.
        ActivityGuild.FetchPlayerActivityReq r = sent(MEMBER_FETCH);
        assertEquals("a1", r.getActivityId());
        assertEquals("room-a1", r.getRoomId());
    }
}
