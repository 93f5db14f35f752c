/*
 * Checks the prayer-time screen, which reads the device's last known location, asks the server for
 * that day's schedule at those coordinates, and shows six rows of name, separator and time.
 * lastFixInJakarta plants a GPS fix in the shadow LocationManager, and each test decides
 * separately whether fine location is granted, so the request and its timing can be checked.
 * Schedule requests are counted on the shared server log before acting and compared afterwards.
 */
package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest extends PorsiTestBase {

    /**
     * Counts by prefix only, because the parameters vary with location and date.
     */
    private static long scheduleRequests() {
        return server.getRequests().stream().filter(r -> r.startsWith("/api/api.php?q=jadwal")).count();
    }

    /** The device's last known fix is in Jakarta; the permission is left to the test. */
    private static void lastFixInJakarta() {
        Context app = RuntimeEnvironment.getApplication();
        Location jakarta = new Location(LocationManager.GPS_PROVIDER);
        jakarta.setLatitude(-6.2);
        jakarta.setLongitude(106.8);
        jakarta.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, jakarta);
    }

    @Test
    public void locationAndDateGiveThatDatesRows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lastFixInJakarta();
        ScreenJadwal screen = Robolectric.buildActivity(ScreenJadwal.class).setup().get();
        LinearLayout rows = screen.findViewById(R.id.cont_data);
        awaitMain(() -> rows.getChildCount() > 0);

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The coordinates appear the way the doubles print, -6.2 and 106.8, and the date is today
        // in yyyy-MM-dd under the default locale, which the screen also shows.
        String path = "/api/api.php?q=jadwal&lat=-6.2&lng=106.8&date=" + today;
        assertTrue(server.getRequests().contains(path));
        assertEquals(today, ((TextView) screen.findViewById(R.id.date)).getText().toString());
        JSONArray expected;
        // The same path is fetched directly so the expected times come from the server's own
        // reply; the \\A delimiter makes the Scanner return the whole body as one token.
        try (InputStream in = new URL(server.getBaseUrl() + path).openStream()) {
            expected = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getJSONArray("data");
        }
        assertEquals(6, rows.getChildCount());
        LinearLayout first = (LinearLayout) rows.getChildAt(0);
        assertEquals("SUBUH", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals(" : ", ((TextView) first.getChildAt(1)).getText().toString());
        // Row 0 shows Subuh from data element 0 and row 5 shows Isya from element 5, so each row
        // reads its own element of the array.
        assertEquals(expected.getJSONObject(0).getString("Subuh"), ((TextView) first.getChildAt(2)).getText().toString());
        assertEquals(expected.getJSONObject(5).getString("Isya"), ((TextView) ((LinearLayout) rows.getChildAt(5)).getChildAt(2)).getText().toString());
    }

    @Test
    public void withoutPermissionItAsksAndSendsNothingUntilItIsGranted() throws Exception {
        long before = scheduleRequests();
        lastFixInJakarta();
        ScreenJadwal screen = Robolectric.buildActivity(ScreenJadwal.class).setup().get();
        // The test waits for the permission request rather than for rows, because no rows may
        // appear yet.
        awaitMain(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Any request sent without the permission gets 300 ms to appear in the log before the
        // count is checked.
        Thread.sleep(300);
        assertEquals(before, scheduleRequests());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The grant is delivered by calling the callback directly, after which exactly one request
        // and six rows must follow.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        LinearLayout rows = screen.findViewById(R.id.cont_data);
        awaitMain(() -> rows.getChildCount() == 6);
        assertEquals(before + 1, scheduleRequests());
    }

    @Test
    public void leavingAtOnceLooksNothingUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        lastFixInJakarta();
        long before = scheduleRequests();
        // The permission and the fix are ready, but the screen is destroyed at once, so after both
        // looper and real time pass no schedule request may have been logged.
        Robolectric.buildActivity(ScreenJadwal.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, scheduleRequests());
    }
}
