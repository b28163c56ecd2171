/*
 * Lists the logged-in user's own videos on the personal media screen. The tests check paging by
 * ten, the reload after recording, the end of the list, the recorder's permission gate and the
 * empty view. Videos are added on the server through serverUser, which looks up the record by the
 * stored token. They are added before the activity is built, or before the reload that should see
 * them. onLoadMore is called on the activity directly to fetch the next page.
 */
package com.draladex.wasee.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class WSPersonalMediaActyTest extends AppTestBase {

    private WaseeService.User serverUser() {
        return server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
    }

    @Test
    public void showsMyVideosPageByPageAndPlaysOne() throws Exception {
        login("maker");
        // Twelve videos make a full first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) server.videos.addVideo(serverUser(), "http://203.0.113.10:9000/wasee/maker-" + i + ".mp4");
        final WSPersonalMediaActy activity = Robolectric.buildActivity(WSPersonalMediaActy.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        activity.onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // Child 0 is the first row on screen; the player opened from it should show that video's
        // like count, which is 0 for a new video.
        list.getChildAt(0).performClick();
        WSVideoPlayActy play = next(WSVideoPlayActy.class);
        assertEquals("0", ((TextView) play.findViewById(R.id.like)).getText().toString());
    }

    @Test
    public void aNewVideoReloadsTheFirstPageAndTheEndOfTheListKeepsTheItems() throws Exception {
        login("keen");
        for (int i = 1; i <= 12; i++) server.videos.addVideo(serverUser(), "http://203.0.113.10:9000/wasee/keen-" + i + ".mp4");
        // Granting all three permissions up front lets the record button start the recorder at
        // once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        final WSPersonalMediaActy activity = Robolectric.buildActivity(WSPersonalMediaActy.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipe_to_load_layout);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        activity.onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        // a video recorded from here: the list starts again at its first page
        activity.findViewById(R.id.toolbar_right_image_btn).performClick();
        // The recorder's intent is kept to hand back as the request in receiveResult.
        Intent record = shadowOf(activity).getNextStartedActivity();
        // The video is added before the result arrives, so the reload finds 13 videos and lists
        // only the first ten.
        server.videos.addVideo(serverUser(), "http://203.0.113.10:9000/wasee/keen-13.mp4");
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK, null);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // pulled up past the last video: the spinner stops and the videos stay
        activity.onLoadMore();
        // The second page now holds the remaining three: 10 + 3 = 13.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // With every video loaded, setting loading-more by hand and loading again stands for a
        // pull past the end. The spinner must stop while the count stays 13.
        swipe.setLoadingMore(true);
        activity.onLoadMore();
        waitFor(() -> !swipe.isLoadingMore());
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theRecorderWaitsForEveryPermission() throws Exception {
        login("wary");
        WSPersonalMediaActy activity = Robolectric.buildActivity(WSPersonalMediaActy.class).setup().get();
        activity.findViewById(R.id.toolbar_right_image_btn).performClick();
        // Without granted permissions the click asks for them, which Robolectric records as a
        // started activity with the request-permissions action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Two of the three are denied, so no recorder may start, as the empty next launch shows.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutVideosTheEmptyViewShows() throws Exception {
        login("shy");
        final WSPersonalMediaActy activity = Robolectric.buildActivity(WSPersonalMediaActy.class).setup().get();
        // No videos were added for this user, so the first load comes back empty.
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("没有视频的人生是不完整的，\n获赞还有奖励哦~", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }
}
