package com.zenratra.guild;

import static com.zenratra.guild.request.GuildUrls.Endpoint.MODIFY_USER;
import static com.zenratra.guild.request.GuildUrls.Endpoint.O_MODIFY_GUILD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.codec.CryptoUtils;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.request.GuildApiImpl;
import com.zenratra.guild.request.GuildRegistry;
import com.zenratra.guildga.p.GuildGa;
import com.zenratra.guildga.p.OfflineMessageGa;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.zip.GZIPInputStream;

/** The rules and error paths the calls rest on; where the stand-in can't give a reply, the test serves it. */
public class RulesTest extends GuildCase {

    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer local;
    /**
     * These are written on the HttpServer's handler thread and read on the test thread, which is
     * why they are volatile. They hold the last request's content-encoding header and its raw
     * body, still XORed.
     */
    private volatile String encoding;
    private volatile byte[] body;

    /** Points the SDK at a server of the test's own that answers every request with the status and reply. */
    private void serve(int status, byte[] plainReply) throws Exception {
        byte[] reply = CryptoUtils.xor(plainReply, BUNDLE_ID);
        // Port 0 lets the OS pick a free port, and getAddress() gives that port back for the base
        // URL below. No sign headers are checked here, so every request gets the fixed status and
        // reply.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", ex -> {
            encoding = ex.getRequestHeaders().getFirst("content-encoding");
            body = ex.getRequestBody().readAllBytes();
            // A length of -1 tells HttpServer there is no body, which the empty replies in several
            // tests need.
            ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        local.start();
        // Running init again points the SDK at this server for the rest of the test.
        api.init(new YFGuildConfig(app, BUNDLE_ID, "http://127.0.0.1:" + local.getAddress().getPort()));
    }

    @After
    public void stopLocal() {
        // Only tests that called serve have a server to stop; stop(0) closes it without waiting.
        if (local != null) {
            local.stop(0);
        }
    }

    private Call createGuild() {
        Call c = new Call();
        api.createGuild("u1", "Wolves", "b1", "d", 1, 2, "us", "x", c.as(GuildCallBack.class));
        return c;
    }

    @Test
    public void aRefusingServerAndAnUnreachableOneReachOnErrorWithACode() throws Exception {
        // The server refuses with HTTP 500, and that status comes back as the error code.
        serve(500, new byte[0]);
        Call refused = new Call();
        api.joinGuild("g1", "u1", refused.as(CommonCallBack.class));
        assertEquals(500, refused.error());

        int closedPort;
        // Binding port 0 and closing the socket at once leaves a port nothing listens on, so the
        // connection fails. No HTTP status exists in that case, so only a non-zero code is
        // asserted.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        api.init(new YFGuildConfig(app, BUNDLE_ID, "http://127.0.0.1:" + closedPort));
        Call unreachable = new Call();
        api.quitGuild("g1", "u1", unreachable.as(CommonCallBack.class));
        assertNotEquals(0, unreachable.error());
    }

    @Test
    public void aReplyThatCannotBeDecodedIs204() throws Exception {
        // Three 0xff bytes do not form a valid protobuf message, so decoding fails and the SDK
        // reports 204 instead of success.
        serve(200, new byte[]{(byte) 0xff, (byte) 0xff, (byte) 0xff});
        Call c = new Call();
        api.getGuildInfo("g1", "r1", c.as(GuildCallBack.class));
        assertEquals(204, c.error());
    }

    @Test
    public void createGuildWithoutAGuildIdIs104() throws Exception {
        // The reply carries a ctime but no guild id, and the SDK treats that as a server error,
        // 104.
        serve(200, GuildGa.GuildCreateResponse.newBuilder().setCtime(123456789L).build().toByteArray());
        Call c = createGuild();
        assertEquals(104, c.error());
        assertEquals("Server error", c.message());
    }

    @Test
    public void createGuildTakesTheLocalClockForACtimeUnder1000() throws Exception {
        // A ctime of 999 is under 1000, so the SDK uses the local clock instead. The test only
        // checks that the time is no earlier than the moment before the call.
        serve(200, GuildGa.GuildCreateResponse.newBuilder().setGuildId("g9").setCtime(999).build().toByteArray());
        long before = System.currentTimeMillis();
        Guild.GuildInfo g = (Guild.GuildInfo) createGuild().ok()[0];
        assertEquals("g9", g.getId());
        assertTrue(g.getCtime() >= before);
    }

    @Test
    public void aLargeRequestArrivesGzippedAndDecodesToWhatWasSent() throws Exception {
        serve(200, new byte[0]);
        // 3000 'x' characters make the request large enough to be sent gzipped.
        String content = new String(new char[3000]).replace('\0', 'x');
        Call c = new Call();
        api.sendOfflineMsg("u1", "u2", "g1", 3, content, c.as(CommonCallBack.class));
        c.ok();
        assertEquals("gzip", encoding);
        // The body is gzipped first and XORed second, so the test undoes the XOR before
        // gunzipping.
        byte[] plain = new GZIPInputStream(new ByteArrayInputStream(CryptoUtils.xor(body, BUNDLE_ID))).readAllBytes();
        assertEquals(content, OfflineMessageGa.Message.parseFrom(plain).getContent());
    }

    @Test
    public void updatePlayerInfoSendsAnEmptyGuildIdForNullAndNoScoreOrActiveIndexUnder1() throws Exception {
        Call c = new Call();
        api.updatePlayerInfo(null, "u1", 3, -5, "p", "Ann", "a1", -2, c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildModifyUserRequest r = sent(MODIFY_USER);
        assertEquals("", r.getGuildId());
        assertEquals(0, r.getScore());
        assertEquals(0, r.getActiveIndex());
    }

    @Test
    public void ordinaryUpdateGuildInfoSendsNoRecommendIndexUnder1() throws Exception {
        Call c = new Call();
        // -3 is under 1, so the recommend index is left out and reads back as 0, while the
        // extended info still goes through.
        api.ordinaryUpdateGuildInfo("u1", "g1", "x", -3, c.as(CommonCallBack.class));
        c.ok();
        GuildGa.GuildOrdinaryModifyRequest r = sent(O_MODIFY_GUILD);
        assertEquals(0, r.getRecommendIndex());
        assertEquals("x", r.getExtendedInfo());
    }

    @Test(expected = RuntimeException.class)
    public void initWithoutAContextThrows() {
        // A null Context must make init throw a RuntimeException.
        GuildApiImpl.getInstance().init(new YFGuildConfig(null, BUNDLE_ID, server.getBaseUrl()));
    }

    @Test
    public void initWithAnEmptyBundleIdRegistersNothing() {
        // The setup's init has already written BUNDLE_ID's registration into these prefs, as
        // SetupTest reads, so the prefs are cleared first. After init with an empty bundle id they
        // must still be empty.
        app.getSharedPreferences(GuildRegistry.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        api.init(new YFGuildConfig(app, "", server.getBaseUrl()));
        assertTrue(app.getSharedPreferences(GuildRegistry.PREFS, Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void initTakesTheAppKeyMetaDataBeforeThePackageName() {
        Bundle metaData = new Bundle();
        metaData.putString("APP_KEY", "key-42");
        // Robolectric's shadow package manager lets the test give the app an APP_KEY meta-data
        // entry before init reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        api.init(new YFGuildConfig(app, BUNDLE_ID, server.getBaseUrl()));
        // When the entry is present it wins over the package name, which SetupTest shows is the
        // app key otherwise.
        assertEquals("key-42", api.appKey);
        assertFalse(api.appKey.equals(app.getPackageName()));
    }
}
