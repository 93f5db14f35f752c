/*
 * Connects the activity's four bound view fields to the views with the matching ids in the given
 * root, throwing if a view is missing or of the wrong type. unbind nulls them again.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.garlaza.porsi.R;

public class MesjidNearbyMapsActivity_ViewBinding implements Unbinder {
  private MesjidNearbyMapsActivity activity;

  public MesjidNearbyMapsActivity_ViewBinding(MesjidNearbyMapsActivity activity, View source) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    activity.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    activity.ads_container = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'ads_container'", RelativeLayout.class);
  }

  /**
   * Works only once; a second call throws because activity has already been set to null.
   */
  @Override public void unbind() {
    MesjidNearbyMapsActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.toolbar = null;
    target.mapView = null;
    target.progress = null;
    target.ads_container = null;
  }
}
