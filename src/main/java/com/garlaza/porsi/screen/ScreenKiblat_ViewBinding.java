/*
 * Fills ScreenKiblat's toolbar and adspace fields from the inflated view and clears them again on
 * unbind. findRequiredViewAsType fails when an id is missing or has another view type, and unbind
 * works once: a second call throws IllegalStateException.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class ScreenKiblat_ViewBinding implements Unbinder {
    private ScreenKiblat target;

    public ScreenKiblat_ViewBinding(ScreenKiblat target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adspace = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adspace'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScreenKiblat target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.adspace = null;
    }
}
