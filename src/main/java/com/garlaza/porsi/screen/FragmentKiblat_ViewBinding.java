/*
 * Assigns the four qibla screen views from the inflated layout and clears them again. Each lookup
 * fails at bind time if its id is missing or has another type. unbind first nulls target, so
 * calling it twice throws IllegalStateException, and then resets every field to null.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class FragmentKiblat_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the repeated-unbind check relies on this.
   */
  private FragmentKiblat target;

  public FragmentKiblat_ViewBinding(FragmentKiblat target, View source) {
    this.target = target;

    target.arrowViewQiblat = Utils.findRequiredViewAsType(source, R.id.main_image_qiblat, "field 'arrowViewQiblat'", ImageView.class);
    target.imageDial = Utils.findRequiredViewAsType(source, R.id.main_image_dial, "field 'imageDial'", ImageView.class);
    target.text_atas = Utils.findRequiredViewAsType(source, R.id.teks_atas, "field 'text_atas'", TextView.class);
    target.text_bawah = Utils.findRequiredViewAsType(source, R.id.teks_bawah, "field 'text_bawah'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentKiblat target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arrowViewQiblat = null;
    target.imageDial = null;
    target.text_atas = null;
    target.text_bawah = null;
  }
}
