/*
 * Runs the SDK's calls strictly one at a time: each step arms a fresh latch, issues one
 * asynchronous call, and blocks the test thread until that call's callback counts the latch down.
 * Every callback shares the done field, and on error hands off to next, so each path ends in
 * exactly one countDown. The only data carried between steps is the guild id that the create
 * callback stores; the join, member and message steps reuse it. Output is only printed; nothing is
 * asserted.
 */
package com.zenratra.guild.example;

import com.zenratra.guild.YFGuildConfig;
import com.zenratra.guild.callback.CommonCallBack;
import com.zenratra.guild.callback.FetchGuildrankInfoCallBack;
import com.zenratra.guild.callback.GuildCallBack;
import com.zenratra.guild.callback.GuildListCallBack;
import com.zenratra.guild.callback.OfflineMsgCallBack;
import com.zenratra.guild.callback.PlayerListCallBack;
import com.zenratra.guild.p.Guild;
import com.zenratra.guild.p.OfflineMessage;
import com.zenratra.guild.p.RankingGuild;
import com.zenratra.guild.request.GuildApiImpl;
import com.zenratra.guild.server.GuildServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * An app's part, under Robolectric: init the SDK against the stand-in guild server, then create a guild,
 * search for it, join it, list its members, send and fetch an offline message, and commit and read a ranking.
 * Run it with: mvn -B -q test -Dtest=GuildExample
 */
@RunWith(RobolectricTestRunner.class)
public class GuildExample {

    /**
     * Replaced by step before every call. Callbacks count down whatever latch this holds when they
     * fire. A call issued without step would hit the old latch, which is already at zero, and
     * await would return at once.
     */
    private CountDownLatch done;

    /** Prints an error and lets the next call go on; every callback here ends in one of these. */
    private final CommonCallBack next = new CommonCallBack() {
        @Override
        public void onSuccess() {
            System.out.println("  -> ok");
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            System.out.println("  -> error " + code + ": " + msg);
            done.countDown();
        }
    };

    /**
     * Must run before the API call, not after. Arming the latch first means a callback that fires
     * quickly still finds the latch the test thread is about to wait on.
     */
    private void step(String what) {
        done = new CountDownLatch(1);
        System.out.println(what);
    }

    /**
     * Waits at most ten seconds, and the boolean result is not checked. A call that never reports
     * only delays the next step; it does not stop the run.
     */
    private void await() throws InterruptedException {
        done.await(10, TimeUnit.SECONDS);
    }

    @Test
    public void run() throws Exception {
        GuildServerStandIn server = new GuildServerStandIn(0);
        server.start();
        GuildApiImpl api = GuildApiImpl.getInstance();
        // The config carries the server's base URL, which GuildUrls.getUrl prepends to each
        // endpoint path.
        api.init(new YFGuildConfig(RuntimeEnvironment.getApplication(), "com.example.game", server.getBaseUrl()));
        // A one-element array, because an anonymous class can only capture effectively final
        // locals. It lets the create callback pass the new guild's id to later steps.
        final String[] guildId = new String[1];

        step("createGuild Wolves");
        api.createGuild("alice", "Wolves", "badge-1", "We hunt at night", 1, 3, "us", "{}", new GuildCallBack() {
            @Override
            public void onSuccess(Guild.GuildInfo guild) {
                // Written before countDown, so the latch's happens-before ordering makes the id
                // visible to the test thread once await returns.
                guildId[0] = guild.getId();
                System.out.println("  -> guild " + guild.getId() + " '" + guild.getName() + "' owner " + guild.getOwnerId());
                done.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                next.onError(code, msg);
            }
        });
        await();

        step("searchGuilds Wolves, 2 results");
        api.searchGuilds("bob", "Wolves", 0, 2, new GuildListCallBack() {
            @Override
            public void onSuccess(List<Guild.GuildInfo> guilds) {
                for (Guild.GuildInfo g : guilds) {
                    System.out.println("  -> found " + g.getId() + " '" + g.getName() + "'");
                }
                done.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                next.onError(code, msg);
            }
        });
        await();

        step("joinGuild bob -> " + guildId[0]);
        // next works directly as the callback here because joinGuild reports no data, only success
        // or an error code.
        api.joinGuild(guildId[0], "bob", next);
        await();

        step("getGuildMembers " + guildId[0]);
        api.getGuildMembers(guildId[0], new PlayerListCallBack() {
            @Override
            public void onSuccess(List<Guild.Player> players) {
                for (Guild.Player p : players) {
                    System.out.println("  -> member " + p.getUserId() + " role " + p.getRole());
                }
                done.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                next.onError(code, msg);
            }
        });
        await();

        step("sendOfflineMsg alice -> bob");
        // Type 1 is one of the types the next step asks for, so this message can appear in bob's
        // fetch.
        api.sendOfflineMsg("alice", "bob", guildId[0], 1, "Welcome, bob!", next);
        await();

        step("getOfflineMsgs for bob, types 1 and 2");
        api.getOfflineMsgs("bob", new int[]{1, 2}, 1000L, new OfflineMsgCallBack() {
            @Override
            public void onSuccess(List<OfflineMessage.Message> messages) {
                for (OfflineMessage.Message m : messages) {
                    System.out.println("  -> message " + m.getMid() + " type " + m.getType() + " to " + m.getTid() + " at " + m.getCtime());
                }
                done.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                next.onError(code, msg);
            }
        });
        await();

        step("commitGuildRanking weekly: alice 420");
        // Commits under ranking id weekly and geo us, the same id and geo that the fetch below
        // reads.
        api.commitGuildRanking("weekly", "alice", 420, "us", "{}", next);
        await();

        step("fetchGuildRanking weekly, places 1 to 3");
        // startIndex 1 and endIndex 3 give the three-place window that the step label names.
        api.fetchGuildRanking("weekly", 1, 3, "us", new FetchGuildrankInfoCallBack() {
            @Override
            public void onSuccess(List<RankingGuild.GuildRankInfo> list) {
                for (RankingGuild.GuildRankInfo r : list) {
                    System.out.println("  -> #" + r.getRank() + " " + r.getGuildId() + " score " + r.getScore());
                }
                done.countDown();
            }

            @Override
            public void onError(int code, String msg) {
                next.onError(code, msg);
            }
        });
        await();

        // Stopped only after the last step's await has returned.
        server.stop();
    }
}
