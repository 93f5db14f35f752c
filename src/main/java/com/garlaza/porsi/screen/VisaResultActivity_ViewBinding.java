/*
 * Connects the fourteen @BindView fields of a VisaResultActivity to views inside a source view,
 * and releases them again. The constructor stores the target and looks up each field by id with
 * Utils.findRequiredViewAsType. That lookup also takes the field description to use in its error
 * message when a view is missing or has the wrong type. unbind clears the stored target first and
 * then nulls every bound field, so a second call finds target null and throws
 * IllegalStateException.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class VisaResultActivity_ViewBinding implements Unbinder {
    private VisaResultActivity target;

    public VisaResultActivity_ViewBinding(VisaResultActivity target, View source) {
        this.target = target;

        // Lookups run in field order; an exception from a missing view ends the constructor and
        // leaves the later fields unset.
        target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field 'adsContainer'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.text_error, "field 'tvError'", TextView.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
        target.tvPassport = Utils.findRequiredViewAsType(source, R.id.tv_passport, "field 'tvPassport'", TextView.class);
        target.pengajuan = Utils.findRequiredViewAsType(source, R.id.tv_pengajuan, "field 'pengajuan'", TextView.class);
        target.dikirim = Utils.findRequiredViewAsType(source, R.id.tv_dikirim, "field 'dikirim'", TextView.class);
        target.dicetak = Utils.findRequiredViewAsType(source, R.id.tv_dicetak, "field 'dicetak'", TextView.class);
        target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", LinearLayout.class);
        target.shareHeader = Utils.findRequiredViewAsType(source, R.id.share_header, "field 'shareHeader'", RelativeLayout.class);
        target.hotelContainer = Utils.findRequiredViewAsType(source, R.id.hotel_container, "field 'hotelContainer'", LinearLayout.class);
        target.transContainer = Utils.findRequiredViewAsType(source, R.id.trans_container, "field 'transContainer'", LinearLayout.class);
        target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    }

    @Override
    public void unbind() {
        VisaResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields is what makes any repeated unbind reach the
        // guard above.
        this.target = null;

        // After this, the activity no longer holds its views, and any later use of these fields
        // throws a NullPointerException.
        target.adsContainer = null;
        target.toolbar = null;
        target.progress = null;
        target.tvError = null;
        target.linContent = null;
        target.tvPassport = null;
        target.pengajuan = null;
        target.dikirim = null;
        target.dicetak = null;
        target.shareContainer = null;
        target.shareHeader = null;
        target.hotelContainer = null;
        target.transContainer = null;
        target.fee = null;
    }
}
