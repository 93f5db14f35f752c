/*
 * Shows the qibla direction screen: a toolbar with an up arrow, a banner ad and a qibla fragment
 * placed into the fragment container, with the display kept on. The ad follows the activity
 * lifecycle: it is paused before super.onPause, resumed after super.onResume and destroyed in
 * onDestroy.
 */
package com.garlaza.porsi.screen;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlaza.porsi.R;

import app.porsi.PorsiUtils;

import com.google.android.gms.ads.AdView;

public class ScreenKiblat extends AppCompatActivity implements FragmentKiblat.OnFragmentKiblatListener {
    private FragmentKiblat kiblatFragment;
    private AdView adView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ads_container)
    RelativeLayout adspace;
    private String tag = "ScreenKiblat";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kiblat);
        // Binding must come before initToolbar and createBannerAd, because both read the toolbar
        // and adspace fields, which stay null until bound.
        ButterKnife.bind(this);

        initToolbar();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        adView = PorsiUtils.createBannerAd(this, adspace);

        kiblatFragment = FragmentKiblat.newInstance(null, null);
        // Using replace means that, when onCreate runs again after recreation, the new instance
        // takes the container's place instead of stacking on the restored fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, kiblatFragment, "kiblatbro")
                .commit();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the bound toolbar.
        getSupportActionBar().setTitle("Arah Kiblat");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The home item is the up arrow enabled in initToolbar; finishing returns to whatever
            // activity lies below in the task.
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
