/*
 * Tests the two treasure calls: each passes a Call adapted to the callback type, reads the first
 * value handed back on success, and then checks the decoded request recorded for the endpoint.
 */
package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static org.junit.Assert.*;

import com.zenratra.guild.callback.GetTreasureCallBack;
import com.zenratra.guild.callback.GetTreasureRuleCallBack;
import com.zenratra.guild.p.ActivityGuild;

import org.junit.Test;

import java.util.List;

/** The treasure. */
@SuppressWarnings("unchecked")
public class TreasureTest extends GuildCase {

    @Test
    public void getCurrentTreasureHandsBackTheGuildsTreasure() throws Exception {
        Call c = new Call();
        api.getCurrentTreasure("s1", 5000L, "g1", c.as(GetTreasureCallBack.class));
        assertEquals(Math.abs("g1".hashCode() % 5) + 1, c.ok()[0]);
        ActivityGuild.GetCurrentTreasureReq r = sent(A_TREASURE);
        assertEquals("s1", r.getActivityId());
        assertEquals(5000L, r.getEndTime());
        assertEquals("g1", r.getGid());
    }

    @Test
    public void getTreasureRuleHandsBackTheRules() throws Exception {
        Call c = new Call();
        api.getTreasureRule("s1", c.as(GetTreasureRuleCallBack.class));
        List<ActivityGuild.TreasureRule> l = (List<ActivityGuild.TreasureRule>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals(2, l.get(1).getTreasure());
        assertEquals(200L, l.get(1).getContribute());
        assertEquals("s1", ((ActivityGuild.GetTreasureRuleReq) sent(A_TREASURE_RULE)).getActivityId());
    }
}
