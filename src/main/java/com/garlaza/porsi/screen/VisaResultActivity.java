/*
 * Looks up visa data for a passport number passed in the launching intent and shows it, along with
 * a banner ad, an interstitial ad and a share action. onCreate binds the views and calls
 * fetchVisaData. Its success callback gives the JSON to populateData and then requests the fee
 * through fetchVisaFee and showFee. populateData fills the date fields, splits the package entries
 * into transport and hotel lists drawn by addTransportView and addHotelView, and sets hasData,
 * which decides whether the share item is shown. Sharing renders shareContainer into a JPEG in the
 * cache directory and offers it through a chooser.
 */
package com.garlaza.porsi.screen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.garlaza.porsi.R;

import app.porsi.ApiClient;
import app.porsi.PermissionUtils;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class VisaResultActivity extends AppCompatActivity {

    @BindView(R.id.ads_container)
    RelativeLayout adsContainer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.text_error)
    TextView tvError;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.tv_passport)
    TextView tvPassport;
    @BindView(R.id.tv_pengajuan)
    TextView pengajuan;
    @BindView(R.id.tv_dikirim)
    TextView dikirim;
    @BindView(R.id.tv_dicetak)
    TextView dicetak;
    @BindView(R.id.share_container)
    LinearLayout shareContainer;
    @BindView(R.id.share_header)
    RelativeLayout shareHeader;
    @BindView(R.id.hotel_container)
    LinearLayout hotelContainer;
    @BindView(R.id.trans_container)
    LinearLayout transContainer;
    @BindView(R.id.fee)
    TextView fee;

    private AdView adView;
    private InterstitialAd interstitialAd;
    private String tag = "VisaResultActivity";
    private Handler handler = new Handler();
    /**
     * Set from the "nopassport" extra; when the intent has no extras it stays unset and no request
     * is made.
     */
    private String passportNo;
    String shareText = "";
    /**
     * True only after populateData found at least one visaInfo entry; onPrepareOptionsMenu reads
     * it to show or hide the share item.
     */
    private boolean hasData = false;
    /**
     * Holds the delayed interstitial load posted by populateData; onDestroy removes its pending
     * callbacks.
     */
    private Handler delayHandler = new Handler();
    /**
     * Cleared at the start of each fetch and refilled by populateData, which then draws one row
     * per entry.
     */
    private ArrayList<Hotel> hotels = new ArrayList<>();
    private ArrayList<Transport> transports = new ArrayList<>();

    /**
     * On API 23 and above, when PermissionUtils.hasPermissions is false, this requests
     * PermissionUtils.PERMISSIONS with code 199 and returns without sharing, so after granting the
     * user must tap share again; otherwise it shares at once.
     */
    private void checkPermissionAndShare() {
        // Check for permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasPermissions(this)) {
            // We don't have permission so prompt the user
            requestPermissions(
                    PermissionUtils.PERMISSIONS,
                    199
            );
        } else {
            shareImage();
        }
    }

    /**
     * Screenshot View Reports and create cache file.
     */
    private void shareImage() {
        try {
            // Uses the container's current laid-out size. createBitmap throws for a zero width or
            // height, and that exception ends in the catch below without sharing.
            Bitmap bitmap = Bitmap.createBitmap(shareContainer.getWidth(), shareContainer.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            shareContainer.draw(c);

            // Each share overwrites the same share.jpg in the cache directory, written as a JPEG
            // at quality 80.
            File file = new File(getCacheDir(), "share.jpg");
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

                fOut.flush();
            }
            file.setReadable(true, false);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Aplikasi Cek Porsi Haji");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + " \n\nDownload disini https://play.google.com/store/apps/details?id=com.garlaza.porsi");
            // getUriForFile needs a FileProvider declared with this authority whose paths include
            // the cache directory; the read grant flag lets the receiving app open the URI.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.garlaza.porsi.provider", file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, "Send Via"));
        } catch (Exception e) {
        }
    }

    /**
     * Holds one hotel package entry; every value is a string copied with optString, so a missing
     * key does not throw.
     */
    class Hotel {
        String name, startDate, endDate, duration, location;

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

    }

    /**
     * Holds one transport package entry; from and to are city names that addTransportView joins
     * into a route.
     */
    class Transport {
        String name, startDate, endDate, from, to;

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }
    }

    /**
     * Only starts a load; the loaded ad is kept in interstitialAd, and onDestroy shows it if one
     * is there.
     */
    private void showInterstitial() {
        loadInterstitialAd();
    }

    private void addHotelView(Hotel h) {
        // Inflated without a parent, so addView below gives the row hotelContainer's default
        // layout params; the duration text gets " hari" appended.
        View v = LayoutInflater.from(this).inflate(R.layout.view_hotel, null, false);
        TextView hname = v.findViewById(R.id.hotel_name);
        hname.setText(h.getName());
        TextView durasi = v.findViewById(R.id.hotel_durasi);
        durasi.setText(h.getDuration() + " hari");
        TextView sdate = v.findViewById(R.id.hotal_sdate);
        sdate.setText(h.getStartDate());
        TextView edate = v.findViewById(R.id.hotel_edate);
        edate.setText(h.getEndDate());
        TextView lokasi = v.findViewById(R.id.hotel_lokasi);
        lokasi.setText(h.getLocation());
        hotelContainer.addView(v);
    }

    private void addTransportView(Transport t) {
        View v = LayoutInflater.from(this).inflate(R.layout.view_transportasi, null, false);
        TextView tname = v.findViewById(R.id.trans_name);
        tname.setText(t.getName());
        TextView rute = v.findViewById(R.id.trans_rute);
        // From "A" to "B" gives "A ⟶ B", using the long right arrow U+27F6.
        String routeText = t.getFrom() + " \u27f6 " + t.getTo();
        rute.setText(routeText);
        TextView sdate = v.findViewById(R.id.trans_sdate);
        sdate.setText(t.getStartDate());
        TextView edate = v.findViewById(R.id.trans_edate);
        edate.setText(t.getEndDate());
        transContainer.addView(v);
    }

    /**
     * Requests the visa data for the passport number and fills the views with it.
     */
    private void fetchVisaData() {
        // Clearing first keeps entries from an earlier response out of the lists that populateData
        // fills.
        hotels.clear();
        transports.clear();
        // The progress bar shows and the content hides until one of the callbacks below runs.
        progress.setVisibility(View.VISIBLE);
        linContent.setVisibility(View.GONE);
        // The passport number is URI-encoded so that characters such as spaces or & stay inside
        // the passport parameter; appTag is sent as ver.
        String url = PorsiConfig.siteUrl + "/api/get_visa.php?passport=" + Uri.encode(passportNo) + "&ver=" + PorsiConfig.appTag;
        ApiClient
                .getInstance(VisaResultActivity.this)
                .post(url, tag, new ApiClient.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        progress.setVisibility(View.GONE);
                        // The fee is requested after every successful response, even when
                        // populateData finds no entries.
                        populateData(response);
                        fetchVisaFee();
                    }

                    @Override
                    public void onFailure(String error) {
                        progress.setVisibility(View.GONE);
                        // tvError keeps the text it already has, because only populateData
                        // replaces it.
                        tvError.setVisibility(View.VISIBLE);
                        linContent.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Requests the visa fee and shows it when it is not zero.
     */
    private void fetchVisaFee() {
        // Stays hidden until showFee sees a non-zero amount; a failed request leaves it hidden.
        fee.setVisibility(View.GONE);
        String url = PorsiConfig.siteUrl + "/api/get_visa_fee.php?passport=" + Uri.encode(passportNo) + "&ver=" + PorsiConfig.appTag;
        ApiClient
                .getInstance(VisaResultActivity.this)
                .post(url, tag, new ApiClient.ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        showFee(response);
                    }

                    @Override
                    public void onFailure(String error) {
                    }

                });
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Cek Visa Umroh");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads data.visaInfo and uses only its first element. An empty array, or any exception while
     * parsing (including a missing packageData array after the dates are set), leads to the
     * not-found state with hasData false.
     */
    private void populateData(String res) {
        try {
            JSONObject json = new JSONObject(res);
            JSONArray infos = json.getJSONObject("data").getJSONArray("visaInfo");
            if (infos.length() > 0) {
                tvPassport.setText(passportNo.toUpperCase());
                JSONObject info = infos.getJSONObject(0);
                pengajuan.setText(info.optString("requestDateLA"));
                dikirim.setText(info.optString("mofaDateLA"));
                dicetak.setText(info.optString("printDateLA"));

                JSONArray packDatas = info.getJSONArray("packageData");

                if (packDatas.length() > 0) {

                    for (int i = 0; i < packDatas.length(); i++) {
                        JSONObject pack = packDatas.getJSONObject(i);
                        // serviceTypeID 1 becomes a Transport and 2 a Hotel, and any other value
                        // is skipped; a missing or non-numeric serviceTypeID throws into the
                        // catch.
                        if (pack.getInt("serviceTypeID") == 1) {
//          type 1 = Transportasi
                            Transport transport = new Transport();
                            transport.setName(pack.optString("nameLA"));
                            transport.setFrom(pack.optString("fromCtNameLA"));
                            transport.setTo(pack.optString("toCtNameLA"));
                            transport.setStartDate(pack.optString("startDate"));
                            transport.setEndDate(pack.optString("endDate"));
                            transports.add(transport);
                        } else if (pack.getInt("serviceTypeID") == 2) {
//                type 2 = hotel
                            Hotel hotel = new Hotel();
                            hotel.setName(pack.optString("nameLA"));
                            hotel.setDuration(pack.optString("duration"));
                            hotel.setStartDate(pack.optString("startDate"));
                            hotel.setEndDate(pack.optString("endDate"));
                            // The hotel location comes from fromCtNameLA, the same key that gives
                            // a transport its origin.
                            hotel.setLocation(pack.optString("fromCtNameLA"));
                            hotels.add(hotel);

                        }
                    }
                    // Rows are appended in response order: hotels into hotelContainer and
                    // transports into transContainer.
                    if (hotels.size() > 0) {
                        for (int i = 0; i < hotels.size(); i++) {
                            addHotelView(hotels.get(i));
                        }
                    }
                    if (transports.size() > 0) {
                        for (int i = 0; i < transports.size(); i++) {
                            addTransportView(transports.get(i));
                        }
                    }
                }
                shareHeader.setVisibility(View.VISIBLE);
                tvError.setVisibility(View.GONE);
                invalidateOptionsMenu();
                linContent.setVisibility(View.VISIBLE);
                // Read by onPrepareOptionsMenu when the menu invalidated above is prepared again.
                hasData = true;
                // The interstitial load starts 500 ms after the content is shown; onDestroy
                // removes this callback if the activity ends first.
                delayHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInterstitial();
                    }
                }, 500);

            } else {
                // An empty visaInfo array shows the not-found message and hides the content and
                // the share header.
                hasData = false;
                tvError.setText("Data tidak ditemukan, silahkan ulangi lagi");
                linContent.setVisibility(View.GONE);
                tvError.setVisibility(View.VISIBLE);
                shareHeader.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            // Any parse error yields the same state as an empty result.
            hasData = false;
            tvError.setText("Data tidak ditemukan, silahkan ulangi lagi");
            linContent.setVisibility(View.GONE);
            tvError.setVisibility(View.VISIBLE);
            shareHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Formats payUmraHajjFees as an int into the visa_fee string; zero leaves the fee hidden, and
     * a missing or unparseable value throws into the catch and also leaves it hidden.
     */
    private void showFee(String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            if (json.getInt("payUmraHajjFees") != 0) {
                fee.setText(String.format(getResources().getString(R.string.visa_fee), json.getInt("payUmraHajjFees")));
                fee.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    private void loadInterstitialAd() {
        // load returns at once and reports through the callback: interstitialAd is set on success
        // and cleared on failure.
        InterstitialAd.load(
                this, "ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // interstitialAd is assigned only from these callbacks; the listener below
                        // clears it again in onAdShowedFullScreenContent().
                        interstitialAd = ad;

                    }
                }
        );

        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError error) {
                }
            });
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result_visa);
        ButterKnife.bind(this);
        setupToolbar();

        // The banner is created before the data request and kept in adView for the lifecycle calls
        // below.
        adView = PorsiUtils.createBannerAd(this, adsContainer);

        Bundle extra = getIntent().getExtras();
        // With no extras, no request is made and the screen keeps the visibility from its layout.
        if (extra != null) {
            passportNo = extra.getString("nopassport");
            fetchVisaData();
        }

        // The completion callback of initialize does nothing, so nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.result, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed and the delayed load removed, then any interstitial loaded by
        // now is shown before super.onDestroy.
        if (adView != null) {
            adView.destroy();
        }
        try {
            delayHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {

        }
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Share breaks out of the switch and so returns super's result, while home finishes
            // the activity and returns true.
            case R.id.action_share:
                checkPermissionAndShare();
                break;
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu resource must contain action_share, or findItem returns null here; the item is
        // visible only while hasData is true.
        menu.findItem(R.id.action_share).setVisible(hasData);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 199 matches the request code in checkPermissionAndShare; an alert appears only when the
        // permissions are still missing.
        if (requestCode == 199) {
            if (!PermissionUtils.hasPermissions(this)) {
                PorsiUtils.showAlert(this, "Permission gagal ditambahkan", "Close");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner resumes after super.onResume, mirroring onPause, which pauses it before
        // super.onPause.
        if (adView != null) {
            adView.resume();
        }
    }

}
