/*
 * Opens the personal center for seeded or freshly made server users and checks the profile,
 * labels, videos, friend application, follow, report and refresh paths. open passes the id as the
 * "userId" extra and waits until a name shows, so each test starts after the profile request has
 * answered. The follow test starts from the video player given by WSVideoPlayActyTest.play. It
 * hands the center's result back to the player to check that the follow state carries over.
 */
package com.draladex.wasee.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WaseeVideoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSPersonalCenterActyTest extends AppTestBase {

    private static WSPersonalCenterActy open(String userId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WSPersonalCenterActy.class).putExtra("userId", userId);
        final WSPersonalCenterActy activity = Robolectric.buildActivity(WSPersonalCenterActy.class, intent).setup().get();
        // TextView.length is the length of its text; zero means the profile has not loaded yet.
        waitFor(() -> ((TextView) activity.findViewById(R.id.user_name_tv)).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsAManWithHisLabelsAndVideosAndAppliesAsFriend() throws Exception {
        User me = login("applicant");
        final WSPersonalCenterActy activity = open("seed_tom");
        assertEquals("Tom", text(activity, R.id.user_name_tv));
        assertEquals("狮子座", text(activity, R.id.consts_tv));
        // getCreatedFromResId tells which drawable resource the gender icon was made from.
        assertEquals(R.drawable.btn_personalcenter_man,
                shadowOf(((ImageView) activity.findViewById(R.id.gender_iv)).getDrawable()).getCreatedFromResId());
        assertEquals("健身达人", ((TextView) ((ViewGroup) activity.findViewById(R.id.id_flowlayout)).getChildAt(0)).getText().toString());
        final RecyclerView videos = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // The videos come by a separate request after the profile, so their count is waited on
        // instead of asserted.
        waitFor(() -> videos.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.apply_friend).performClick();
        waitFor(() -> "请求发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps the application as the applicant's accid, a '>', the target id and
        // ":1".
        assertTrue(server.videos.applications.contains(me.getAccid() + ">seed_tom:1"));
    }

    @Test
    public void eachLabelKeepsItsColour() throws Exception {
        login("colours");
        ViewGroup tags = (ViewGroup) open("seed_ken").findViewById(R.id.id_flowlayout);
        assertEquals(2, tags.getChildCount());
        // The colours are read from each label's GradientDrawable background; the two labels must
        // not share one.
        assertNotEquals(((GradientDrawable) tags.getChildAt(0).getBackground()).getColor().getDefaultColor(),
                ((GradientDrawable) tags.getChildAt(1).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aRefreshThatFailsEnds() throws Exception {
        login("refresher");
        WSPersonalCenterActy activity = open("seed_tom");
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipe_to_load_layout);
        // Replacing the stored token with "expired" makes the refresh request fail. The test
        // passes only if the spinner stops anyway.
        BaseApplication.getInstance().savePreference("app_token", "app_token", "expired");
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void followsAndTellsTheVideoItCameFrom() throws Exception {
        User me = login("fan");
        // The video played here is by the user shown as "Lily", whose server id is seed_lily.
        WSVideoPlayActy play = WSVideoPlayActyTest.play();
        play.findViewById(R.id.head_iv).performClick();
        final WSPersonalCenterActy center = next(WSPersonalCenterActy.class);
        waitFor(() -> "Lily".equals(text(center, R.id.user_name_tv)));
        assertEquals(R.drawable.btn_personalcenter_woman,
                shadowOf(((ImageView) center.findViewById(R.id.gender_iv)).getDrawable()).getCreatedFromResId());

        center.findViewById(R.id.follow_one).performClick();
        waitFor(() -> "已关注".equals(text(center, R.id.follow_one)));
        assertTrue(server.videos.followed(server.videos.person(me.getAccid())).contains(server.videos.person("seed_lily")));
        center.onBackPressed();
        // The center's result intent is handed to the player by hand, as the system would do after
        // onBackPressed finished the center. The player then shows the follow state taken from
        // that intent.
        shadowOf(play).receiveResult(new Intent(play, WSPersonalCenterActy.class), Activity.RESULT_OK, shadowOf(center).getResultIntent());
        assertEquals("已关注", text(play, R.id.attention));
    }

    @Test
    public void reportsTheUserWithTheReasonPicked() throws Exception {
        login("watchdog");
        final WSPersonalCenterActy activity = open("seed_mia");
        // The report reasons load by a request; waiting keeps the dialog from opening before they
        // are there.
        waitFor(() -> WSVideoPlayActyTest.reasonsLoaded(activity));
        activity.findViewById(R.id.toolbar_right_image_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reason with id common_error_4; its text is what the server stores as the reason
        // below.
        dialog.findViewById(R.id.common_error_4).performClick();
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // Taken from the end of the list, where the report just sent is expected.
        WaseeVideoService.Report report = server.videos.reports.get(server.videos.reports.size() - 1);
        assertEquals("seed_mia", report.about);
        assertEquals("广告诈骗", report.reason);
    }

    @Test
    public void showsEveryLabelOfSomeoneWithMoreLabelsThanTagColours() throws Exception {
        login("curious");
        // server.wasee.login gives the key that user() takes. The user gets eleven labels, more
        // than there are tag colours, as the test name says.
        server.wasee.user(server.wasee.login("acc_hobbyist", "Hobbyist")).labels = "爱旅行,吃货,健身达人,音乐,电影,宅,摄影,游戏,滑板,读书,烘焙";
        final WSPersonalCenterActy activity = open("acc_hobbyist");
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.id_flowlayout);
        // All eleven must appear, the last at index 10, so running out of colours must not drop
        // labels.
        assertEquals(11, tags.getChildCount());
        assertEquals("烘焙", ((TextView) tags.getChildAt(10)).getText().toString());
    }
}
