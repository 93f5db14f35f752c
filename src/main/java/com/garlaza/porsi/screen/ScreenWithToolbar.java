/*
 * Base for screens with a toolbar. setupToolbar makes the layout's toolbar the action bar with a
 * title and an up arrow, and the up arrow finishes the activity instead of going to a parent
 * screen.
 */
package com.garlaza.porsi.screen;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garlaza.porsi.R;

/**
 * A screen whose layout's toolbar is its action bar, with a back arrow that closes it.
 */
public abstract class ScreenWithToolbar extends AppCompatActivity {

    /** Call after setContentView; the layout must have a toolbar. */
    protected void setupToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Not null here, because setSupportActionBar was just called.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
