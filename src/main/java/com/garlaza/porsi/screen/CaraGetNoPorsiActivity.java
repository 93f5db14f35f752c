/*
 * Static help screen: the layout holds the text, and the toolbar gives it a title and a back arrow
 * that closes it.
 */
package com.garlaza.porsi.screen;

import android.os.Bundle;

import com.garlaza.porsi.R;

/**
 * A short help text on where the porsi number is found.
 */
public class CaraGetNoPorsiActivity extends ScreenWithToolbar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cara_get_no_porsi);
        setupToolbar("Cara lihat no porsi");
    }
}
