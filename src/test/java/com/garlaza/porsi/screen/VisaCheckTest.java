/*
 * Runs the visa lookup flow under Robolectric. ScreenCekVisa takes a passport number and starts
 * VisaResultActivity with it as the "nopassport" extra. That screen then fills itself from
 * requests to the server field inherited from PorsiTestBase. Each test builds its activities with
 * setup() and drains the main looper before asserting. openResult also waits until the expected
 * number of new requests has reached the server and the progress view is gone.
 */
package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;

import app.porsi.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VisaCheckTest extends PorsiTestBase {

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs anything those steps posted.
     */
    private static ScreenCekVisa openForm() {
        ScreenCekVisa form = Robolectric.buildActivity(ScreenCekVisa.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** The result screen once the visa request, and the fee request after it, are answered. */
    private static VisaResultActivity openResult(String passport, int requests) throws Exception {
        // Counted before the activity exists, so only requests made by this screen count toward
        // the wait, not earlier ones on the same static server.
        int before = server.getRequests().size();
        VisaResultActivity result = Robolectric.buildActivity(VisaResultActivity.class, new Intent().putExtra("nopassport", passport)).setup().get();
        // Both must hold: with requests at 2, the visa request and the fee request after it have
        // reached the server, and a GONE progress view means the screen has stopped loading.
        awaitMain(() -> server.getRequests().size() == before + requests && result.findViewById(R.id.progress).getVisibility() == View.GONE);
        // The short pause gives a response still in flight time to post its UI work, which the
        // following idle then runs on the main looper.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static String text(VisaResultActivity result, int id) {
        return text(result.getWindow().getDecorView(), id);
    }

    /**
     * Takes any parent view, so the same helper reads fields inside an inflated hotel or transport
     * row as well as the whole window.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shareItemVisible(VisaResultActivity result) {
        return ((Toolbar) result.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share).isVisible();
    }

    @Test
    public void knownPassportFillsDatesHotelsTransportsAndFee() throws Exception {
        ScreenCekVisa form = openForm();
        ((EditText) form.findViewById(R.id.et_nomor)).setText("a1234567");
        form.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("a1234567", shadowOf(form).getNextStartedActivity().getStringExtra("nopassport"));

        VisaResultActivity result = openResult("a1234567", 2);
        assertEquals("A1234567", text(result, R.id.tv_passport));
        assertEquals("2026-11-01", text(result, R.id.tv_pengajuan));
        assertEquals("2026-11-03", text(result, R.id.tv_dikirim));
        assertEquals("2026-11-05", text(result, R.id.tv_dicetak));
        LinearLayout hotels = result.findViewById(R.id.hotel_container);
        // Two children, with the checked hotel row at index 1.
        assertEquals(2, hotels.getChildCount());
        assertEquals("Hotel Dar Al Eiman", text(hotels.getChildAt(1), R.id.hotel_name));
        assertEquals("4 hari", text(hotels.getChildAt(1), R.id.hotel_durasi));
        LinearLayout transports = result.findViewById(R.id.trans_container);
        assertEquals(2, transports.getChildCount());
        assertEquals("Makkah \u27f6 Madinah", text(transports.getChildAt(1), R.id.trans_rute));
        assertEquals(View.VISIBLE, result.findViewById(R.id.fee).getVisibility());
        assertEquals("Biaya visa: 300 SAR", text(result, R.id.fee));
        assertTrue(shareItemVisible(result));
        // Granted first, so the share click runs with PermissionUtils.PERMISSIONS already held.
        shadowOf(result.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        shadowOf(result).clickMenuItem(R.id.action_share);
        // The started intent is a chooser; the actual send intent is its EXTRA_INTENT extra, which
        // carries the image as a content URI.
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.garlaza.porsi.provider/cache/share.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(" \n\nDownload disini "));

        // A second passport whose answer leaves the fee line hidden, still after two requests.
        VisaResultActivity free = openResult("B7654321", 2);
        assertEquals(View.GONE, free.findViewById(R.id.fee).getVisibility());
    }

    @Test
    public void unknownPassportShowsNotFound() throws Exception {
        // Even an unknown passport makes both requests before the error shows.
        VisaResultActivity result = openResult("X0000000", 2);
        assertEquals(View.VISIBLE, result.findViewById(R.id.text_error).getVisibility());
        assertEquals("Data tidak ditemukan, silahkan ulangi lagi", text(result, R.id.text_error));
        assertEquals(View.GONE, result.findViewById(R.id.lin_content).getVisibility());
        assertFalse(shareItemVisible(result));
    }

    @Test
    public void emptyPassportShowsTheAlert() {
        // Nothing is typed before the click, so the form rejects the empty number with an alert
        // and starts no activity.
        ScreenCekVisa form = openForm();
        form.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Data yang dimasukkan salah, silahkan ulangi lagi.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
