package com.zenratra.guild;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.request.GuildRegistry;
import com.zenratra.guild.request.GuildUrls;
import com.zenratra.guildga.p.GuildGa;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SetupTest extends GuildCase {

    @Test
    public void initRegistersTheModuleAndCallsReachTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registration stores the SDK version under BUNDLE_ID plus ":8". Without APP_KEY
        // meta-data, the app key is the package name.
        assertEquals(YFGuildConfig.getVersion(), app.getSharedPreferences(GuildRegistry.PREFS, Context.MODE_PRIVATE)
                .getString(BUNDLE_ID + ":8", null));
        assertEquals(app.getPackageName(), api.appKey);
        Call c = new Call();
        api.joinGuild("g1", "u1", c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildJoinRequest r = sent(GuildUrls.Endpoint.JOIN_GUILD);
        // On the wire the request's app key is BUNDLE_ID, not api.appKey.
        assertEquals(BUNDLE_ID, r.getAppKey());
        assertEquals("g1", r.getGuildId());
    }
}
