/*
 * Shows the IM SDK's recent contacts in a ListView and keeps them current. onCreateView registers
 * an observer and loads the list, any change the SDK reports reloads the whole list, and
 * onDestroyView unregisters the observer. The inner adapter reads the shared sessions field, and a
 * tap opens a peer chat with the contact in that row.
 */
package com.draladex.wasee.ui.nim.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.draladex.wasee.ui.nim.session.SessionHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent chats, the latest first: who, the last message and the unread count. It follows
 * every change while it exists; a tap opens the chat.
 */
public class SessionListFragment extends Fragment {

    /**
     * Read by the adapter and the click handler; refresh replaces its contents and then notifies.
     */
    private final List<RecentContact> sessions = new ArrayList<>();
    private SessionAdapter adapter;

    private final Observer<List<RecentContact>> sessionObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            // The changed contacts are ignored and everything is queried again, which keeps the
            // order and counts as the SDK holds them.
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_session_list, container, false);
        ListView list = (ListView) view.findViewById(R.id.session_list_lv);
        list.setEmptyView(view.findViewById(R.id.session_empty_tv));
        adapter = new SessionAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The contact id is used as the peer account for the chat.
                SessionHelper.startP2PSession(getActivity(), sessions.get(position).getContactId());
            }
        });
        // Registered with every new view and unregistered in onDestroyView, so a recreated view
        // never ends up with two registrations.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(sessionObserver, true);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(sessionObserver, false);
        super.onDestroyView();
    }

    private void refresh() {
        sessions.clear();
        // The Block query returns on the calling thread, so the list is filled before the notify
        // below.
        sessions.addAll(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        adapter.notifyDataSetChanged();
    }

    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sessions.size();
        }

        @Override
        public Object getItem(int position) {
            return sessions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever the order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, so every field is set again below.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session, parent, false);
            RecentContact session = sessions.get(position);
            ((TextView) row.findViewById(R.id.session_name_tv)).setText(UserInfoHelper.getUserDisplayName(session.getContactId()));
            ((TextView) row.findViewById(R.id.session_content_tv)).setText(session.getContent());
            TextView unread = (TextView) row.findViewById(R.id.session_unread_tv);
            unread.setText(String.valueOf(session.getUnreadCount()));
            // The unread badge is hidden at zero; with 3 unread it shows "3".
            unread.setVisibility(session.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
