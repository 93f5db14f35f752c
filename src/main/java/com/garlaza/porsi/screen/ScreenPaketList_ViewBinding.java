/*
 * Fills ScreenPaketList's toolbar and adspace fields from the layout when the activity binds, and
 * clears them again in unbind.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class ScreenPaketList_ViewBinding implements Unbinder {
    private ScreenPaketList target;

    public ScreenPaketList_ViewBinding(ScreenPaketList target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
        target.adspace = Utils.findRequiredViewAsType(source, R.id.ads_container, "field \'adspace\'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScreenPaketList target = this.target;
        // unbind can run only once; a second call finds target null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.toolbar = null;
        target.adspace = null;
    }
}
