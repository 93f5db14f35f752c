/*
 * Runs the app's main menu screen. After ButterKnife wires the views, onCreate creates a banner
 * ad, schedules an update check after 3000 ms and sound playback after 100 ms, subscribes to
 * messaging topics, schedules alarms on older Android versions and loads remote config. The sound
 * on/off choice lives in default shared preferences under one key: toggleSound writes it and
 * playSound reads it, while mediaPlayer holds the single current player. A typed number goes from
 * the keyboard's search action or the search icon through performSearch to the result screen, and
 * card taps open other screens. The ad view and the player follow the activity's resume, pause and
 * destroy calls.
 */
package com.garlaza.porsi.screen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garlaza.porsi.R;
import com.garlaza.porsi.serviceutil.AppListener;
import com.garlaza.porsi.serviceutil.WakefulIntentService;
import com.garlaza.porsi.views.BottomSheetFragment;

import app.porsi.ApiClient;
import app.porsi.PorsiConfig;
import app.porsi.PorsiUtils;

import com.google.android.gms.ads.AdView;

public class ScreenMenuForm extends AppCompatActivity {

    /**
     * Bound by ScreenMenuForm_ViewBinding, which also routes its clicks to fabClick; its icon is
     * set by playSound and toggleSound to match the stored sound setting.
     */
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Holds the number to search. Its window token is used to hide the keyboard, and its keyboard
     * search action calls performSearch.
     */
    @BindView(R.id.et_nomor)
    EditText editText;
    /**
     * Banner created in onCreate; each lifecycle method checks it for null before forwarding
     * resume, pause or destroy.
     */
    private AdView adView;
    /**
     * Null until playSound first runs, and null again after toggleSound stops playback or
     * onDestroy releases it. A player that has completed stays assigned but stopped.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Passed to ApiClient.post as its tag argument.
     */
    private String logTag = ScreenMenuForm.class.getSimpleName();
    @BindView(R.id.ads_container)
    RelativeLayout adsContainer;

    /**
     * Runs the delayed update check posted in onCreate.
     */
    private Handler adsHandler;

