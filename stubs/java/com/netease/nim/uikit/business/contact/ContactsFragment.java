package com.netease.nim.uikit.business.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in of the IM UI kit's contact list (the kit cannot be had): a plain small replacement
 * that lists the account's friends by name, read again each time it shows; a tap opens the chat
 * with the friend.
 */
public class ContactsFragment extends TFragment {

    private final List<String> accounts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        TextView empty = new TextView(getActivity());
        empty.setId(android.R.id.empty);
        empty.setText("暂无好友");
        empty.setPadding(40, 40, 40, 40);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NimUIKit.startP2PSession(getActivity(), accounts.get(position));
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<String> friends = NIMClient.getService(FriendService.class).getFriendAccounts();
        // Sorts by display name with plain String.compareTo and shows one flat list, while the UI
        // kit's own contact list groups friends under index letters with a letter bar.
        Collections.sort(friends, (a, b) -> UserInfoHelper.getUserDisplayName(a).compareTo(UserInfoHelper.getUserDisplayName(b)));
        accounts.clear();
        accounts.addAll(friends);
        adapter.clear();
        for (String account : accounts) {
            adapter.add(UserInfoHelper.getUserDisplayName(account));
        }
    }
}
