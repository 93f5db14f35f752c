/*
 * Finds the fragment's recycler view and two progress bars by id and assigns them to its fields;
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind clears those
 * fields again.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class MesjidNearbyFragment_ViewBinding implements Unbinder {
  private MesjidNearbyFragment target;

  public MesjidNearbyFragment_ViewBinding(MesjidNearbyFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
    target.progress_next = Utils.findRequiredViewAsType(source, R.id.textLoading, "field 'progress_next'", ProgressBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MesjidNearbyFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress_next = null;
    target.progress = null;
  }
}
