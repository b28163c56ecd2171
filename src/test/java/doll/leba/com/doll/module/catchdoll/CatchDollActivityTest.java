/*
 * Plays the claw-machine room screen against the test servers. Each test opens a room through
 * DollTestBase, acts on its views, and waits on labels, dialogs, toasts or the balance the SDK
 * reports. A second MQTT client acts as another player on the room topic: it adds and removes
 * watchers and hears the leave notice. Balances are worked out from a start of 100 and each room's
 * price, and the round id, read by reflection, tells one round from the next. Rooms are left
 * through the stored controller so that pause, stop and destroy run in that order.
 */
package doll.leba.com.doll.module.catchdoll;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.beans.UserData;
import com.draladex.dollsdk.util.PrefsHelper;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.fusesource.mqtt.client.BlockingConnection;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.Message;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import doll.leba.com.doll.DollTestBase;
import doll.leba.com.doll.R;
import doll.leba.com.doll.module.main.SDKMainActivity;
import doll.leba.com.doll.module.webpage.SDKWebpageActivity;
import doll.leba.com.doll.widget.dialog.CatchResultDialog;
import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatchDollActivityTest extends DollTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A press at a player's pace: the SDK sends each command from its own thread. */
    private static void press(View button) throws InterruptedException {
        // The 150 ms pauses after the down and after the up give the SDK's thread time to send
        // each command before the next touch.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(150);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        Thread.sleep(150);
    }

    @Test
    public void entersARoomWithLiveViewWatchersAndMusicToggle() throws Exception {
        CatchDollActivity room = enterRoom(startMain("acc-watch", "Wen"), 0);
        assertEquals("钻石：100", text(room.getWindow().getDecorView(), R.id.my_money));
        assertTrue(room.startGameBtn.isEnabled());
        PLVideoTextureView player = (PLVideoTextureView) room.findViewById(R.id.player_ui);
        assertEquals("rtmp://127.0.0.1/live/W001", player.getVideoPath());
        // the watchers of the room, this user among them
        LinearLayout watchers = (LinearLayout) room.findViewById(R.id.watch_layout);
        String me = PrefsHelper.getInstance(room).getString("user_id", "");
        // Each watcher view uses the user's numeric id as its view id, so the user's own entry is
        // found by parsing the saved user_id.
        waitFor(() -> watchers.findViewById(Integer.parseInt(me)) != null);
        int count = watchers.getChildCount();

        // another watcher comes and goes on the room topic
        BlockingConnection other = otherPlayer();
        // A message with result "0" adds the watcher keyed 199999, and one with result "1" removes
        // it; both are checked against the child count taken before.
        other.publish("/room/1", "{\"key\":\"199999\",\"name\":\"Bo\",\"img\":\"\",\"result\":\"0\"}".getBytes(), QoS.AT_LEAST_ONCE, false);
        waitFor(() -> watchers.getChildCount() == count + 1);
        other.publish("/room/1", "{\"key\":\"199999\",\"name\":\"Bo\",\"img\":\"\",\"result\":\"1\"}".getBytes(), QoS.AT_LEAST_ONCE, false);
        waitFor(() -> watchers.getChildCount() == count);
        other.disconnect();

        room.findViewById(R.id.music_enable).performClick();
        // After the toggle, the music icon is the closed-volume drawable.
        assertEquals(R.drawable.ico_watch_volume_close, shadowOf(((android.widget.ImageView) room.findViewById(R.id.music_enable)).getDrawable()).getCreatedFromResId());
    }

    private BlockingConnection otherPlayer() throws Exception {
        MQTT mqtt = new MQTT();
        // Connects to the test server's MQTT port as a separate client, outside the SDK.
        mqtt.setHost("127.0.0.1", server.doll.mqttPort);
        BlockingConnection connection = mqtt.blockingConnection();
        connection.connect();
        return connection;
    }

    /** The round the screen plays, as its start reply gave it. */
    private static String grabId(CatchDollActivity room) throws Exception {
        // grabId is private, so it is read by reflection; a new value marks the start reply of a
        // new round.
        java.lang.reflect.Field field = CatchDollActivity.class.getDeclaredField("grabId");
        field.setAccessible(true);
        return (String) field.get(room);
    }

    private static String balance(CatchDollActivity room) throws Exception {
        Result<UserData.Data> user = new Result<>();
        // Asks the SDK for the user's data, so the balance comes from the server and not from the
        // label.
        DollSdk.getInstance().getUserInfo(room, user);
        return user.await().data.getAcnt();
    }

    @Test
    public void chatGoesToTheListAndNoticesToTheDanmaku() throws Exception {
        CatchDollActivity room = enterRoom(startMain("acc-chat", "Chen"), 1);
        DanmakuView danmaku = (DanmakuView) room.findViewById(R.id.danmu);
        // the own "entered the room" notice is a type "1" message
        waitFor(() -> danmaku.getCurrentVisibleDanmakus().size() == 1);

        // Opens the input first; sending with the IME send action puts the text in the chat list,
        // while the danmaku keeps only the one notice.
        room.findViewById(R.id.send_danmu).performClick();
        EditText input = (EditText) room.findViewById(R.id.danmu_et);
        input.setText("hello");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView chat = (RecyclerView) room.findViewById(R.id.user_danmu);
        waitFor(() -> chat.getAdapter().getItemCount() == 1);

        // Turning the barrage off hides the whole chat layout.
        room.findViewById(R.id.barrage_enable).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.user_danmu_layout).getVisibility());
    }

    @Test
    public void playsTwoRoundsAndLeaves() throws Exception {
        CatchDollActivity room = enterRoom(startMain("acc-play", "Pei"), 0);
        // room 1: the doll lies at (2, 2)
        room.startGameBtn.performClick();
        // The catch button turning visible means the start was accepted and the round is on.
        waitFor(() -> room.findViewById(R.id.catch_doll).getVisibility() == View.VISIBLE);
        // the machine's camera, through the video room
        waitFor(() -> room.findViewById(R.id.dog_player_ui).getVisibility() == View.VISIBLE);
        // Two presses right and two up, each paced by press, steer the claw to the doll.
        for (int id : new int[]{R.id.oper_right, R.id.oper_right, R.id.oper_up, R.id.oper_up}) {
            press(room.findViewById(id));
        }
        room.findViewById(R.id.catch_doll).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CatchResultDialog && ShadowDialog.getLatestDialog().isShowing());
        CatchResultDialog result = (CatchResultDialog) ShadowDialog.getLatestDialog();
        assertEquals("抓取成功", text(result.getWindow().getDecorView(), R.id.title));
        // Room 1 costs 16, so the start took the balance from 100 to 84.
        waitFor(() -> text(room.getWindow().getDecorView(), R.id.my_money).equals("钻石：84"));
        // the countdown runs on the confirm button
        waitFor(() -> text(result.getWindow().getDecorView(), R.id.confirm).startsWith("再玩一次"));

        // play again, and miss: the second round's own result must arrive
        String firstRound = grabId(room);
        result.findViewById(R.id.confirm).performClick();
        // Waiting on both the server balance, 84 - 16 = 68, and a new grabId makes sure the catch
        // press below belongs to the second round.
        waitFor(() -> "68".equals(balance(room)) && !firstRound.equals(grabId(room)));
        room.findViewById(R.id.catch_doll).performClick();
        // No moves are made this round, so the catch misses.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.title).equals("抓取失败"));
        waitFor(() -> text(room.getWindow().getDecorView(), R.id.my_money).equals("钻石：68"));

        // leaving tells the room
        waitFor(() -> text(room.getWindow().getDecorView(), R.id.catch_user).endsWith("空闲中"));
        // Subscribing before the room is destroyed ensures someone is listening when the leave
        // message is published.
        BlockingConnection other = otherPlayer();
        other.subscribe(new Topic[]{new Topic("/room/1", QoS.AT_LEAST_ONCE)});
        roomController.pause().stop().destroy();
        Message left = other.receive(10, TimeUnit.SECONDS);
        // The leave notice carries result "1", the same value that removed a watcher in the first
        // test.
        assertEquals("1", new JSONObject(new String(left.getPayload())).getString("result"));
        other.disconnect();
    }

    @Test
    public void startIsRefusedWhenTheBalanceIsShort() throws Exception {
        SDKMainActivity main = startMain("acc-short", "Shu");
        // room 9 costs 32: three rounds leave 4 diamonds
        for (int round = 0; round < 3; round++) {
            // Index 8 is the ninth tile, room 9.
            CatchDollActivity room = enterRoom(main, 8);
            room.startGameBtn.performClick();
            waitFor(() -> room.findViewById(R.id.catch_doll).getVisibility() == View.VISIBLE);
            room.findViewById(R.id.catch_doll).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof CatchResultDialog && ShadowDialog.getLatestDialog().isShowing());
            // Cancel closes the result dialog without starting another round.
            ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
            // the room has heard the round's end before the player leaves
            waitFor(() -> text(room.getWindow().getDecorView(), R.id.catch_user).endsWith("空闲中"));
            // Destroying the room on each pass means the next enterRoom builds a fresh activity.
            roomController.pause().stop().destroy();
        }
        CatchDollActivity room = enterRoom(main, 8);
        // 100 - 3 × 32 = 4, which is short of one more round.
        assertEquals("钻石：4", text(room.getWindow().getDecorView(), R.id.my_money));
        assertFalse(room.startGameBtn.isEnabled());
        // The disabled button is clicked anyway, and the refusal is shown as a toast.
        room.startGameBtn.performClick();
        waitFor(() -> "开始游戏失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRoomThatIsGoneIsTold() throws Exception {
        startMain("acc-gone", "Gu");
        // The test servers know no room 99, so setup alone triggers a lookup that fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatchDollActivity.class).putExtra("lid", "99").putExtra("price", "20");
        Robolectric.buildActivity(CatchDollActivity.class, intent).setup();
        waitFor(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is closed even though the room lookup failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultClosedWithBackAndShownAgainCountsDownOnce() throws Exception {
        CatchDollActivity room = enterRoom(startMain("acc-back", "Bai"), 3);
        room.startGameBtn.performClick();
        waitFor(() -> room.findViewById(R.id.catch_doll).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.catch_doll).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CatchResultDialog && ShadowDialog.getLatestDialog().isShowing());
        CatchResultDialog result = (CatchResultDialog) ShadowDialog.getLatestDialog();
        // Back closes the dialog and show opens the same dialog again, so its countdown could be
        // started a second time.
        result.onBackPressed();
        result.show();
        // A single countdown ends the round: the dialog closes itself and the start button comes
        // back enabled.
        waitFor(() -> !result.isShowing() && room.startGameBtn.getVisibility() == View.VISIBLE && room.startGameBtn.isEnabled());

        // the next round keeps its controls: no countdown left over sends it back to watching
        room.startGameBtn.performClick();
        waitFor(() -> room.findViewById(R.id.catch_doll).getVisibility() == View.VISIBLE);
        // Runs the main looper for about 3 seconds, 30 passes of 100 ms, so a second countdown
        // left from the reshown dialog would have fired by now and hidden the controls.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(View.VISIBLE, room.findViewById(R.id.catch_doll).getVisibility());
        roomController.pause().stop().destroy();
    }

    @Test
    public void feedbackOpensTheCommonProblemsPage() throws Exception {
        CatchDollActivity room = enterRoom(startMain("acc-help", "He"), 2);
        // toolbar_right opens the feedback dialog; choosing the second problem and submitting
        // gives a success toast straight away.
        room.findViewById(R.id.toolbar_right).performClick();
        View feedback = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        feedback.findViewById(R.id.common_error_2).performClick();
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        room.findViewById(R.id.toolbar_right).performClick();
        // The first problem option opens the web page activity, which must load the
        // common-problems page.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_error).performClick();
        SDKWebpageActivity page = next(SDKWebpageActivity.class);
        waitFor(() -> "http://www.help.example/WWJcommonProblem.html".equals(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()));
    }
}
