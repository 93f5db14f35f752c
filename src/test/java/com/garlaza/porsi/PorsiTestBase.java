package com.garlaza.porsi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.garlaza.porsi.stub.PorsiApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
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

    /**
     * Runs what a test left queued, such as ButterKnife re-enabling clicks after a click, and
     * drops FileProvider's cached roots: each test has its own cache folders, a device keeps one.
     */
    @After
    public void resetSharedState() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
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
