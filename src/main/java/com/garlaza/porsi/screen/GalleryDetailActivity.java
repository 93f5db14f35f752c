/*
 * Shows one full-size image from a parcelled info object in a zoomable view, with a toolbar
 * offering back and share and a floating button that saves the picture. onCreate binds the views,
 * sets up the toolbar and banner ad, and reads the extras before it starts the Glide load. The
 * loaded bitmap is kept in a field that both saving and sharing read. On newer platforms saving
 * first goes through a runtime permission request, whose result comes back to
 * onRequestPermissionsResult with code 199 before the save runs. When the screen is opened with
 * from set to galeri, an interstitial is requested after a short delay and shown, if loaded, when
 * the activity is destroyed.
 */
package com.garlaza.porsi.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import uk.co.senab.photoview.PhotoViewAttacher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;

import app.porsi.GlideUtils;
import app.porsi.PermissionUtils;
import app.porsi.PorsiUtils;
import app.porsi.SaveToGalleryTask;

import java.io.File;
import java.io.FileOutputStream;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class GalleryDetailActivity extends AppCompatActivity {
    private String TAG = GalleryDetailActivity.class.getSimpleName();

    @BindView(R.id.mBigImage)
    ImageView bigImageView;
    @BindView(R.id.ads_container)
    RelativeLayout adsContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;



    /**
     * Holds the last bitmap Glide delivered; it stays null until the first load completes, so save
     * or share triggered before then work with null.
     */
    private Bitmap bitmap;
    private PhotoViewAttacher zoomAttacher;
    private InfoObject info;

    private Handler handler = new Handler();
    private Handler delayHandler = new Handler();

    /**
     * Set once the delayed runnable has run, so that runnable requests the interstitial at most
     * once for this activity instance.
     */
    private boolean adShown = false;
    private AdView adView;
    private String from;

    private InterstitialAd interstitialAd;

    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadImage()
    {
        // The attacher is created before the load starts so the Glide callback below can refresh
        // it once the real bitmap replaces the placeholder.
        zoomAttacher = new PhotoViewAttacher(bigImageView);

        GlideUtils.getGlide(this).asBitmap()
                .load(info.getImgFull())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.loading)
                .into(new BitmapImageViewTarget(bigImageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        super.onResourceReady(bitmap, transition);
                        // Keeps the decoded bitmap for saving and sharing, then updates the
                        // attacher because the drawable size has changed from the placeholder's.
                        GalleryDetailActivity.this.bitmap = bitmap;
                        zoomAttacher.update();
                    }
                });
    }

    private void requestInterstitial()
    {
        // Loading is asynchronous: the callback later stores the ad in interstitialAd on success
        // or sets it to null on failure.
        InterstitialAd.load(this,
                "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        if (interstitialAd != null) {
            // Callbacks are registered only on an ad already held in the field; once it has been
            // shown, the field is cleared so the same ad is not shown again.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }
            });
        }
    }

    private void saveBitmap()
    {
        new SaveToGalleryTask(this).execute(bitmap);
    }

    private void shareImage()
{
    // Any exception, such as a null bitmap before the load finishes or a failed write, is caught
    // and ignored, so no chooser appears.
    try{
        // The bitmap is written as a JPEG at quality 80 under a fixed name in the external cache,
        // overwriting the previously shared copy each time.
        File file = new File(getExternalCacheDir(), "share.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        }
        file.setReadable(true, false);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Aplikasi Cek Porsi Haji");
        String msg = " \n\n"
                + "Download dan Install aplikasi Cek Porsi Haji di Android anda" + " " +
                "https://download.example/app";
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);

        // The authority must match a FileProvider declared for the app; together with
        // FLAG_GRANT_READ_URI_PERMISSION, the content URI lets the receiving app read the cached
        // file.
        Uri fileUri = FileProvider.getUriForFile(
                this,
                "com.garlaza.porsi.provider",
                file
        );

        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Send Via"));
    }catch (Exception e){
    }
}

@OnClick(R.id.fab)
public void onSaveImage()
    {
        // Below API 23 permissions are granted at install, so the save runs directly. Otherwise,
        // missing permissions are requested with code 199 and the save continues in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermissions(this)) {
                requestPermissions(PermissionUtils.PERMISSIONS, 199);
            } else {
                saveBitmap();
            }
        } else {
            saveBitmap();
        }
    }



    private void loadAds()
    {
        // load interstitial ad

        requestInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_detail);
        ButterKnife.bind(this);

        setupToolbar();

        // The banner is kept so that onPause, onResume and onDestroy can forward lifecycle calls
        // to it.
        adView = PorsiUtils.createBannerAd(this, adsContainer);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            info = bundle.getParcelable("data");
            from = bundle.getString("from");
        }

        loadImage();

        // Only callers that pass from = galeri trigger the interstitial; it is requested 500 ms
        // after creation, on the main thread's handler.
        if (from != null && from.equals("galeri")) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!adShown) {
                        loadAds();
                    }

                    adShown = true;
                }
            }, 500);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.result, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();

        // If an interstitial has loaded by the time of teardown it is shown here, so leaving the
        // screen is what displays it.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            // Share does not return, so it falls through to the superclass handler, whose result
            // is returned.
            case R.id.action_share:
                shareImage();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        if (adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Re-checks permissions through PermissionUtils instead of reading grantResults; on
            // failure an alert is shown, otherwise the save deferred by onSaveImage runs.
            case 199: {
                // jika permission tidak ada, tampikan pesan tidak bisa
                if (!PermissionUtils.hasPermissions(this)) {
                    PorsiUtils.showAlert(this, "Permission gagal ditambahkan", "Close");
                } else {
                    // permission tersedia, simpan gambar
                    saveBitmap();
                }
                break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }

}
