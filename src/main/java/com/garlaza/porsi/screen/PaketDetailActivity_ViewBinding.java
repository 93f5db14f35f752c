/*
 * Connects PaketDetailActivity's annotated fields and click handlers to a given view tree. The
 * constructor looks up each required view by id and stores it in the matching field. It also wraps
 * the three click targets in a DebouncingOnClickListener that forwards to the activity's handler.
 * unbind undoes all of this once, nulling the fields and detaching the listeners; calling it a
 * second time throws.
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

public class PaketDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private PaketDetailActivity target;

  /**
   * The three click views are kept so unbind can remove their listeners.
   */
  private View viewBtHubungi;

  private View viewIvShare;

  private View viewBtDowload;

  public PaketDetailActivity_ViewBinding(final PaketDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view has a different type, so the layout must contain every listed id.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_content_top = Utils.findRequiredViewAsType(source, R.id.tv_content_top, "field 'tv_content_top'", TextView.class);
    target.tv_content_paket = Utils.findRequiredViewAsType(source, R.id.tv_content_paket, "field 'tv_content_paket'", TextView.class);
    target.tv_content_biaya_perlengkapan = Utils.findRequiredViewAsType(source, R.id.tv_content_biaya_perlengkapan, "field 'tv_content_biaya_perlengkapan'", TextView.class);
    target.tv_content_jadwal = Utils.findRequiredViewAsType(source, R.id.tv_content_jadwal, "field 'tv_content_jadwal'", TextView.class);
    target.tv_content_seat = Utils.findRequiredViewAsType(source, R.id.tv_content_seat, "field 'tv_content_seat'", TextView.class);
    target.tv_content_jadwal_manasik = Utils.findRequiredViewAsType(source, R.id.tv_content_jadwal_manasik, "field 'tv_content_jadwal_manasik'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatlayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nestedScrollView'", NestedScrollView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", AutoScrollViewPager.class);
    target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
    target.cont_bottom = Utils.findRequiredViewAsType(source, R.id.cont_bottom, "field 'cont_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_hubungi, "method 'hubungiklik'");
    viewBtHubungi = view;
    // The debouncing wrapper drops repeat clicks that arrive before it re-enables itself after the
    // current click, so a fast double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hubungiklik();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'shareClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_dowload, "method 'btDownloadClick'");
    viewBtDowload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btDownloadClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaketDetailActivity target = this.target;
    // The target is read and nulled first, so a second call sees null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_content_top = null;
    target.tv_content_paket = null;
    target.tv_content_biaya_perlengkapan = null;
    target.tv_content_jadwal = null;
    target.tv_content_seat = null;
    target.tv_content_jadwal_manasik = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.coordinatorLayout = null;
    target.nestedScrollView = null;
    target.pager = null;
    target.dotsIndicator = null;
    target.cont_bottom = null;

    // The listeners are cleared so these views no longer call into the released activity.
    viewBtHubungi.setOnClickListener(null);
    viewBtHubungi = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewBtDowload.setOnClickListener(null);
    viewBtDowload = null;
  }
}
