/*
 * Connects PorsiResultActivity's annotated fields to the views in its layout when
 * ButterKnife.bind(this) runs in onCreate. The constructor looks up each id in source and casts
 * the view to the field's type, and it fails when a view is missing. It assigns the fields
 * directly, which is why they are not private. unbind clears every field and the stored target,
 * and a second call throws IllegalStateException.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class PorsiResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private PorsiResultActivity target;

  public PorsiResultActivity_ViewBinding(PorsiResultActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or has another
    // type.
    target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'tvError'", TextView.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.textNoPorsi = Utils.findRequiredViewAsType(source, R.id.text_noporsi, "field 'textNoPorsi'", TextView.class);
    target.textTahun = Utils.findRequiredViewAsType(source, R.id.text_tahun, "field 'textTahun'", TextView.class);
    target.textNama = Utils.findRequiredViewAsType(source, R.id.text_nama, "field 'textNama'", TextView.class);
    target.textKota = Utils.findRequiredViewAsType(source, R.id.text_kota, "field 'textKota'", TextView.class);
    target.textPosisi = Utils.findRequiredViewAsType(source, R.id.text_posisi, "field 'textPosisi'", TextView.class);
    target.textProv = Utils.findRequiredViewAsType(source, R.id.text_prov, "field 'textProv'", TextView.class);
    target.textProvKuota = Utils.findRequiredViewAsType(source, R.id.text_prov_quota, "field 'textProvKuota'", TextView.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", LinearLayout.class);
    target.shareHeader = Utils.findRequiredViewAsType(source, R.id.share_header, "field 'shareHeader'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PorsiResultActivity target = this.target;
    // Copying target into a local first lets the check and the clearing below use one value after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsContainer = null;
    target.toolbar = null;
    target.progress = null;
    target.tvError = null;
    target.linContent = null;
    target.textNoPorsi = null;
    target.textTahun = null;
    target.textNama = null;
    target.textKota = null;
    target.textPosisi = null;
    target.textProv = null;
    target.textProvKuota = null;
    target.shareContainer = null;
    target.shareHeader = null;
  }
}
