/*
 * Template for the single-fragment screens: subclasses supply a title and a fragment, and onCreate
 * sets the layout, toolbar, banner and fragment in that order. The banner's AdView follows the
 * activity's resume, pause and destroy calls.
 */
package com.garlaza.porsi.screen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garlaza.porsi.R;
import com.google.android.gms.ads.AdView;

import app.porsi.PorsiUtils;

/**
 * A screen that shows one fragment in activity_screen_cek_porsi, below a toolbar with back
 * navigation and above a banner.
 */
public abstract class ScreenFragmentHost extends ScreenWithToolbar {
    private AdView adView;

    protected abstract String screenTitle();

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_cek_porsi);
        setupToolbar(screenTitle());
        adView = PorsiUtils.createBannerAd(this, findViewById(R.id.ads_container));
        // After recreation the fragment manager restores the earlier fragment itself, so a new one
        // is made only on first launch. Replacing it again would throw away the restored fragment
        // and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, createFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }
}
