package doll.leba.com.doll;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draladex.wasee.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import doll.leba.com.doll.module.catchdoll.CatchDollActivity;
import doll.leba.com.doll.module.main.SDKMainActivity;

/**
 * Starts the claw-machine module the way the lab list does: SDKMainActivity with the user's
 * accid, head_img, name and sex.
 */
public abstract class DollTestBase extends AppTestBase {

    protected static final String AVATAR = "http://203.0.113.10:8088/img/head.png";

    protected SDKMainActivity startMain(String accid, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKMainActivity.class)
                .putExtra("accid", accid).putExtra("head_img", AVATAR).putExtra("name", name).putExtra("sex", "1");
        final SDKMainActivity main = Robolectric.buildActivity(SDKMainActivity.class, intent).setup().get();
        waitFor(() -> rooms(main).getAdapter() != null && rooms(main).getAdapter().getItemCount() > 1);
        return main;
    }

    protected static RecyclerView rooms(SDKMainActivity main) {
        return (RecyclerView) main.findViewById(R.id.doll_list);
    }

    /** Taps the room tile at the given index of the grid and opens the room. */
    protected CatchDollActivity enterRoom(SDKMainActivity main, int index) throws Exception {
        RecyclerView grid = rooms(main);
        grid.scrollToPosition(index + 1);
        waitFor(() -> grid.findViewHolderForAdapterPosition(index + 1) != null);
        grid.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        final CatchDollActivity room = next(CatchDollActivity.class);
        waitFor(() -> room.startGameBtn != null && room.startGameBtn.getText().length() > 0);
        return room;
    }
}
