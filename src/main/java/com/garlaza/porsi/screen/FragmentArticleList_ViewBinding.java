/*
 * Looks up the three views FragmentArticleList needs by id in the given root view and stores them
 * in its fields, and unbind sets those fields back to null. Utils.findRequiredViewAsType fails
 * when a view with that id is missing or has another type.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;
import com.garlaza.porsi.views.AutofitRecyclerView;

public class FragmentArticleList_ViewBinding implements Unbinder {
  private FragmentArticleList target;

  public FragmentArticleList_ViewBinding(FragmentArticleList target, View source) {
    this.target = target;

    target.autofitRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'autofitRecyclerView'", AutofitRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentArticleList target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autofitRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvLoading = null;
  }
}
