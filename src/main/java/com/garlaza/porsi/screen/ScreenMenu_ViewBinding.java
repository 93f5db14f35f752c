/*
 * Wires ScreenMenu's layout into that activity in the form ButterKnife binding expects. The
 * constructor fills the pager, dotsIndicator, fab, tv_loading_top and adsContainer fields, and
 * attaches debounced click listeners to the fab and nine cards, each calling the activity method
 * of the same role. It matches ScreenMenuForm_ViewBinding except that it binds the pager,
 * indicator and loading text and has no search field or search icon. unbind detaches every
 * listener and clears every field, and throws if called twice.
 */
package com.garlaza.porsi.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garlaza.porsi.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.garlaza.porsi.views.AutoScrollViewPager;

public class ScreenMenu_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here means the bindings were already released.
     */
    private ScreenMenu target;

    /**
     * Each of these ten View fields keeps a view that got a click listener, only so unbind can
     * remove it. Views bound only to a field are cleared through target instead.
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

    public ScreenMenu_ViewBinding(final ScreenMenu target, View source) {
        this.target = target;

        View view;
        // The pager and indicator are fetched with their exact types. A missing id, or a view of
        // another class, throws IllegalStateException carrying the description text.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", AutoScrollViewPager.class);
        target.dotsIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'dotsIndicator'", DotsIndicator.class);
        // The fab serves both as a field and as a click source, so it is looked up once as a View,
        // cast for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'fabClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fabClick();
            }
        });
        // The description strings and assignments use the activity's own field names, including
        // tv_loading_top. Renaming a field there needs the same change here and in unbind.
        target.tv_loading_top = Utils.findRequiredViewAsType(source, R.id.tv_loading_top, "field \'tv_loading_top\'", TextView.class);
        target.adsContainer = Utils.findRequiredViewAsType(source, R.id.ads_container, "field \'adsContainer\'", RelativeLayout.class);
        // Each card binding repeats one step: find the required view, remember it, and forward its
        // debounced click.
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
    }

    /**
     * Releases in three steps: the target reference, then the five bound fields, then the ten
     * listeners with their view references. The null check on target stops a second call before
     * any listener is touched again.
     */
    @Override
    public void unbind() {
        ScreenMenu target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.pager = null;
        target.dotsIndicator = null;
        target.fab = null;
        target.tv_loading_top = null;
        target.adsContainer = null;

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
    }
}
