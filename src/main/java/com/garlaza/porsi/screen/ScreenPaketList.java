/*
 * Shows the package list screen. onCreate binds the toolbar and ad container, sets the toolbar as
 * the action bar with a title and an up arrow, creates a banner ad, and puts a new
 * FragmentPaketList into fragment_container. The up arrow finishes the activity, and the banner is
 * resumed, paused and destroyed along with it.
 */
package com.garlaza.porsi.screen;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;

import app.porsi.PorsiUtils;

import com.google.android.gms.ads.AdView;

public class ScreenPaketList extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ads_container)
    RelativeLayout adspace;
    private AdView adView;
    private FragmentPaketList paketFragment;

    private String logTag = ScreenPaketList.class.getSimpleName();

    /**
     * Sets up the toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Daftar Paket");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide toolbar and ads_container for the binding, and
        // fragment_container for the fragment.
        setContentView(R.layout.activity_screen_cek_porsi);

        ButterKnife.bind(this);
        setupToolbar();
        adView = PorsiUtils.createBannerAd(this, adspace);

        paketFragment = new FragmentPaketList();
        // replace swaps out any fragment already in the container, including one restored after
        // recreation. The commit is applied asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, paketFragment, "paketlist").commit();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow arrives as android.R.id.home; it closes this screen and
            // returns true to mark the event handled.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    @Override
    protected void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }
}
