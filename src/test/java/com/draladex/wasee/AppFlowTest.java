/*
 * Drives the whole app on Robolectric, as a person would: from the splash screen to login,
 * registration and home, then a random match, one incoming call taken and another refused. Each
 * step acts on views and then polls with waitFor until the app, or the server records in
 * server.wasee and server.im, reach the next state. nextWhenStarted links the screens, because
 * Robolectric only records the activities the app asks to start and does not build them itself.
 */
package com.draladex.wasee;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.WSHomeActy;
import com.draladex.wasee.ui.activity.WSLoadingActy;
import com.draladex.wasee.ui.activity.WSLoginActy;
import com.draladex.wasee.ui.activity.WSRegisterActy;
import com.draladex.wasee.ui.activity.call.CallState;
import com.draladex.wasee.view.dialog.TipsDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app as a person meets it: from the launcher's splash through the WeChat log-in and the
 * first profile to home, a random match called and hung up, then a friend's call taken and
 * another one refused.
 */
public class AppFlowTest extends AppTestBase {

    @After
    public void signOut() {
        // Clears the login property this test sets, so a later test does not start with the same
        // account.
        System.clearProperty("sharesdk.Wechat");
    }

    @Test
    public void fromTheLauncherToAFinishedCall() throws Exception {
        // Granted up front, so no permission request stands between the screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The value's first part reappears on the server in the user's accid behind a prefix, as
        // the assertion below checks.
        System.setProperty("sharesdk.Wechat", "wx-flow,wx-token,Flo");
        // Only the splash is started by hand; every later screen is reached through the intents
        // the app itself starts.
        Robolectric.buildActivity(WSLoadingActy.class).setup();
        WSLoginActy login = nextWhenStarted(WSLoginActy.class);

        login.findViewById(R.id.we_chat_btn).performClick();
        WSRegisterActy register = nextWhenStarted(WSRegisterActy.class);
        // The app keeps the token from login in its preferences, and the server looks the user up
        // by that token.
        String token = BaseApplication.getInstance().getPreference("app_token", "app_token");
        assertEquals("wechat_wx-flow", server.wasee.user(token).accid);

        ((EditText) register.findViewById(R.id.register_name_et)).setText("Flo");
        ((TextView) register.findViewById(R.id.register_age_tv)).setText("18-25岁");
        ((TextView) register.findViewById(R.id.register_constellation_tv)).setText("双子座");
        register.findViewById(R.id.boy_select_iv).performClick();
        // The confirm button opens a TipsDialog, and home starts only after that dialog is
        // confirmed.
        register.findViewById(R.id.confirm_btn).performClick();
        ((TipsDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm).performClick();
        final WSHomeActy home = nextWhenStarted(WSHomeActy.class);
        // By the time home has started, the profile has reached the server.
        assertEquals("Flo", server.wasee.user(token).name);
        assertEquals("双子座", server.wasee.user(token).consts);

        // only men: Leo alone is found, and called
        BaseApplication.getInstance().savePreference("wasee", "match_condition_sex", "1");
        // An upward swipe on the touch zone asks for the next match.
        swipeUp(home);
        // Waits until home has its match, the server lists that call, and the call timer is shown.
        waitFor(() -> home.chatData != null && server.im.calls().contains(home.chatData.getChatId())
                && home.findViewById(R.id.time_tv).getVisibility() == View.VISIBLE);
        assertEquals("home_leo", home.chatData.getAccount());
        assertEquals("Leo", ((TextView) home.findViewById(R.id.name_tv)).getText().toString());

        // Closing hangs up, and the server's call list then empties.
        home.findViewById(R.id.close_iv).performClick();
        waitFor(() -> server.im.calls().isEmpty());
        String me = UserCache.getInstance().getUser().getAccid();
        // Hanging up also sends the matched account a notification with id 6 and empty content.
        assertTrue(server.im.notifications(me, "home_leo").contains("{\"id\":\"6\",\"content\":\"\"}"));

        // a friend calls: who it is, then taken
        final long chatId = server.im.call("home_yuki", me, "wechat");
        // Each poll also moves the main looper on by 50 ms, so delayed work that shows the
        // incoming-call panel can run.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return home.findViewById(R.id.avchat_video_from_im_control).getVisibility() == View.VISIBLE;
        });
        assertEquals("Yuki", ((TextView) home.findViewById(R.id.from_im_name)).getText().toString());
        // Taking the call hides the panel while the call stays listed on the server.
        home.findViewById(R.id.chat_connect_ll).performClick();
        waitFor(() -> home.findViewById(R.id.avchat_video_from_im_control).getVisibility() == View.GONE
                && server.im.calls().contains(chatId));
        // The caller hangs up from the server side, and home returns to its preview controls.
        server.im.hangUp("home_yuki", chatId);
        waitFor(() -> home.findViewById(R.id.layout_video_preview_bottom_control).getVisibility() == View.VISIBLE);

        // another friend's call, refused
        final long refused = server.im.call("home_nana", me, "wechat");
        // The name check makes sure the panel shows the new caller and not text left over from the
        // previous call.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return home.findViewById(R.id.avchat_video_from_im_control).getVisibility() == View.VISIBLE
                    && "Nana".equals(((TextView) home.findViewById(R.id.from_im_name)).getText().toString());
        });
        // Refusing removes the call from the server's list.
        home.findViewById(R.id.chat_refuse_ll).performClick();
        waitFor(() -> !server.im.calls().contains(refused));
    }

    /**
     * A press at y=700, a move to 400 and a release at 200, all at x=100, make a 500 px upward
     * swipe, followed by 1100 ms of main-looper time for any delayed handling.
     */
    private static void swipeUp(Activity activity) {
        View zone = activity.findViewById(R.id.touch_zone);
        long t = SystemClock.uptimeMillis();
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Waits for the app to start the activity, then starts it as Android would. */
    private static <T extends Activity> T nextWhenStarted(Class<T> type) throws Exception {
        // Started intents queue up; those for other classes are thrown away until one for the
        // wanted class is first in the queue.
        waitFor(() -> {
            android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            return intent != null;
        });
        return next(type);
    }
}
