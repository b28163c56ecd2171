package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for Alipay's payment task (a billing service, not rebuilt): nothing is paid and
 * no money moves. payV2 answers that the order was not paid, unless a test has itself asked for a
 * paid answer with {@link #answerPaidInTests(boolean)}; no key, order or setting makes it do so.
 */
public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** The result of the payment of orderInfo: resultStatus "9000" when paid, memo and result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading and returns at once; Alipay's payV2 blocks while its
        // payment page runs.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "未支付");
        result.put("result", "");
        return result;
    }

    /** For tests only: whether the next payments answer paid. */
    public static void answerPaidInTests(boolean answerPaid) {
        paid = answerPaid;
    }
}
