/*
 * Shared setup for the claw-machine UI tests. startMain launches the main screen with the user
 * extras and waits for its room grid and saved user id. enterRoom taps a tile and builds the room
 * activity from the intent the tap started. configRoom enters a room through the SDK directly.
 * Tests call startMain first, because the rooms and the saved user come from its requests.
 */
package doll.leba.com.doll;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draladex.dollsdk.DollSdk;
import com.draladex.dollsdk.GameListener;
import com.draladex.dollsdk.beans.RoomConfigData;
import com.draladex.dollsdk.util.PrefsHelper;
import com.draladex.wasee.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import doll.leba.com.doll.module.catchdoll.CatchDollActivity;
import doll.leba.com.doll.module.main.SDKMainActivity;
import master.flame.danmaku.ui.widget.DanmakuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the claw-machine module the way the lab list does: SDKMainActivity with the user's
 * accid, head_img, name and sex.
 */
public abstract class DollTestBase extends AppTestBase {

    protected static final String AVATAR = "http://203.0.113.10:8088/img/head.png";

    /** The last room entered, to leave it as Android would (pause, stop, destroy). */
    protected ActivityController<CatchDollActivity> roomController;

    protected SDKMainActivity startMain(String accid, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKMainActivity.class)
                .putExtra("accid", accid).putExtra("head_img", AVATAR).putExtra("name", name).putExtra("sex", "1");
        // setup() takes the activity through create, start and resume; the wait below needs more
        // than one item because grid position 0 is not a room, as the index + 1 in enterRoom
        // shows.
        final SDKMainActivity main = Robolectric.buildActivity(SDKMainActivity.class, intent).setup().get();
        // the rooms and the user (kept for the room screens) come by their own requests
        waitFor(() -> rooms(main).getAdapter() != null && rooms(main).getAdapter().getItemCount() > 1
                && !PrefsHelper.getInstance(main).getString("user_id", "").isEmpty());
        return main;
    }

    /**
     * Enters the room through the SDK and waits, as a player would, until the room client is on
     * the game's broker.
     */
    protected void configRoom(String lid) throws Exception {
        // Only onConnect counts down, so a failed connect leaves the latch at 1 and the assert
        // below fails after 10 seconds.
        final CountDownLatch connected = new CountDownLatch(1);
        Result<RoomConfigData.Data> config = new Result<>();
        DollSdk.getInstance().configRoom(RuntimeEnvironment.getApplication(), lid, new GameListener() {
            public void peopleChanged(String operator) {
            }

            public void catchResult(String result) {
            }

            public void gameStateChanged(String gameState) {
            }

            public void messageReceived(String content) {
            }

            public void onConnect() {
                connected.countDown();
            }

            public void onConnectFail(String error) {
            }
        }, config);
        // Blocks until the SDK returns the room's config, whose lid must match the one asked for.
        assertEquals(lid, config.await().data.getLid());
        assertTrue(connected.await(10, TimeUnit.SECONDS));
    }

    protected static RecyclerView rooms(SDKMainActivity main) {
        return (RecyclerView) main.findViewById(R.id.doll_list);
    }

    /** Taps the room tile at the given index of the grid and opens the room. */
    protected CatchDollActivity enterRoom(SDKMainActivity main, int index) throws Exception {
        RecyclerView grid = rooms(main);
        // Tiles sit one position after their index, so room index 0 is adapter position 1;
        // scrolling first makes the holder exist before it is clicked.
        grid.scrollToPosition(index + 1);
        waitFor(() -> grid.findViewHolderForAdapterPosition(index + 1) != null);
        grid.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        roomController = Robolectric.buildActivity(CatchDollActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        final CatchDollActivity room = roomController.get();
        // The start button gets its text once the room's data has loaded.
        waitFor(() -> room.startGameBtn != null && room.startGameBtn.getText().length() > 0);
        // on the game's broker: the room's own "entered" notice has come back as a danmaku
        DanmakuView danmaku = (DanmakuView) room.findViewById(R.id.danmu);
        waitFor(() -> danmaku.getCurrentVisibleDanmakus() != null && danmaku.getCurrentVisibleDanmakus().size() > 0);
        return room;
    }
}
