/*
 * Covers the guild lifecycle and membership calls, plus searches, recommendations, user lookup by
 * id and socket info. Each test drives one GuildApiImpl method with a Call proxy and takes the
 * onSuccess arguments from ok(). It then checks both the reply values the server is expected to
 * produce and the fields of the request sent to that endpoint. Expected replies are built from the
 * inputs, such as names made from an index or an id, so each assertion also shows how an argument
 * reached the server.
 */
package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.GPlayerListCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.constant.GuildRole;
import com.zenratra.guild.p.ActivityGuild;
import com.zenratra.guild.p.Guild;
import com.zenratra.guildga.callback.SocketCallBack;
import com.zenratra.guildga.p.GuildGa;

import org.junit.Test;

import java.util.List;

/** Guilds and their members. */
@SuppressWarnings("unchecked")
public class GuildsTest extends GuildCase {

    @Test
    public void createGuildHandsBackTheNewGuild() throws Exception {
        Call c = new Call();
        // The arguments are owner, name, "b1", description, type 2, level 3, geo and extra; the
        // test expects 3 back as the new guild's level.
        api.createGuild("u1", "Wolves", "b1", "pack", 2, 3, "eu", "x", c.as(GuildCallBack.class));
        Guild.GuildInfo g = (Guild.GuildInfo) c.ok()[0];
        // The id is expected to be "g" plus the hex of the name's String.hashCode, which is fixed
        // by the language, so the same name always gives the same id.
        assertEquals("g" + Integer.toHexString("Wolves".hashCode()), g.getId());
        assertEquals("u1", g.getOwnerId());
        assertEquals(3, g.getLevel());
        GuildGa.GuildCreateRequest r = sent(CREATE_GUILD);
        assertEquals("Wolves", r.getName());
        assertEquals("pack", r.getDescription());
        assertEquals(2, r.getType());
        assertEquals("eu", r.getGeo());
    }

    @Test
    public void getGuildInfoHandsBackTheGuild() throws Exception {
        Call c = new Call();
        // The second argument is sent as the score ranking id.
        api.getGuildInfo("g7", "weekly", c.as(GuildCallBack.class));
        Guild.GuildInfo g = (Guild.GuildInfo) c.ok()[0];
        assertEquals("g7", g.getId());
        // The reply's name is expected to be "guild " plus the id.
        assertEquals("guild g7", g.getName());
        GuildGa.GuildGetInfoRequest r = sent(GET_GUILD_INFO);
        assertEquals("g7", r.getGuildId());
        assertEquals("weekly", r.getScoreRankId());
    }

