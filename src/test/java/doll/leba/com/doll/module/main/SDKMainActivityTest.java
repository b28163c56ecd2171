package doll.leba.com.doll.module.main;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.draladex.dollsdk.util.PrefsHelper;
import com.telteria.video.base.core.VideoContext;
import com.telteria.wilddogauth.TelteriaAuth;

import org.junit.Test;

import doll.leba.com.doll.DollTestBase;
import doll.leba.com.doll.R;
import doll.leba.com.doll.module.mydoll.MyDollActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SDKMainActivityTest extends DollTestBase {

    @Test
    public void signsInAndKeepsTheUser() throws Exception {
        SDKMainActivity main = startMain("acc-main", "Mia");
        PrefsHelper prefs = PrefsHelper.getInstance(main);
        assertEquals("Mia", prefs.getString("user_name", ""));
        assertEquals(AVATAR, prefs.getString("user_img", ""));
        assertFalse(prefs.getString("token", "").isEmpty());
        assertEquals("时尚抓娃娃", ((TextView) main.findViewById(R.id.title)).getText().toString());
        // the anonymous video sign-in, whose token initializes the video rooms
        waitFor(() -> TelteriaAuth.getInstance().getCurrentUser() != null);
        String videoToken = TelteriaAuth.getInstance().getCurrentUser().getToken(false).getResult().getToken();
        waitFor(() -> videoToken.equals(VideoContext.getInstance().getToken()));

        main.findViewById(R.id.toolbar_right).performClick();
        next(MyDollActivity.class);
    }

    @Test
    public void roomGridShowsPricesAndPagesByTen() throws Exception {
        SDKMainActivity main = startMain("acc-grid", "Max");
        RecyclerView grid = rooms(main);
        assertEquals(11, grid.getAdapter().getItemCount());
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(1);
        assertEquals("小熊维尼", text(first, R.id.doll_name));
        assertEquals("16钻石", text(first, R.id.price));
        assertEquals("8折", text(first, R.id.dis_num));
        assertEquals("空闲中", text(first, R.id.status));

        // scrolled to the end: the second page adds the last 2 rooms
        grid.scrollToPosition(10);
        shadowIdle();
        grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitFor(() -> grid.getAdapter().getItemCount() == 13);

        // pulled down from the top, starting on a room tile: page 1 again
        grid.scrollToPosition(0);
        shadowIdle();
        int x = grid.findViewHolderForAdapterPosition(1).itemView.getLeft() + 10;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 300, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, 300, 0));
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    private static void shadowIdle() throws Exception {
        waitFor(() -> true);
    }
}
