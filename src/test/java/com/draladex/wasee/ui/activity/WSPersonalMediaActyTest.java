package com.draladex.wasee.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;

public class WSPersonalMediaActyTest extends AppTestBase {

    private WaseeService.User serverUser() {
        return server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
    }

    @Test
    public void showsMyVideosPageByPageAndPlaysOne() throws Exception {
        login("maker");
        for (int i = 1; i <= 12; i++) server.videos.addVideo(serverUser(), "http://203.0.113.10:9000/wasee/maker-" + i + ".mp4");
        final WSPersonalMediaActy activity = Robolectric.buildActivity(WSPersonalMediaActy.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        activity.onLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.getChildAt(0).performClick();
        WSVideoPlayActy play = next(WSVideoPlayActy.class);
        assertEquals("0", ((TextView) play.findViewById(R.id.like)).getText().toString());
    }

    @Test
    public void withoutVideosTheEmptyViewShows() throws Exception {
        login("shy");
        final WSPersonalMediaActy activity = Robolectric.buildActivity(WSPersonalMediaActy.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("没有视频的人生是不完整的，\n获赞还有奖励哦~", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }
}
