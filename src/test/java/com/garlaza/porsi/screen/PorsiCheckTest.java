/*
 * Checks the flow from typing a porsi number on the home screen to the result screen, and also the
 * home screen's package cards and links, against the shared test server. openHome and openResult
 * build activities and settle the main looper; openResult waits until the progress view is gone,
 * so the reply has been handled whether it succeeded or failed. shareItemVisible idles before
 * reading the toolbar menu, so any pending menu update has been applied. Result rows are
 * LinearLayouts whose child 0 is the label and child 1 the value, which the text helper reads.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.PaketUmrohObject;

import app.porsi.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PorsiCheckTest extends PorsiTestBase {

    private static ScreenCekPorsi openHome() {
        ScreenCekPorsi home = Robolectric.buildActivity(ScreenCekPorsi.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static PorsiResultActivity openResult(Intent intent) throws Exception {
        PorsiResultActivity result = Robolectric.buildActivity(PorsiResultActivity.class, intent).setup().get();
        // Progress going GONE marks the end of loading for success and error replies alike, and
        // every test below relies on that.
        awaitMain(() -> result.findViewById(R.id.progress).getVisibility() == View.GONE);
        return result;
    }

    private static boolean shareItemVisible(PorsiResultActivity result) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) result.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_share).isVisible();
    }

    private static String text(View row, int child) {
        return ((TextView) ((LinearLayout) row).getChildAt(child)).getText().toString();
    }

    @Test
    public void knownNumberShowsItsRowsAndTheShareItem() throws Exception {
        ScreenCekPorsi home = openHome();
        EditText number = home.findViewById(R.id.et_nomor);
        // Ten digits are accepted, and the keyboard's search action submits the number just as the
        // button does.
        number.setText("3000654321");
        number.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("3000654321", intent.getStringExtra("noporsi"));

        PorsiResultActivity result = openResult(intent);
        LinearLayout rows = result.findViewById(R.id.lin_content);
        // This number yields six label/value rows.
        assertEquals(6, rows.getChildCount());
        assertEquals("NAMA:", text(rows.getChildAt(0), 0));
        assertEquals("Siti Aminah", text(rows.getChildAt(0), 1));
        assertEquals("Belum lunas", text(rows.getChildAt(5), 1));
        assertTrue(shareItemVisible(result));
        // The lookup request carries the number and ver=porsi.
        assertTrue(server.getRequests().contains("/api/parserdyn.php?noporsi=3000654321&ver=porsi"));

        // The permissions in PermissionUtils.PERMISSIONS are granted before tapping share, and the
        // started intent is a chooser wrapping the send intent under EXTRA_INTENT.
        shadowOf(result.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        shadowOf(result).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The image is shared as share.jpg in the external cache, exposed through the app's
        // content provider.
        assertEquals("content://com.garlaza.porsi.provider/external_cache/share.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(" \n\nDownload disini "));
    }

    @Test
    public void aReplyThatIsNotJsonShowsTheErrorText() throws Exception {
        // A 200 reply that is HTML instead of JSON must still end loading and show the error view
        // with no share item.
        siteAnswering(200, "<html>Server error</html>");
        PorsiResultActivity result = openResult(new Intent().putExtra("noporsi", "3000654321"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.text_error).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.lin_content).getVisibility());
        assertFalse(shareItemVisible(result));
    }

    @Test
    public void unknownNumberShowsTheServersErrorAndNoShareItem() throws Exception {
        // The test server does not know 9999999999, so the server's error message is shown and the
        // rows stay hidden.
        PorsiResultActivity result = openResult(new Intent().putExtra("noporsi", "9999999999"));
        TextView error = result.findViewById(R.id.text_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("Nomor porsi tidak ditemukan, silahkan periksa kembali.", error.getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.lin_content).getVisibility());
        assertFalse(shareItemVisible(result));
    }

    @Test
    public void shortNumberShowsTheAlertAndOpensNothing() {
        // Four digits are too short, so an alert appears and no activity starts.
        ScreenCekPorsi home = openHome();
        ((EditText) home.findViewById(R.id.et_nomor)).setText("1234");
        home.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Data yang dimasukkan salah, silahkan ulangi lagi.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void homeListsThreePackagesAndTheHelpScreen() throws Exception {
        ScreenCekPorsi home = openHome();
        LinearLayout packages = home.findViewById(R.id.cont_paket);
        // The container holds two views besides the package cards, so three packages give five
        // children here and one package gives three in the last test.
        awaitMain(() -> packages.getChildCount() == 5);
        assertEquals("Umroh Reguler Januari", ((TextView) packages.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The third card's price line ends with its seat count, which is zero here.
        assertTrue(((TextView) packages.getChildAt(2).findViewById(R.id.price)).getText().toString().endsWith("Seat Tersedia: 0"));

        // Tapping the second card opens the detail screen for J2.
        packages.getChildAt(1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(PaketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("J2", ((PaketUmrohObject) detail.getParcelableExtra("product")).getId());

        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.caraLiatNoPorsi).performClick();
        assertEquals(CaraGetNoPorsiActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingAtOnceAsksNothingAndAPackageWithoutImagesIsListed() throws Exception {
        // From here on the server answers with a single package, J9, which has no images; the
        // reply serves both screens below.
        List<String> asked = siteAnswering(200, "{\"status\":\"ok\",\"data\":[{\"id\":\"J9\",\"judul\":\"Umroh Plus\",\"seat_sisa\":5,\"imgs\":[]}]}");
        // The screen is destroyed at once, and after 700 ms of looper time plus 200 ms of real
        // time, no request may have reached the server.
        Robolectric.buildActivity(ScreenCekPorsi.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Thread.sleep(200);
        assertEquals(0, asked.size());

        ScreenCekPorsi home = openHome();
        LinearLayout packages = home.findViewById(R.id.cont_paket);
        // One package plus the two other views gives three children, so a package with an empty
        // image list is still listed.
        awaitMain(() -> packages.getChildCount() == 3);
        assertEquals("Umroh Plus", ((TextView) packages.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
