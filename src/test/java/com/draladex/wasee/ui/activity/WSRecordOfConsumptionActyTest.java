/*
 * Makes a consumption record through a real exchange and reads it back on the consumption record
 * list. It also checks the empty view for a user with no records. The record list is reached from
 * the cash recharge screen's toolbar text button.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class WSRecordOfConsumptionActyTest extends MoneyTestBase {

    @Test
    public void listsTheAcerSpentOnAnExchange() throws Exception {
        login("spender");
        account().dmos = 60;
        final WSExchangeBambooActy exchange = Robolectric.buildActivity(WSExchangeBambooActy.class).setup().get();
        final RecyclerView offers = (RecyclerView) exchange.findViewById(R.id.recycler_view);
        waitFor(() -> offers.getChildCount() > 0);
        // Tapping the first offer's price button spends from the balance; 60 minus its cost of 10
        // leaves 50, which the wait checks on the server account.
        offers.getChildAt(0).findViewById(R.id.exchange_price_btn).performClick();
        waitFor(() -> account().dmos == 50);

        WSRechargeByCashActy recharge = Robolectric.buildActivity(WSRechargeByCashActy.class).setup().get();
        recharge.findViewById(R.id.toolbar_right_text_btn).performClick();
        final WSRecordOfConsumptionActy records = next(WSRecordOfConsumptionActy.class);
        waitFor(() -> texts(records.findViewById(R.id.swipe_target)).length() > 0);
        // The time comes from the stored record so the expected row matches exactly; the amount
        // shows as -10 for the 10 spent.
        String time = account().acerRecords.get(0).get("time");
        assertEquals("兑换10根竹子|" + time + "|-10|", texts(records.findViewById(R.id.swipe_target)));
    }

    @Test
    public void noRecordsShowsTheEmptyView() throws Exception {
        login("newcomer");
        final WSRecordOfConsumptionActy records = Robolectric.buildActivity(WSRecordOfConsumptionActy.class).setup().get();
        waitFor(() -> records.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // The empty view's own texts, each followed by a bar.
        assertEquals("暂无消费记录~|", texts(records.findViewById(R.id.empty_view)));
    }
}
