/*
 * Tests the video player screen opened from the nearby list. play() reaches it by tapping the
 * first row and waits until the author name and the report reasons have loaded. The tests check
 * likes, follows and swipes against the server's video records. They also check playback start and
 * error handling through Robolectric's media player shadow, a paid chat, reports and sharing.
 * video() and last() read the server's records so each action is checked where it lands.
 */
package com.draladex.wasee.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.view.dialog.TipsDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.WaseeService;
import standin.WaseeVideoService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSVideoPlayActyTest extends AppTestBase {

    /** Opens the nearby videos and plays the first one, Lily's newest. */
    static WSVideoPlayActy play() throws Exception {
        WSSeeActy see = Robolectric.buildActivity(WSSeeActy.class).setup().get();
        RecyclerView list = WSSeeActyTest.openList(see);
        list.getChildAt(0).performClick();
        final WSVideoPlayActy play = next(WSVideoPlayActy.class);
        waitFor(() -> "Lily".equals(text(play, R.id.name_tv)) && reasonsLoaded(play));
        return play;
    }

    /** Whether the screen has the report reasons its report dialog shows. */
    static boolean reasonsLoaded(Activity activity) throws Exception {
        // Reads the private reportReasons field by reflection; if the field were renamed, this
        // would throw NoSuchFieldException rather than return false.
        Field reasons = activity.getClass().getDeclaredField("reportReasons");
        reasons.setAccessible(true);
        return reasons.get(activity) != null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private WaseeVideoService.Video video(String url) {
        // Matches on the URL's ending, so each name must be unique as a suffix; when nothing
        // matches, it throws an AssertionError naming the suffix.
        for (WaseeVideoService.Video video : server.videos.videos) if (video.url.endsWith(url)) return video;
        throw new AssertionError(url);
    }

    /**
     * Sends only a down at y 600 and an up at y 300 a tenth of a second later, with no move events
     * between them, and expects the view to take this as an upward swipe.
     */
    private static void swipeUp(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    @Test
    public void likesFollowsAndSwipesToTheNextVideo() throws Exception {
        User me = login("watcher");
        final WSVideoPlayActy play = play();
        WaseeService.User viewer = server.videos.person(me.getAccid());
        assertEquals("0", text(play, R.id.like));

        play.findViewById(R.id.like).performClick();
        waitFor(() -> "1".equals(text(play, R.id.like)));
        // The like must reach the server as well, adding the viewer to the likes of the video
        // shown first.
        assertTrue(video("lily-2.mp4").likes.contains(viewer));
        play.findViewById(R.id.attention).performClick();
        waitFor(() -> "已关注".equals(text(play, R.id.attention)));
        assertTrue(server.videos.followed(viewer).contains(server.videos.person("seed_lily")));

        // The next video's play count is read before the swipe so that a rise of exactly one can
        // be awaited.
        final int plays = video("lily-1.mp4").plays;
        swipeUp(play.findViewById(R.id.play_view));
        // After the swipe, the like label shows 2, the count of the video swiped to.
        waitFor(() -> "2".equals(text(play, R.id.like)));
        waitFor(() -> video("lily-1.mp4").plays == plays + 1);

        play.onBackPressed();
        // Back must leave a result with position 1 and tums "2", the values of the video swiped
        // to.
        assertEquals(1, shadowOf(play).getResultIntent().getIntExtra("position", -1));
        assertEquals("2", shadowOf(play).getResultIntent().getStringExtra("tums"));
    }

    /** The first video plays once it is ready; a video that fails to load leaves no spinner. */
    @Test
    public void theFirstVideoPlaysWhenReadyAndAFailedOneLeavesNoSpinner() throws Exception {
        login("waiting");
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // as on a device, a call the player's state does not allow is an error
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        // the second video never gets ready
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, source.toString().endsWith("lily-1.mp4") ? -1 : 0));
        WSVideoPlayActy play = play();
        // The last shadow created belongs to the player of the first video.
        final ShadowMediaPlayer player = players.get(players.size() - 1);
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);

        swipeUp(play.findViewById(R.id.play_view));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // The error is raised on the player captured before the swipe, and the spinner must close
        // in response.
        player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        assertFalse(spinner.isShowing());
    }

    /** The chat with the video's author, paid in bamboo once agreed; the message reaches her. */
    @Test
    public void aPaidChatOpensWithTheAuthorAfterTheBambooIsTaken() throws Exception {
        User me = login("chatter");
        WSVideoPlayActy play = play();
        // The chat with the author costs 6 and the viewer holds 10, so after confirming, 4 must be
        // left.
        server.chat.costs.put(server.videos.person("seed_lily").userId, 6);
        server.money.account(server.videos.person(me.getAccid())).bamboo = 10;

        play.findViewById(R.id.chat_ll).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // peek does not consume the started activity, so next() below still finds the chat.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(4, server.money.account(server.videos.person(me.getAccid())).bamboo);
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        waitFor(() -> "Lily".equals(text(chat, android.R.id.title)));
        ((EditText) chat.findViewById(android.R.id.edit)).setText("你好");
        chat.findViewById(android.R.id.button1).performClick();
        // The server must hold exactly the one message sent between the two accounts.
        waitFor(() -> server.im.messages(me.getAccid(), "seed_lily").equals(Collections.singletonList("你好")));
    }

    @Test
    public void reportsTheReasonPickedOrTheFirstWhenNonePicked() throws Exception {
        login("reporter");
        final WSVideoPlayActy play = play();

        play.findViewById(R.id.report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String third = ((TextView) dialog.findViewById(R.id.common_error_3)).getText().toString();
        assertEquals("恶意骚扰", third);
        // The third preset reason is chosen, and the server's latest report must carry its text
        // and the shown video's key.
        dialog.findViewById(R.id.common_error_3).performClick();
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(third, last().reason);
        assertEquals(video("lily-2.mp4").key, last().about);

        final int reports = server.videos.reports.size();
        // The second report is submitted without a choice; the report count is awaited to grow by
        // one, and its reason must be the first preset.
        play.findViewById(R.id.report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitFor(() -> server.videos.reports.size() == reports + 1);
        assertEquals("虚假资料", last().reason);
    }

    private WaseeVideoService.Report last() {
        // Returns the latest report, and throws if the server holds none.
        return server.videos.reports.get(server.videos.reports.size() - 1);
    }

    @Test
    public void aBlankReasonIsRefusedAndSaidSo() throws Exception {
        login("blank");
        WSVideoPlayActy play = play();
        int reports = server.videos.reports.size();
        play.findViewById(R.id.report).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.error_infor)).setText("   ");
        // A reason of only spaces must produce the refusal toast and add no report.
        dialog.findViewById(R.id.submit).performClick();
        waitFor(() -> "举报失败,reason不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(reports, server.videos.reports.size());
    }

    @Test
    public void sharesTheVideo() throws Exception {
        login("sharer");
        WSVideoPlayActy play = play();
        play.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.qq_btn).performClick();
        assertFalse(share.isShowing());
        // The share dialog closes once a target is picked, and the success callback is expected in
        // the log under the tag "test".
        assertTrue(ShadowLog.getLogsForTag("test").stream().anyMatch(log -> log.msg.equals("分享事件回调 成功")));
    }
}
