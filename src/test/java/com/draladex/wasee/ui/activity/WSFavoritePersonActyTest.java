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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;

public class WSFavoritePersonActyTest extends AppTestBase {

    private static View page(WSFavoritePersonActy activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getName());
    }

    /** The texts of the view with this id in each row of the page's list. */
    private static List<String> column(View page, int id) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void listsWhomIFollowAndWhoFollowsMe() throws Exception {
        login("popular");
        WaseeService.User me = server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
        server.videos.followed(me).add(server.videos.person("seed_lily"));
        server.videos.followed(server.videos.person("seed_tom")).add(me);
        final WSFavoritePersonActy activity = Robolectric.buildActivity(WSFavoritePersonActy.class).setup().get();
        waitFor(() -> ((RecyclerView) page(activity, MineLikeFragment.class).findViewById(R.id.swipe_target)).getChildCount() == 1);
        assertEquals(Arrays.asList("Lily"), column(page(activity, MineLikeFragment.class), R.id.like_name_tv));
        assertEquals(Arrays.asList("已关注"), column(page(activity, MineLikeFragment.class), R.id.like_follow_tv));

        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // Tom, and the followers every user starts with in the stand-in.
        waitFor(() -> ((RecyclerView) page(activity, LikeMeFragment.class).findViewById(R.id.swipe_target)).getChildCount() == 3);
        List<String> followers = column(page(activity, LikeMeFragment.class), R.id.like_name_tv);
        Collections.sort(followers);
        assertEquals(Arrays.asList("Ken", "Mia", "Tom"), followers);
        assertEquals(Arrays.asList("关注", "关注", "关注"), column(page(activity, LikeMeFragment.class), R.id.like_follow_tv));
    }

    @Test
    public void followingNobodyTheFirstPageSaysSo() throws Exception {
        login("loner");
        final WSFavoritePersonActy activity = Robolectric.buildActivity(WSFavoritePersonActy.class).setup().get();
        waitFor(() -> page(activity, MineLikeFragment.class).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("您还没有喜欢的人哦~", ((TextView) page(activity, MineLikeFragment.class).findViewById(R.id.empty_text)).getText().toString());
    }
}
