package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;
import com.garlaza.porsi.object.InfoObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.porsi.PorsiConfig;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleListTest extends PorsiTestBase {

    @Before
    public void emptyTheSharedList() {
        PorsiConfig.infoList.clear();
    }

    private static ScreenArticle openList() throws Exception {
        ScreenArticle screen = Robolectric.buildActivity(ScreenArticle.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        awaitMain(() -> list.getAdapter().getItemCount() == 10);
        return screen;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static SearchView searchView(ScreenArticle screen) {
        return (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
    }

    @Test
    public void firstPageThenNextPageOnScrollingToTheEnd() throws Exception {
        ScreenArticle screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals("Tata Cara Manasik Haji", PorsiConfig.infoList.get(0).getTitle());

        list.scrollToPosition(9);
        layOut(list);
        list.scrollBy(0, 100000);
        awaitMain(() -> list.getAdapter().getItemCount() == 13);
        assertTrue(server.getRequests().contains("/api/api.php?q=informasi&page=2"));
        assertEquals("Manasik Umroh untuk Anak", PorsiConfig.infoList.get(12).getTitle());

        list.scrollToPosition(12);
        layOut(list);
        list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.lin_container).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        InfoObject post = detail.getParcelableExtra("post");
        assertEquals(113, post.getId());

        ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, detail).setup().get();
        assertEquals("Manasik Umroh untuk Anak", ((TextView) article.findViewById(R.id.title)).getText().toString());
        assertEquals("2026-11-16 08:00:00", ((TextView) article.findViewById(R.id.date)).getText().toString());
        assertEquals(Html.fromHtml(post.getContent()).toString(), ((TextView) article.findViewById(R.id.content)).getText().toString());

        shadowOf(screen).clickMenuItem(R.id.action_refresh);
        awaitMain(() -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        layOut(list);
        list.scrollBy(0, 100000);
        awaitMain(() -> Collections.frequency(server.getRequests(), "/api/api.php?q=informasi&page=2") == 2 && list.getAdapter().getItemCount() == 13);
    }

    private static void scrollFromTheTopToTheEnd(RecyclerView list) {
        list.scrollToPosition(0);
        layOut(list);
        list.scrollBy(0, 100000);
    }

    @Test
    public void aFailedNextPageIsAskedForAgainAndASearchShowsOnlyMatchingTitlesFromPageOne() throws Exception {
        ScreenArticle screen = openList();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        List<String> failed = siteAnswering(500, "");
        scrollFromTheTopToTheEnd(list);
        awaitMain(() -> failed.size() == 1 && screen.findViewById(R.id.tvLoading).getVisibility() == View.GONE);
        pointAppAt(server.getBaseUrl());
        scrollFromTheTopToTheEnd(list);
        awaitMain(() -> list.getAdapter().getItemCount() == 13);
        assertTrue(failed.get(0).endsWith("page=2"));
        assertTrue(server.getRequests().contains("/api/api.php?q=informasi&page=2"));

        searchView(screen).setQuery("haji", true);
        awaitMain(() -> server.getRequests().contains("/api/api.php?q=informasi&page=1&keyword=haji") && PorsiConfig.infoList.size() == 5);
        for (InfoObject info : PorsiConfig.infoList) {
            assertTrue(info.getTitle(), info.getTitle().contains("Haji"));
        }
    }

    @Test
    public void shortKeywordShowsTheAlert() throws Exception {
        ScreenArticle screen = openList();
        searchView(screen).setQuery("ab", true);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Keyword tidak boleh kurang dari 3 karakter", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(10, PorsiConfig.infoList.size());
    }
}
