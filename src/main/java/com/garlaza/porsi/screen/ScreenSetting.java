/*
 * Shows a settings screen made of a toolbar, a banner ad and a FragmentAbout placed in the
 * fragment container. onCreate inflates the layout and binds the toolbar and ad container. It then
 * sets up the toolbar with an up arrow, creates the banner through PorsiUtils into adspace, and
 * adds the fragment. The lifecycle overrides pause, resume and destroy that banner, and the up
 * arrow finishes the activity.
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

public class ScreenSetting extends AppCompatActivity {

    private AdView adView;

    private String tag = "ScreenSetting";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ads_container)
    RelativeLayout adspace;
    private FragmentAbout fragmentAbout;

    private void setupToolbar() {
        // setSupportActionBar must run first, because getSupportActionBar returns the bar built
        // from this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Setting");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen_cek_porsi);
        // Binding must follow setContentView, because it looks up toolbar and adspace in the
        // inflated layout, and setupToolbar and createBannerAd below read those fields.
        ButterKnife.bind(this);
        setupToolbar();
        adView = PorsiUtils.createBannerAd(this, adspace);
        fragmentAbout = new FragmentAbout();

        // replace keeps a single fragment in the container, and the tag "visa" lets the fragment
        // manager find it again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragmentAbout, "visa")
                .commit();

    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy; pause and resume below follow the same
        // pattern around their super calls.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


}
