/*
 * Checks the invite screen: it shows the user's invite number and the reward rules sent by the
 * server, and its invite button opens a share dialog. The expected strings end in a bar because
 * that is the form in which texts returns a view's text.
 */
package com.draladex.wasee.ui.activity;

import android.app.Dialog;

import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WSInviteFriendsActyTest extends MoneyTestBase {

    @Test
    public void showsMyCodeAndTheServersInviteRewards() throws Exception {
        User user = login("inviter");
        final WSInviteFriendsActy activity = Robolectric.buildActivity(WSInviteFriendsActy.class).setup().get();
        assertEquals(user.getWono() + "|", texts(activity.findViewById(R.id.invite_no_tv)));
        // The third tip is the one waited for; once the rule texts have come from the server, the
        // second tip is read as well.
        waitFor(() -> texts(activity.findViewById(R.id.invite_tip_third_tv)).length() > 0);
        assertEquals("2.每邀请一位好友加入wasee并输入你的邀请码，你可以获得50根竹子，你的好友可以获得30根竹子。|",
                texts(activity.findViewById(R.id.invite_tip_second_tv)));
        assertEquals("3.您每天最多获得10次邀请奖励。|", texts(activity.findViewById(R.id.invite_tip_third_tv)));

        activity.findViewById(R.id.invite_btn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
    }
}
