/*
 * Binds FragmentTokoList's recycler view, swipe layout and loading text to views found by id in
 * the inflated root. findRequiredViewAsType throws when an id is missing or the view type differs.
 * unbind nulls the fields again.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.porsi.R;

public class FragmentTokoList_ViewBinding implements Unbinder {
    private FragmentTokoList target;

    public FragmentTokoList_ViewBinding(FragmentTokoList target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tvLoading, "field 'tvLoading'", TextView.class);
    }

    @Override
    public void unbind() {
        FragmentTokoList target = this.target;
        // Because target is nulled first, a second unbind always throws here instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tvLoading = null;
    }
}
