package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;

import app.porsi.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends PorsiTestBase {

    @Test
    public void gridFillsFromTheServerAndOpensTheDetail() throws Exception {
        ScreenGallery screen = Robolectric.buildActivity(ScreenGallery.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerview);
        awaitMain(() -> grid.getAdapter().getItemCount() == 10 && grid.findViewHolderForAdapterPosition(0) != null);
        assertTrue(server.getRequests().contains("/api/api.php?q=galeri&page=1"));
        TextView title = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Stiker Islami 1", title.getText().toString());

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lin_container).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("galeri", detail.getStringExtra("from"));
        assertEquals(202, ((InfoObject) detail.getParcelableExtra("data")).getId());

        grid.scrollToPosition(9);
        awaitMain(() -> grid.getAdapter().getItemCount() == 12);
        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        awaitMain(() -> grid.getAdapter().getItemCount() == 10);
        grid.scrollBy(0, -100);
        grid.scrollBy(0, 100);
        awaitMain(() -> Collections.frequency(server.getRequests(), "/api/api.php?q=galeri&page=2") == 2 && grid.getAdapter().getItemCount() == 12);
    }

    @Test
    public void savingWritesTheJpegIntoDcimPorsiAfterThePermission() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        assertTrue(dcim.mkdirs() || dcim.isDirectory());
        String image = server.getBaseUrl() + "/img/sticker.png";
        InfoObject sticker = new InfoObject(201, "Stiker Islami 1", "Stiker 1", image, image, "2026-10-28T09:30:00");
        GalleryDetailActivity detail = Robolectric.buildActivity(GalleryDetailActivity.class,
                new Intent().putExtra("from", "galeri").putExtra("data", sticker)).setup().get();
        ImageView big = detail.findViewById(R.id.mBigImage);
        awaitMain(() -> big.getDrawable() != null && shadowOf(big.getDrawable()).getCreatedFromResId() != R.drawable.loading);
        assertTrue(server.getRequests().contains("/img/sticker.png"));

        detail.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(detail).getLastRequestedPermission().requestedPermissions;
        assertEquals(PermissionUtils.PERMISSIONS.length, asked.length);

        shadowOf(detail.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        detail.onRequestPermissionsResult(199, asked, new int[]{0, 0});
        File porsi = new File(dcim, "Porsi");
        awaitMain(() -> porsi.list() != null && porsi.list().length == 1 && new File(porsi, porsi.list()[0]).length() > 0);
        assertTrue(porsi.list()[0].matches("\\d+\\.jpg"));

        shadowOf(detail).clearNextStartedActivities();
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://com.garlaza.porsi.provider/external_cache/share.jpg", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }
}
