/*
 * Checks the friend requests screen: a request from a test account arrives, is listed, and is then
 * agreed to or refused. requests() creates the account and sends the request with a greeting. It
 * waits until that request is the one unread system message, opens the screen, and checks that
 * opening it marks the message read. The tests then read and click views in the row and compare
 * the result with the friendships the test server records.
 */
package com.draladex.wasee.ui.nim.acty;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class WSFriendRequestsActyTest extends AppTestBase {

    /**
     * Reads a TextView's text, or "" when it is not visible, so a hidden button or label compares
     * as empty.
     */
    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Returns the list itself, so later lookups find the first matching view among all rows. With
     * the single request that requests() guarantees, that is its row.
     */
    private static View row(ListView list) {
        return list;
    }

    /** Opens the requests once the one from the account has arrived. */
    private ListView requests(User me, String from) throws Exception {
        server.im.account(from, "Bob");
        server.im.requestFriend(from, me.getAccid(), "我是Bob");
        waitFor(() -> NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock() == 1);
        WSFriendRequestsActy activity = Robolectric.buildActivity(WSFriendRequestsActy.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.friend_requests_lv);
        assertEquals(1, list.getCount());
        // The unread count goes from 1 to 0 just by opening the screen.
        assertEquals(0, NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock());
        return list;
    }

    @Test
    public void anAgreedRequestMakesAFriendListed() throws Exception {
        User ann = login("RequestAnn");
        final ListView list = requests(ann, "acc_RequestBob");
        assertEquals("Bob", text(row(list), R.id.request_name_tv));
        assertEquals("我是Bob", text(row(list), R.id.request_content_tv));

        row(list).findViewById(R.id.request_agree_btn).performClick();
        waitFor(() -> text(row(list), R.id.request_status_tv).equals("已同意"));
        // Once the request is agreed, the agree button is no longer visible, so text() gives "".
        assertEquals("", text(row(list), R.id.request_agree_btn));
        // the server tells the new friend after its reply
        waitFor(() -> server.im.friends("acc_RequestBob", ann.getAccid()) && NIMClient.getService(FriendService.class).isMyFriend("acc_RequestBob"));

        // A freshly built friends screen must list Bob, which shows the agreement reached the
        // contact list.
        WSMyFriendsActy friends = Robolectric.buildActivity(WSMyFriendsActy.class).setup().get();
        ListView contacts = (ListView) friends.findViewById(android.R.id.list);
        waitFor(() -> contacts.getCount() == 1);
        assertEquals("Bob", contacts.getAdapter().getItem(0));
    }

    @Test
    public void aRefusedRequestMakesNoFriend() throws Exception {
        User ann = login("RefuseAnn");
        final ListView list = requests(ann, "acc_RefuseBob");
        row(list).findViewById(R.id.request_refuse_btn).performClick();
        waitFor(() -> text(row(list), R.id.request_status_tv).equals("已拒绝"));
        // After a refusal the server records no friendship between the two accounts.
        assertFalse(server.im.friends("acc_RefuseBob", ann.getAccid()));
    }
}
