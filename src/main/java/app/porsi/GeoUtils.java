/*
 * Computes the point on a sphere reached from a start point after a given distance along a given
 * initial bearing.
 */
package app.porsi;

import com.google.android.gms.maps.model.LatLng;

public class GeoUtils {
    public static LatLng destinationPoint(LatLng start, double distance, double bearing) {
        // Metres divided by the Earth's mean radius of 6371009 m give the angular distance; from
        // (0, 0), 111195 m at bearing 90 gives about (0, 1).
        double radianDistance = distance / 6371009;
        double radianBearing = Math.toRadians(bearing);

        double fromLat = Math.toRadians(start.latitude);
        double fromLng = Math.toRadians(start.longitude);

        double cosDistance = Math.cos(radianDistance);
        double sinDistance = Math.sin(radianDistance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(radianBearing);
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(radianBearing), cosDistance - sinFromLat * sinLat);

        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }
}
