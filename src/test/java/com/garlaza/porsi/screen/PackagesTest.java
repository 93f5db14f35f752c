/*
 * Drives the package list and detail screens under Robolectric against the shared test server from
 * PorsiTestBase, checking both the requests that reach it and the text the screens show.
 * openFromList builds a fresh list screen, waits until its four rows are bound, taps one row and
 * returns the intent that tap started. openDetail starts the detail screen with that intent, waits
 * for the detail request and then settles the main looper. Requests are counted by path prefix on
 * the server's shared log, so tests compare against a count taken before acting rather than
 * against absolute totals.
 */
package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;
import com.garlaza.porsi.app.MyApp;
import com.garlaza.porsi.object.PaketUmrohObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest extends PorsiTestBase {

    /**
     * Counts seat requests across everything the shared server has logged so far, earlier screens
     * included, which is why callers take a before value and compare differences.
     */
    private static long seatRequests() {
        return server.getRequests().stream().filter(r -> r.startsWith("/api/api.php?q=seat")).count();
    }

    /** Opens the list and taps the package at that row. */
    private static Intent openFromList(int row) throws Exception {
        ScreenPaketList screen = Robolectric.buildActivity(ScreenPaketList.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Waits for both the four items and a bound view holder at the row, because the adapter
        // can report its count before layout has made the row's holder, and the click below needs
        // that holder.
        awaitMain(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(row) != null);
        // The loading text must already be hidden once the rows are in.
        assertEquals(View.GONE, screen.findViewById(R.id.tvLoading).getVisibility());
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.row_container).performClick();
        // The tap starts no real activity under Robolectric; the intent is read back from the
        // shadow's queue of started activities.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static PaketDetailActivity openDetail(Intent intent) throws Exception {
        PaketDetailActivity detail = Robolectric.buildActivity(PaketDetailActivity.class, intent).setup().get();
        // The detail request being logged does not mean its reply has been handled, so the sleep
        // and the idle that follow give the reply time to arrive and let its main-thread callback
        // run.
        awaitMain(() -> server.getRequests().contains("/api/api.php?q=detail&ver=porsi"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static String text(PaketDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void listToDetailWithThePricesOfItsSchedule() throws Exception {
        // Two list openings together must add exactly one seat request, so the second opening does
        // not ask again; for example, a before value of 3 must read 4 afterwards.
        long before = seatRequests();
        Intent intent = openFromList(0);
        // The tap passes the row's package as a parcelable extra under "product", and row 0 is J1.
        assertEquals("J1", ((PaketUmrohObject) intent.getParcelableExtra("product")).getId());
        openFromList(1);
        assertEquals(before + 1, seatRequests());

        // Only the first intent is opened, so the prices checked below belong to J1's schedule.
        PaketDetailActivity detail = openDetail(intent);
        assertEquals("Umroh Reguler Januari", text(detail, R.id.tv_title));
        assertEquals("Belum termasuk biaya perlengkapan senilai Rp. 1.500.000", text(detail, R.id.tv_content_biaya_perlengkapan));
        String prices = text(detail, R.id.tv_content_paket);
        assertTrue(prices, prices.contains("Paket Hemat\nHotel Mekkah: Hotel Al Safwa (\u2605\u2605\u2605)"));
        assertTrue(prices, prices.contains("- Quad = Rp. 25.000.000\n- Double = Rp. 28.500.000"));
        assertTrue(prices, prices.contains("Hotel Madinah: Hotel Pullman(\u2605\u2605\u2605\u2605\u2605)\n- Quad = Rp. 35.000.000"));
    }

    @Test
    public void secondScheduleGetsItsPricesAndAPackageWithoutPricesKeepsLoading() throws Exception {
        PaketDetailActivity second = openDetail(openFromList(1));
        // Row 1's schedule gets its own prices, including a triple room.
        assertTrue(text(second, R.id.tv_content_paket).contains("- Triple = Rp. 41.250.000"));

        PaketDetailActivity third = openDetail(openFromList(2));
        // Row 2's package has no prices, so the content keeps its placeholder text.
        assertEquals("Loading...", text(third, R.id.tv_content_paket));
    }

    @Test
    public void anAnswerWithoutPackagesOrDetailsIsAskedForOnce() throws Exception {
        // The intent is taken while the normal server answers; then the app's cached package list
        // is emptied and siteAnswering switches to a reply with an empty data array, returning the
        // list of paths asked from then on.
        Intent intent = openFromList(0);
        MyApp.getInstance().setUmrohPackages(new ArrayList<>());
        List<String> asked = siteAnswering(200, "{\"status\":\"maintenance\",\"data\":[]}");
        Robolectric.buildActivity(ScreenPaketList.class).setup();
        PaketDetailActivity detail = Robolectric.buildActivity(PaketDetailActivity.class, intent).setup().get();
        // After the first two requests, ten rounds of 50 ms real time plus 100 ms looper time,
        // about 1.5 s in all, give any retry scheduled on the main looper time to fire.
        awaitMain(() -> asked.size() >= 2);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Each kind of request must be sent once even though the answer was empty, so no retry may
        // follow.
        assertEquals(1, asked.stream().filter(r -> r.startsWith("/api/api.php?q=seat")).count());
        assertEquals(1, asked.stream().filter(r -> r.startsWith("/api/api.php?q=detail")).count());
        assertEquals("Loading...", text(detail, R.id.tv_content_paket));
    }

    @Test
    public void tappingAnImageOpensTheSliderWithEveryImage() throws Exception {
        PaketDetailActivity detail = openDetail(openFromList(0));
        ViewPager pager = detail.findViewById(R.id.pager);
        // The first pager child is the first image page, and tapping it starts the slider.
        pager.getChildAt(0).performClick();
        Intent slider = shadowOf(detail).getNextStartedActivity();
        String site = server.getBaseUrl();
        // Image paths are resolved against the server's base URL and kept in the package's order.
        assertEquals(Arrays.asList(site + "/img/paket1.png", site + "/img/paket2.png", site + "/img/paket3.png"),
                slider.getStringArrayListExtra("images"));

        ImageSliderActivity images = Robolectric.buildActivity(ImageSliderActivity.class, slider).setup().get();
        // The slider builds one page per URL it receives.
        assertEquals(3, ((ViewPager) images.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
