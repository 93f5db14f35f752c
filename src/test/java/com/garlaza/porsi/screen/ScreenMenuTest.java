package com.garlaza.porsi.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.garlaza.porsi.PorsiTestBase;
import com.garlaza.porsi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScreenMenuTest extends PorsiTestBase {

    @Test
    public void launcherShowsCardsAndTheCarouselFromTheServer() throws Exception {
        ActivityController<ScreenMenu> controller = Robolectric.buildActivity(ScreenMenu.class).setup();
        ScreenMenu menu = controller.get();
        ViewPager pager = menu.findViewById(R.id.pager);
        awaitMain(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);

        menu.findViewById(R.id.cv_home).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ScreenCekPorsi.class.getName(), started.getComponent().getClassName());
    }
}
