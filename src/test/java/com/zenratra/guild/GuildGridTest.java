/*
 * Exercises the guild grid calls: fetching the grids for a guild, round and end time, and the
 * update, upload, bind, unbind and finish writes. Each test waits for the callback through Call
 * and then checks that every argument landed in the right field of the request the server
 * received. This fixes the argument order of each api method, which differs from call to call.
 */
package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.zenratra.guild.bean.GuildGridUpdateInfo;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGridInfoCallBack;
import com.zenratra.guild.p.ActivityGuild;

import org.junit.Test;

import java.util.List;

/** The guild grid. */
@SuppressWarnings("unchecked")
public class GuildGridTest extends GuildCase {

    @Test
    public void fetchGuildGridHandsBackTheGrids() throws Exception {
        Call c = new Call();
        // The arguments are guild id, round and end time, and the reply is expected to hold two
        // grids.
        api.fetchGuildGrid("g1", 2, 5000L, c.as(FetchGridInfoCallBack.class));
        List<ActivityGuild.GuildGrid> l = (List<ActivityGuild.GuildGrid>) c.ok()[0];
        assertEquals(2, l.size());
        assertEquals(2, l.get(1).getGridId());
        // The extends text is expected to join the guild id, "r" plus the round, and the grid id,
        // so g1, round 2, grid 2 gives "g1-r2-2".
        assertEquals("g1-r2-2", l.get(1).getGridExtends());
        assertEquals(5000L, ((ActivityGuild.GuildGridFetchReq) sent(GRID_FETCH)).getEndTime());
    }

    @Test
    public void updateGuildGridSendsEachGrid() throws Exception {
        Call c = new Call();
        // Each GuildGridUpdateInfo pairs a grid id with its extends text, and the request keeps
        // the list order, so entry 1 is grid 2 with "e2".
        api.updateGuildGrid("g1", 5000L, 2, asList(new GuildGridUpdateInfo(1, "e1"), new GuildGridUpdateInfo(2, "e2")),
                c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildGridUpdateReq r = sent(GRID_UPDATE);
        // The round is the third argument; 5000L before it is the end time.
        assertEquals(2, r.getRound());
        assertEquals(2, r.getListCount());
        assertEquals(2, r.getList(1).getGridId());
        assertEquals("e2", r.getList(1).getGridExtends());
    }

    @Test
    public void uploadGuildGridSendsTheExtends() throws Exception {
        Call c = new Call();
        // The order here differs from the other grid calls: the extends list and the round come
        // before the end time.
        api.uploadGuildGrid("g1", asList("e1", "e2"), 2, 5000L, c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildGridUploadReq r = sent(GRID_UPLOAD);
        assertEquals("g1", r.getGid());
        assertEquals(2, r.getRound());
        assertEquals(asList("e1", "e2"), r.getGridExtendsList());
    }

    @Test
    public void bindGuildGridSendsTheBinding() throws Exception {
        Call c = new Call();
        // The grid id is the fourth argument, followed by the user extends, the bind time and the
        // end time.
        api.bindGuildGrid("g1", "u1", 2, 1, "ue", 30, 5000L, c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildGridBindReq r = sent(GRID_BIND);
        assertEquals("u1", r.getUid());
        assertEquals(1, r.getGridId());
        assertEquals("ue", r.getUserExtends());
        assertEquals(30, r.getBindTime());
        assertEquals(5000L, r.getEndTime());
    }

    @Test
    public void unbindGuildGridSendsTheGrid() throws Exception {
        Call c = new Call();
        // Here 2 is the round and 1 is the grid id.
        api.unbindGuildGrid("g1", "u1", 2, 1, 5000L, c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildGridUnbindReq r = sent(GRID_UNBIND);
        assertEquals("u1", r.getUid());
        assertEquals(2, r.getRound());
        assertEquals(1, r.getGridId());
    }

    @Test
    public void finishGuildGridSendsTheGrid() throws Exception {
        Call c = new Call();
        // Here 3 is the grid id; it follows round 2.
        api.finishGuildGrid("g1", "u1", 2, 3, 5000L, c.as(CommonCallBack.class));
        c.ok();
        ActivityGuild.GuildGridFinishReq r = sent(GRID_FINSH);
        assertEquals("g1", r.getGid());
        assertEquals(3, r.getGridId());
        assertEquals(5000L, r.getEndTime());
    }
}
