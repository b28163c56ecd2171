/*
 * Messages tab: a toolbar, five shortcut rows and the chat session list, which is embedded as a
 * child fragment. Three rows go through ActionsPresenter, which calls back openSee,
 * openHistoryOfMeet or openFavoritePersons to start the matching activity. The other rows start
 * their targets directly. On each resume the unread system-message count is shown on the
 * new-friends row.
 */
package com.draladex.wasee.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.BaseMvpFragment;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.activity.WSFavoritePersonActy;
import com.draladex.wasee.ui.activity.WSHistoryOfMeetActy;
import com.draladex.wasee.ui.activity.WSSeeActy;
import com.draladex.wasee.ui.profile.presenter.ActionsPresenter;
import com.draladex.wasee.ui.profile.view.ActionsView;
import com.draladex.wasee.ui.nim.acty.WSFriendRequestsActy;
import com.draladex.wasee.ui.nim.acty.WSMyFriendsActy;
import com.draladex.wasee.ui.nim.fragment.SessionListFragment;
import com.draladex.wasee.ui.nim.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;

public class MessageFragment extends BaseMvpFragment implements ActionsView {

    private Toolbar toolbar;
    private ToolbarHelper titleBar;

    private LinearLayout seeLayout;
    private LinearLayout historyLayout;
    private LinearLayout likeLayout;
    private LinearLayout newFriendsLayout;
    private LinearLayout systemRobotLayout;

    private SessionListFragment sessionFragment;

    /**
     * Created in newPresenter and used by dealClickAction for the see, history and like rows.
     */
    private ActionsPresenter presenter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public ActionsPresenter newPresenter() {
        presenter = new ActionsPresenter();
        return presenter;
    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void fetchData() {
        showSessionList();
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_message;
    }

    @Override
    protected void initialize() {
        toolbar = (Toolbar) getView().findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.home_tab_msg_title);
        // The toolbar's right button is registered with this fragment and arrives in
        // dealClickAction as toolbar_right_image_btn, opening the friends list.
        titleBar.setRightImage(R.drawable.message_right_btn, this);
        titleBar.setTitleCenter();
        toolbar.setBackgroundResource(R.color.app_base);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        setStatusBarColor(R.color.transparent);

        seeLayout = (LinearLayout) getView().findViewById(R.id.see_ll);
        historyLayout = (LinearLayout) getView().findViewById(R.id.history_ll);
        likeLayout = (LinearLayout) getView().findViewById(R.id.like_ll);
        newFriendsLayout = (LinearLayout) getView().findViewById(R.id.new_friends_ll);
        systemRobotLayout = (LinearLayout) getView().findViewById(R.id.system_robot_ll);
        setSomeOnClickListeners(seeLayout, historyLayout, likeLayout, newFriendsLayout,systemRobotLayout);

        // Called both here and from fetchData; showSessionList reuses an already-added child
        // fragment instead of creating a second one.
        showSessionList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The friend requests not read yet, on the new-friends row; none hides the count.
        TextView newFriendsMsgText = (TextView) getView().findViewById(R.id.new_friends_msg_tv);
        // Read on every resume, so the count is refreshed when the user comes back from the friend
        // request list.
        int unreadNum = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        newFriendsMsgText.setText(String.valueOf(unreadNum));
        newFriendsMsgText.setVisibility(unreadNum > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_image_btn:
                startActivity(new Intent(getActivity(), WSMyFriendsActy.class));
                break;
            case R.id.see_ll:
                // The presenter decides the outcome and calls back openSee on this view, rather
                // than this fragment starting the activity itself.
                presenter.onSeeClick();
                break;
            case R.id.history_ll:
                presenter.onHistoryClick();
                break;
            case R.id.like_ll:
                presenter.onLikeClick();
                break;
            case R.id.new_friends_ll:
                WSFriendRequestsActy.start(getActivity());
                break;
            case R.id.system_robot_ll:
                // Opens a one-to-one chat session for the fixed account string "0".
                SessionHelper.startP2PSession(getActivity(), "0");
                break;
        }
    }

    @Override
    public void openSee() {
        // A failure to start this activity is only logged, so the tap does nothing instead of
        // crashing.
        try {
            startActivity(new Intent(getActivity(), WSSeeActy.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openHistoryOfMeet() {
        startActivity(new Intent(getActivity(), WSHistoryOfMeetActy.class));
    }

    @Override
    public void openFavoritePersons() {
        startActivity(new Intent(getActivity(), WSFavoritePersonActy.class));
    }

    public void showSessionList() {
        // If the child fragment is already attached it is only shown again; otherwise a new one is
        // created, added to fragment_container and shown in a single transaction.
        if (sessionFragment != null && sessionFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().show(sessionFragment).commit();

        } else {
            sessionFragment = new SessionListFragment();

            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, sessionFragment)
                    .show(sessionFragment)
                    .commit();
        }
    }
}
