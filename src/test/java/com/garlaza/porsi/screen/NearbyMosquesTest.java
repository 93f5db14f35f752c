package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.MesjidNearbyObject;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.porsi.GeoUtils;

@RunWith(RobolectricTestRunner.class)
public class NearbyMosquesTest extends PorsiTestBase {

    private static GoogleMap mapOf(MesjidNearbyMapsActivity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.map)).getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static List<Marker> places(GoogleMap map) {
        List<Marker> places = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getTag() instanceof MesjidNearbyObject) {
                places.add(marker);
            }
        }
        return places;
    }

    @Test
    public void aFixGivesOneMarkerPerPlaceInRangeOverTwoPages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MesjidNearbyMapsActivity activity = Robolectric.buildActivity(MesjidNearbyMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.2);
        fix.setLongitude(106.8);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        GoogleMap map = mapOf(activity);
        awaitMain(() -> places(map).size() == 6);
        assertTrue(server.getRequests().contains("/api/api.php?q=nearby&latlong=-6.2,106.8&radius=5000"));
        assertTrue(server.getRequests().contains("/api/api.php?q=nearby&latlong=-6.2,106.8&radius=5000&pagetoken=5"));
        assertEquals(5000, map.getCircles().get(0).getRadius(), 0);
        LatLngBounds camera = map.getCameraBounds();
        assertEquals(-6.2 - 5000 / 111195.0, camera.southwest.latitude, 1e-3);

        Marker istiqlal = places(map).get(0);
        assertEquals("Masjid Istiqlal", istiqlal.getTitle());
        View window = map.showInfoWindow(istiqlal);
        assertEquals("Masjid Istiqlal", ((TextView) window.findViewById(R.id.mesjid_name)).getText().toString());
        assertEquals("Jl. Taman Wijaya Kusuma, Jakarta Pusat", ((TextView) window.findViewById(R.id.mesjid_address)).getText().toString());

        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:-6.1702,106.8311?z=10&q=Masjid%20Istiqlal")).setPackage("com.google.android.apps.maps");
        ResolveInfo mapsApp = new ResolveInfo();
        mapsApp.activityInfo = new ActivityInfo();
        mapsApp.activityInfo.packageName = "com.google.android.apps.maps";
        mapsApp.activityInfo.name = "Maps";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(geo, mapsApp);
        map.clickInfoWindow(istiqlal);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("geo:-6.1702,106.8311?z=10&q=Masjid%20Istiqlal", started.getDataString());
    }

    @Test
    public void approximateLocationIsEnoughAndACancelledRequestIsADenial() {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ActivityController<MesjidNearbyMapsActivity> controller = Robolectric.buildActivity(MesjidNearbyMapsActivity.class).setup();
        MesjidNearbyMapsActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, 0});
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void gpsOffShowsTheDialogThatOpensTheSettings() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MesjidNearbyMapsActivity activity = Robolectric.buildActivity(MesjidNearbyMapsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void destinationPointMovesAlongTheSphereAndWrapsLongitude() {
        LatLng north = GeoUtils.destinationPoint(new LatLng(0, 0), 111195, 0);
        assertEquals(1.0, north.latitude, 1e-3);
        assertEquals(0.0, north.longitude, 1e-9);
        LatLng east = GeoUtils.destinationPoint(new LatLng(0, 179.5), 111195, 90);
        assertEquals(-179.5, east.longitude, 1e-3);
    }
}
