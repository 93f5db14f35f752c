/*
 * Fills the toolbar and adspace fields of a ScreenSetting from a source view by id and expected
 * type, and clears them again in unbind.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class ScreenSetting_ViewBinding implements Unbinder {
    private ScreenSetting target;

    public ScreenSetting_ViewBinding(ScreenSetting target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adspace = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adspace'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScreenSetting target = this.target;
        // Clearing target right after this check makes any repeated unbind throw here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.adspace = null;
    }
}
