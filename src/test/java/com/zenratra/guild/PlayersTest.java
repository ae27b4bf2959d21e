/*
 * Checks the player calls: syncing a player's profile, reading it back, updating the player's data
 * within a guild, and moving a player's data from one user id to another. Each test waits on the
 * Call proxy and then reads the request sent to the matching endpoint, which fixes the order of
 * the arguments.
 */
package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static org.junit.Assert.*;

import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.PlayerInfoCallBack;
import com.zenratra.guild.p.Guild;
import com.zenratra.guildga.p.GuildGa;

import org.junit.Test;

/** Players. */
public class PlayersTest extends GuildCase {

    @Test
    public void syncUserSendsThePlayer() throws Exception {
        Call c = new Call();
        // The arguments are user, level, name, icon, geo and extra.
        api.syncUser("u1", 5, "Ann", "i1", "eu", "x", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildSyncUserInfoRequest r = sent(SYNC_USER_INFO);
        assertEquals("u1", r.getUserId());
        assertEquals(5, r.getLevel());
        assertEquals("Ann", r.getName());
        assertEquals("i1", r.getIcon());
        assertEquals("eu", r.getGeo());
    }

    @Test
    public void getUserInfoHandsBackThePlayer() throws Exception {
        Call c = new Call();
        api.getUserInfo("u1", c.as(PlayerInfoCallBack.class));
        Guild.Player p = (Guild.Player) c.ok()[0];
        assertEquals("u1", p.getUserId());
        // The reply's name is expected to be "player " plus the id.
        assertEquals("player u1", p.getName());
        assertEquals("u1", ((GuildGa.GuildGetUserInfoRequest) sent(GET_USER_INFO)).getUserId());
    }

    @Test
    public void updatePlayerInfoSendsScoreAndActiveIndex() throws Exception {
        Call c = new Call();
        // The arguments are guild, user, 5, score 900, extended info "50%", name, icon "a1" and
        // active index 3; the 5 and the name are not checked.
        api.updatePlayerInfo("g1", "u1", 5, 900L, "50%", "Ann", "a1", 3, c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildModifyUserRequest r = sent(MODIFY_USER);
        assertEquals("g1", r.getGuildId());
        assertEquals("u1", r.getUserId());
        assertEquals("50%", r.getExtendedInfo());
        assertEquals("a1", r.getIcon());
        assertEquals(900L, r.getScore());
        assertEquals(3, r.getActiveIndex());
    }

    @Test
    public void transferUserSendsOldAndNewId() throws Exception {
        Call c = new Call();
        api.transferUser("old", "new", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.UserTransferRequest r = sent(TRANSFER_USER_INFO);
        // The bundle id is not an argument; it comes from the config that GuildCase passed to
        // init.
        assertEquals(BUNDLE_ID, r.getBundleId());
        assertEquals("old", r.getOldUserId());
        assertEquals("new", r.getNewUserId());
    }
}
