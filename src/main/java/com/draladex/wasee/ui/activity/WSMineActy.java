/*
 * Shows the signed-in user's own profile page and sends each tap to the screen or presenter call
 * it belongs to. Reloading always starts with presenter.refreshUser. That happens on a pull to
 * refresh, on a ChatIntentHolder event with mode 4, and, through the refresh indicator, at start
 * and after the user-settings screen returns OK. showRefreshedUser then calls
 * presenter.loadUserInfo. showUserInfo, given a non-null user, fills the header and asks the
 * presenter for labels, activity and three amounts, which come back through the other UserInfoView
 * callbacks. The fields labels and dialog are filled by one method and read by another, so their
 * contents must stay in step.
 */
package com.draladex.wasee.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.Presenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.lib_uiframework.view.CircleImageView;
import com.draladex.lib_uiframework.view.UserSettingItem;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.ChatIntentHolder;
import com.draladex.wasee.ui.profile.presenter.UserInfoPresenter;
import com.draladex.wasee.ui.profile.view.UserInfoView;
import com.draladex.wasee.utils.ColorPicker;
import com.draladex.wasee.view.dialog.GetAwardDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的个人主页
 */

public class WSMineActy extends MvpActivity implements
        OnRefreshListener, UserSettingItem.UserSettingItemClickListener, UserInfoView, TagFlowLayout.OnTagClickListener {

    private Toolbar toolbar;
    private ToolbarHelper titleBar;
    private SwipeToLoadLayout swipeLayout;
    private CircleImageView headImage;
    private RelativeLayout personalInfoLayout;
    private ScrollView scrollView;
    private TextView userNameText;
    private ImageView genderImage, vipImage;
    private TextView constsText, personIdText, labelsHintText;
    private TagFlowLayout labelsLayout;
    private UserSettingItem mediaItem, moneyItem, earnItem, welfareItem, inviteFriendsItem, invitationCodeItem, normalIssueItem, laboratoryItem;
    private ImageView homeButton;
    /**
     * Label texts behind the tag adapter; once showUserLabels has seen any labels, the list ends
     * with one empty entry whose index onTagClick treats as the edit button.
     */
    private ArrayList<String> labels = new ArrayList<>();
    private User user;
    /**
     * Assigned only in initPresenter, which createPresenter calls; clicks and callbacks here use
     * it without a null check, so it must be set before initializeViewsAndData runs.
     */
    private UserInfoPresenter presenter;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_mine;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleBar = new ToolbarHelper(toolbar);
        titleBar.setTitle(R.string.mine_title);
        titleBar.setRightImage(R.drawable.mine_setting, this);
        // There is no back button on this screen: onKeyDown also swallows back, so the home button
        // is the way out.
        titleBar.hideLeftButton();
        toolbar.setBackgroundResource(R.color.app_base);
        titleBar.getTitleView().setTextColor(getResources().getColor(R.color.white));
        setStatusBarColor(R.color.app_base);

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        mediaItem = (UserSettingItem) findViewById(R.id.media_item);
        moneyItem = (UserSettingItem) findViewById(R.id.money_item);
        earnItem = (UserSettingItem) findViewById(R.id.earn_item);
        welfareItem = (UserSettingItem) findViewById(R.id.welfare_item);
        inviteFriendsItem = (UserSettingItem) findViewById(R.id.invite_friends_item);
        invitationCodeItem = (UserSettingItem) findViewById(R.id.invitation_code_item);
        normalIssueItem = (UserSettingItem) findViewById(R.id.normal_issue_item);
        laboratoryItem = (UserSettingItem) findViewById(R.id.laboratory_item);
        headImage = (CircleImageView) findViewById(R.id.user_head_iv);
        personalInfoLayout = (RelativeLayout) findViewById(R.id.personal_info_rl);
        scrollView = (ScrollView) findViewById(R.id.swipe_target);
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        genderImage = (ImageView) findViewById(R.id.gender_iv);
        vipImage = (ImageView) findViewById(R.id.vip_iv);
        constsText = (TextView) findViewById(R.id.consts_tv);
        personIdText = (TextView) findViewById(R.id.person_id_number_tv);
        labelsLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        labelsHintText = (TextView) findViewById(R.id.flow_tv);
        homeButton = (ImageView) findViewById(R.id.home_btn);

        // All eight items report to itemClick with their own view id, which is why those ids are
        // the cases there.
        mediaItem.setUserSettingItemClickListener(this);
        moneyItem.setUserSettingItemClickListener(this);
        earnItem.setUserSettingItemClickListener(this);
        welfareItem.setUserSettingItemClickListener(this);
        inviteFriendsItem.setUserSettingItemClickListener(this);
        invitationCodeItem.setUserSettingItemClickListener(this);
        normalIssueItem.setUserSettingItemClickListener(this);
        laboratoryItem.setUserSettingItemClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        labelsLayout.setOnTagClickListener(this);

        // Taps on these four views arrive in dealClickAction and are told apart by view id.
        setSomeOnClickListeners(headImage, personalInfoLayout, labelsHintText, homeButton);

        // Nothing else here loads the user at start; turning the indicator on is what leads to
        // onRefresh and the first presenter.refreshUser.
        swipeLayout.setRefreshing(true);

        // Paired with the unregister in onDestroy, so onMoonEvent stops receiving once the screen
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId())
        {
            // The settings icon placed on the toolbar in initializeViewsAndData.
            case R.id.toolbar_right_image_btn:
                Intent intent = new Intent(this, WSSystemSettingActy.class);
                startActivity(intent);
                break;
            // The avatar and the info row lead to the same presenter call; openUserSettings is the
            // view callback that opens the settings screen.
            case R.id.user_head_iv:
                presenter.handlePersonalInfoClick();
                break;
            case R.id.personal_info_rl:
                presenter.handlePersonalInfoClick();
                break;
            // The hint text is only visible when the user has no labels, so this is the label
            // editor's entry point in that case.
            case R.id.flow_tv:
                Intent labelsIntent = new Intent();
                labelsIntent.setClass(this, WSSetLabelsActy.class);
                startActivity(labelsIntent);
                break;
            // Opens home with a slide animation and finishes this screen, since back is swallowed.
            case R.id.home_btn:
                startActivity(WSHomeActy.class);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void itemClick(int which) {
        switch (which) {
            case R.id.media_item:
                Intent intent = new Intent(this, WSPersonalMediaActy.class);
                startActivity(intent);
                break;
            case R.id.money_item:
                Intent rechargeIntent = new Intent(this, WSRechargeByCashActy.class);
                startActivity(rechargeIntent);
                break;
            case R.id.earn_item:
                Intent incomeIntent = new Intent(this, WSMyIncomeActy.class);
                startActivity(incomeIntent);
                break;
            case R.id.welfare_item:
                Intent welfareIntent = new Intent(this, WSWelfareActy.class);
                startActivity(welfareIntent);
                break;
            case R.id.invite_friends_item:
                Intent inviteIntent = new Intent(this, WSInviteFriendsActy.class);
                startActivity(inviteIntent);
                break;
            case R.id.invitation_code_item:
                // A dialog still showing is dismissed before a new one replaces it in the shared
                // field, so the invite callbacks always close the latest one.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new GetAwardDialog(this);
                dialog.setListener(new GetAwardDialog.OnAwardSubmitListener() {
                    @Override
                    public void onSubmit(String code) {
                        // Empty input and codes under six characters are dropped with no message
                        // and the dialog stays open; for example 12345 does nothing, while 123456
                        // is submitted.
                        if (!TextUtils.isEmpty(code)) {
                            if (code.length() < 6)
                                return;
                            presenter.submitInviteCode(code);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.normal_issue_item:
                WSWebViewActy.start(this, "http://www.service.example/commonProblem.html", null);
                break;
            case R.id.laboratory_item:
                Log.e("test", "实验室");
                startActivity(WSLabListActy.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top first so the reloaded page is seen from its start.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        presenter.refreshUser();
    }

    @Override
    public Presenter createPresenter() {
        return initPresenter();
    }

    public UserInfoPresenter initPresenter() {
        return presenter = new UserInfoPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the indicator when the screen is left. A refresh already requested may still
        // finish and call showRefreshedUser later.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in initializeViewsAndData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showUserInfo(User user) {
        this.user = user;
        // A null user still replaces the field but leaves every view as it was and requests
        // nothing further.
        if (user != null) {
            moneyItem.getTvRight().setText(R.string.mine_layout_recharge);
            moneyItem.getTvRight().setBackgroundResource(R.drawable.bg_border_all_round_orange);
            earnItem.getTvRight().setText(R.string.mine_layout_withdrawals);
            earnItem.getTvRight().setBackgroundResource(R.drawable.bg_border_all_round_orange);
            userNameText.setText(user.getName());
            personIdText.setText("哇号：" + user.getWono());
            // Loads the avatar asynchronously into a SimpleTarget; headImage is only set when
            // onResourceReady fires.
            Glide.with(this).load(user.getImgpath())
                    .placeholder(R.drawable.head_default)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            headImage.setImageDrawable(resource.getCurrent());
                        }
                    });

            // These follow-up requests are made only once a user is known; their results land in
            // showUserLabels, showActivity and the show/Failure pairs below.
            presenter.loadLabels();
            presenter.loadActivity();
            presenter.loadDmos();
            presenter.loadTcut();
            presenter.loadVideo();
        }
    }

    /**
     * The user passed in is not read here. Display goes through presenter.loadUserInfo(), and the
     * indicator is cleared afterwards.
     */
    @Override
    public void showRefreshedUser(User user) {
        presenter.loadUserInfo();
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void openUserSettings() {
        Intent intent = new Intent(WSMineActy.this, WSUserSettingActy.class);
        // Request code 100 is the one onActivityResult checks to start a new load.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the settings screen turns the indicator on and reloads; any other
        // result leaves the page as it was.
        if (resultCode == RESULT_OK && requestCode == 100) {
            swipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void showUserLabels(User user) {
        // Rebuilt on every call, so repeated calls never stack labels.
        labels.clear();
        if (!TextUtils.isEmpty(user.getLabels())) {
            // split drops trailing empty strings: "a,b," gives [a, b], while "a,,b" keeps an empty
            // label in the middle.
            labels.addAll(Arrays.asList(user.getLabels().split(",")));
        }
        // Collects the colours chosen so far for this adapter and is handed to ColorPicker before
        // each new tag.
        final List<String> colors = new ArrayList<>();
        if (TextUtils.isEmpty(user.getLabels())) {
            labelsHintText.setText(R.string.mine_layout_select_labels);
            labelsHintText.setVisibility(View.VISIBLE);
            labelsLayout.setVisibility(View.GONE);
        } else {
            // the trailing empty tag acts as the "edit labels" button
            labels.add("");
            colors.clear();
            labelsHintText.setText("");
            labelsHintText.setVisibility(View.GONE);
            labelsLayout.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(this);
            labelsLayout.setAdapter(new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String label) {
                    TextView itemText = (TextView) inflater.inflate(R.layout.item_tag_tv, labelsLayout, false);
                    Log.e("test", "user.getLabels() s: " + label);
                    itemText.setText(label);
                    // The last position is the edit entry: with [a, b, ""] position 2 gets the
                    // icon and edit background, positions 0 and 1 a colour.
                    if (position < 0 || position == labels.size() - 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.mine_comment);
                        // setCompoundDrawables draws nothing without bounds, unlike the
                        // intrinsic-bounds variant, so the icon's minimum size is set here.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        itemText.setCompoundDrawables(drawable, null, null, null);
                        itemText.setBackgroundResource(R.drawable.bg_mine_edit_labels_tv);
                        itemText.setCompoundDrawablePadding(5);
                    } else {
                        // mutate gives this tag its own drawable state, so recolouring it does not
                        // change other views inflated from the same background.
                        GradientDrawable gradientDrawable = (GradientDrawable) itemText.getBackground().mutate();
                        String color = ColorPicker.pickRandomColor(colors);
                        colors.add(color);
                        // Stroke and fill share one colour; Color.parseColor throws
                        // IllegalArgumentException if the picked string is not a colour it can
                        // parse.
                        gradientDrawable.setStroke(1, Color.parseColor(color));
                        gradientDrawable.setColor(Color.parseColor(color));
                    }
                    return itemText;
                }
            });
        }
    }

    @Override
    public void showActivity(String startTimeStr, String endTimeStr) {
        welfareItem.getTvRight().setText(R.string.mine_welfare_item_end);
        laboratoryItem.getTvRight().setText(R.string.mine_laboratory_item_end);
    }

    @Override
    public void showDmos(String money) {
        // The amount is shown exactly as the string received.
        moneyItem.getTvThird().setText(money);
    }

    @Override
    public void showDmosFailure() {
        // A failed load shows 0 rather than leaving an older amount on screen.
        moneyItem.getTvThird().setText("0");
    }

    @Override
    public void showTcut(String money) {
        earnItem.getTvThird().setText(money);
    }

    @Override
    public void showTcutFailure() {
        earnItem.getTvThird().setText("0");
    }

    @Override
    public void showVideo(String money) {
        mediaItem.getTvThird().setText(money);
    }

    @Override
    public void showVideoFailure() {
        mediaItem.getTvThird().setText("0");
    }

    @Override
    public void showInviteFailure() {

    }

    /**
     * Shared by the invitation-code item, which creates it, and the invite callbacks, which
     * dismiss it.
     */
    private GetAwardDialog dialog;

    @Override
    public void showInviteSuccess(String msg) {
        // On success only the dialog closes; no message is shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showInviteError(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The dialog is closed first, then the message is shown as a toast.
        ToastUtils.show(this, msg);
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
        // Only the trailing edit entry reacts; taps on real labels do nothing here.
        if (position == labels.size() - 1) {
            Intent intent = new Intent();
            intent.setClass(this, WSSetLabelsActy.class);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it never closes this screen; every other key keeps the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ChatIntentHolder event) {
        // Mode 4 repeats what onRefresh does but without turning on the indicator; events with any
        // other mode are ignored, and MAIN delivery lets it touch views.
        if (event.getMode() == 4) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
            presenter.refreshUser();
        }
    }
}
