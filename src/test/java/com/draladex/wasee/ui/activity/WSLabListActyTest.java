/*
 * Tests the lab list activity. openLabs waits for three rows with the last one bound, row gives a
 * row's view holder, and account gives the logged-in user's money account on the server. Through
 * these the tests send a suggestion from the toolbar dialog and open the face PK and doll module
 * from rows 1 and 2. They also exchange acer, shown from the account's dmos, for doll diamonds,
 * and check that an exchange the balance cannot cover changes neither side.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import doll.leba.com.doll.module.main.SDKMainActivity;
import standin.WaseeMoneyService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WSLabListActyTest extends AppTestBase {

    private WSLabListActy openLabs() throws Exception {
        final WSLabListActy labs = Robolectric.buildActivity(WSLabListActy.class).setup().get();
        RecyclerView list = (RecyclerView) labs.findViewById(R.id.recycler_view);
        // Three rows plus a holder at position 2 mean the list is laid out to its last row, so row
        // returns a holder for positions 0 to 2.
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        return labs;
    }

    private static RecyclerView.ViewHolder row(WSLabListActy labs, int position) {
        return ((RecyclerView) labs.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position);
    }

    private WaseeMoneyService.Account account() {
        // The token kept in preferences finds the server user, whose money account holds dmos.
        return server.money.account(server.wasee.user(BaseApplication.getInstance().getPreference("app_token", "app_token")));
    }

    @Test
    public void listsTheLabsAndTakesASuggestion() throws Exception {
        login("labs");
        WSLabListActy labs = openLabs();
        assertEquals("颜值PK", ((TextView) row(labs, 1).itemView.findViewById(R.id.lab_name_tv)).getText().toString());

        labs.findViewById(R.id.toolbar_right_text_btn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.talk_et)).setText("多一些小游戏");
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The newest advice stored on the server must be the text just sent.
        assertEquals("多一些小游戏", server.lab.advice.get(server.lab.advice.size() - 1));
    }

    @Test
    public void theLabsOpenTheFaceScoreAndTheClawMachines() throws Exception {
        User user = login("player");
        WSLabListActy labs = openLabs();
        row(labs, 1).itemView.findViewById(R.id.lab_enter_tv).performClick();
        next(WSFacePkActy.class);

        row(labs, 2).itemView.findViewById(R.id.lab_enter_tv).performClick();
        SDKMainActivity dolls = next(SDKMainActivity.class);
        Intent intent = dolls.getIntent();
        // The doll module receives the user's accid and name as intent extras.
        assertEquals(user.getAccid(), intent.getStringExtra("accid"));
        assertEquals(user.getName(), intent.getStringExtra("name"));
        // the module signs its user in with them and lists its rooms
        RecyclerView rooms = (RecyclerView) dolls.findViewById(doll.leba.com.doll.R.id.doll_list);
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() > 1);
    }

    @Test
    public void exchangesAcerForDiamondsAndRefusesWhenTooFew() throws Exception {
        login("diamonds");
        account().dmos = 15;
        WSLabListActy labs = openLabs();
        // A click on row 2's body, rather than its enter button, leads to the exchange.
        row(labs, 2).itemView.performClick();
        // the module's token comes first, then the exchange opens with it
        Intent[] started = new Intent[1];
        // The started intent is captured in a one-element array so the lambda can set it; the wait
        // ends only once the exchange activity has been started.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        // Built by hand from the captured intent, because the start is only recorded and no
        // activity is created for it.
        WSDiamondExchangeActy exchange = Robolectric.buildActivity(WSDiamondExchangeActy.class, intent).setup().get();
        String token = intent.getStringExtra("token");
        assertFalse(token.isEmpty());
        RecyclerView acerOffers = (RecyclerView) exchange.findViewById(R.id.acer_config_rv);
        // Ready once the balance 15 is shown and both offers are bound.
        waitFor(() -> "15".equals(((TextView) exchange.findViewById(R.id.acer_num_tv)).getText().toString())
                && acerOffers.findViewHolderForAdapterPosition(1) != null);
        // Diamonds are read by token from the doll side, so the checks are relative to this
        // starting value.
        int before = server.doll.diamonds(token);

        // 10 acer for 30 diamonds
        acerOffers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.exchange_price_btn).performClick();
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // 15 - 10 leaves 5 acer, and the doll side gains 30 diamonds.
        assertEquals(before + 30, server.doll.diamonds(token));
        waitFor(() -> "5".equals(((TextView) exchange.findViewById(R.id.acer_num_tv)).getText().toString()));

        // 50 acer: too few left
        acerOffers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.exchange_price_btn).performClick();
        waitFor(() -> "元宝不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused exchange changes neither side: diamonds stay at before + 30 and dmos stays
        // at 5.
        assertEquals(before + 30, server.doll.diamonds(token));
        assertEquals(5, account().dmos);
    }
}
