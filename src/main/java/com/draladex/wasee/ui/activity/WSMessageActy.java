/*
 * Builds the message page: a colored toolbar whose right icon opens the friend list, shortcut
 * rows, a session list fragment in fragment_container and an unread badge for friend requests.
 * dealClickAction routes every tap. The see, history and like rows go to ActionsPresenter, and the
 * ActionsView callbacks start the matching activities. The back key is swallowed, so the home
 * button, which opens WSHomeActy with a slide and finishes, is the way out.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.profile.presenter.ActionsPresenter;
import com.draladex.wasee.ui.profile.view.ActionsView;
import com.draladex.wasee.ui.nim.acty.WSFriendRequestsActy;
import com.draladex.wasee.ui.nim.acty.WSMyFriendsActy;
import com.draladex.wasee.ui.nim.fragment.SessionListFragment;
import com.draladex.wasee.ui.nim.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;

/**
 * Message screen. Its shortcuts open the nearby videos (WSSeeActy), the meet history
 * (WSHistoryOfMeetActy) and the people followed (WSFavoritePersonActy).
 */
public class WSMessageActy extends MvpActivity implements ActionsView {
    /**
     * Holds an ActionsPresenter despite its name; assigned only in createPresenter.
     */
    private ActionsPresenter messagePresenter;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    private LinearLayout seeLayout;
    private LinearLayout historyLayout;
    private LinearLayout likeLayout;
    private LinearLayout newFriendsLayout;
    private LinearLayout  systemRobotLayout;
    private ImageView homeButton;
    private TextView newFriendsMsgText;
    private TextView systemRobotMsgText;

    private SessionListFragment sessionListFragment;

    public BasePresenter providePresenter() {
        return createPresenter();
    }

    public ActionsPresenter createPresenter() {
        messagePresenter = new ActionsPresenter();
        return messagePresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_message;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.home_tab_msg_title);
        // The activity is passed as the icon's listener; the toolbar_right_image_btn case in
        // dealClickAction then opens WSMyFriendsActy.
        toolbarHelper.setRightImage(R.drawable.message_right_btn, this);
        toolbarHelper.setTitleCenter();
        // toolbar colors
        toolbar.setBackgroundResource(R.color.app_base);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.white));
        setStatusBarColor(R.color.app_base);

        // find views by id
        seeLayout = (LinearLayout) findViewById(R.id.see_ll);
        historyLayout = (LinearLayout ) findViewById(R.id.history_ll);
        likeLayout = (LinearLayout) findViewById(R.id.like_ll);
        newFriendsLayout = (LinearLayout) findViewById(R.id.new_friends_ll);
        systemRobotLayout = (LinearLayout) findViewById(R.id.system_robot_ll);
        homeButton = (ImageView) findViewById(R.id.home_btn);
        newFriendsMsgText = (TextView) findViewById(R.id.new_friends_msg_tv);
        systemRobotMsgText = (TextView) findViewById(R.id.system_robot_msg_tv);
        setSomeOnClickListeners(seeLayout, historyLayout, likeLayout, newFriendsLayout, systemRobotLayout, homeButton);
        // The first call creates and adds the fragment; a later call only shows the existing one.
        showSessionList();

        //显示未读消息
        int unreadNum = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        if (unreadNum > 0) {
            // The count is turned into a String because setText(int) would treat the number as a
            // string resource id.
            newFriendsMsgText.setText(unreadNum+"");
            newFriendsMsgText.setVisibility(View.VISIBLE);
        } else {
            newFriendsMsgText.setVisibility(View.GONE);
        }

    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_image_btn:
                startActivity(new Intent(WSMessageActy.this, WSMyFriendsActy.class));
                break;
            case R.id.home_btn:
                startActivity(WSHomeActy.class);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finish();
                break;
            case R.id.see_ll:
                messagePresenter.onSeeClick();
                break;
            case R.id.history_ll:
                messagePresenter.onHistoryClick();
                break;
            case R.id.like_ll:
                messagePresenter.onLikeClick();
                break;
            case R.id.new_friends_ll:
                WSFriendRequestsActy.start(WSMessageActy.this);
                break;
            case R.id.system_robot_ll:
                // Opens a one-to-one session with account "0" through SessionHelper.
                SessionHelper.startP2PSession(this, "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void openSee() {
        // Any exception while starting WSSeeActy is printed and swallowed; the other two open
        // methods have no such guard.
        try {
            startActivity(new Intent(WSMessageActy.this, WSSeeActy.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openHistoryOfMeet() {
        startActivity(new Intent(WSMessageActy.this, WSHistoryOfMeetActy.class));
    }

    @Override
    public void openFavoritePersons() {
        startActivity(new Intent(WSMessageActy.this, WSFavoritePersonActy.class));
    }

    public void showSessionList() {
        // Reusing a fragment that is already attached stops a second add from stacking another
        // copy in fragment_container.
        if (sessionListFragment != null && sessionListFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(sessionListFragment).commit();
        } else {
            sessionListFragment = new SessionListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, sessionListFragment)
                    .show(sessionListFragment)
                    .commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the default handling; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
