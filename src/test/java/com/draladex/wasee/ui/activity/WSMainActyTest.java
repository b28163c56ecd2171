/*
 * Checks that the main screen's pager and its single bottom bar track each other. Page 1 is the
 * start; the message button goes to page 0 and hides the bar, the home button returns, and the
 * mine button goes to page 2. The effects button hides the bar and shows the sticker panel, and a
 * tap on the root view reverses both.
 */
package com.draladex.wasee.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class WSMainActyTest extends AppTestBase {

    @Test
    public void thePagesAndTheBottomBarFollowTheButtons() throws Exception {
        login("Pages");
        WSMainActy main = Robolectric.buildActivity(WSMainActy.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // the bar's own buttons: the camera page has buttons of the same names
        View bar = main.findViewById(R.id.bottom_rl);
        // Taken as child 2 of the bar's parent instead of by id. It is expected to be visible only
        // while the bar is gone, as on the message page.
        View homeButton = ((ViewGroup) bar.getParent()).getChildAt(2);
        assertEquals(1, pager.getCurrentItem());
        bar.findViewById(R.id.message_iv).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, homeButton.getVisibility());
        homeButton.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.findViewById(R.id.mine_iv).performClick();
        assertEquals(2, pager.getCurrentItem());
        homeButton.performClick();
        // one bar: the camera page's own stays hidden here
        assertEquals(View.GONE, main.findViewById(R.id.layout_video_preview_bottom_control).getVisibility());
        // The sticker panel is looked up until it exists, since it joins the hierarchy only some
        // time after the camera page shows.
        waitFor(() -> main.findViewById(R.id.effect_stickers_ll) != null);
        bar.findViewById(R.id.effect_iv).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.effect_stickers_ll).getVisibility());
        main.findViewById(R.id.root_view).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.effect_stickers_ll).getVisibility());
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
