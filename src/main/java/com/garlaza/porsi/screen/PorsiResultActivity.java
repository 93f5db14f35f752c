/*
 * Shows the result of a lookup by the number passed in the 'noporsi' extra. onCreate binds the
 * views, adds a banner ad and calls fetchResult, whose callback hands the reply to populateData.
 * That method turns each JSON key other than 'error' into a label/value row, and the 'error' key
 * decides whether the rows or tvError are shown. When rows are shown, hasData makes the share menu
 * item visible and an interstitial ad load is scheduled half a second later. Sharing first checks
 * PermissionUtils.PERMISSIONS on Android M and above, then renders shareContainer to a JPEG and
 * offers it through a chooser.
 */
package com.garlaza.porsi.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.garlaza.porsi.R;

import app.porsi.ApiClient;
import app.porsi.PermissionUtils;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class PorsiResultActivity extends AppCompatActivity {

    /**
     * Number read from the 'noporsi' extra and sent URL-encoded as the query. It stays null when
     * the activity starts without extras, and then no request is made.
     */
    private String noPorsi;

    @BindView(R.id.ads_container)
    RelativeLayout adsContainer;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress)
    LinearLayout progress;
    @BindView(R.id.text_error)
    TextView tvError;
    @BindView(R.id.lin_content)
    LinearLayout linContent;

    @BindView(R.id.text_noporsi)
    TextView textNoPorsi;

    @BindView(R.id.text_tahun)
    TextView textTahun;

    @BindView(R.id.text_nama)
    TextView textNama;

    @BindView(R.id.text_kota)
    TextView textKota;

    @BindView(R.id.text_posisi)
    TextView textPosisi;
    @BindView(R.id.text_prov)
    TextView textProv;
    @BindView(R.id.text_prov_quota)
    TextView textProvKuota;

    @BindView(R.id.share_container)
    LinearLayout shareContainer;

    @BindView(R.id.share_header)
    RelativeLayout shareHeader;


    private String searchText = "";

    private AdView adView;
    /**
     * Set only by the load callback and cleared once the ad has shown; onDestroy shows it if it is
     * still set.
     */
    private InterstitialAd interstitialAd;
    /**
     * Carries the delayed ad load; onDestroy removes its pending callbacks so no load starts after
     * the activity is gone.
     */
    private Handler delayHandler = new Handler();


    private String tag = "PorsiResultActivity";

    /**
     * Becomes true only for a reply whose 'error' value is empty; onPrepareOptionsMenu reads it to
     * show or hide the share item.
     */
    private boolean hasData = false;

    private Handler mainHandler = new Handler();
    /**
     * Holds a non-empty 'error' value from the reply, shown in tvError.
     */
    String errorMessage = "";
    /**
     * Placed before the store link in the shared text.
     */
    String shareText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        ButterKnife.bind(this);
        setupToolbar();

        // The banner is kept in a field so the lifecycle methods below can pause, resume and
        // destroy it.
        adView = PorsiUtils.createBannerAd(this, adsContainer);

        Bundle b = this.getIntent().getExtras();
        delayHandler = new Handler();


        // Without extras no fetch is made, so the screen keeps its layout's initial state.
        if (b != null) {
            this.noPorsi = b.getString("noporsi");
            fetchResult();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Hasil cek porsi");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass call and resumed after it, following the
        // activity's own lifecycle order.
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

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Clearing pending callbacks keeps the 500 ms delayed ad load from running after
        // destruction; any failure here is ignored.
        try {
            delayHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }

        // An interstitial that loaded but was not yet shown is displayed as the screen closes; one
        // that already showed was cleared by its content callback.
        if (interstitialAd != null) {
            interstitialAd.show(PorsiResultActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.result, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity; the share item starts the permission check and then falls
        // through to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_share) {
            requestSharePermission();
        }

        return super.onOptionsItemSelected(item);
    }

    private void fetchResult() {
        // Progress is shown and the content hidden until one of the two callbacks runs.
        progress.setVisibility(View.VISIBLE);
        linContent.setVisibility(View.GONE);

        // Uri.encode keeps characters such as spaces or '&' in the number from breaking the query;
        // appTag is sent as 'ver'.
        String url = PorsiConfig.siteUrl + "/api/parserdyn.php?noporsi=" + Uri.encode(noPorsi) + "&ver=" + PorsiConfig.appTag;
        ApiClient.getInstance(this).post(url, tag, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                progress.setVisibility(View.GONE);
                populateData(response);
            }

            @Override
            public void onFailure(String message) {
                // A failed request shows tvError with whatever text it already holds, as
                // errorMessage is not set on this path.
                progress.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                linContent.setVisibility(View.GONE);

            }
        });
    }

    private void populateData(String response) {
        // Rows from an earlier reply are removed so a repeat call does not stack them.
        linContent.removeAllViews();
        try {
            JSONObject obj = new JSONObject(response);

            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();


                // optString gives numbers and booleans in text form, so every value is shown as a
                // string.
                String value = obj.optString(key);
                // Example: {"kota":"Bandung","error":""} adds a KOTA: row and then sets hasData
                // true, while {"error":"Not found"} stops the loop with hasData false and the
                // message kept. A reply with no 'error' key leaves hasData as it was, which is
                // false on first use.
                if (!key.equals("error")) {
                    View lin_ = createInfoRow(key, value);
                    linContent.addView(lin_);
                } else {
                    if (!value.equals("")) {
                        errorMessage = value;
                        hasData = false;
                        // break stops reading further keys; rows already added stay in linContent,
                        // which is hidden below.
                        break;
                    }


                    hasData = true;

                }

            }
            if (!hasData) {
                tvError.setText(errorMessage);
                linContent.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                shareHeader.setVisibility(View.GONE);
            } else {
                linContent.setVisibility(View.VISIBLE);
                shareHeader.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                hasData = true;
                // invalidateOptionsMenu makes onPrepareOptionsMenu run again, so the share item
                // appears now that hasData is true.
                invalidateOptionsMenu();
                // The interstitial load is posted 500 ms later on delayHandler, which onDestroy
                // clears.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAdAfterDelay();
                        }
                }, 500);
            }
        } catch (JSONException e) {
            // A reply that is not JSON shows tvError, as a failed request does.
            tvError.setVisibility(View.VISIBLE);
            linContent.setVisibility(View.GONE);
        }
    }

    private void loadAdAfterDelay() {
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {


        // The load is asynchronous: interstitialAd is set only when onAdLoaded fires, and set to
        // null when loading fails.
        InterstitialAd.load(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });

        // The content callback is attached only if an ad is already held when this method runs,
        // such as one from an earlier load.
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {

                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Dropping the reference here means onDestroy skips its show(...) call for this
                    // ad.
                    interstitialAd = null;

                }
            });
        }
    }


    /**
     * Builds one vertical row with the key upper-cased plus a colon as a white label, and the
     * value below it in bold white 24sp text. For key 'kota' and value 'Bandung' the row reads
     * 'KOTA:' above 'Bandung'. The bottom margin of 20 is in pixels, since setMargins takes pixel
     * values.
     */
    private View createInfoRow(String titel, String content) {


        LinearLayout line_root = new LinearLayout(this);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 20);

        line_root.setOrientation(LinearLayout.VERTICAL);
        line_root.setLayoutParams(lp);


        LinearLayout.LayoutParams lp_lab = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        TextView tv_lab = new TextView(this);
        tv_lab.setLayoutParams(lp_lab);
        tv_lab.setTextColor(Color.WHITE);
        tv_lab.setText(titel.toUpperCase() + ":");

        line_root.addView(tv_lab);


        LinearLayout.LayoutParams lp_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


        TextView tv_content = new TextView(this);
        tv_content.setLayoutParams(lp_content);
        tv_content.setTextColor(Color.WHITE);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        tv_content.setText(content);
        // Passing the current typeface keeps its family and only adds bold.
        tv_content.setTypeface(tv_content.getTypeface(), Typeface.BOLD);


        line_root.addView(tv_content);

        return line_root;
    }


    /**
     * On Android M and above, missing permissions are requested with code 199 and the share does
     * not start on this tap. Older versions share straight away.
     */
    private void requestSharePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasPermissions(
                    this)) {
                // Request user to grant the permissions needed for sharing.
                requestPermissions(PermissionUtils.PERMISSIONS,
                        199);
            } else {
                // Share image because the permissions are already granted
                shareImage();
            }
        } else {
            // If os version below android m, share image.
            shareImage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only code 199 is handled. A denial shows an alert; a grant does not start the share, so
        // the user taps share again.
        if (requestCode == 199) {
            if (!PermissionUtils.hasPermissions(
                        this)) {
                PorsiUtils.showAlert(this, "Permission gagal ditambahkan", "Close");

            }
        }

    }

    private void shareImage() {
        try {
            // The bitmap takes shareContainer's current size. A width or height of 0, as before
            // layout, makes createBitmap throw, and the catch below ends the share with no
            // message.
            Bitmap bitmap = Bitmap.createBitmap(shareContainer.getWidth(), shareContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            shareContainer.draw(canvas);


            // Every share overwrites the same file in the external cache directory.
            File share = new File(getExternalCacheDir(), "share.jpg");
            // JPEG at quality 80; try-with-resources closes the stream even if compress throws.
            try (FileOutputStream fOut = new FileOutputStream(share)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                fOut.flush();
            }

            share.setReadable(true, false);


            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Aplikasi Cek Porsi Haji");
            intent.putExtra(Intent.EXTRA_TEXT, shareText + " \n\n" + "Download disini https://play.google.com/store/apps/details?id=com.garlaza.porsi");


            // The authority string must match the FileProvider declared for the app; the
            // read-grant flag lets the receiving app open this content URI.
            Uri uri = FileProvider.getUriForFile(this, "com.garlaza.porsi.provider", share);

            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(intent, "Send Via"));


        } catch (Exception e) {
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs when the menu is created and after each invalidateOptionsMenu; the share item is
        // visible only while hasData is true.
        menu.findItem(R.id.action_share).setVisible(this.hasData);
        return super.onPrepareOptionsMenu(menu);

    }

}
