/* Stand-in for the Google Maps SDK (it needs Google Play services and a key): a map that keeps its
 * markers, circles and camera and draws nothing. */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLngBounds cameraBounds;
    private float minZoom;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /**
     * A null position is accepted here; the real addMarker throws IllegalArgumentException when
     * the options carry no position.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    /**
     * Clears markers and circles only; the camera bounds, settings and listeners stay.
     */
    public void clear() {
        markers.clear();
        circles.clear();
    }

    /**
     * Only stored; nothing here zooms, so it limits nothing, unlike the real map.
     */
    public void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        cameraBounds = update.bounds;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** The markers on the map, oldest first. */
    public List<Marker> getMarkers() {
        // A copy, so changing the list leaves the map alone; the real GoogleMap has no getMarkers,
        // getCircles, getCameraBounds, showInfoWindow or clickInfoWindow, and these let callers
        // read state back and simulate taps.
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /** The box the camera was last fitted to. */
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    /** What a tap on the marker shows: the adapter's window, else its contents. */
    public View showInfoWindow(Marker marker) {
        // Throws NullPointerException when no adapter was set, and returns null when both adapter
        // methods do; the real map shows its default info window in both cases.
        View window = infoWindowAdapter.getInfoWindow(marker);
        return window != null ? window : infoWindowAdapter.getInfoContents(marker);
    }

    /** A tap on the marker's info window. */
    public void clickInfoWindow(Marker marker) {
        // Throws NullPointerException when no listener was set, where the real map ignores the
        // tap.
        infoWindowClickListener.onInfoWindowClick(marker);
    }
}
