/*
 * Host screen titled "Cek Visa" that places a new FragmentVisa in the shared toolbar-and-banner
 * layout.
 */
package com.garlaza.porsi.screen;

import androidx.fragment.app.Fragment;

/**
 * Checks an Umrah visa with FragmentVisa.
 */
public class ScreenCekVisa extends ScreenFragmentHost {

    @Override
    protected String screenTitle() {
        return "Cek Visa";
    }

    @Override
    protected Fragment createFragment() {
        return new FragmentVisa();
    }
}
