/*
 * A TViewHolder row for one friend-request SystemMessage. getResId supplies the layout, and
 * inflate looks up the views and wires both buttons once. refresh runs for each bound item: it
 * stores the message and sets name, content and button or status visibility. The message field is
 * the state the buttons share, so a tap always reports the item bound last, and the listener is
 * asked to act on it.
 */
package com.draladex.wasee.ui.nim.viewholder;

import android.view.View;
import android.widget.TextView;

import com.draladex.wasee.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * A row of the friend requests: who asks and what they wrote; agree and refuse while the request
 * is open, its answer once given.
 */
public class FriendRequestsHolder extends TViewHolder {

    /** Hears the answer tapped on a request. */
    public interface SystemMessageListener {
        void onAgree(SystemMessage message);

        void onReject(SystemMessage message);
    }

    private TextView nameText;
    private TextView contentText;
    private View agreeButton;
    private View refuseButton;
    private TextView statusText;
    /**
     * Set only by refresh. The click handlers read it when tapped, so a recycled row reports its
     * current request; a tap before any refresh would pass null.
     */
    private SystemMessage message;
    /**
     * May stay null; taps are then dropped.
     */
    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.item_friend_request;
    }

    @Override
    protected void inflate() {
        nameText = findViewById(R.id.request_name_tv);
        contentText = findViewById(R.id.request_content_tv);
        agreeButton = findViewById(R.id.request_agree_btn);
        refuseButton = findViewById(R.id.request_refuse_btn);
        statusText = findViewById(R.id.request_status_tv);
        // The handlers are attached once here rather than in refresh, because they read the
        // message field at tap time instead of capturing an item.
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAgree(message);
                }
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReject(message);
                }
            }
        });
    }

    @Override
    protected void refresh(Object item) {
        message = (SystemMessage) item;
        nameText.setText(UserInfoHelper.getUserDisplayName(message.getFromAccount()));
        contentText.setText(message.getContent());
        // Only the init status counts as open; every other status hides both buttons and shows the
        // status text instead.
        boolean open = message.getStatus() == SystemMessageStatus.init;
        agreeButton.setVisibility(open ? View.VISIBLE : View.GONE);
        refuseButton.setVisibility(open ? View.VISIBLE : View.GONE);
        statusText.setVisibility(open ? View.GONE : View.VISIBLE);
        // Any status other than passed gets the declined text. For init the text is still set, but
        // its view is hidden just above.
        statusText.setText(message.getStatus() == SystemMessageStatus.passed ? R.string.friend_request_passed : R.string.friend_request_declined);
    }
}
