/*
 * Tests the nearby-videos list. With a location property set, the first row must be the nearest
 * author's video, and its follow button must update both the view and the server's follow list. A
 * result returned from the video player must rewrite that row's follow and tums state. openList is
 * shared with the video-play test, which starts from this list.
 */
package com.draladex.wasee.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSSeeActyTest extends AppTestBase {

    /**
     * The location is a JVM-wide system property, so it is cleared after each test to keep it out
     * of the next one.
     */
    @After
    public void clearLocation() {
        System.clearProperty("baidu.location");
    }

    /** Opens the nearby videos and waits for the first page, which the location fix loads. */
    static RecyclerView openList(Activity activity) throws Exception {
        // Returns as soon as any row is laid out; callers that read row 1 rely on the first page
        // holding more than one row.
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * position is an index among the RecyclerView's laid-out children, not an adapter position;
     * the two agree only while the list is unscrolled.
     */
    static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.video_name_tv)).getText().toString();
    }

    @Test
    public void listsTheNearestVideosFirstAndFollowsFromTheList() throws Exception {
        User me = login("nearby");
        // A latitude,longitude pair is set under baidu.location before the screen is built;
        // clearLocation removes it afterwards.
        System.setProperty("baidu.location", "22.5431,114.0579");
        WSSeeActy activity = Robolectric.buildActivity(WSSeeActy.class).setup().get();
        RecyclerView list = openList(activity);
        assertEquals("Ken", name(list, 0));

        final View follow = list.getChildAt(0).findViewById(R.id.video_follow_tv);
        follow.performClick();
        // The follow button is awaited until selected, and after that it must no longer be
        // clickable.
        waitFor(follow::isSelected);
        assertFalse(follow.isClickable());
        WaseeService.User ken = server.videos.person("seed_ken");
        // The follow is checked on the server too: the seeded author must be in the follow set of
        // the logged-in user's account id.
        assertTrue(server.videos.followed(server.videos.person(me.getAccid())).contains(ken));
    }

    @Test
    public void aWatchedVideoComesBackWithItsNewState() throws Exception {
        login("returning");
        WSSeeActy activity = Robolectric.buildActivity(WSSeeActy.class).setup().get();
        RecyclerView list = openList(activity);
        list.getChildAt(1).performClick();
        // Tapping the second row must start the player for a result with request code 100; the
        // result below is delivered against that start.
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The extras mimic what the player returns: the row position, then isFollow, istum and
        // tums, all as strings.
        Intent result = new Intent().putExtra("position", 1).putExtra("isFollow", "1").putExtra("istum", "1").putExtra("tums", "3");
        shadowOf(activity).receiveResult(new Intent(activity, WSVideoPlayActy.class), Activity.RESULT_OK, result);
        // Row 1 must pick up the returned values, showing its follow as selected and 3 in its tums
        // text.
        waitFor(() -> list.getChildAt(1).findViewById(R.id.video_follow_tv).isSelected());
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.video_tums_tv)).getText().toString());
    }
}
