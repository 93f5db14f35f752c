/*
 * Butter Knife binding for a product row: the constructor looks up the title, price, icon and
 * row_container views in the row view and stores them in the given holder's fields, and unbind()
 * sets those fields to null again. Each binding object can unbind only once.
 */
package com.garlaza.porsi.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class ProductAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private ProductAdapter.InfoViewHolder target;

  public ProductAdapter$InfoViewHolder_ViewBinding(ProductAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is a required one, so an id missing from the layout, or a view of another type,
    // stops the construction instead of leaving a field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProductAdapter.InfoViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind() throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.price = null;
    target.icon = null;
    target.container = null;
  }
}
