/*
 * Connects ProductDetailActivity's annotated fields and its two @OnClick methods to the layout
 * when ButterKnife.bind(this) runs in onCreate. The constructor casts each view to its field type
 * and fails when an id is missing. The contact button and share icon get DebouncingOnClickListener
 * instances that call hubungiklik and shareClick. unbind clears the fields, detaches both
 * listeners, and throws IllegalStateException if it is called a second time.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garlaza.porsi.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.garlaza.porsi.views.AutoScrollViewPager;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * This field, like shareView, is kept only so unbind can remove the click listener set on it.
   */
  private View hubungiView;

  private View shareView;

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused for both clickable views; each one is also stored in its own field.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'tvPrice'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nestedScrollView'", NestedScrollView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", AutoScrollViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.cont_bottom = Utils.findRequiredViewAsType(source, R.id.cont_bottom, "field 'cont_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_hubungi, "method 'hubungiklik'");
    hubungiView = view;
    // DebouncingOnClickListener ignores a tap that arrives too soon after the previous one, so
    // quick repeat taps do not open the chat twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hubungiklik();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareClick'");
    shareView = view;
    // The share icon gets the same wrapping, calling shareClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // The null check makes a second unbind fail instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvContent = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.coordinatorLayout = null;
    target.nestedScrollView = null;
    target.pager = null;
    target.dotsIndicator = null;
    target.cont_bottom = null;

    // The listeners are removed because each one holds a reference to target, and the views may
    // outlive the binding.
    hubungiView.setOnClickListener(null);
    hubungiView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
