package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zenratra.guild.bean.SeasonFlagInfo;
import com.zenratra.guild.bean.SeasonGuildInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchSeasonGuildInfoCallBack;
import com.zenratra.guild.callback.FetchSeasonMemberCallBack;
import com.zenratra.guild.callback.GetSeasonFlagCallBack;
import com.zenratra.guild.callback.SeasonClaimRecordCallBack;
import com.zenratra.guild.p.ActivityGuild;

import org.junit.Test;

import java.util.List;

/** The season. */
@SuppressWarnings("unchecked")
public class SeasonTest extends GuildCase {

    private static final long DAY = 86_400_000L;

    @Test
    public void getSeasonFlagHandsBackFlagAndTimes() throws Exception {
        Call c = new Call();
        api.getSeasonFlag("s1", "u1", c.as(GetSeasonFlagCallBack.class));
        SeasonFlagInfo f = (SeasonFlagInfo) c.ok()[0];
        assertEquals(2 * DAY, f.getEnd_time() - f.getStart_time());
        // The flag is now / (7 days), and now is start + one day, so the test rebuilds the flag
        // from start instead of reading the clock. For example, now at 15 days gives flag 2.
        assertEquals((f.getStart_time() + DAY) / (7 * DAY), f.getFlag());
        ActivityGuild.GetSeasonFlagReq r = sent(A_S_FLAG);
        assertEquals("s1", r.getActivityId());
        assertEquals("u1", r.getUserId());
    }

    @Test
    public void commitContributeSendsTheContribution() throws Exception {
        Call c = new Call();
        api.commitContribute("s1", 3, 120L, "u1", "g1", "ue", "ge", c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.CommitContributeReq r = sent(A_S_COMMIT);
        assertEquals(3, r.getFlag());
        assertEquals(120L, r.getContribute());
        assertEquals("u1", r.getUid());
        assertEquals("g1", r.getGid());
        assertEquals("ue", r.getUserExtents());
        assertEquals("ge", r.getGuildExtents());
    }

    @Test
    public void fetchSeasonGuildInfoHandsBackTheGuildsContribution() throws Exception {
        Call c = new Call();
        api.fetchSeasonGuildInfo("s1", 3, "g1", c.as(FetchSeasonGuildInfoCallBack.class));
        SeasonGuildInfo i = (SeasonGuildInfo) c.ok()[0];
        assertEquals(300L, i.getContribute());
        assertEquals("g1@s1", i.getGuild_extents());
        assertEquals(3, ((ActivityGuild.FetchSeasonGuildInfoReq) sent(A_S_GUILD_FETCH)).getFlag());
    }

    @Test
    public void fetchSeasonMemberHandsBackTheMembers() throws Exception {
        Call c = new Call();
        api.fetchSeasonMember("s1", 3, "g1", c.as(FetchSeasonMemberCallBack.class));
        List<ActivityGuild.SeasonMember> l = (List<ActivityGuild.SeasonMember>) c.ok()[0];
        assertEquals(2, l.size());
        // Members are gid-m{i} with a contribution of flag × 10 + i, so the second member (i = 1)
        // is g1-m1 with 31.
        assertEquals("g1-m1", l.get(1).getUid());
        assertEquals(31L, l.get(1).getContribute());
        ActivityGuild.FetchSeasonMemberReq r = sent(A_S_MEBER_FETCH);
        assertEquals("s1", r.getActivityId());
        assertEquals("g1", r.getGid());
    }

    @Test
    public void fetchSeasonClaimRecordHandsBackTheRewardIds() throws Exception {
        Call c = new Call();
        api.fetchSeasonClaimRecord("s1", "u1", 3, c.as(SeasonClaimRecordCallBack.class));
        assertEquals(asList("s1-s3-r0", "s1-s3-r1"), c.ok()[0]);
        ActivityGuild.SeasonClaimRecordReq r = sent(A_S_REWARD_LIST);
        assertEquals("u1", r.getUid());
        assertEquals(3, r.getSeasonFlag());
    }

    @Test
    public void claimSeasonRewardSendsOneRewardId() throws Exception {
        Call c = new Call();
        api.claimSeasonReward("s1", "u1", 3, "r0", c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.SeasonClaimReq r = sent(A_S_REWARD_CLAIM);
        assertEquals("u1", r.getUid());
        assertEquals(3, r.getSeasonFlag());
        assertEquals("r0", r.getRewardId());
        // A single reward id goes in rewardId and leaves rewardIdList empty.
        assertEquals(0, r.getRewardIdListCount());
    }

    @Test
    public void claimSeasonRewardListSendsAllRewardIds() throws Exception {
        Call c = new Call();
        api.claimSeasonRewardList("s1", "u1", 3, asList("r0", "r1"), c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.SeasonClaimReq r = sent(A_S_REWARD_CLAIM);
        assertEquals("s1", r.getActivityId());
        // The list call fills rewardIdList and leaves rewardId empty, the mirror image of the
        // single-id call.
        assertEquals(asList("r0", "r1"), r.getRewardIdListList());
        assertEquals("", r.getRewardId());
    }
}
