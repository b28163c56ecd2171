/*
 * Checks searching friends from the friends screen. Two accounts are made friends of the logged-in
 * user, the search screen is opened from the friends list, and typed text filters the results.
 * befriend walks the whole handshake against the test IM server: create the account, send a
 * request, wait for the system message, accept it, and wait until the SDK reports the friendship.
 */
package com.draladex.wasee.ui.nim.acty;

import android.widget.EditText;
import android.widget.ListView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageService;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GlobalSearchActivityTest extends AppTestBase {

    private void befriend(User me, String account, String name) throws Exception {
        server.im.account(account, name);
        server.im.requestFriend(account, me.getAccid(), "");
        // The accept call is made only after the request has arrived as a system message.
        waitFor(() -> NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 10).size() > 0);
        NIMClient.getService(FriendService.class).ackAddFriendRequest(account, true);
        waitFor(() -> NIMClient.getService(FriendService.class).isMyFriend(account));
    }

    @Test
    public void findsAFriendByPartOfTheNameAndOpensTheChat() throws Exception {
        User ann = login("SearchAnn");
        befriend(ann, "acc_SearchBob", "Bob");
        befriend(ann, "acc_SearchCarol", "Carol");
        WSMyFriendsActy friends = Robolectric.buildActivity(WSMyFriendsActy.class).setup().get();
        friends.findViewById(R.id.search_ll).performClick();
        GlobalSearchActivity search = next(GlobalSearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.search_result_lv);

        ((EditText) search.findViewById(R.id.search_et)).setText("car");
        // "car" matches only "Carol", so matching is on part of the name and ignores case.
        assertEquals(1, results.getCount());
        assertEquals("Carol", results.getAdapter().getItem(0));
        // Clicking the single result must start a chat whose account extra is Carol's account, not
        // her display name.
        results.performItemClick(null, 0, 0);
        assertEquals("acc_SearchCarol", next(P2PMessageActivity.class).getIntent().getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));

        ((EditText) search.findViewById(R.id.search_et)).setText("dave");
        // A text matching nobody empties the list and shows the empty-state view.
        assertEquals(0, results.getCount());
        assertTrue(search.findViewById(R.id.search_empty_tv).isShown());
    }
}
