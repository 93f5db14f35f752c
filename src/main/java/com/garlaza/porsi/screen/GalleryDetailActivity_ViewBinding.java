/*
 * Binds the gallery detail activity's views by id into its fields and routes the save button's
 * clicks to onSaveImage through a listener that drops rapid repeat clicks; unbind reverses all of
 * this.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class GalleryDetailActivity_ViewBinding implements Unbinder {
  private GalleryDetailActivity target;

  private View fabView;

  public GalleryDetailActivity_ViewBinding(final GalleryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bigImageView = Utils.findRequiredViewAsType(source, R.id.mBigImage, "field 'bigImageView'", ImageView.class);
    // These lookups throw when an id is absent or has the wrong view type, so the layout must
    // contain all four ids.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onSaveImage'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveImage();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryDetailActivity target = this.target;
    // Unbinding twice throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsContainer = null;
    target.toolbar = null;
    target.bigImageView = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
