/*
 * Connects an info row holder's title, date text, cover image and container fields to views in the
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

public class InfoAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private InfoAdapter.InfoViewHolder target;

  public InfoAdapter$InfoViewHolder_ViewBinding(InfoAdapter.InfoViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The tgl field is bound to the subtitle view, which the adapter fills with the formatted
    // date.
    target.tgl = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'tgl'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.cover, "field 'img'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    InfoAdapter.InfoViewHolder target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tgl = null;
    target.img = null;
    target.container = null;
  }
}
