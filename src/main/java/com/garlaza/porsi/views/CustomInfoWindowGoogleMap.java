/*
 * Info window adapter for the map: it keeps the default window frame and fills the contents from
 * the marker's tag.
 */
package com.garlaza.porsi.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.MesjidNearbyObject;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * The info window of a mosque marker: the name and vicinity of the place in its tag.
 */
public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {
    private final Context context;

    public CustomInfoWindowGoogleMap(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null tells the map to use its default frame and ask getInfoContents for what
        // goes inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.info_window_mesjid, null);
        // Every marker using this adapter must carry a MesjidNearbyObject as its tag; any other
        // type fails the cast, and a null tag fails on the next line.
        MesjidNearbyObject place = (MesjidNearbyObject) marker.getTag();
        ((TextView) view.findViewById(R.id.mesjid_name)).setText(place.getName());
        ((TextView) view.findViewById(R.id.mesjid_address)).setText(place.getVacinity());
        return view;
    }
}
