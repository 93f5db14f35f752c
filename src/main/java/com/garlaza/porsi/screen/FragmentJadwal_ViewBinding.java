/*
 * Assigns FragmentJadwal's five view fields from the inflated layout by id, throwing with the
 * field's name when a view is missing, and unbind sets them back to null. No click listeners are
 * attached, so unbind only clears the fields.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class FragmentJadwal_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds it null and throws IllegalStateException.
   */
  private FragmentJadwal target;

  public FragmentJadwal_ViewBinding(FragmentJadwal target, View source) {
    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    target.lin_container = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'lin_container'", LinearLayout.class);
    target.cont_data = Utils.findRequiredViewAsType(source, R.id.cont_data, "field 'cont_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FragmentJadwal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.city = null;
    target.progress = null;
    target.lin_container = null;
    target.cont_data = null;
  }
}
