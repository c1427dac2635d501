/*
 * Robolectric tests of the settings tab against the local WebService. Before each test, the user,
 * park 102 and both switch flags are saved, then HomeActivity is opened and moved to the settings
 * page. The tests check that the park list marks and saves the chosen park, including after the
 * page's view is rebuilt. They also check that the switches start from the saved flags and save
 * every change, and that exit finishes the activity.
 */
package com.example.eyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.example.eyb.activity.HomeActivity;
import com.example.eyb.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private HomeActivity activity;
    private ViewPager pager;

    @Before
    public void openSettingTab() throws Exception {
        Service.start();
        SharedPreferencesUtil.saveUserName("zhangsan");
        SharedPreferencesUtil.saveParkId("102");
        // Login starts off and message on, so the first taps must flip them in opposite
        // directions.
        SharedPreferencesUtil.saveLoginFlag(false);
        SharedPreferencesUtil.saveMessageFlag(true);
        // The index extra is 1, yet the pager is moved to page 3 straight after, so every test
        // starts on the settings page.
        activity = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("index", 1)).setup().get();
        pager = (ViewPager) activity.findViewById(R.id.vPager);
        pager.setCurrentItem(3);
    }

    @Test
    public void parkListMarksTheChosenParkAndKeepsATappedOneAfterARebuild() throws Exception {
        assertEquals("zhangsan", ((TextView) activity.findViewById(R.id.setting_name)).getText().toString());
        ListView list = settingList();
        // Park 102 is the second of three, so only the second row carries the setting_3 mark.
        assertEquals("setting_select_btn setting_3 setting_select_btn", ParkChooseTest.marks(list));

        list.performItemClick(null, 2, 2);
        assertEquals("setting_select_btn setting_select_btn setting_3", ParkChooseTest.marks(list));
        // Tapping a row both moves the mark and saves that park's ID at once, with no confirm
        // button.
        assertEquals("103", SharedPreferencesUtil.getParkId());

        // Leaving page 3 and coming back gives a new ListView, as assertNotSame checks. The mark
        // must then come from the saved ID, not from the old list.
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        ListView rebuilt = settingList();
        assertNotSame(list, rebuilt);
        assertEquals("setting_select_btn setting_select_btn setting_3", ParkChooseTest.marks(rebuilt));
    }

    @Test
    public void switchesStartFromAndSaveTheirFlags() {
        activity.findViewById(R.id.fragment_setting_login_switch).performClick();
        activity.findViewById(R.id.fragment_setting_message_switch).performClick();
        // One tap each: login goes from false to true, message from true to false, and both are
        // saved.
        assertTrue(SharedPreferencesUtil.getLoginFlag());
        assertFalse(SharedPreferencesUtil.getMessageFlag());

        // After the rebuild, each switch must start from its saved value, so one more tap each
        // flips both back.
        pager.setCurrentItem(0);
        pager.setCurrentItem(3);
        activity.findViewById(R.id.fragment_setting_login_switch).performClick();
        activity.findViewById(R.id.fragment_setting_message_switch).performClick();
        assertFalse(SharedPreferencesUtil.getLoginFlag());
        assertTrue(SharedPreferencesUtil.getMessageFlag());
    }

    @Test
    public void exitClosesTheActivity() {
        activity.findViewById(R.id.fragment_setting_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    private ListView settingList() throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.choose_lv);
        // The list's adapter arrives with the park list reply, so this waits for it.
        Service.await(() -> list.getAdapter() != null);
        return list;
    }
}
