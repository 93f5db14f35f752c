/*
 * Host screen titled "Galeri" that places a new FragmentGalleryList in the shared
 * toolbar-and-banner layout.
 */
package com.garlaza.porsi.screen;

import androidx.fragment.app.Fragment;

/**
 * Shows the sticker gallery with FragmentGalleryList.
 */
public class ScreenGallery extends ScreenFragmentHost {

    @Override
    protected String screenTitle() {
        return "Galeri";
    }

    @Override
    protected Fragment createFragment() {
        return new FragmentGalleryList();
    }
}
