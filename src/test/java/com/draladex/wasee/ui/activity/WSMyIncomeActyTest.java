/*
 * Credits an income to the logged-in user through the money fixtures, then follows the income
 * screen's three exits: the income records, the withdrawal screen and the spending screen.
 * openWithIncome does the login, the credit and the wait for the total. Every test therefore
 * starts once the shown income equals what was credited.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class WSMyIncomeActyTest extends MoneyTestBase {

    private WSMyIncomeActy openWithIncome(String name, String income) throws Exception {
        login(name);
        // Credited before the activity is built so its first request already finds it; the label
        // is the same text the record row later shows.
        server.money.earn(serverUser(), income, "视频聊天收入");
        final WSMyIncomeActy activity = Robolectric.buildActivity(WSMyIncomeActy.class).setup().get();
        // texts puts a bar after each text, so an income of "12.5" is expected as "12.5|".
        waitFor(() -> (income + "|").equals(texts(activity.findViewById(R.id.total_num))));
        return activity;
    }

    @Test
    public void showsTheIncomeAndTheServersRecords() throws Exception {
        WSMyIncomeActy income = openWithIncome("earner", "12.5");
        income.findViewById(R.id.toolbar_right_text_btn).performClick();
        final WSRecordOfIncomeActy records = next(WSRecordOfIncomeActy.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 0);
        // The time is read from the server's own record so the expected row carries exactly what
        // was stored.
        String time = account().wacerRecords.get(0).get("time");
        assertEquals("视频聊天收入|" + time + "|+12.5|", texts(list));
    }

    @Test
    public void withdrawingShowsWhatArrivesAtTheServersScale() throws Exception {
        WSMyIncomeActy income = openWithIncome("withdrawer", "500");
        income.findViewById(R.id.withdraws_btn).performClick();
        final WSWithdrawalsActy withdraw = next(WSWithdrawalsActy.class);
        assertEquals("可提现收益：500|", texts(withdraw.findViewById(R.id.withdraws_count_tv)));
        final EditText amount = (EditText) withdraw.findViewById(R.id.withdrawals_num_et);
        // the scale arrives from the server after the screen opens
        waitFor(() -> {
            // Setting the text on every check reruns the screen's conversion. A single setText
            // made before the scale arrived would leave the shown arrival unchanged.
            amount.setText("305");
            return "240.0|".equals(texts(withdraw.findViewById(R.id.withdrawals_success_count_tv)));
        });
        // 305 was cut back to 300 in the field, and 300 arrives as 240.0, which is 0.8 of the
        // amount.
        assertEquals("300", amount.getText().toString());
        amount.setText("299");
        // 299 shows an arrival of 0, not 0.8 × 299 = 239.2.
        assertEquals("0|", texts(withdraw.findViewById(R.id.withdrawals_success_count_tv)));

        withdraw.findViewById(R.id.withdrawals_account_rl).performClick();
        next(WSBindAccountActy.class);
    }

    @Test
    public void spendingIncomeListsTheAcerOffers() throws Exception {
        WSMyIncomeActy income = openWithIncome("buyer", "500");
        income.findViewById(R.id.buy_btn).performClick();
        final WSRechargeByVirtualActy spend = next(WSRechargeByVirtualActy.class);
        assertEquals("500|", texts(spend.findViewById(R.id.my_money_tv)));
        // The offers come by a request of their own, after the balance of 500 is already shown.
        waitFor(() -> "10元宝|¥1|60元宝|¥6|300元宝|¥30|".equals(texts(spend.findViewById(R.id.recycler_view))));
    }
}
