/*
 * Checks the session list fragment hosted in a bare FragmentActivity. Two messages from another
 * account make one session row with an unread count, and opening the chat clears that count. Rows
 * are read by asking the adapter for a new view each time, so every read reflects the adapter's
 * current data rather than a row already on screen. text() treats a hidden label as empty.
 */
package com.draladex.wasee.ui.nim.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.wasee.AppTestBase;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SessionListFragmentTest extends AppTestBase {

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void messagesFromAnotherAccountAreListedUnreadUntilTheChatOpens() throws Exception {
        User ann = login("SessionAnn");
        server.im.account("acc_SessionBob", "Bob");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SessionListFragment fragment = new SessionListFragment();
        // commitNow attaches the fragment at once, so its view exists for the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListView list = (ListView) fragment.getView().findViewById(R.id.session_list_lv);

        server.im.send("acc_SessionBob", ann.getAccid(), "你好");
        server.im.send("acc_SessionBob", ann.getAccid(), "在吗");
        // Waits for both the single row and the count of 2, since the messages arrive
        // asynchronously and the row could show 1 in between.
        waitFor(() -> list.getCount() == 1 && text(list.getAdapter().getView(0, null, list), R.id.session_unread_tv).equals("2"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", text(row, R.id.session_name_tv));
        // The row shows the later of the two messages.
        assertEquals("在吗", text(row, R.id.session_content_tv));

        list.performItemClick(row, 0, 0);
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        assertEquals("Bob", ((TextView) chat.findViewById(android.R.id.title)).getText().toString());
        assertEquals(2, ((ListView) chat.findViewById(android.R.id.list)).getCount());
        // Once the chat has opened, the unread label is hidden, which text() reads as "".
        assertEquals("", text(list.getAdapter().getView(0, null, list), R.id.session_unread_tv));
    }
}
