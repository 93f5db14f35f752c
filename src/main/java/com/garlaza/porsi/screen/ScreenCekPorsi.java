/*
 * Host screen titled "Cek Porsi" that places a new FragmentHome in the shared toolbar-and-banner
 * layout.
 */
package com.garlaza.porsi.screen;

import androidx.fragment.app.Fragment;

/**
 * Checks a Hajj queue number with FragmentHome.
 */
public class ScreenCekPorsi extends ScreenFragmentHost {

    @Override
    protected String screenTitle() {
        return "Cek Porsi";
    }

    @Override
    protected Fragment createFragment() {
        return new FragmentHome();
    }
}