    /**
     * Nothing is shown once the activity is finishing, so a late server reply after leaving the
     * screen does not try to show a dialog on it.
     */
    private void showUpgradeDialog() {
        if (!isFinishing()) {
            try {
                PorsiUtils.showChoiceDialog(ScreenMenuForm.this, getString(R.string.upgrade_notifikasi),
                        "Upgrade", "Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String appPackageName = getPackageName();
                                // The market: scheme opens the installed store app. When no
                                // activity can handle it, ActivityNotFoundException leads to the
                                // same store page at the https address instead.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        }, null);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Alarms are scheduled only below Android 8.0 (API 26), and on a separate thread so onCreate
     * does not wait for the call.
     */
    private void startAlarmService() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        WakefulIntentService.scheduleAlarms(new AppListener(), ScreenMenuForm.this, false);
                    }
                }, "startAlarmAndSocketService").start();
            } catch (Exception e) {
            }
        }
    }

    private void subscribeToTopics() {
        // Fetching the token is asynchronous. The listener reads the result only when the task
        // succeeded, because getResult throws on a failed task.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {
                    logTag.concat("onComplete token: " + task.getResult());
                }
            }
        });

        try {
            // The four topic subscriptions run on a separate thread. Each subscribeToTopic call
            // returns a task whose outcome is not awaited.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FirebaseMessaging.getInstance().subscribeToTopic("info");
                    FirebaseMessaging.getInstance().subscribeToTopic("sticker");
                    FirebaseMessaging.getInstance().subscribeToTopic("dakwah");
                    FirebaseMessaging.getInstance().subscribeToTopic("sync");
                }
            }, "subscribeFCM").start();
        } catch (Exception e) {
        }
    }

    /**
     * Hides the soft keyboard for the window that holds editText; performSearch calls it before
     * leaving for the result screen.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * A tap while playing releases the player, forgets it, stores false and shows the off icon. Any
     * other tap, including one after playback has completed, stores true and starts playback
     * again.
     */
    private void toggleSound() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.release();
            mediaPlayer = null;
            PreferenceManager.getDefaultSharedPreferences(ScreenMenuForm.this).edit().putBoolean("com.garlaza.porsi.sound_active.key", false).apply();
            fab.setImageResource(R.drawable.ic_action_volume_off);
        } else {
            PreferenceManager.getDefaultSharedPreferences(ScreenMenuForm.this).edit().putBoolean("com.garlaza.porsi.sound_active.key", true).apply();
            playSound();
        }
    }

    /**
     * Compares the installed versionName with the version string the server returns, passing both
     * through parseVersionCode, and calls showUpgradeDialog only when the server's value is
     * strictly greater. For example, installed "1.2.9" gives 1002009 and a reply of "1.2.10" gives
     * 1002010, so the dialog appears. Equal or smaller values do nothing, and so does any
     * exception.
     */
    private void checkForUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    // Declared final so the anonymous listener below can read it.
                    final int currentVersion = parseVersionCode(packageInfo.versionName);
                    String packageName = getApplicationContext().getPackageName();
                    String urlVersion = PorsiConfig.siteUrl + "/api/versioncheck.php?appver=" + PorsiConfig.appTag + "&package=" + packageName;

                    ApiClient.getInstance(ScreenMenuForm.this).post(urlVersion, logTag, new ApiClient.ResponseListener() {
                        @Override
                        public void onSuccess(String response) {
                            logTag.concat("GET VERSION: " + parseVersionCode(response) + "|CURRENT: " + currentVersion);
                            // A reply that is empty, non-numeric or too large parses to 0, which
                            // never exceeds a positive currentVersion.
                            if (parseVersionCode(response) > currentVersion) {
                                try {
                                    showUpgradeDialog();
                                } catch (Exception e) {
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                        }
                    });

                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Reads the stored preference, which defaults to true on first launch, and sets the fab icon
     * to match before any playback starts. When sound is off it returns without touching the
     * player.
     */
    private void playSound() {
        try {
            if (!PreferenceManager.getDefaultSharedPreferences(ScreenMenuForm.this).getBoolean("com.garlaza.porsi.sound_active.key", true)) {
                fab.setImageResource(R.drawable.ic_action_volume_off);
                return;
            }
            fab.setImageResource(R.drawable.ic_action_volume_on);
            // Uses the application context, so the player does not hold this activity. A finished
            // player is released first. If create returns null, the next call throws, the catch
            // swallows it and nothing plays.
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(ScreenMenuForm.this.getApplicationContext(), R.raw.audio);
            mediaPlayer.setOnCompletionListener(createCompletionListener());
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * The player is stopped but kept in mediaPlayer. playSound releases it when playback restarts,
     * and onDestroy releases it when the screen ends.
     */
    private MediaPlayer.OnCompletionListener createCompletionListener() {
        return new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                invalidateOptionsMenu();
                try {
                    m.stop();
                } catch (Exception e) {
                    logTag.concat("onCompletion: " + e.toString());
                }
            }
        };
    }

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity.
     */
    private void exitApp() {
        finishAffinity();
    }

    /**
     * Back does not close the screen directly; it asks for confirmation. Keluar exits through
     * exitApp, and Tidak, having a null listener, only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ScreenMenuForm.this);
        alertDialogBuilder.setMessage("Keluar dari aplikasi ini?");
        alertDialogBuilder.setPositiveButton("Keluar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitApp();
            }
        });
        alertDialogBuilder.setNegativeButton("Tidak", null);

        alertDialogBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_form_new);
        // Binding must come before any use of fab, editText or adsContainer, because the banner
        // ad, the delayed playSound and the editor listener below all rely on those fields.
        ButterKnife.bind(this);

        adView = PorsiUtils.createBannerAd(this, adsContainer);

        adsHandler = new Handler();
        // checkForUpdate runs 3000 ms later on the main looper and then starts its own thread for
        // the request.
        adsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkForUpdate();
            }
        }, 3000);

        subscribeToTopics();
        startAlarmService();

        // Posted on a new Handler, so playSound runs about 100 ms after onCreate returns rather
        // than during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound();
            }
        }, 100);

        // Only the keyboard's search action is handled; it is consumed by returning true. Other
        // actions return false and keep their default behaviour.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        PorsiUtils.fetchRemoteConfig(this);
    }

    /**
     * Requires at least five characters once surrounding spaces are trimmed, and the trimmed text
     * is what goes into "noporsi".
     */
    private void performSearch() {
        // Example: " 12345 " trims to "12345", which has length 5, so the result screen opens.
        // "1234" or text made only of spaces shows the error alert instead.
        if (!editText.getText().toString().equals("") && editText.getText().toString().trim().length() >= 5) {
            hideKeyboard();
            String noPorsi = editText.getText().toString().trim();

            Intent intent = new Intent(ScreenMenuForm.this, PorsiResultActivity.class);

            intent.putExtra("noporsi", noPorsi);
            startActivity(intent);

        } else {
            PorsiUtils.showAlert(ScreenMenuForm.this, "Data yang dimasukkan salah, silahkan ulangi lagi.", "Close");
        }
    }

    /**
     * Search icon tap, wired through the view binding; it runs the same check as the keyboard's
     * search action.
     */
    @OnClick(R.id.ic_search)
    void searchClick() {
        performSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }

    /**
     * The ad is paused before super.onPause, the reverse of onResume, where super runs first.
     */
    @Override
    protected void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    /**
     * Releasing the player and clearing the field stops the sound when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) adView.destroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Each fab tap flips the stored sound setting through toggleSound.
     */
    @OnClick(R.id.fab)
    void fabClick() {
        toggleSound();
    }

    /**
     * Each card opens its screen with an explicit intent and passes no extras.
     */
    @OnClick(R.id.cv_home)
    void clickHome() {
        startActivity(new Intent(ScreenMenuForm.this, ScreenCekPorsi.class));
    }

    @OnClick(R.id.cv_visa)
    void clickVisa() {
        startActivity(new Intent(ScreenMenuForm.this, ScreenCekVisa.class));
    }

    @OnClick(R.id.cv_info)
    void clickInfo() {
        startActivity(new Intent(ScreenMenuForm.this, ScreenArticle.class));
    }

    @OnClick(R.id.cv_gallery)
    void clickGallery() {
        startActivity(new Intent(ScreenMenuForm.this, ScreenGallery.class));
    }

    @OnClick(R.id.cv_hajiumroh)
    void clickHajiUmroh() {
        startActivity(new Intent(ScreenMenuForm.this, ScreenPaketList.class));
    }

    @OnClick(R.id.cv_nearby)
    void clickNearby() {
        startActivity(new Intent(ScreenMenuForm.this, MesjidNearbyMapsActivity.class));
    }

    @OnClick(R.id.cv_jadwal_sholat)
    void clickJadwal() {
        startActivity(new Intent(ScreenMenuForm.this, ScreenJadwal.class));
    }

    @OnClick(R.id.cv_arah_kiblat)
    void clickKiblat() {
        startActivity(new Intent(ScreenMenuForm.this, ScreenKiblat.class));
    }

    /**
     * A new fragment's getTag returns null, so the bottom sheet is added without a tag.
     */
    @OnClick(R.id.cv_lainnya)
    void clickLainnya() {
        BottomSheetFragment bottomSheetFragment = new BottomSheetFragment();

        bottomSheetFragment.show(getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    // Turns "1.2.10" into 001002010 so versions can be compared as numbers
    private int parseVersionCode(String version) {
        // Blank or whitespace-only input returns 0 without splitting.
        if (!version.trim().equals("")) {
            String tmp = "";

            for (String s : version.trim().split("\\.")) {
                // Pads each part to three digits. At i=1 a one-character part gets a zero, and at
                // i=2 the now two-character part gets another, so "5" becomes "005" and "12"
                // becomes "012". Parts of three or more characters stay unchanged.
                for (int i = 1; i < 3; i++) {
                    if (s.length() == i) {
                        s = "0" + s;
                    }
                }
                tmp += s;
            }
            logTag.concat("tmp: " + tmp);
            // Results compare correctly only when both strings have the same number of parts.
            // Surrounding whitespace is dropped. A null argument throws; a non-numeric part or a
            // result above Integer.MAX_VALUE gives 0.
            try {
                // Leading zeros vanish in the int, so "001002010" returns 1002010.
                return Integer.parseInt(tmp);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
