/* Stand-in for the Google Maps SDK (it needs Google Play services and a key): a map that keeps its
 * markers, circles and camera and draws nothing. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
