package com.garlaza.porsi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.garlaza.porsi.stub.PorsiApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Starts the web API stand-in before the application is created and points the site URL at it.
 */
public abstract class PorsiTestBase {
    protected static PorsiApiServer server;
    private static HttpServer otherSite;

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
        if (otherSite != null) {
            otherSite.stop(0);
            otherSite = null;
            pointAppAt(server.getBaseUrl());
        }
        shadowOf(Looper.getMainLooper()).idle();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static void pointAppAt(String siteUrl) {
        System.setProperty("porsi.siteUrl", siteUrl);
        app.porsi.PorsiConfig.siteUrl = siteUrl;
    }

    /**
     * Points the app, until the test ends, at a site on loopback that answers every request with
     * this status and body; the returned list gets each request's path and query.
     */
    protected static List<String> siteAnswering(int status, String body) throws Exception {
        List<String> requests = Collections.synchronizedList(new ArrayList<>());
        otherSite = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        otherSite.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        otherSite.start();
        pointAppAt("http://127.0.0.1:" + otherSite.getAddress().getPort());
        return requests;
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
