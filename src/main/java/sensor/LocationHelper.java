/*
 * Picks one location when constructed and keeps it: it asks every enabled provider for its last
 * known fix and keeps the newest. Nothing is requested live, so the result never changes
 * afterwards. Callers check isLocationAvailable before reading coordinates, and can call
 * promptEnableLocation to send the user to the system location settings.
 */
package sensor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

/**
 * The device's last known location, taken from the enabled providers when it is made.
 */
public class LocationHelper {
    private final Context context;
    private final LocationManager locationManager;
    private Location location;

    /**
     * Lint is silenced because a missing permission is caught below.
     */
    @SuppressLint("MissingPermission")
    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                // getTime is the fix's wall-clock time in milliseconds, so a network fix from a
                // minute ago wins over a GPS fix from an hour ago.
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            location = null;
        }
    }

    /** True when a provider is enabled and it has a last known fix. */
    public boolean isLocationAvailable() {
        return location != null;
    }

    public double getLatitude() {
        // Valid only after isLocationAvailable has returned true; otherwise location is null.
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /** Asks the user to turn location on, opening the location settings. */
    public void promptEnableLocation() {
        new AlertDialog.Builder(context)
                .setMessage("Lokasi tidak aktif. Aktifkan lokasi?")
                .setPositiveButton("Aktifkan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Tidak", null)
                .show();
    }
}
