/* Stand-in for the Google Maps SDK (it needs Google Play services and a key): a map that keeps its
 * markers, circles and camera and draws nothing. */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    /**
     * One GoogleMap per view, handed to every getMapAsync caller, so all callers share its markers
     * and camera.
     */
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The map is ready at once: the callback runs on the main thread's next turn. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // View.post defers the callback; on a view not yet attached it waits in the view's run
        // queue until attachment.
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * These lifecycle calls do nothing; the real MapView needs them forwarded from its host to
     * create, show and release the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
