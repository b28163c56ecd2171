package com.draladex.wasee.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.fragment.LikeMeFragment;
import com.draladex.wasee.ui.fragment.MineLikeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;

public class WSFavoritePersonActyTest extends AppTestBase {

    private static View page(WSFavoritePersonActy activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getName());
    }

    private static String row(View page, int id) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void listsWhomIFollowAndWhoFollowsMe() throws Exception {
        login("popular");
        WaseeService.User me = server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
        server.videos.followed(me).add(server.videos.person("seed_lily"));
        server.videos.followed(server.videos.person("seed_tom")).add(me);
        final WSFavoritePersonActy activity = Robolectric.buildActivity(WSFavoritePersonActy.class).setup().get();
        waitFor(() -> ((RecyclerView) page(activity, MineLikeFragment.class).findViewById(R.id.swipe_target)).getChildCount() == 1);
        assertEquals("Lily", row(page(activity, MineLikeFragment.class), R.id.like_name_tv));
        assertEquals("已关注", row(page(activity, MineLikeFragment.class), R.id.like_follow_tv));

        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor(() -> ((RecyclerView) page(activity, LikeMeFragment.class).findViewById(R.id.swipe_target)).getChildCount() == 1);
        assertEquals("Tom", row(page(activity, LikeMeFragment.class), R.id.like_name_tv));
        assertEquals("关注", row(page(activity, LikeMeFragment.class), R.id.like_follow_tv));
    }

    @Test
    public void withNobodyBothPagesSaySo() throws Exception {
        login("loner");
        final WSFavoritePersonActy activity = Robolectric.buildActivity(WSFavoritePersonActy.class).setup().get();
        waitFor(() -> page(activity, LikeMeFragment.class).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        waitFor(() -> page(activity, MineLikeFragment.class).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("您还没有喜欢的人哦~", ((TextView) page(activity, MineLikeFragment.class).findViewById(R.id.empty_text)).getText().toString());
        assertEquals("还没有喜欢你的人哦~", ((TextView) page(activity, LikeMeFragment.class).findViewById(R.id.empty_text)).getText().toString());
    }
}
