/*
 * Checks the qibla screen. With the permission granted and a last known fix, it saves the bearing
 * under kiblat_derajat and shows it with the arrow; without a usable fix it hides the arrow and
 * asks for location. grantedAt sets the system permission, the permission_granted flag in the
 * preferences file the tests read, and optionally a GPS fix. open builds the screen and runs 400
 * ms of looper time so delayed work completes. A rotation-vector event turns the dial, and
 * restingAngle reads the rotation an animation ends at.
 */
package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.garlaza.porsi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorEventBuilder;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A user who already granted the location permission, at this fix (none when null). */
    private static void grantedAt(Double latitude, Double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // commit rather than apply writes at once, so the flag is in place before the screen
        // starts.
        app().getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("permission_granted", true).commit();
        // A null latitude plants no fix, which covers the no-location case.
        if (latitude != null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
    }

    private static ScreenKiblat open() {
        ScreenKiblat screen = Robolectric.buildActivity(ScreenKiblat.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return screen;
    }

    private static String text(ScreenKiblat screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static float savedBearing() {
        // Returns 0 when no bearing has been saved.
        return app().getSharedPreferences("", Context.MODE_PRIVATE).getFloat("kiblat_derajat", 0f);
    }

    /** The angle that the view's animation leaves it at once it has run. */
    private static float restingAngle(View view) {
        Animation animation = view.getAnimation();
        // Starting the animation at 0 and asking for its transformation at its duration gives its
        // end state regardless of the clock.
        animation.setStartTime(0);
        Transformation end = new Transformation();
        animation.getTransformation(animation.getDuration(), end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        // In a rotation matrix MSKEW_Y holds the sine and MSCALE_X the cosine, so atan2 gives the
        // angle in degrees within -180..180; for example, a 90 degree rotation has sine 1 and
        // cosine 0, giving 90.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    @Test
    public void jakartaGivesItsBearingAndShowsTheArrow() {
        grantedAt(-6.2, 106.8);
        ScreenKiblat screen = open();
        float bearing = savedBearing();
        // Jakarta at -6.2, 106.8 gives 295.2 degrees within 0.1, and the header shows the saved
        // float as Java prints it.
        assertEquals(295.2, bearing, 0.1);
        assertEquals("Arah kiblat " + bearing + " derajat dari utara", text(screen, R.id.teks_atas));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.main_image_qiblat).getVisibility());

        // Opening again with the fix still planted fills the lower text with the location line.
        ScreenKiblat again = open();
        assertTrue(text(again, R.id.teks_bawah).startsWith("Lokasi Anda"));
    }

    @Test
    public void withoutAFixTheArrowHidesAndLocationIsAskedFor() {
        grantedAt(null, null);
        ScreenKiblat screen = open();
        assertEquals(View.GONE, screen.findViewById(R.id.main_image_qiblat).getVisibility());
        assertEquals("Silahkan aktifkan lokasi", text(screen, R.id.teks_atas));
    }

    @Test
    public void aSouthWesternFixGivesItsBearingAndOnlyZeroZeroIsNoFix() {
        // A fix south and west of zero gives 68.9 degrees.
        grantedAt(-23.5505, -46.6333);
        open();
        assertEquals(68.9, savedBearing(), 0.1);

        // 0,0 counts as no fix and gets its own message, distinct from the case where no fix
        // exists at all.
        grantedAt(0.0, 0.0);
        assertEquals("Lokasi belum tersedia", text(open(), R.id.teks_atas));
    }

    @Test
    public void leavingAtOnceLooksNothingUp() {
        grantedAt(-6.2, 106.8);
        // The bearing is seeded with 100 so that any write by the destroyed screen would show up
        // as a change.
        app().getSharedPreferences("", Context.MODE_PRIVATE).edit().putFloat("kiblat_derajat", 100f).commit();
        Robolectric.buildActivity(ScreenKiblat.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(100f, savedBearing(), 0f);
    }

    @Test
    public void aSensorEventTurnsTheDial() {
        grantedAt(-6.2, 106.8);
        ShadowSensorManager sensors = shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE));
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(rotation);
        ScreenKiblat screen = open();
        View dial = screen.findViewById(R.id.main_image_dial);
        // The dial has no animation before the first sensor event.
        assertNull(dial.getAnimation());

        // The quaternion x, y, z, w = 0, 0, 0.5, 0.866 is a 60 degree turn about the z axis, since
        // 0.5 is sin 30 and 0.866 is cos 30.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(rotation)
                .setValues(new float[]{0f, 0f, 0.5f, 0.8660254f}).build());
        assertNotNull(dial.getAnimation());
        // Arrow angle minus dial angle is the bearing as drawn on the dial; adding 720 before
        // taking % 360 moves a negative difference into 0..360, so -64.8 becomes 655.2 and then
        // 295.2.
        float onDial = restingAngle(screen.findViewById(R.id.main_image_qiblat)) - restingAngle(dial);
        assertEquals(savedBearing(), (onDial + 720) % 360, 0.01);
    }

    @Test
    public void grantingThePermissionReachesTheFragment() {
        // No permission is granted here, so the screen requests it when it starts.
        ScreenKiblat screen = Robolectric.buildActivity(ScreenKiblat.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Passing the result to the activity must reach the fragment, which records
        // permission_granted in preferences.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertTrue(app().getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("permission_granted", false));
    }
}
