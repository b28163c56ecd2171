package com.draladex.wasee.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.fragment.LikeMeFragment;
import com.draladex.wasee.ui.fragment.MineLikeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;

public class WSFavoritePersonActyTest extends AppTestBase {

    /**
     * Finds the page by fragment class among the fragments the manager holds, whatever their pager
     * position, and fails with the class name when none is attached.
     */
    private static View page(WSFavoritePersonActy activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getName());
    }

    /** The texts of the view with this id in each row of the page's list. */
    private static List<String> column(View page, int id) {
        // Both pages use the id swipe_target for their list.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        List<String> texts = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, not every adapter item.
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
        // Lily is my only followee, so exactly one row is expected.
        waitFor(() -> ((RecyclerView) page(activity, MineLikeFragment.class).findViewById(R.id.swipe_target)).getChildCount() == 1);
        assertEquals(Arrays.asList("Lily"), column(page(activity, MineLikeFragment.class), R.id.like_name_tv));
        assertEquals(Arrays.asList("已关注"), column(page(activity, MineLikeFragment.class), R.id.like_follow_tv));

        ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        // Tom, and the followers every user starts with in the stand-in.
        waitFor(() -> ((RecyclerView) page(activity, LikeMeFragment.class).findViewById(R.id.swipe_target)).getChildCount() == 3);
        List<String> followers = column(page(activity, LikeMeFragment.class), R.id.like_name_tv);
        // Sorted so the assertion does not rest on the order in which the server lists followers.
        Collections.sort(followers);
        assertEquals(Arrays.asList("Ken", "Mia", "Tom"), followers);
        assertEquals(Arrays.asList("关注", "关注", "关注"), column(page(activity, LikeMeFragment.class), R.id.like_follow_tv));
    }

    @Test
    public void followingNobodyTheFirstPageSaysSo() throws Exception {
        login("loner");
        final WSFavoritePersonActy activity = Robolectric.buildActivity(WSFavoritePersonActy.class).setup().get();
        // A user who follows no one gets the empty view in place of rows.
        waitFor(() -> page(activity, MineLikeFragment.class).findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("您还没有喜欢的人哦~", ((TextView) page(activity, MineLikeFragment.class).findViewById(R.id.empty_text)).getText().toString());
    }

    /**
     * A crossfade wraps the image in a TransitionDrawable whose layer 1 is the incoming one. A
     * null result means Glide has not set a loaded bitmap yet, and waitFor treats that as not
     * ready.
     */
    private static Bitmap shown(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) drawable = ((TransitionDrawable) drawable).getDrawable(1).getCurrent();
        return drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap() : null;
    }

    @Test
    public void anAvatarShowsAsAWholeCircleInABitmapTheListHadReleased() throws Exception {
        login("admirer");
        WaseeService.User me = server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
        WaseeService.User lily = server.videos.person("seed_lily");
        server.videos.followed(me).add(lily);
        // An 80x60 picture, not square, so a circle has to be cut from it.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Served under exps as lily.png, the name the avatar path on the next line points to.
        server.media.exps.put("lily.png", png.toByteArray());
        lily.imgpath = "http://203.0.113.10:8888/common/getExp/lily.png";
        // one avatar's bitmap, given back to Glide's pool as a scrolled list does
        int side = Math.round(44 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        // Put in the pool before the activity loads, so Glide can hand this bitmap out while it
        // makes the avatar.
        Glide.get(RuntimeEnvironment.getApplication()).getBitmapPool().put(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888));
        final WSFavoritePersonActy activity = Robolectric.buildActivity(WSFavoritePersonActy.class).setup().get();
        final RecyclerView list = (RecyclerView) page(activity, MineLikeFragment.class).findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 1 && shown((ImageView) list.getChildAt(0).findViewById(R.id.like_head_iv)) != null);

        Bitmap avatar = shown((ImageView) list.getChildAt(0).findViewById(R.id.like_head_iv));
        // These are the last pixel indices, for example 43 on a 44-pixel side, so the corners
        // tested are the bitmap's outermost pixels.
        int w = avatar.getWidth() - 1, h = avatar.getHeight() - 1;
        // The centre must be fully opaque (alpha 255) and each corner fully transparent (alpha 0).
        // The message names the corner that fails.
        assertEquals(255, Color.alpha(avatar.getPixel(w / 2, h / 2)));
        for (int[] corner : new int[][]{{0, 0}, {w, 0}, {0, h}, {w, h}}) {
            assertEquals(corner[0] + "," + corner[1], 0, Color.alpha(avatar.getPixel(corner[0], corner[1])));
        }
    }
}
