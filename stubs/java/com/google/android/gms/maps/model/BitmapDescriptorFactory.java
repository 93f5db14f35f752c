/* Stand-in for the Google Maps SDK (it needs Google Play services and a key): a map that keeps its
 * markers, circles and camera and draws nothing. */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    /**
     * Works without any map set up; the real factory fails until the Maps SDK has been
     * initialized.
     */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, hue);
    }
}
