/*
 * Runs the app's main menu, where each tile click opens another screen or a bottom sheet. An
 * auto-scrolling carousel is fed from a JSON index: it is set up empty in onCreate, filled from
 * the cached response 200 ms later, then refilled when the network fetch returns. A floating
 * button toggles looping background audio, and its on/off state is kept in default shared
 * preferences. After 3 s a version check may show an upgrade dialog. Topic subscriptions, pre-O
 * alarm scheduling and banner ad lifecycle handling run alongside.
 */
package com.garlaza.porsi.screen;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;
import com.garlaza.porsi.serviceutil.AppListener;
import com.garlaza.porsi.serviceutil.WakefulIntentService;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.garlaza.porsi.views.AutoScrollViewPager;
import com.garlaza.porsi.views.BottomSheetFragment;

import app.porsi.ApiClient;
import app.porsi.GlideUtils;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class ScreenMenu extends AppCompatActivity {
    private String tag = "ScreenMenu";
    /**
     * The same list instance is handed to each CarouselAdapter, and loadCarouselItems clears and
     * refills it in place before rebuilding the adapter.
     */
    private ArrayList<InfoObject> arrayList = new ArrayList<>();
    /**
     * Under this key, prefs holds the raw JSON of the last successful index response, so a later
     * launch can show slides before the network answers.
     */
    private final String cacheKey = "index_carousel";
    private SharedPreferences prefs;
    private CarouselAdapter carouselAdapter;
    private Handler handler;
    private MediaPlayer mediaPlayer;
    private AdView adView;

    @BindView(R.id.pager)
    AutoScrollViewPager pager;
    @BindView(R.id.ads_container)
    RelativeLayout adsContainer;
    @BindView(R.id.tv_loading_top)
    TextView tv_loading_top;
    @BindView(R.id.dots_indicator)
    DotsIndicator dotsIndicator;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Auto scroll is stopped before the adapter is replaced and restarted only after the dots
     * indicator is attached to the new adapter; the 5000 ms interval is used for both the interval
     * and the restart.
     */
    private void setupCarousel() {
        pager.stopAutoScroll();
        pager.setInterval(5000);
        pager.setCycle(true);
        pager.setStopScrollWhenTouch(true);
        carouselAdapter = new CarouselAdapter(this, arrayList);
        pager.setAdapter(carouselAdapter);
        dotsIndicator.setViewPager(pager);
        pager.startAutoScroll(5000);
    }

    /**
     * A response that is not a JSON array leaves the list empty. A single element that throws
     * while parsing, or that parseInfoJson returns as null, is skipped while the rest are kept.
     */
    private void loadCarouselItems(String response) {
        arrayList.clear();

        try {
            JSONArray jArray = new JSONArray(response);
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    InfoObject info = PorsiUtils.parseInfoJson(jArray.getJSONObject(i));
                    if (info != null) {
                        arrayList.add(info);
                    }
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
        }

        // The carousel is rebuilt even after a parse failure, so the pager always matches the
        // just-cleared or refilled list.
        setupCarousel();
    }

    @OnClick(R.id.cv_nearby)
    void clickNearby() {
        startActivity(new Intent(this, MesjidNearbyMapsActivity.class));
    }

    @OnClick(R.id.cv_info)
    void clickInfo() {
        startActivity(new Intent(this, ScreenArticle.class));
    }

    @OnClick(R.id.cv_jadwal_sholat)
    void clickJadwal() {
        startActivity(new Intent(this, ScreenJadwal.class));
    }

    @OnClick(R.id.cv_home)
    void clickHome() {
        startActivity(new Intent(this, ScreenCekPorsi.class));
    }

    @OnClick(R.id.cv_lainnya)
    void clickLainnya() {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();
        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    @OnClick(R.id.cv_visa)
    void clickVisa() {
        startActivity(new Intent(this, ScreenCekVisa.class));
    }

    @OnClick({R.id.cv_hajiumroh})
    void clickHajiUmroh() {
        startActivity(new Intent(this, ScreenPaketList.class));
    }

    @OnClick(R.id.cv_arah_kiblat)
    void clickKiblat() {
        startActivity(new Intent(this, ScreenKiblat.class));
    }

    @OnClick(R.id.cv_gallery)
    void clickGallery() {
        startActivity(new Intent(this, ScreenGallery.class));
    }

    @OnClick(R.id.fab)
    void fabClick() {
        toggleSound();
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation. "Keluar" ends the whole task through exitApp, and
        // "Tidak" has no listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Keluar dari aplikasi ini?");
        builder.setPositiveButton("Keluar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitApp();
            }
        });
        builder.setNegativeButton("Tidak", null);
        Dialog dialog = builder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        ButterKnife.bind(this);
        // This preferences file holds only the carousel cache. The sound flag lives in the default
        // shared preferences instead.
        prefs = getSharedPreferences("", MODE_PRIVATE);

        // These flags let the layout draw behind the status bar, which the next line makes
        // transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        PorsiUtils.setStatusBarColor(this, Color.TRANSPARENT);

        adView = PorsiUtils.createBannerAd(this, adsContainer);

        // The pager gets an adapter over the still-empty list here, before any cached or fetched
        // data exists.
        setupCarousel();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String cachedResponse = prefs.getString(cacheKey, null);
                if (cachedResponse != null) {
                    loadCarouselItems(cachedResponse);
                } else {
                    // The loading text appears only when no cached response exists.
                    // fetchCarouselIndex hides it again on success or failure.
                    tv_loading_top.setVisibility(View.VISIBLE);
                }

                // The fetch runs even when a cache was shown, so the cached copy is refreshed on
                // every launch.
                fetchCarouselIndex();
            }
        }, 200);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAppVersion();
            }
        }, 3000);

        subscribeTopics();
        startBackgroundServices();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startSound();
            }
        }, 100);

        PorsiUtils.fetchRemoteConfig(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is set to null after release, so toggleSound and startSound never touch a
        // released instance.
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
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

    private void fetchCarouselIndex() {
        String url = PorsiConfig.siteUrl + "/api/api.php?q=index";

        ApiClient.getInstance(this).post(url, tag, new ApiClient.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                // The response is cached before parsing, so a successful response that fails to
                // parse still replaces the previous cache.
                prefs.edit().putString(cacheKey, response).apply();
                loadCarouselItems(response);
                tv_loading_top.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String error) {
                tv_loading_top.setVisibility(View.GONE);
            }
        });
    }

    private void startSound() {
        try {
            // The flag defaults to true, so audio plays on the first launch until the user turns
            // it off. Any exception while creating or starting the player is swallowed, leaving
            // the icon set but no audio.
            boolean isSoundOn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("com.garlaza.porsi.sound_active.key", true);
            if (!isSoundOn) {
                fab.setImageResource(R.drawable.ic_action_volume_off);
                return;
            }

            fab.setImageResource(R.drawable.ic_action_volume_on);
            // Each start creates a new player, after releasing a finished one.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.audio);
            mediaPlayer.setOnCompletionListener(createCompletionListener());
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    private void showUpgradeDialog() {
        // A dialog is not shown once the activity is finishing, because by then its window may
        // already be gone when the 3 s delayed check completes.
        if (isFinishing()) {
            return;
        }

        try {
            PorsiUtils.showChoiceDialog(
                    this,
                    getString(R.string.upgrade_notifikasi),
                    "Upgrade",
                    "Close",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String packageName = getPackageName();
                            try {
                                // The store app's market scheme is tried first. If no activity
                                // handles it, the same package page opens as a web URL instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                            }
                        }
                    },
                    null
            );
        } catch (Exception e) {
        }
    }

    private void startBackgroundServices() {
        // Alarms are scheduled here only below Android O (API 26), on a named background thread.
        // On O and later this method starts nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WakefulIntentService.scheduleAlarms(new AppListener(), ScreenMenu.this, false);
                    }
                }, "startAlarmAndSocketService").start();
            } catch (Exception e) {
            }
        }
    }

    private void subscribeTopics() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                }
            }
        });

        try {
            // The four topic subscriptions are started from a separate thread named subscribeFCM.
            new Thread(new Runnable() {
                @Override public void run() {
                    FirebaseMessaging.getInstance().subscribeToTopic("info");
                    FirebaseMessaging.getInstance().subscribeToTopic("sticker");
                    FirebaseMessaging.getInstance().subscribeToTopic("dakwah");
                    FirebaseMessaging.getInstance().subscribeToTopic("sync");
                }
            }, "subscribeFCM").start();
        } catch (Exception e) {}
    }

    private void toggleSound() {
        // A player counts as playing only while audio runs. After the track ends, the completion
        // listener stops it but leaves it non-null, so a tap then restarts audio rather than
        // muting it. Muting releases the player and stores false, while unmuting stores true
        // before startSound reads the flag.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("com.garlaza.porsi.sound_active.key", false).apply();
            fab.setImageResource(R.drawable.ic_action_volume_off);
        } else {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("com.garlaza.porsi.sound_active.key", true).apply();
            startSound();
        }
    }

    private void checkAppVersion() {
        // The installed versionName and the server's response both go through versionToNumber. For
        // example, installed "1.2.9" gives 1002009 and a response of "1.2.10" gives 1002010, which
        // is greater, so the upgrade dialog is shown. Any failure, such as a failed package
        // lookup, is swallowed and nothing happens.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int currentVersion = versionToNumber(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                    String packageName = getApplicationContext().getPackageName();
                    String url = PorsiConfig.siteUrl + "/api/versioncheck.php?appver=" + PorsiConfig.appTag + "&package=" + packageName;

                    ApiClient.getInstance(ScreenMenu.this).post(url, tag, new ApiClient.ResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            if (versionToNumber(response) > currentVersion) {
                                try {
                                    showUpgradeDialog();
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                        }
                    });
                } catch (Exception e) {}
            }
        }).start();
    }

    private MediaPlayer.OnCompletionListener createCompletionListener() {
        return new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mPlayer) {
                // invalidateOptionsMenu rebuilds the options menu. Stopping the player keeps the
                // object alive but not playing, which toggleSound treats as muted.
                invalidateOptionsMenu();
                try {
                    mPlayer.stop();

                } catch (Exception e) {
                }
            }
        };
    }

    private void exitApp() {
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity.
        finishAffinity();
    }

    // Pads each dotted version part to three digits and joins them into one number
    private int versionToNumber(String str) {
        // str is trimmed without a null check, so a null argument throws NullPointerException. In
        // checkAppVersion that exception is caught by the surrounding try.
        String tmp = "";
        if (!str.trim().equals("")) {
            String[] arrOfStr = str.trim().split("\\.");
            for (String a : arrOfStr) {
                if (a.length() == 1) {
                    a = "00" + a;
                }
                if (a.length() == 2) {
                    a = "0" + a;
                }

                tmp += a;
            }

            // For example, "1.2.10" becomes "001" + "002" + "010", which is 1002010. A part with
            // three or more digits is kept as it is. Surrounding whitespace is dropped; an empty
            // string or one that is not a version gives 0.
            try {
                return Integer.parseInt(tmp);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Makes one pager page per InfoObject. Because it keeps a reference to the activity's list
     * rather than a copy, getCount follows whatever that list holds when the pager asks.
     */
    class CarouselAdapter extends PagerAdapter {
        Context context;
        LayoutInflater inflater;
        List<InfoObject> items;

        public CarouselAdapter(Context context, List<InfoObject> list) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final InfoObject object = items.get(position);
            View itemView = inflater.inflate(R.layout.item_carousel_home, container, false);
            RelativeLayout lin_container = itemView.findViewById(R.id.lin_container);
            ImageView imageView = itemView.findViewById(R.id.cover);

            // Both Glide's memory cache and disk cache are skipped, so every time a page is
            // created its thumbnail is loaded again.
            GlideUtils.getGlide(context).load(object.getImgThumb().replace("https://", "http://")).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            lin_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a slide opens the article detail screen with the slide's InfoObject
                    // passed under the "post" extra.
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("post", object);
                    context.startActivity(intent);
                }
            });

            container.addView(itemView);
            // The inflated page view itself serves as the page key, which isViewFromObject and
            // destroyItem depend on.
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is compared by identity with the view. The cast expects the root of
            // item_carousel_home to be a RelativeLayout.
            return view == ((RelativeLayout) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }
    }
}
