/*
 * Checks the launcher menu: its cards and bottom sheet open the right screens, the carousel loads
 * from the server and falls back to its cached copy, and a version check may show an upgrade
 * dialog. It also covers the background sound, the push topics and the repeating alarm. start
 * builds the menu through the full lifecycle, and awaitCarousel waits on the main looper until the
 * pager has the expected page count. Results are read through Robolectric shadows: started
 * intents, latest dialogs, media player states and scheduled alarms.
 */
package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;
import com.garlaza.porsi.serviceutil.AppListener;
import com.garlaza.porsi.serviceutil.WakefulIntentService;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.porsi.PorsiConfig;

@RunWith(RobolectricTestRunner.class)
public class ScreenMenuTest extends PorsiTestBase {

    private static ScreenMenu start() {
        return Robolectric.buildActivity(ScreenMenu.class).setup().get();
    }

    private static ViewPager awaitCarousel(ScreenMenu menu, int pages) throws Exception {
        ViewPager pager = menu.findViewById(R.id.pager);
        awaitMain(() -> pager.getAdapter().getCount() == pages);
        return pager;
    }

    @Test
    public void launcherShowsCardsAndTheCarouselFromTheServer() throws Exception {
        ScreenMenu menu = start();
        awaitCarousel(menu, 5);
        // An ad view is placed as the first child of the ads container.
        assertTrue(((android.view.ViewGroup) menu.findViewById(R.id.ads_container)).getChildAt(0) instanceof AdView);

        Map<Integer, Class<?>> cards = new LinkedHashMap<>();
        cards.put(R.id.cv_home, ScreenCekPorsi.class);
        cards.put(R.id.cv_visa, ScreenCekVisa.class);
        cards.put(R.id.cv_info, ScreenArticle.class);
        cards.put(R.id.cv_gallery, ScreenGallery.class);
        cards.put(R.id.cv_hajiumroh, ScreenPaketList.class);
        cards.put(R.id.cv_jadwal_sholat, ScreenJadwal.class);
        cards.put(R.id.cv_nearby, MesjidNearbyMapsActivity.class);
        cards.put(R.id.cv_arah_kiblat, ScreenKiblat.class);
        // The loop idles before each tap so the previous start has settled; each card must start
        // exactly its mapped screen, and the LinkedHashMap keeps the taps in insertion order.
        for (Map.Entry<Integer, Class<?>> card : cards.entrySet()) {
            shadowOf(Looper.getMainLooper()).idle();
            menu.findViewById(card.getKey()).performClick();
            assertEquals(card.getValue().getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.cv_lainnya).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet is the last fragment in the support manager, and its view holds the
        // menu_setting item.
        View sheet = menu.getSupportFragmentManager().getFragments().get(menu.getSupportFragmentManager().getFragments().size() - 1).getView();
        sheet.findViewById(R.id.menu_setting).performClick();
        assertEquals(ScreenSetting.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingACarouselPageOpensItsArticle() throws Exception {
        ViewPager pager = awaitCarousel(start(), 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Page 0 opens its article, with the post passed as a parcelable "post" extra that carries
        // the title.
        pager.getChildAt(0).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Tata Cara Manasik Haji", ((InfoObject) intent.getParcelableExtra("post")).getTitle());
    }

    @Test
    public void cachedCarouselShowsWhenTheServerIsDown() throws Exception {
        ScreenMenu first = start();
        awaitCarousel(first, 5);
        // The first successful load stores the carousel as a JSON array under index_carousel.
        assertTrue(first.getSharedPreferences("", Context.MODE_PRIVATE).getString("index_carousel", "").startsWith("[{"));

        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so every request to the new siteUrl is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            PorsiConfig.siteUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        ScreenMenu second = start();
        ViewPager pager = awaitCarousel(second, 5);
        TextView loading = second.findViewById(R.id.tv_loading_top);
        // Two seconds of looper time let the failed fetch finish; afterwards the loading text must
        // be hidden and the five cached pages kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(5, pager.getAdapter().getCount());
    }

    /** The dialog the version check shows, waiting two seconds after the check's request. */
    private static AlertDialog awaitVersionCheck() throws Exception {
        start();
        awaitMain(() -> server.getRequests().stream().anyMatch(r -> r.startsWith("/api/versioncheck.php")));
        // The deadline bounds the wait: it ends when a dialog appears or after two seconds, and
        // null is returned when no dialog appeared.
        long end = System.currentTimeMillis() + 2000;
        awaitMain(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerServerVersionShowsTheUpgradeDialog() throws Exception {
        AlertDialog dialog = awaitVersionCheck();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.upgrade_notifikasi),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void equalServerVersionShowsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the installed version to 1.2.10 makes it equal to the server's version, so no
        // dialog may appear.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.10";
        assertNull(awaitVersionCheck());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ScreenMenu menu = start();
        menu.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Keluar dari aplikasi ini?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog finishes the menu.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void fabTurnsTheSoundOffAndTheChoiceIsRemembered() throws Exception {
        // Every media source reports a 60000 ms duration with no preparation delay, so the shadow
        // player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ScreenMenu menu = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FloatingActionButton fab = menu.findViewById(R.id.fab);
        assertEquals(R.drawable.ic_action_volume_on, shadowOf(fab.getDrawable()).getCreatedFromResId());

        // One tap switches the icon to off and stores false under the sound key in the default
        // preferences.
        fab.performClick();
        assertEquals(R.drawable.ic_action_volume_off, shadowOf(fab.getDrawable()).getCreatedFromResId());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(menu).getBoolean("com.garlaza.porsi.sound_active.key", true));

        // A new menu reads the stored choice and starts with the off icon.
        ScreenMenu again = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        FloatingActionButton fabAgain = again.findViewById(R.id.fab);
        assertEquals(R.drawable.ic_action_volume_off, shadowOf(fabAgain.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingTheMenuReleasesItsSound() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<ScreenMenu> controller = Robolectric.buildActivity(ScreenMenu.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The player is reached by reflection through the private mediaPlayer field.
        Field field = ScreenMenu.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(controller.get());
        assertTrue(player.isPlaying());

        // After destroy, the shadow player must be in the END state, the state a released player
        // ends in.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void menuSubscribesTheTopics() throws Exception {
        start();
        // The test waits for four topics to be subscribed, then checks them in this order.
        awaitMain(() -> FirebaseMessaging.getInstance().getSubscribedTopics().size() == 4);
        assertEquals(Arrays.asList("dakwah", "info", "sticker", "sync"), Arrays.asList(FirebaseMessaging.getInstance().getSubscribedTopics().toArray()));
    }

    @Test
    public void scheduleAlarmsSetsOneAlarmUnlessForced() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Scheduling twice without forcing must leave a single alarm, repeating every fifteen
        // minutes.
        WakefulIntentService.scheduleAlarms(new AppListener(), app, false);
        WakefulIntentService.scheduleAlarms(new AppListener(), app, false);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