    @Test
    public void modifyGuildInfoSendsTheNewInfo() throws Exception {
        Call c = new Call();
        // The arguments are user, guild, name, "b2", description, type, geo and extra, then
        // recommend index 5, then 4.
        api.modifyGuildInfo("u1", "g1", "Owls", "b2", "night", 3, "us", "x", 5, 4, c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildModifyRequest r = sent(MODIFY_GUILD);
        assertEquals("u1", r.getUserId());
        assertEquals("g1", r.getGuildId());
        assertEquals("Owls", r.getName());
        assertEquals("night", r.getDescription());
        assertEquals(5, r.getRecommendIndex());
    }

    @Test
    public void ordinaryUpdateGuildInfoSendsExtendedInfo() throws Exception {
        Call c = new Call();
        // The ordinary update sends only the extended info and the recommend index, besides the
        // user and the guild.
        api.ordinaryUpdateGuildInfo("u1", "g1", "x", 3, c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildOrdinaryModifyRequest r = sent(O_MODIFY_GUILD);
        assertEquals("u1", r.getUserId());
        assertEquals("g1", r.getGuildId());
        assertEquals("x", r.getExtendedInfo());
        assertEquals(3, r.getRecommendIndex());
    }

    @Test
    public void modifyMaxMembersSendsTheNumber() throws Exception {
        Call c = new Call();
        // The maximum comes first and the guild id second; together they make a GuildExpandRequest
        // on the EXPEND endpoint.
        api.modifyMaxMembers(50, "g1", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildExpandRequest r = sent(EXPEND);
        assertEquals(50, r.getMaxNumber());
        assertEquals("g1", r.getGuildId());
    }

    @Test
    public void dismissGuildSendsGuildAndUser() throws Exception {
        Call c = new Call();
        // dismissGuild takes the user first, while joinGuild and quitGuild below take the guild
        // first.
        api.dismissGuild("u1", "g1", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildDismissRequest r = sent(DISMISS_GUILD);
        assertEquals("u1", r.getUserId());
        assertEquals("g1", r.getGuildId());
    }

    @Test
    public void joinGuildSendsGuildAndUser() throws Exception {
        Call c = new Call();
        api.joinGuild("g2", "u2", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildJoinRequest r = sent(JOIN_GUILD);
        assertEquals("g2", r.getGuildId());
        assertEquals("u2", r.getUserId());
    }

    @Test
    public void quitGuildSendsGuildAndUser() throws Exception {
        Call c = new Call();
        api.quitGuild("g1", "u2", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildQuitRequest r = sent(QUIT_GUILD);
        assertEquals("g1", r.getGuildId());
        assertEquals("u2", r.getUserId());
    }

    @Test
    public void kickoffUserSendsWhoKicksWhom() throws Exception {
        Call c = new Call();
        // The first user goes out as fromId and the second as toId.
        api.kickoffUser("g1", "u1", "u2", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildKickoutRequest r = sent(KICKOUT_GUILD);
        assertEquals("g1", r.getGuildId());
        assertEquals("u1", r.getFromId());
        assertEquals("u2", r.getToId());
    }

    @Test
    public void modifyUserRoleSendsTheRoleNumber() throws Exception {
        Call c = new Call();
        // GuildRole.ADMIN is sent as its number, which this assertion fixes at 2.
        api.modifyUserRole("g1", "u1", "u2", GuildRole.ADMIN, c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildModifyUserRoleRequest r = sent(MODIFY_USER_ROLE);
        assertEquals("u1", r.getFromId());
        assertEquals("u2", r.getToId());
        assertEquals(2, r.getRole());
    }

    @Test
    public void transferGuildSendsOldAndNewOwner() throws Exception {
        Call c = new Call();
        // The current owner goes out as from and the new owner as to.
        api.transferGuild("g1", "u1", "u2", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildTransferRequest r = sent(TRANSFER_GUILD);
        assertEquals("g1", r.getGuildId());
        assertEquals("u1", r.getFrom());
        assertEquals("u2", r.getTo());
    }

    @Test
    public void migrateGuildSendsTargetAndUser() throws Exception {
        Call c = new Call();
        // The target guild comes first, then the user. The request is an ActivityGuild message,
        // while the other guild calls here use GuildGa.
        api.migrateGuild("g2", "u1", c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildMigrateReq r = sent(MIGRATE_GUILD);
        assertEquals("g2", r.getTargetGid());
        assertEquals("u1", r.getUid());
    }

    @Test
    public void getGuildMembersLeavesOutMembersWithoutRole() throws Exception {
        Call c = new Call();
        // Two members are expected once those without a role are left out: "g1-member" first and a
        // member with the admin role second.
        api.getGuildMembers("g1", c.as(PlayerListCallBack.class));
        List<Guild.Player> l = (List<Guild.Player>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals("g1-member", l.get(0).getUserId());
        assertEquals(GuildRole.ADMIN.getRole(), l.get(1).getRole());
        assertEquals("g1", ((GuildGa.GuildGetMembersRequest) sent(GET_GUILD_USERS)).getGuildId());
    }

    @Test
    public void getRecommondedGuildsHandsBackTheNumberAsked() throws Exception {
        Call c = new Call();
        // The arguments are user, 4, index 10 and count 2. Names count up from the index, so the
        // second guild is "recommended 11", and the 4 comes back as its level.
        api.getRecommondedGuilds("u1", 4, 10, 2, c.as(GuildListCallBack.class));
        List<Guild.GuildInfo> l = (List<Guild.GuildInfo>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals("recommended 11", l.get(1).getName());
        assertEquals(4, l.get(1).getLevel());
        GuildGa.GuildGetRecommondedGuildsRequest r = sent(RECOMMONDED_GUILDS);
        assertEquals("u1", r.getUserId());
        assertEquals(10, r.getIndex());
    }

    @Test
    public void getRecommondedUsersHandsBackTheNumberAsked() throws Exception {
        Call c = new Call();
        // Count 3 gives three users numbered from index 10, so the third is "user-12"; the 4 comes
        // back as the level.
        api.getRecommondedUsers("g1", 4, 10, 3, c.as(PlayerListCallBack.class));
        List<Guild.Player> l = (List<Guild.Player>) c.ok()[0];
        assertEquals(3, l.size());
        assertEquals("user-12", l.get(2).getUserId());
        assertEquals(4, l.get(2).getLevel());
        GuildGa.GuildGetRecommondedUsersRequest r = sent(RECOMMONDED_PLAYERS);
        assertEquals("g1", r.getGuildId());
        assertEquals(3, r.getNumber());
    }

    @Test
    public void searchGuildsFindsByKeyword() throws Exception {
        Call c = new Call();
        // Index 0 and count 2 give names made of the keyword and the position, so the second is
        // "wolf 1".
        api.searchGuilds("u1", "wolf", 0, 2, c.as(GuildListCallBack.class));
        List<Guild.GuildInfo> l = (List<Guild.GuildInfo>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals("wolf 1", l.get(1).getName());
        GuildGa.GuildSearchGuildRequest r = sent(SEARCH_GUILDS);
        assertEquals("u1", r.getUserId());
        assertEquals("wolf", r.getKeyword());
    }

    @Test
    public void searchGuildsByIdFindsTheGuild() throws Exception {
        Call c = new Call();
        // Search by id uses the same SEARCH_GUILDS endpoint, sending the id as the keyword and 5
        // as the index.
        api.searchGuildsById("u1", "g42", 5, 2, c.as(GuildListCallBack.class));
        List<Guild.GuildInfo> l = (List<Guild.GuildInfo>) c.ok()[0];
        assertEquals(2, l.size());
        // The first result is expected to be named after the searched id.
        assertEquals("g42", l.get(0).getName());
        GuildGa.GuildSearchGuildRequest r = sent(SEARCH_GUILDS);
        assertEquals("g42", r.getKeyword());
        assertEquals(5, r.getIndex());
    }

    @Test
    public void searchUsersFindsByKeyword() throws Exception {
        Call c = new Call();
        // Three users are named keyword, dash and position, so the third is "bob-2".
        api.searchUsers("g1", "bob", 0, 3, c.as(PlayerListCallBack.class));
        List<Guild.Player> l = (List<Guild.Player>) c.ok()[0];
        assertEquals(3, l.size());
        assertEquals("bob-2", l.get(2).getUserId());
        GuildGa.GuildSearchUserRequest r = sent(SEARCH_PLAYERS);
        assertEquals("g1", r.getGuildId());
        assertEquals("bob", r.getKeyword());
    }

    @Test
    public void findUsersByUidHandsBackOnePlayerPerId() throws Exception {
        Call c = new Call();
        // Numeric ids and string uids go out in separate lists. One player comes back per entry,
        // the numeric ones first as "user-" plus the id and then the uids as given, so 7, 8 and
        // "alice" give three players.
        api.findUsersByUid(asList(7L, 8L), asList("alice"), c.as(GPlayerListCallBack.class));
        List<GuildGa.GPlayer> l = (List<GuildGa.GPlayer>) c.ok()[0];
        assertEquals(3, l.size());
        assertEquals("user-8", l.get(1).getUid());
        assertEquals("alice", l.get(2).getUid());
        GuildGa.ListUserByIdReq r = sent(SEARCH_FRIEND);
        assertEquals(asList(7L, 8L), r.getIdListList());
        assertEquals(asList("alice"), r.getUidListList());
    }

    @Test
    public void getGuildSocketInfoHandsBackHostAndPorts() throws Exception {
        Call c = new Call();
        api.getGuildSocketInfo("g1", c.as(SocketCallBack.class));
        Object[] a = c.ok();
        assertEquals("127.0.0.1", a[0]);
        // a[1] is a boxed Integer, so assertEquals compares it with the autoboxed port; both ports
        // are expected to be the server's own.
        assertEquals(server.getPort(), a[1]);
        assertEquals(server.getPort(), a[2]);
        assertEquals("g1", ((GuildGa.GuildSocketInfoReq) sent(SOCKET_INFO)).getGuildId());
    }
}
