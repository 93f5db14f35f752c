/*
 * Assigns the schedule fragment's bound view fields from a layout root and clears them again on
 * unbind. The constructor looks up each id in source through findRequiredViewAsType. A view that
 * is missing or has the wrong type fails at bind time, and the message quotes the field name.
 * unbind nulls target first, so a second call throws IllegalStateException, and then sets each
 * bound field back to null.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class FragmentJadwal_old_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the repeated-unbind check relies on this.
   */
  private FragmentJadwal_old target;

  public FragmentJadwal_old_ViewBinding(FragmentJadwal_old target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.lin_container = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'lin_container'", LinearLayout.class);
    target.tv_azhar = Utils.findRequiredViewAsType(source, R.id.tv_azhar, "field 'tv_azhar'", TextView.class);
    target.tv_subuh = Utils.findRequiredViewAsType(source, R.id.tv_subuh, "field 'tv_subuh'", TextView.class);
    target.tv_magrib = Utils.findRequiredViewAsType(source, R.id.tv_magrib, "field 'tv_magrib'", TextView.class);
    target.tv_suhur = Utils.findRequiredViewAsType(source, R.id.tv_suhur, "field 'tv_suhur'", TextView.class);
    target.tv_isya = Utils.findRequiredViewAsType(source, R.id.tv_isya, "field 'tv_isya'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentJadwal_old target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.city = null;
    target.progress = null;
    target.lin_container = null;
    target.tv_azhar = null;
    target.tv_subuh = null;
    target.tv_magrib = null;
    target.tv_suhur = null;
    target.tv_isya = null;
  }
}
