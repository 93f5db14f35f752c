package com.garlaza.porsi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garlaza.porsi.stub.PorsiApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Starts the web API stand-in before the application is created and points the site URL at it.
 */
public abstract class PorsiTestBase {
    protected static PorsiApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PorsiApiServer();
        System.setProperty("porsi.siteUrl", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void awaitMain(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
