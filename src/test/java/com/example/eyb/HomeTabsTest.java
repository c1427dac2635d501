/*
 * Robolectric tests of the tab screens against the local WebService. They check that tab and pager
 * stay in step in HomeActivity and that the banner builds three pages and turns on its own. They
 * check that home icons open WebShow or show a notice, that WebShow appends the saved park and
 * user, and that MainActivity hides every tab fragment but the chosen one. The activities read the
 * user and park from preferences, so setUp saves them before each test.
 */
package com.example.eyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TabWidget;

import com.example.eyb.activity.HomeActivity;
import com.example.eyb.activity.MainActivity;
import com.example.eyb.activity.WebShow;
import com.example.eyb.util.SharedPreferencesUtil;
import com.example.eyb.view.BannerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server at most once per JVM. The preferences are then reset, so every test
        // begins with user zhangsan and park 101.
        Service.start();
        SharedPreferencesUtil.saveUserName("zhangsan");
        SharedPreferencesUtil.saveParkId("101");
    }

    @Test
    public void tabTapTurnsThePageAndSwipeMovesTheTab() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vPager);
        TabWidget tab = (TabWidget) activity.findViewById(R.id.activity_main_tab);

        // Tab children follow page order, so tapping child 2 must move the pager to page 2.
        // Returning to 0 checks the same path again.
        tab.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        tab.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The reverse link: a pager change must select the matching tab and deselect the old one.
        pager.setCurrentItem(3);
        assertTrue(tab.getChildAt(3).isSelected());
        assertFalse(tab.getChildAt(0).isSelected());
    }

    @Test
    public void bannerHasAPageEachAndTurnsByItselfBackToTheFirst() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final BannerView banner = (BannerView) activity.findViewById(R.id.fragment_home_banner);
        // The banner's adapter is set only after the service reply arrives from another thread.
        // await idles the main looper until then.
        Service.await(() -> banner.getAdapter() != null);
        // The test expects three banner pages from the service's data for this user and park,
        // starting on the first.
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());

        // Each 3-second idle fires the banner's pending scroll once: 0 to 1, 1 to 2, then 2 wraps
        // to 0.
        for (int page : new int[] { 1, 2, 0 }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page, banner.getCurrentItem());
        }
    }

    @Test
    public void homeIconOpensItsPageOrShowsANoticeWhenItHasNone() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.fragment_home_gridView);
        // Like the banner, the icon grid gets its adapter only after the service replies.
        Service.await(() -> grid.getAdapter() != null);
        assertEquals(4, grid.getAdapter().getCount());

        // performItemClick calls the grid's item click listener with no real cell, passing only
        // position and id.
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebShow.class.getName(), started.getComponent().getClassName());
        // The extra must be the icon's bare url. WebShow appends the park and user itself.
        assertEquals("http://www.example.com/notice.aspx?id=1", started.getStringExtra("url"));

        // Item 2 has no page yet and only shows a toast. Item 3 is also expected to start nothing.
        grid.performItemClick(null, 2, 2);
        assertEquals("开发中。。。", ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 3, 3);
        // getNextStartedActivity removes what it returns, so null here means neither click on item
        // 2 nor click on item 3 started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void webShowLoadsThePageForTheParkAndUser() {
        Intent intent = new Intent().putExtra("url", "http://www.example.com/notice.aspx?id=1");
        WebShow activity = Robolectric.buildActivity(WebShow.class, intent).setup().get();
        // WebShow sets a bare WebView as its content view, so the WebView is the first child of
        // android.R.id.content.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The extra plus "&ParkID=101&UserName=zhangsan" from setUp.
        assertEquals("http://www.example.com/notice.aspx?id=1&ParkID=101&UserName=zhangsan",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void mainActivityShowsOneTabFragmentAtATime() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabWidget tab = (TabWidget) activity.findViewById(R.id.activity_main_tab);
        // Order is home, provider, order, setting. At start only home is shown.
        assertEquals("false true true true", hidden(activity));

        tab.getChildAt(3).performClick();
        // Fragment transactions commit asynchronously, so the looper is idled before isHidden is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true true true false", hidden(activity));
        assertTrue(tab.getChildAt(3).isSelected());

        tab.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true false true true", hidden(activity));
    }

    /**
     * Joins the isHidden flags of the four tab fragments into one string, so a single assert
     * checks them all.
     */
    private static String hidden(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        return fm.findFragmentById(R.id.activity_main_home).isHidden() + " "
                + fm.findFragmentById(R.id.activity_main_provider).isHidden() + " "
                + fm.findFragmentById(R.id.activity_main_order).isHidden() + " "
                + fm.findFragmentById(R.id.activity_main_setting).isHidden();
    }
}
