/*
 * Sets up every test. Before each one, a GuildServerStandIn is started on port 0, and the shared
 * GuildApiImpl singleton is initialised with a config that points at that server's base URL; after
 * each test the server is stopped. Tests pass a Call proxy as the callback. Call stores what
 * arrives in volatile fields and counts down a latch, so the test thread can wait up to ten
 * seconds for it. sent() then returns the last request the server saw on an endpoint.
 */
package com.zenratra.guild;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.protobuf.Message;
import com.zenratra.guild.request.GuildApiImpl;
import com.zenratra.guild.request.GuildUrls;
import com.zenratra.guild.server.GuildServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the stand-in guild server and inits the SDK against it, as an app would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GuildCase {

    protected static final String BUNDLE_ID = "com.example.game";

    protected GuildServerStandIn server;
    /**
     * This is one shared singleton, but init runs before every test, so each test talks to the
     * server started for it.
     */
    protected final GuildApiImpl api = GuildApiImpl.getInstance();

    @Before
    public void startServer() throws Exception {
        // Port 0 leaves the choice of port to the system, and tests read the chosen one back
        // through getPort.
        server = new GuildServerStandIn(0);
        server.start();
        // This runs after start, so getBaseUrl describes the running server.
        api.init(new YFGuildConfig(RuntimeEnvironment.getApplication(), BUNDLE_ID, server.getBaseUrl()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected <T extends Message> T sent(GuildUrls.Endpoint endpoint) {
        return server.lastRequest(endpoint);
    }

    /** Stands in for any callback type and waits for its onSuccess or onError. */
    protected static final class Call {
        /**
         * The latch has a count of one: the first onSuccess or onError releases await, and any
         * later call leaves it at zero.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        /**
         * These fields are volatile because the callback may run on another thread than the
         * test's. args stays null until onSuccess arrives, which is how ok and error tell the two
         * outcomes apart.
         */
        private volatile Object[] args;
        private volatile int code;
        private volatile String msg;

        public <T> T as(Class<T> type) {
            // A dynamic proxy implements whatever callback interface is asked for and matches
            // methods by name only. Any interface with onSuccess and onError works, whatever their
            // parameter types.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
                if (method.getName().equals("onError")) {
                    // onError is taken to receive an Integer code and then a String message, the
                    // same shape as SocketCallBack's onError.
                    code = (Integer) a[0];
                    msg = (String) a[1];
                    done.countDown();
                } else if (method.getName().equals("onSuccess")) {
                    // An onSuccess with no parameters arrives with a null array; swapping in an
                    // empty array keeps args non-null, so ok still passes.
                    args = a == null ? new Object[0] : a;
                    done.countDown();
                }
                // Object methods such as toString and equals are forwarded to this Call rather
                // than the proxy, so they don't recurse. Callback methods get null back, which
                // suits their void returns.
                return method.getDeclaringClass() == Object.class ? method.invoke(this, a) : null;
            }));
        }

        /** What onSuccess received. */
        public Object[] ok() throws InterruptedException {
            await();
            // On failure, the assertion message carries the code and text that onError received.
            assertNotNull("onError " + code + ": " + msg, args);
            return args;
        }

        /** The code onError received. */
        public int error() throws InterruptedException {
            await();
            // This fails if onSuccess was the callback that arrived.
            assertNull("onSuccess", args);
            return code;
        }

        public String message() {
            // This does not wait, so read it only after ok or error has returned.
            return msg;
        }

        private void await() throws InterruptedException {
            // The ten-second bound turns a hung request into a "no callback" failure instead of a
            // test that blocks forever.
            if (!done.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("no callback");
            }
        }
    }
}
