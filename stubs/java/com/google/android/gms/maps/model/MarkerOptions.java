/* Stand-in for the Google Maps SDK (it needs Google Play services and a key): a map that keeps its
 * markers, circles and camera and draws nothing. */
package com.google.android.gms.maps.model;

/**
 * Offers only position, title and icon; the real options also set snippet, anchor, rotation and
 * more.
 */
public final class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
