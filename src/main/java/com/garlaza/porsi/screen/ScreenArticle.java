/*
 * Host screen titled "Info" that places a new FragmentArticleList in the shared toolbar-and-banner
 * layout.
 */
package com.garlaza.porsi.screen;

import androidx.fragment.app.Fragment;

/**
 * Lists the articles with FragmentArticleList.
 */
public class ScreenArticle extends ScreenFragmentHost {

    @Override
    protected String screenTitle() {
        return "Info";
    }

    @Override
    protected Fragment createFragment() {
        return new FragmentArticleList();
    }
}
