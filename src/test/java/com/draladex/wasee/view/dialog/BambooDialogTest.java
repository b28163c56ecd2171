/*
 * Checks BambooDialog, the bamboo overview dialog shown over the exchange screen: its numbers, and
 * that each row closes it and starts the matching screen. tap() needs the activity field set
 * first. It builds a fresh dialog for each row, so one click's dismissal does not affect the next.
 * The second test buys bamboo through the exchange screen, then opens the records screen from the
 * dialog to see the entry.
 */
package com.draladex.wasee.view.dialog;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.WSBambooRecorderActivity;
import com.draladex.wasee.ui.activity.WSExchangeBambooActy;
import com.draladex.wasee.ui.activity.WSGetAwardActy;
import com.draladex.wasee.ui.activity.WSInviteFriendsActy;
import com.draladex.wasee.ui.activity.WSWelfareActy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BambooDialogTest extends AppTestBase {

    private WSExchangeBambooActy activity;

    private Intent tap(int row) {
        // "12" is the bamboo held; the dialog shows it and passes it on to the welfare screen.
        BambooDialog dialog = new BambooDialog(activity, "12");
        dialog.show();
        dialog.findViewById(row).performClick();
        assertFalse(dialog.isShowing());
        // Robolectric records started activities, and this takes the one the click started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensEachScreenOfTheBambooOverview() throws Exception {
        login("panda");
        // The count gettable today is read from the "wasee" preferences, so it is saved before the
        // dialog is built.
        BaseApplication.getInstance().savePreference("wasee", "today_can_get_bamboo", "8");
        activity = Robolectric.buildActivity(WSExchangeBambooActy.class).setup().get();
        BambooDialog dialog = new BambooDialog(activity, "12");
        dialog.setInviteFriendsText("50");
        dialog.setBeinviteText("30");
        dialog.show();
        assertEquals("12", ((TextView) dialog.findViewById(R.id.have_bamboo_no_tv)).getText().toString());
        // The "8" saved above appears as the count gettable today.
        assertEquals("8", ((TextView) dialog.findViewById(R.id.can_get_bamboo_no_tv)).getText().toString());
        // The value given to setBeinviteText shows in its view; the invite-friends text is set but
        // not checked.
        assertEquals("30", ((TextView) dialog.findViewById(R.id.beinvite_tv)).getText().toString());
        dialog.dismiss();

        Intent welfare = tap(R.id.gift_ll);
        assertEquals(WSWelfareActy.class.getName(), welfare.getComponent().getClassName());
        // The welfare screen gets the held bamboo as the my_bamboo extra that WSWelfareActyTest
        // supplies.
        assertEquals("12", welfare.getStringExtra("my_bamboo"));
        assertEquals(WSExchangeBambooActy.class.getName(), tap(R.id.exchange_bamboo_ll).getComponent().getClassName());
        assertEquals(WSInviteFriendsActy.class.getName(), tap(R.id.invite_friends_ll).getComponent().getClassName());
        assertEquals(WSGetAwardActy.class.getName(), tap(R.id.enter_code_ll).getComponent().getClassName());
        assertEquals(WSBambooRecorderActivity.class.getName(), tap(R.id.issue_iv).getComponent().getClassName());
    }

    @Test
    public void theRecordsListTheBambooGot() throws Exception {
        login("saver");
        // Gives the server-side account 60 dmos to pay for an offer.
        server.money.account(server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token"))).dmos = 60;
        activity = Robolectric.buildActivity(WSExchangeBambooActy.class).setup().get();
        final RecyclerView offers = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Offers load asynchronously, so this waits until at least one row is laid out.
        waitFor(() -> offers.getChildCount() > 0);
        offers.getChildAt(0).findViewById(R.id.exchange_price_btn).performClick();
        // Buying the first offer leaves the screen showing 10 bamboo.
        waitFor(() -> "10".equals(((TextView) activity.findViewById(R.id.bamboo_num_tv)).getText().toString()));

        // The dialog is never shown here; its view is clicked directly.
        new BambooDialog(activity, "10").findViewById(R.id.issue_iv).performClick();
        WSBambooRecorderActivity records = next(WSBambooRecorderActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() == 1);
        // The single record shows the 10 bamboo gained, with a plus sign, and its description.
        assertEquals("+10", ((TextView) list.getChildAt(0).findViewById(R.id.record_num_tv)).getText().toString());
        assertEquals("元宝兑换", ((TextView) list.getChildAt(0).findViewById(R.id.record_desc_tv)).getText().toString());
    }
}
