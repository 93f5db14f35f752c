/*
 * Connects a gallery row holder's title, cover image and container fields to views found in the
 * row, and clears them again on unbind.
 */
package com.garlaza.porsi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class GalleryAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.InfoViewHolder target;

  /**
   * ButterKnife.bind finds this class from the holder's class name and calls this constructor.
   * Each lookup throws if its id is missing from the row, naming the field in the message.
   */
  public GalleryAdapter$InfoViewHolder_ViewBinding(GalleryAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.cover, "field 'img'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.InfoViewHolder target = this.target;
    // A second unbind throws, because target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
    target.container = null;
  }
}
