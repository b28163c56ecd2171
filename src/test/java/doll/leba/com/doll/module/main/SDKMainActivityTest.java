/*
 * Tests the main screen: the saved user and the video sign-in after start, the room grid's first
 * page, load-more and pull-to-refresh, and how refused requests are reported. Grid counts include
 * one extra item before the rooms, so ten rooms read 11 and a next page of two more reads 13.
 * Tiles are read through their view holders by the local text helper.
 */
package doll.leba.com.doll.module.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.draladex.dollsdk.util.PrefsHelper;
import com.telteria.video.base.core.VideoContext;
import com.telteria.wilddogauth.TelteriaAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import doll.leba.com.doll.DollTestBase;
import doll.leba.com.doll.R;
import doll.leba.com.doll.module.mydoll.MyDollActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

public class SDKMainActivityTest extends DollTestBase {

    @Test
    public void signsInAndKeepsTheUser() throws Exception {
        SDKMainActivity main = startMain("acc-main", "Mia");
        PrefsHelper prefs = PrefsHelper.getInstance(main);
        // startMain passes the name and avatar extras, and the sign-in saves them together with
        // the service token.
        assertEquals("Mia", prefs.getString("user_name", ""));
        assertEquals(AVATAR, prefs.getString("user_img", ""));
        assertFalse(prefs.getString("token", "").isEmpty());
        assertEquals("时尚抓娃娃", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // the anonymous video sign-in, whose token initializes the video rooms
        waitFor(() -> TelteriaAuth.getInstance().getCurrentUser() != null);
        // The token read from the signed-in video user must be the one VideoContext ends up
        // holding.
        String videoToken = TelteriaAuth.getInstance().getCurrentUser().getToken(false).getResult().getToken();
        waitFor(() -> videoToken.equals(VideoContext.getInstance().getToken()));

        main.findViewById(R.id.toolbar_right).performClick();
        // The toolbar button starts MyDollActivity.
        next(MyDollActivity.class);
    }

    @Test
    public void roomGridShowsPricesAndPagesByTen() throws Exception {
        SDKMainActivity main = startMain("acc-grid", "Max");
        RecyclerView grid = rooms(main);
        assertEquals(11, grid.getAdapter().getItemCount());
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Position 1 holds the first room.
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        assertEquals("小熊维尼", text(first, R.id.doll_name));
        assertEquals("16钻石", text(first, R.id.price));
        // The tile shows the price, a discount label and the idle status.
        assertEquals("8折", text(first, R.id.dis_num));
        assertEquals("空闲中", text(first, R.id.status));

        // scrolled to the end: the second page adds the last 2 rooms
        grid.scrollToPosition(10);
        shadowIdle();
        // Calling onScrollStateChanged with IDLE at the last position is what starts loading page
        // 2.
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);

        // pulled down from the top, starting on a room tile: page 1 again
        grid.scrollToPosition(0);
        shadowIdle();
        // The drag starts 10 px inside a tile and moves from y 10 to 300, a pull of 290 px down at
        // the top of the list.
        int x = grid.findViewHolderForAdapterPosition(1).itemView.getLeft() + 10;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 300, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 300, 0));
        // The refresh replaces the list with page 1, so the count is back to 11.
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
    }

    @Test
    public void failedRequestsAreToldAndTheNextPageStillLoads() throws Exception {
        // the service refuses a sign-in without an accid
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKMainActivity.class).putExtra("accid", "").putExtra("name", "Nia");
        // The service refuses an empty accid; its message comes back as a toast and the loading
        // dialog is closed.
        Robolectric.buildActivity(SDKMainActivity.class, intent).setup();
        waitFor(() -> "accid不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a load-more the service refuses (unsigned) is told, and the same page comes next time
        SDKMainActivity main = startMain("acc-retry", "Rui");
        RecyclerView grid = rooms(main);
        PrefsHelper prefs = PrefsHelper.getInstance(main);
        String key = prefs.getString("accessKey", "");
        // Clearing accessKey makes the next request unsigned, so the load-more is refused with a
        // toast.
        prefs.putString("accessKey", "");
        grid.scrollToPosition(10);
        shadowIdle();
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> "缺少签名".equals(ShadowToast.getTextOfLatestToast()));
        prefs.putString("accessKey", key);
        // With the key restored, the same scroll-state call loads page 2, so the failed load did
        // not advance the page.
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);
        // The grid is the same RecyclerView, so the failure did not rebuild the screen.
        assertSame(grid, rooms(main));
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static void shadowIdle() throws Exception {
        // The condition is true at once, so the only effect of this call is whatever waitFor does
        // before its first check.
        waitFor(() -> true);
    }
}
