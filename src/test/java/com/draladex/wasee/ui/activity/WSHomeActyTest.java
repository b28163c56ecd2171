/*
 * Drives the home activity under Robolectric against the server object inherited from AppTestBase.
 * Each test logs a user in, builds WSHomeActy and acts on it through views, touch events and the
 * main looper. It then waits with waitFor until the server's IM calls and notifications, or the
 * activity's chatData, remainingTime and views, reach the expected state. Matching goes through
 * match, which stores the wanted sex before the swipe, and inCallWithLeo builds on it so that call
 * tests start already connected. The @After hangUp ends any call still open, because the
 * AVChatProfile singleton and the server's call list would otherwise carry it into the next test.
 */
package com.draladex.wasee.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.DynEff;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.nim.avchat.AVChatProfile;
import com.draladex.wasee.utils.CacheStore;
import com.draladex.wasee.utils.vad.recognizer.VadRecognizer;
import com.draladex.wasee.view.dialog.MatchConditionDialog;
import com.draladex.wasee.view.dialog.UpdateDialog;
import com.faceunity.wrapper.faceunity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WSHomeActyTest extends AppTestBase {

    /**
     * Set by home and by the tests that log in themselves; its accid is the sending side in every
     * server notification lookup below.
     */
    private User me;
    /**
     * Holds the activity for hangUp. Tests that build the activity without home assign it
     * themselves, and hangUp skips any test that leaves it null.
     */
    private WSHomeActy home;

    /**
     * Logs in before building, so setup, which runs create, start and resume, already finds a
     * user. It assigns both fields as well as returning the activity.
     */
    private WSHomeActy home(String name) throws Exception {
        me = login(name);
        return home = Robolectric.buildActivity(WSHomeActy.class).setup().get();
    }

    /** A call still on is hung up, which also stops its clock. */
    @After
    public void hangUp() throws Exception {
        // Either condition means the call may still hold state: the local chatting flag, or the
        // server still listing the chat id of this home's chatData.
        if (home != null && (AVChatProfile.getInstance().isAVChatting()
                || home.chatData != null && server.im.calls().contains(home.chatData.getChatId()))) {
            // a call still ringing is answered first, as the played peers do
            waitFor(() -> AVChatProfile.getInstance().isAVChatting());
            // The close button ends the call from this side, so the server sees the hang-up as it
            // would in use.
            home.findViewById(R.id.close_iv).performClick();
            // and home has heard its own hang-up, so nothing of this call reaches the next test
            waitFor(() -> server.im.calls().isEmpty() && !AVChatProfile.getInstance().isAVChatting());
        }
    }

    /** Swipes up for a match of the sex given ("1" men, "2" women). */
    static void match(WSHomeActy home, String sex) {
        // The preference is written before the swipe, so it is in place whenever the match reads
        // it; "1" and "2" are the values the tests use.
        BaseApplication.getInstance().savePreference("wasee", "match_condition_sex", sex);
        View zone = home.findViewById(R.id.touch_zone);
        long t = SystemClock.uptimeMillis();
        // The drag runs at x 100 from y 700 up to y 200 over 100 ms, a 500-pixel upward swipe on
        // the touch zone.
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // Advances the main looper's clock by 1100 ms, so tasks the swipe posts with delays up to
        // that length run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Matched with Leo, the one man of the stand-in, and in the call with him. */
    private WSHomeActy inCallWithLeo(String name) throws Exception {
        final WSHomeActy home = home(name);
        match(home, "1");
        // Waits for the timer view as well as chatData, so the test goes on only once the call's
        // clock is shown.
        waitFor(() -> home.chatData != null && home.findViewById(R.id.time_tv).getVisibility() == View.VISIBLE);
        // With "1" asked for, the only match expected is the account home_leo.
        assertEquals("home_leo", home.chatData.getAccount());
        return home;
    }

    private WaseeService.User serverMe() {
        // The app token kept in preferences is the key that finds this user's server record, and
        // that record holds the bamboo balance set by the tests.
        return server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"));
    }

    @Test
    public void severalFoundAreListedAndThePickedOneIsCalled() throws Exception {
        final WSHomeActy home = home("Picker");
        match(home, "2");
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        // Two users must be found before the prompt is read, because the prompt states that count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("匹配到2个人，请在3秒之内做出选择", ((TextView) home.findViewById(R.id.match_ok_tv)).getText().toString());
        // A manual measure and a layout of 480 by 200 make sure that row 1 has a bound view holder
        // to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 200);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // the list keeps the one picked
        assertEquals(1, list.getAdapter().getItemCount());
        // The picked user is called: chatData is set, and the server lists its chat id as a live
        // call.
        waitFor(() -> home.chatData != null && server.im.calls().contains(home.chatData.getChatId()));
        assertEquals("home_yuki", home.chatData.getAccount());
        assertEquals("Yuki", ((TextView) home.findViewById(R.id.name_tv)).getText().toString());
    }

    @Test
    public void addedTimeIsPaidInBambooAndToldToThePeer() throws Exception {
        WSHomeActy home = inCallWithLeo("Adder");
        // A balance of 15 allows exactly one purchase. The asserts show 15 - 10 = 5 left after the
        // first click, so the second click must be refused.
        server.money.account(serverMe()).bamboo = 15;
        // remainingTime keeps counting down during the call, so the check allows a margin: more
        // than 25 above the old value rather than exactly 30.
        int before = home.remainingTime;
        home.findViewById(R.id.add_time_ll).performClick();
        // The peer is told through a notification whose JSON has id 5 and content 30.
        waitFor(() -> server.im.notifications(me.getAccid(), "home_leo").contains("{\"id\":\"5\",\"content\":\"30\"}"));
        assertTrue(home.remainingTime > before + 25);
        assertEquals(5, server.money.account(serverMe()).bamboo);

        home.findViewById(R.id.add_time_ll).performClick();
        waitFor(() -> "竹子不足".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one id 5 notification means the refused second click sent nothing to the peer.
        assertEquals(1, server.im.notifications(me.getAccid(), "home_leo").stream().filter(n -> n.contains("\"5\"")).count());
    }

    @Test
    public void theCallerPingsAndTheCallGoesOnWhileThePeerAnswers() throws Exception {
        final WSHomeActy home = inCallWithLeo("Pinger");
        // Kept before waiting, so the final check is about this call's id whatever happens to
        // chatData meanwhile.
        final long chatId = home.chatData.getChatId();
        // Once connected, the caller sends the peer a notification with id 7 and empty content.
        waitFor(() -> server.im.notifications(me.getAccid(), "home_leo").contains("{\"id\":\"7\",\"content\":\"\"}"));
        // past the 3 s the caller waits for the answer
        for (int i = 0; i < 80; i++) {
            // 80 rounds of 50 ms sleep, with the looper drained in each, give about 4 s of real
            // time, which passes the 3 s wait.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The failure message shows the notifications in both directions, so a broken run shows
        // what each side sent.
        assertTrue(server.im.notifications(me.getAccid(), "home_leo") + " / " + server.im.notifications("home_leo", me.getAccid()), server.im.calls().contains(chatId));
    }

    @Test
    public void whenTheTimeIsUpTheCallEnds() throws Exception {
        final WSHomeActy home = inCallWithLeo("Timer");
        // One unit left makes the countdown run out almost at once, without waiting out a real
        // call length.
        home.remainingTime = 1;
        waitFor(() -> server.im.calls().isEmpty());
        // The end of the time is told to the peer with an id 6 notification, and remainingTime is
        // back at 60, ready for the next call.
        assertTrue(server.im.notifications(me.getAccid(), "home_leo").contains("{\"id\":\"6\",\"content\":\"\"}"));
        assertEquals(60, home.remainingTime);
    }

    @Test
    public void aSpokenKeywordShowsItsEffectOnBothSides() throws Exception {
        // One effect whose keywords are comma separated and whose duration is a string of
        // milliseconds. It is saved under eff_list before the activity starts, so it is present
        // when the call begins.
        ArrayList<DynEff> effects = new Gson().fromJson("[{\"expName\":\"heart\",\"suffix\":\"gif\",\"keyword\":\"爱你,love\",\"duration\":\"3000\"}]",
                new TypeToken<ArrayList<DynEff>>() { }.getType());
        CacheStore.saveList(RuntimeEnvironment.getApplication(), effects, "eff_list");
        final WSHomeActy home = inCallWithLeo("Speaker");
        // The word love matches the effect's second keyword, so the effect's name and its 3000 ms
        // go to the peer as an id 8 notification.
        assertTrue(VadRecognizer.hear("love"));
        waitFor(() -> server.im.notifications(me.getAccid(), "home_leo").contains("{\"id\":\"8\",\"content\":\"heart\",\"detail\":\"3000\"}"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.voice_iv).getVisibility());
        // 3100 ms of looper time passes the 3000 ms duration, after which the effect view must be
        // hidden again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, home.findViewById(R.id.voice_iv).getVisibility());

        // An effect sent by the peer with its own 2000 ms also shows on this side.
        server.im.notify("home_leo", me.getAccid(), "{\"id\":\"8\",\"content\":\"heart\",\"detail\":\"2000\"}");
        waitFor(() -> home.findViewById(R.id.voice_iv).getVisibility() == View.VISIBLE);
    }

    /** A frame of the camera through the effects, as the call engine hands it; true when it carries the sticker. */
    private static boolean framed(WSHomeActy home, String sticker) {
        // A 2 by 2 frame takes 6 bytes in a YUV 4:2:0 layout: 4 luma bytes plus 2 chroma bytes.
        AVChatVideoFrame frame = new AVChatVideoFrame();
        frame.data = new byte[6];
        frame.width = 2;
        frame.height = 2;
        home.onVideoFrameFilter(frame, false);
        // Reads each non-null entry of faceunity.renderedBundles as a string and compares it with
        // the sticker name followed by " bundle".
        return Arrays.asList(faceunity.renderedBundles()).stream().anyMatch(b -> b != null && new String(b).equals(sticker + " bundle"));
    }

    @Test
    public void theCallsEffectPanelPutsStickersAndFiltersOnTheFramesAndGivesAStickerToThePeer() throws Exception {
        // Both stickers are set up before the activity starts; the clicks below show that row 0 is
        // cat and row 1 is dog.
        stickers("cat", "dog");
        final WSHomeActy home = inCallWithLeo("Effects");
        // The panel is waited for before the click that opens it, because it is not in the view
        // tree at once.
        waitFor(() -> home.findViewById(R.id.effect_stickers_ll) != null);
        home.findViewById(R.id.my_stickers_iv).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.effect_stickers_ll).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView stickers = home.findViewById(R.id.effect_view_pager).findViewById(R.id.recycler_view);
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> framed(home, "cat"));

        // a touch on the video closes it
        View zone = home.findViewById(R.id.touch_zone);
        // A single down event at y 300, on the video, closes the panel without any up event.
        zone.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 300, 0));
        assertEquals(View.GONE, home.findViewById(R.id.effect_stickers_ll).getVisibility());
        home.findViewById(R.id.my_filters_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) home.findViewById(R.id.effect_filter_recycle_view)).findViewHolderForAdapterPosition(4).itemView.performClick();
        ((SeekBar) home.findViewById(R.id.effect_blur_level_seekbar)).setProgress(3);
        // Filter row 4 is expected to reach the renderer as tokyo, and seek bar progress 3 as blur
        // level 3.0, while the own sticker cat stays on.
        assertTrue(framed(home, "cat"));
        assertEquals("tokyo", faceunity.renderedParam("filter_name"));
        assertEquals(3.0, faceunity.renderedParam("blur_level"));

        // 送贴纸: the sticker goes to Leo, and the one Leo gives comes on these frames
        home.findViewById(R.id.other_stickers_iv).performClick();
        // In the other-stickers mode the same list sends dog to the peer instead of putting it on
        // this side's frames, so cat is still rendered.
        stickers.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> server.im.notifications(me.getAccid(), "home_leo").contains("{\"id\":\"4\",\"content\":\"dog\"}"));
        assertTrue(framed(home, "cat"));
        // When the peer sends dog back, it replaces cat on this side's frames.
        server.im.notify("home_leo", me.getAccid(), "{\"id\":\"4\",\"content\":\"dog\"}");
        waitFor(() -> framed(home, "dog"));
    }

    @Test
    public void aCallWhileHomeIsAwayIsNotifiedAndMissedWhenTheCallerGivesUp() throws Exception {
        // Logs in without home, so the home field is assigned only after the custom setup.
        me = login("Away");
        // incoming calls go to home, as the launcher registers them
        AVChatManager.getInstance().observeIncomingCall(data -> AVChatProfile.getInstance().launchActivity(data, 0), true);
        // Setup followed by pause leaves the activity in the background before the call arrives.
        ActivityController<WSHomeActy> controller = Robolectric.buildActivity(WSHomeActy.class).setup();
        home = controller.get();
        controller.pause();
        final NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The server places a call from home_yuki with the extra wechat and returns its chat id,
        // which is kept to hang the call up later.
        long chatId = server.im.call("home_yuki", me.getAccid(), "wechat");
        // Each poll advances the looper by 50 ms, so the incoming-call handling and the
        // notification it posts get to run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return notified(manager, "视频通话") != null;
        });
        assertEquals("Yuki 邀请你视频通话", notified(manager, "视频通话").extras.getString(Notification.EXTRA_TEXT));
        // When the caller gives up, the incoming notification must be removed and a missed-call
        // one posted in its place.
        server.im.hangUp("home_yuki", chatId);
        waitFor(() -> notified(manager, "未接来电") != null);
        assertNull(notified(manager, "视频通话"));
        assertEquals("你错过了 Yuki 的视频通话", notified(manager, "未接来电").extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aCallWithoutExtraIsAnsweredAndHungUpBackToThePreview() throws Exception {
        me = login("Plain");
        AVChatManager.getInstance().observeIncomingCall(data -> AVChatProfile.getInstance().launchActivity(data, 0), true);
        home = Robolectric.buildActivity(WSHomeActy.class).setup().get();
        // This call carries a null extra and must still be shown and answered.
        server.im.call("home_yuki", me.getAccid(), null);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return home.findViewById(R.id.avchat_video_from_im_control).getVisibility() == View.VISIBLE;
        });
        home.findViewById(R.id.chat_connect_ll).performClick();
        waitFor(() -> AVChatProfile.getInstance().isAVChatting());
        home.findViewById(R.id.close_iv).performClick();
        waitFor(() -> server.im.calls().isEmpty() && !AVChatProfile.getInstance().isAVChatting());
        // After the hang-up the preview controls must be visible again.
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_video_preview_top_control).getVisibility());
    }

    @Test
    public void aCallThatCannotStartIsToldAndThePreviewComesBack() throws Exception {
        // A second user is created on the server, and the activity is started with that accid as
        // userId so that it dials that user at once.
        WaseeService.User gone = server.wasee.user(server.wasee.login("acc_Gone", "Gone"));
        me = login("Dialer");
        home = Robolectric.buildActivity(WSHomeActy.class, new Intent().putExtra("userId", gone.accid)).setup().get();
        waitFor(() -> "建立连接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_video_preview_top_control).getVisibility());
        // When the call cannot start, a toast reports the failure, the preview returns and the
        // peer info stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.avchat_person_info_control).getVisibility());
    }

    /**
     * Returns the first posted notification whose title extra matches, or null when none does; the
     * tests use null to check that a notification was removed.
     */
    private static Notification notified(NotificationManager manager, String title) {
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) return notification;
        }
        return null;
    }

    @Test
    public void theMatchIsAskedAsAFriend() throws Exception {
        WSHomeActy home = inCallWithLeo("Friendly");
        home.findViewById(R.id.add_friend_iv).performClick();
        waitFor(() -> "申请添加好友成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theMatchConditionIsKept() throws Exception {
        WSHomeActy home = home("Chooser");
        // The search icon opens the match condition dialog, and picking the girl option must store
        // "2".
        home.findViewById(R.id.avchat_preview_search_iv).performClick();
        MatchConditionDialog dialog = (MatchConditionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.girl_condition_ll).performClick();
        assertEquals("2", BaseApplication.getInstance().getPreference("wasee", "match_condition_sex"));
    }

    @Test
    public void theBannerOpensThePromotionAndANewerForcedVersionIsOffered() throws Exception {
        // The version data are changed before the activity starts, so its update check finds a
        // newer forced version; the finally block restores them so other tests see no update
        // dialog.
        server.home.latestVersion = "9.0.0";
        server.home.forced = true;
        try {
            final WSHomeActy home = home("Banner");
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> home.findViewById(R.id.banner).getVisibility() == View.VISIBLE);
            // The banner must start the web view activity with the promotion address in its url
            // extra.
            home.findViewById(R.id.banner).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WSWebViewActy.class.getName(), intent.getComponent().getClassName());
            assertEquals("http://sharehost.example/activity.html", intent.getStringExtra("url"));
        } finally {
            server.home.latestVersion = "1.0.1";
            server.home.forced = false;
        }
    }

    @Test
    public void messagesAndTheUsersPageAreReachedFromHome() throws Exception {
        WSHomeActy home = home("Walker");
        // Opening messages finishes home, so a new home is built to try the mine icon.
        home.findViewById(R.id.message_iv).performClick();
        assertEquals(WSMessageActy.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        home = Robolectric.buildActivity(WSHomeActy.class).setup().get();
        home.findViewById(R.id.mine_iv).performClick();
        assertEquals(WSMineActy.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // home keeps the user logged in
        assertNotNull(UserCache.getInstance().getUser());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }
}
