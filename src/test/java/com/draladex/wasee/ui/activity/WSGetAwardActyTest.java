/*
 * Tests redeeming invite codes on WSGetAwardActy. Each call to enter builds a fresh screen, types
 * the code and presses the button. Results are read from the latest toast and from the money
 * accounts on the server.
 */
package com.draladex.wasee.ui.activity;

import android.widget.EditText;

import com.draladex.wasee.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.WaseeService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WSGetAwardActyTest extends MoneyTestBase {

    /**
     * Builds a new activity each time, so a repeated entry does not depend on the first screen's
     * state.
     */
    private WSGetAwardActy enter(String code) {
        WSGetAwardActy activity = Robolectric.buildActivity(WSGetAwardActy.class).setup().get();
        ((EditText) activity.findViewById(R.id.get_award_et)).setText(code);
        activity.findViewById(R.id.get_award_btn).performClick();
        return activity;
    }

    @Test
    public void aFriendsCodeRewardsBothOnce() throws Exception {
        // The host's code is its wono. Logging in as guest afterwards replaces the token, so from
        // then on serverUser and account refer to the guest.
        String code = login("host").getWono();
        // Taken before the second login, because serverUser returns the guest after it.
        WaseeService.User host = serverUser();
        login("guest");
        enter(code);
        waitFor(() -> "领取成功，获得30根竹子".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, account().bamboo);
        // The guest gets 30 and the host who owns the code gets 50.
        assertEquals(50, server.money.account(host).bamboo);

        enter(code);
        // A second use by the same guest changes neither balance.
        waitFor(() -> "你已领取过邀请奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, account().bamboo);
        assertEquals(50, server.money.account(host).bamboo);
    }

    @Test
    public void anUnknownCodeShowsTheNotice() throws Exception {
        login("stranger");
        enter("W99999");
        waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, account().bamboo);
    }

    @Test
    public void anEmptyCodeIsNotSent() throws Exception {
        login("blank");
        enter("");
        // Read right after the click: no log under the OkHttpRequest tag may mention revRewards.
        assertTrue(ShadowLog.getLogsForTag("OkHttpRequest").stream().noneMatch(log -> log.msg.contains("revRewards")));
    }
}
