package com.example.eyb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.eyb.activity.HomeActivity;
import com.example.eyb.activity.IndustrialParkChoose;
import com.example.eyb.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParkChooseTest {

    @Before
    public void setUp() throws Exception {
        Service.start();
        SharedPreferencesUtil.saveParkId("");
    }

    @Test
    public void tappedParkIsMarkedSavedAndOpensHome() throws Exception {
        SharedPreferencesUtil.saveUserName("zhangsan");
        IndustrialParkChoose activity = Robolectric.buildActivity(IndustrialParkChoose.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.choose_lv);
        Service.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.dialog_progressBar).getVisibility());
        assertEquals("setting_3 setting_select_btn setting_select_btn", marks(list));

        list.performItemClick(null, 1, 1);
        assertEquals("setting_select_btn setting_3 setting_select_btn", marks(list));
        activity.findViewById(R.id.use_btn).performClick();

        assertEquals("102", SharedPreferencesUtil.getParkId());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index", -1));
    }

    @Test
    public void useWithoutAParkOrWithAnEmptyListShowsANotice() throws Exception {
        // A name that the service can't read: it answers with a fault, so no list comes.
        SharedPreferencesUtil.saveUserName("\u0001");
        final IndustrialParkChoose activity = Robolectric.buildActivity(IndustrialParkChoose.class).setup().get();
        Service.await(() -> activity.findViewById(R.id.dialog_progressBar).getVisibility() == View.GONE);

        activity.findViewById(R.id.use_btn).performClick();
        assertEquals("未获取到工业园", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtil.getParkId());

        // A user with no park: the list comes, and it is empty.
        SharedPreferencesUtil.saveUserName("nobody");
        final IndustrialParkChoose empty = Robolectric.buildActivity(IndustrialParkChoose.class).setup().get();
        Service.await(() -> ((ListView) empty.findViewById(R.id.choose_lv)).getAdapter() != null);
        ShadowToast.reset();
        empty.findViewById(R.id.use_btn).performClick();
        assertEquals("未获取到工业园", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesUtil.getParkId());
    }

    /** The mark image of each row, as the list shows it. */
    static String marks(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView mark = (ImageView) adapter.getView(i, null, list).findViewById(R.id.item_choose_img);
            int id = shadowOf(mark.getDrawable()).getCreatedFromResId();
            names.append(i == 0 ? "" : " ").append(list.getResources().getResourceEntryName(id));
        }
        return names.toString();
    }
}
