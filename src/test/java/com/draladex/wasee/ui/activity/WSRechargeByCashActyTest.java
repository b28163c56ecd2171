package com.draladex.wasee.ui.activity;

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
        assertEquals(String.valueOf(dmos), texts(activity.findViewById(R.id.my_money_tv)).replace("|", ""));
        return activity;
    }

    @Test
    public void anUnpaidOrderLeavesTheBalance() throws Exception {
        WSRechargeByCashActy activity = openWithBalance("unpaid", 20);
        activity.findViewById(R.id.pay_btn).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(20, account().dmos);
        assertEquals(1, account().orders.size());
        assertEquals("5", account().orders.get(0).get("rmb"));
        assertEquals(false, account().orders.get(0).get("paid"));
    }

    @Test
    public void aPaidAnswerShowsTheSuccess() throws Exception {
        WSRechargeByCashActy activity = openWithBalance("paid", 0);
        PayTask.answerPaidInTests(true);
        try {
            activity.findViewById(R.id.pay_btn).performClick();
            waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            PayTask.answerPaidInTests(false);
        }
        assertEquals(1, account().orders.size());
    }
}
