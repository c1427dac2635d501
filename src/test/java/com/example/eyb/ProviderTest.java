/*
 * Robolectric tests of the provider flow against the local WebService. Before each test, the first
 * icon of the provider grid is tapped and the Intent it starts is kept. Both tests then build
 * their screens from that same Intent. One checks the provider page's title, description, call
 * button and back control. The other checks that the Test activity lists every field of the passed
 * item.
 */
package com.example.eyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.example.eyb.activity.HomeActivity;
import com.example.eyb.activity.ProviderChooseActivity;
import com.example.eyb.activity.Test;
import com.example.eyb.entity.HomeImageEntity;
import com.example.eyb.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    private Intent providerIntent;

    @Before
    public void tapFirstProviderIcon() throws Exception {
        Service.start();
        SharedPreferencesUtil.saveUserName("zhangsan");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final GridView grid = (GridView) home.findViewById(R.id.fragment_provider_gridView);
        Service.await(() -> grid.getAdapter() != null);
        // Three provider icons are expected from the service for this user.
        assertEquals(3, grid.getAdapter().getCount());

        grid.performItemClick(null, 0, 0);
        // Consumed here, so the tests see only this Intent and no later ones.
        providerIntent = shadowOf(home).getNextStartedActivity();
    }

    /**
     * Written out in full because com.example.eyb.activity.Test is imported and takes the short
     * name.
     */
    @org.junit.Test
    public void providerIconOpensItsPageWhichDialsItsNumber() {
        assertEquals(ProviderChooseActivity.class.getName(), providerIntent.getComponent().getClassName());
        // The image base url must end in "/img/", so that appending an Img name gives a full path.
        assertTrue(providerIntent.getStringExtra("imgUrl").endsWith("/img/"));
        // The tapped item travels as a Serializable extra, not as separate strings.
        HomeImageEntity.BannerImage item = (HomeImageEntity.BannerImage) providerIntent.getSerializableExtra("key");
        assertEquals("园区快递", item.getTName());

        ProviderChooseActivity page = Robolectric.buildActivity(ProviderChooseActivity.class, providerIntent).setup().get();
        assertEquals("园区快递", text(page.findViewById(R.id.tv_provider_choose_title)));
        // The page shows the item's description with four leading spaces added.
        assertEquals("    收发快递，上门取件，当日送达园区各企业。", text(page.findViewById(R.id.tv_provider_choose_2)));

        page.findViewById(R.id.button1).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // ACTION_CALL with a tel: URI built from the item's number. Robolectric only records it,
        // so no call is made.
        assertEquals("tel:02088886666", call.getDataString());

        page.findViewById(R.id.title_back).performClick();
        assertTrue(page.isFinishing());
    }

    @org.junit.Test
    public void testScreenShowsAllTheItemsFields() {
        Test screen = Robolectric.buildActivity(Test.class, providerIntent).setup().get();
        // Expected as name, image, code, number and description, one per line, in that order.
        assertEquals("园区快递\nicon_express.png\nC01\n02088886666\n收发快递，上门取件，当日送达园区各企业。",
                text(screen.findViewById(R.id.text)));
    }

    private static String text(Object view) {
        // Takes Object so findViewById results can be passed without a cast at each call.
        return ((TextView) view).getText().toString();
    }
}
