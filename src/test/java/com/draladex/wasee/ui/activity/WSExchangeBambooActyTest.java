/*
 * Tests exchanging acer for bamboo on WSExchangeBambooActy. Each test sets the dmos balance of the
 * server account before or after the screen loads, clicks the first offer, and checks the shown
 * balances, the notices and the server account.
 */
package com.draladex.wasee.ui.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WSExchangeBambooActyTest extends MoneyTestBase {

    private WSExchangeBambooActy open(String name, int dmos) throws Exception {
        login(name);
        // Set before the activity is built, so the screen loads this balance.
        account().dmos = dmos;
        final WSExchangeBambooActy activity = Robolectric.buildActivity(WSExchangeBambooActy.class).setup().get();
        // Waits until the first two offers show. The first costs 10, which all three tests rely
        // on.
        waitFor(() -> texts(activity.findViewById(R.id.recycler_view)).startsWith("10根竹子|10元宝|55根竹子|50元宝|"));
        return activity;
    }

    /**
     * Clicks the price button of the first row, which is the 10-for-10 offer.
     */
    private static void exchangeFirst(WSExchangeBambooActy activity) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.exchange_price_btn).performClick();
    }

    @Test
    public void exchangesAcerForBambooAndShowsTheNewBalances() throws Exception {
        final WSExchangeBambooActy activity = open("exchanger", 60);
        assertEquals("0|60|", texts(activity.findViewById(R.id.bamboo_num_tv)) + texts(activity.findViewById(R.id.acer_num_tv)));
        exchangeFirst(activity);
        // 60 minus the offer's 10 leaves 50 acer, and 0 plus 10 gives 10 bamboo, shown together as
        // "10|50|".
        waitFor(() -> "10|50|".equals(texts(activity.findViewById(R.id.bamboo_num_tv)) + texts(activity.findViewById(R.id.acer_num_tv))));
        assertEquals(50, account().dmos);
        assertEquals(10, account().bamboo);
    }

    @Test
    public void tooLittleAcerIsRefusedBeforeAsking() throws Exception {
        WSExchangeBambooActy activity = open("poor", 5);
        // 5 is below the offer's 10, so the dialog shows without any request and the account stays
        // as it was.
        exchangeFirst(activity);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("元宝余额不足|", texts(notice.getWindow().getDecorView()));
        assertEquals(5, account().dmos);
        assertEquals(0, account().bamboo);
    }

    @Test
    public void anExchangeTheServerRefusesIsReported() throws Exception {
        WSExchangeBambooActy activity = open("raced", 60);
        // Lowered after the screen showed 60, so the app's own check passes and only the server
        // refuses.
        account().dmos = 5;
        exchangeFirst(activity);
        waitFor(() -> "元宝兑换竹子失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, account().bamboo);
    }
}
