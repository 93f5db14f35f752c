/*
 * Connects a package row holder's title, price text, icon and container fields to views in the
 * row, and clears them on unbind.
 */
package com.garlaza.porsi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class PaketAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private PaketAdapter.InfoViewHolder target;

  public PaketAdapter$InfoViewHolder_ViewBinding(PaketAdapter.InfoViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // container is bound to row_container, the view on which the holder registers its click
    // listener.
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PaketAdapter.InfoViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.price = null;
    target.icon = null;
    target.container = null;
  }
}
