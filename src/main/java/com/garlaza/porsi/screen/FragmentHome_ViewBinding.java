/*
 * Connects FragmentHome's view fields and click handlers to views inside the inflated layout. The
 * constructor finds each required view by id and either assigns it to the matching field or
 * attaches a DebouncingOnClickListener that calls the handler. It also keeps each clicked view so
 * that unbind can detach its listener. unbind clears both the fragment's fields and those
 * listeners, and it may run only once.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FragmentHome target;

  /**
   * These view references are kept only so that unbind can remove the listeners set on them.
   */
  private View viewSubmit;

  private View viewWeb;

  private View viewCara;

  private View viewPaketLainnya;

  private View viewProdukLainnya;

  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // One view serves as both the btSubmit field and the onSubmit click target. The description
    // string is used in the exception findRequiredView throws when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onSubmit'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    viewSubmit = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, which cuts
    // double taps that would start the target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button to match onSubmit's parameter.
        target.onSubmit(Utils.castParam(p0, "doClick", 0, "onSubmit", 0, Button.class));
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_nomor, "field 'editText'", EditText.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.cont_paket = Utils.findRequiredViewAsType(source, R.id.cont_paket, "field 'cont_paket'", LinearLayout.class);
    target.cont_product = Utils.findRequiredViewAsType(source, R.id.cont_product, "field 'cont_product'", LinearLayout.class);
    target.cont_json = Utils.findRequiredViewAsType(source, R.id.cont_json, "field 'cont_json'", LinearLayout.class);
    target.cont_web = Utils.findRequiredViewAsType(source, R.id.cont_web, "field 'cont_web'", LinearLayout.class);
    // This view is bound for its click only and is not stored in any field of the fragment.
    view = Utils.findRequiredView(source, R.id.caraLiatNoPorsi, "method 'onCaraClick'");
    viewCara = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit1, "method 'gotoWeb'");
    viewWeb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoWeb();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_paket_lainnya, "method 'clickPaketLainnya'");
    viewPaketLainnya = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPaketLainnya();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_produk_lainnya, "method 'clickProdukLainnya'");
    viewProdukLainnya = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProdukLainnya();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // A second unbind finds target already null and throws, so unbinding is a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSubmit = null;
    target.editText = null;
    target.progress = null;
    target.cont_paket = null;
    target.cont_product = null;
    target.cont_json = null;
    target.cont_web = null;

    // Clearing each listener drops the anonymous instances, which hold a reference to the
    // fragment.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCara.setOnClickListener(null);
    viewCara = null;
    viewWeb.setOnClickListener(null);
    viewWeb = null;
    viewPaketLainnya.setOnClickListener(null);
    viewPaketLainnya = null;
    viewProdukLainnya.setOnClickListener(null);
    viewProdukLainnya = null;
  }
}
