/*
 * Sets a balance on the money account, opens the cash recharge screen, picks an offer tile and
 * pays. It checks the toast, the balance and the order stored on the server. openWithBalance waits
 * until the list holds the 50 offer and checks the balance text, so tests start with both loaded.
 * PayTask answers unpaid unless a test switches it, and the paid test switches it back in finally.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class WSRechargeByCashActyTest extends MoneyTestBase {

    private WSRechargeByCashActy openWithBalance(String name, int dmos) throws Exception {
        login(name);
        account().dmos = dmos;
        final WSRechargeByCashActy activity = Robolectric.buildActivity(WSRechargeByCashActy.class).setup().get();
        waitFor(() -> texts(activity.findViewById(R.id.recycler_view)).contains("50元宝|¥5|"));
        // texts puts a bar after each text; removing the bars leaves only the number, so a balance
        // of 20 is read back as "20".
        assertEquals(String.valueOf(dmos), texts(activity.findViewById(R.id.my_money_tv)).replace("|", ""));
        return activity;
    }

    /** Picks the offer at the position, as its tile is tapped. */
    private static void pick(WSRechargeByCashActy activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
    }

    @Test
    public void anUnpaidOrderOfThePickedOfferLeavesTheBalance() throws Exception {
        WSRechargeByCashActy activity = openWithBalance("unpaid", 20);
        // The tile at position 1 is the 300 offer priced 30, so picking it should create an order
        // of 30.
        assertEquals("300元宝|¥30|", texts(((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(1)));
        pick(activity, 1);
        activity.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order exists but is unpaid, so the balance stays at 20.
        assertEquals(20, account().dmos);
        assertEquals(1, account().orders.size());
        assertEquals("30", account().orders.get(0).get("rmb"));
        assertEquals(false, account().orders.get(0).get("paid"));
    }

    @Test
    public void aPaidAnswerShowsTheSuccess() throws Exception {
        WSRechargeByCashActy activity = openWithBalance("paid", 0);
        PayTask.answerPaidInTests(true);
        try {
            pick(activity, 0);
            activity.findViewById(R.id.pay_btn).performClick();
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Reset in finally so that even a failed wait leaves later tests with the unpaid
            // answer.
            PayTask.answerPaidInTests(false);
        }
        assertEquals(1, account().orders.size());
    }
}
