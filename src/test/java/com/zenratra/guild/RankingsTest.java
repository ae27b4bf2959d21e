/*
 * Tests the ranking calls: reading the scores of a ranking, fetching a span of guild ranks,
 * committing a user's score, reading past rank history, listing a guild's ranked members, and one
 * guild's rank with its info. Replies are expected to be built from the inputs, such as ids made
 * of the ranking id plus a rank. The assertions therefore show how start and end indexes, limits
 * and geo reach the server.
 */
package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static org.junit.Assert.*;

import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGuildrankHistoryCallBack;
import com.zenratra.guild.callback.FetchGuildrankInfoCallBack;
import com.zenratra.guild.callback.GetGuildRankMember;
import com.zenratra.guild.callback.GetGuildRankingCallBack;
import com.zenratra.guild.callback.RankingSorceCallBack;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guildga.p.GuildGa;

import org.junit.Test;

import java.util.List;

/** Rankings. */
@SuppressWarnings("unchecked")
public class RankingsTest extends GuildCase {

    @Test
    public void getRankingScoresHandsBackTheRanksAsked() throws Exception {
        Call c = new Call();
        // Start 1 and end 3 give three scores, so both ends count; rank 1 is expected as
        // "weekly-1" with score 300.
        api.getRankingScores("weekly", 1, 3, "eu", c.as(RankingSorceCallBack.class));
        List<GuildGa.RankingScore> l = (List<GuildGa.RankingScore>) c.ok()[0];
        assertEquals(3, l.size());
        assertEquals("weekly-1", l.get(0).getId());
        assertEquals(300L, l.get(0).getScore());
        GuildGa.GuildRankingReq r = sent(GUILD_RANKING);
        assertEquals("weekly", r.getRankingId());
        assertEquals("eu", r.getGeo());
    }

    @Test
    public void fetchGuildRankingHandsBackTheRanksAsked() throws Exception {
        Call c = new Call();
        // Start 2 and end 4 likewise give three entries, ranks 2 through 4, so the last has id
        // "weekly-4".
        api.fetchGuildRanking("weekly", 2, 4, "eu", c.as(FetchGuildrankInfoCallBack.class));
        List<RankingGuild.GuildRankInfo> l = (List<RankingGuild.GuildRankInfo>) c.ok()[0];
        assertEquals(3, l.size());
        assertEquals(2, l.get(0).getRank());
        assertEquals("weekly-4", l.get(2).getGuildId());
        RankingGuild.GuildRankingFetchReq r = sent(GUILD_R_FETCH);
        assertEquals(2, r.getStartIndex());
        assertEquals(4, r.getEndIndex());
    }

    @Test
    public void commitGuildRankingSendsTheScore() throws Exception {
        Call c = new Call();
        api.commitGuildRanking("weekly", "u1", 700L, "eu", "x", c.as(CommonCallBack.class));
        c.ok();
        RankingGuild.GuildRankingCommitReq r = sent(GUILD_R_COMMIT);
        assertEquals("weekly", r.getRankingId());
        assertEquals("u1", r.getUserId());
        assertEquals(700L, r.getScore());
        assertEquals("eu", r.getGeo());
        assertEquals("x", r.getExtend());
    }

    @Test
    public void fetchGuildRankHistoryHandsBackTheLimit() throws Exception {
        Call c = new Call();
        // The arguments are ranking, geo, a time and limit 2. The second entry ends one day,
        // 86,400,000 ms, before the time passed, so it ends at 1,000,000,000 − 86,400,000 =
        // 913,600,000.
        api.fetchGuildRankHistory("weekly", "eu", 1_000_000_000L, 2, c.as(FetchGuildrankHistoryCallBack.class));
        List<RankingGuild.GuildRankHistory> l = (List<RankingGuild.GuildRankHistory>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals(1_000_000_000L - 86_400_000L, l.get(1).getEndTime());
        assertEquals("weekly-1", l.get(1).getGuildId());
        RankingGuild.GuildRankHistoryReq r = sent(GUILD_R_HISTORY);
        assertEquals("eu", r.getGeo());
        // The limit is passed as an int but goes out as a long.
        assertEquals(2L, r.getLimit());
    }

    @Test
    public void getGuildRankMemberHandsBackTheMembers() throws Exception {
        Call c = new Call();
        // The arguments are ranking, guild and geo, and two members are expected, the second being
        // "g1-p1".
        api.getGuildRankMember("weekly", "g1", "eu", c.as(GetGuildRankMember.class));
        List<RankingGuild.GuildRankMember> l = (List<RankingGuild.GuildRankMember>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals("g1-p1", l.get(1).getUserId());
        RankingGuild.GuildRankMemberReq r = sent(GUILD_MEMBER_FETCH);
        assertEquals("weekly", r.getRankingId());
        assertEquals("g1", r.getGuildId());
        assertEquals("eu", r.getGeo());
    }

    @Test
    public void getGuildRankingHandsBackRankAndInfo() throws Exception {
        Call c = new Call();
        // onSuccess gets the rank first, then the guild's info.
        api.getGuildRanking("weekly", "g1", "eu", c.as(GetGuildRankingCallBack.class));
        Object[] a = c.ok();
        // The rank is expected to be |hashCode % 100| + 1 of the guild id. An int % 100 lies
        // between -99 and 99, so the rank falls between 1 and 100.
        assertEquals(Math.abs("g1".hashCode() % 100) + 1, a[0]);
        assertEquals("g1", ((RankingGuild.GuildRankInfo) a[1]).getGuildId());
        RankingGuild.GuildRankReq r = sent(GUILD_R_RANK);
        assertEquals("weekly", r.getRankingId());
        assertEquals("eu", r.getGeo());
    }
}
