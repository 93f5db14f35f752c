/*
 * Connects ScreenMenuForm's layout to its fields and click handlers; the ButterKnife.bind(this)
 * call in onCreate expects this. The constructor looks up each view by id in source, stores fab,
 * adsContainer and editText into the activity's package-private fields, and gives eleven views
 * debounced click listeners, each calling the matching activity method. unbind reverses all of
 * this and may run only once.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garlaza.porsi.R;

public class ScreenMenuForm_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which marks the binding as cleared.
     */
    private ScreenMenuForm target;

    /**
     * Each View field keeps a view that received a listener, so that unbind can detach it.
     * adsContainer and editText have no listener and so no such field.
     */
    private View fabView;

    private View homeView;

    private View infoView;

    private View nearbyView;

    private View jadwalView;

    private View hajiUmrohView;

    private View galleryView;

    private View lainnyaView;

    private View kiblatView;

    private View visaView;

    private View searchView;

    public ScreenMenuForm_ViewBinding(final ScreenMenuForm target, View source) {
        this.target = target;

        View view;
        // fab is both a field and a click target, so it is found once as a plain View, cast to
        // FloatingActionButton for the field, and reused for the listener. findRequiredView throws
        // IllegalStateException with this description when the id is missing from source.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'fabClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabClick();
            }
        });
        // Views bound only to a field use findRequiredViewAsType, which finds and casts in one
        // step and throws if either step fails.
        target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field \'adsContainer\'", RelativeLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.et_nomor, "field 'editText'", EditText.class);
        // Each card below follows the same pattern: find the required view, keep it for unbind,
        // and forward its click to the activity method named in the description.
        view = Utils.findRequiredView(source, R.id.cv_home, "method 'clickHome'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_visa, "method 'clickVisa'");
        visaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickVisa();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_info, "method 'clickInfo'");
        infoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickInfo();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_gallery, "method 'clickGallery'");
        galleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickGallery();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_hajiumroh, "method 'clickHajiUmroh'");
        hajiUmrohView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickHajiUmroh();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_jadwal_sholat, "method 'clickJadwal'");
        jadwalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickJadwal();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_nearby, "method 'clickNearby'");
        nearbyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNearby();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_arah_kiblat, "method 'clickKiblat'");
        kiblatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickKiblat();
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_lainnya, "method 'clickLainnya'");
        lainnyaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLainnya();
            }
        });
        // The search icon has no field of its own; its click runs searchClick, which leads to
        // performSearch.
        view = Utils.findRequiredView(source, R.id.ic_search, "method 'searchClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClick();
            }
        });
    }

    /**
     * A second call throws because target is already null. The target reference is cleared first,
     * then the bound fields, then each listener is removed and its view reference dropped, so
     * neither the activity nor the views stay reachable through this object.
     */
    @Override
    public void unbind() {
        ScreenMenuForm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.fab = null;
        target.adsContainer = null;
        target.editText = null;

        fabView.setOnClickListener(null);
        fabView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        visaView.setOnClickListener(null);
        visaView = null;
        infoView.setOnClickListener(null);
        infoView = null;
        galleryView.setOnClickListener(null);
        galleryView = null;
        hajiUmrohView.setOnClickListener(null);
        hajiUmrohView = null;
        jadwalView.setOnClickListener(null);
        jadwalView = null;
        nearbyView.setOnClickListener(null);
        nearbyView = null;
        kiblatView.setOnClickListener(null);
        kiblatView = null;
        lainnyaView.setOnClickListener(null);
        lainnyaView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
