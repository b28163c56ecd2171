package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the IM SDK's friend service (the SDK cannot be had): the friends of the account,
 * as the stand-in IM server keeps them.
 */
public class FriendService {

    public boolean isMyFriend(String account) {
        return NIMClient.core().friends.contains(account);
    }

    public List<String> getFriendAccounts() {
        return new ArrayList<>(NIMClient.core().friends);
    }

    /** Answers a friend request of the account; agreed, both become friends. */
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        return NIMClient.core().ackAddFriendRequest(account, agree);
    }
}
