/*
 * Wires a nearby-mosque row holder: its name, address, distance and image fields are taken from
 * the row, and a click listener on the container calls the holder's onClick. unbind clears the
 * fields and removes that listener.
 */
package com.garlaza.porsi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class MesjidNearbyAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private MesjidNearbyAdapter.InfoViewHolder target;

  /**
   * Kept so that unbind can detach the click listener set here.
   */
  private View containerView;

  public MesjidNearbyAdapter$InfoViewHolder_ViewBinding(final MesjidNearbyAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.mesjid_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.mesjid_address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.pura_distance, "field 'distance'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.pura_img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before the previous one is
    // handled, then forwards each click to the holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MesjidNearbyAdapter.InfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.distance = null;
    target.img = null;

    // Removing the listener stops clicks from reaching a holder that is no longer bound.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
