/*
 * Lists AddFriend system messages from the IM SDK and lets the user agree to or refuse them. On
 * start it loads the stored messages, clears the unread count and registers an observer that puts
 * new requests on top; onDestroy unregisters it. Each row's buttons call back into onAgree or
 * onReject, which send the answer to the server. Only after that succeeds is the message marked
 * passed or declined, both in the SDK's store and on the object the list shows.
 */
package com.draladex.wasee.ui.nim.acty;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.draladex.lib_uiframework.base.activity.BaseToolbarActivity;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.nim.adapter.FriendRequestsAdapter;
import com.draladex.wasee.ui.nim.viewholder.FriendRequestsHolder;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：<新的朋友><br>
 * The friend requests to the account, the latest first; one still open is agreed or refused
 * here. Opening the screen reads them all.
 */
public class WSFriendRequestsActy extends BaseToolbarActivity implements TAdapterDelegate, FriendRequestsHolder.SystemMessageListener {

    /**
     * Shared with the adapter by reference, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private final List<SystemMessage> requests = new ArrayList<>();
    private FriendRequestsAdapter adapter;

    /**
     * Runs while the screen exists; since the user sees each new request here, the unread count is
     * reset at once rather than left for the next opening.
     */
    private final Observer<SystemMessage> requestObserver = new Observer<SystemMessage>() {
        @Override
        public void onEvent(SystemMessage message) {
            // Other system message types are ignored.
            if (message.getType() == SystemMessageType.AddFriend) {
                requests.add(0, message);
                adapter.notifyDataSetChanged();
                NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, WSFriendRequestsActy.class));
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_friend_requests;
    }

    @Override
    protected void initializeViewsAndData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.friend_requests_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        ListView list = (ListView) findViewById(R.id.friend_requests_lv);
        list.setEmptyView(findViewById(R.id.friend_requests_empty_tv));
        adapter = new FriendRequestsAdapter(this, requests, this, this);
        list.setAdapter(adapter);

        SystemMessageService service = NIMClient.getService(SystemMessageService.class);
        // Reads at most 100 system messages from offset 0 and keeps only the AddFriend ones, so
        // fewer than 100 requests show when other types are among them.
        for (SystemMessage message : service.querySystemMessagesBlock(0, 100)) {
            if (message.getType() == SystemMessageType.AddFriend) {
                requests.add(message);
            }
        }
        adapter.notifyDataSetChanged();
        service.resetSystemMessageUnreadCount();
        // Registered after the stored messages are loaded, so a new request is added on top of a
        // filled list.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(requestObserver, true);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the activity is gone, so the SDK stops calling into a finished
        // screen and its adapter.
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(requestObserver, false);
        super.onDestroy();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
        }
    }

    @Override
    public void onAgree(SystemMessage message) {
        answer(message, true);
    }

    @Override
    public void onReject(SystemMessage message) {
        answer(message, false);
    }

    /**
     * The request keeps its answer only once the server has taken it.
     */
    private void answer(final SystemMessage message, final boolean agree) {
        NIMClient.getService(FriendService.class).ackAddFriendRequest(message.getFromAccount(), agree).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Both the stored status and the in-memory message are set: the first keeps the
                // answer for the next opening, and the second lets this redraw show it now.
                SystemMessageStatus status = agree ? SystemMessageStatus.passed : SystemMessageStatus.declined;
                NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(message.getMessageId(), status);
                message.setStatus(status);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
                // On failure the status is left open, so the request can be answered again.
                ToastUtils.show(WSFriendRequestsActy.this, R.string.friend_request_failed);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show(WSFriendRequestsActy.this, R.string.friend_request_failed);
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return FriendRequestsHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        // Rows are not selectable as list items; answers come only through the holder's agree and
        // reject callbacks.
        return false;
    }
}
