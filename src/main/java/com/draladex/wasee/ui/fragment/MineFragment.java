/*
 * Shows the signed-in user's profile page: header, balance and earnings rows, media count and a
 * tag cloud of the user's labels. A pull-to-refresh calls presenter.refreshUser. The presenter
 * answers in showRefreshedUser, which asks for loadUserInfo. That answer arrives in showUserInfo,
 * which fills the header and starts five more loads. Each of those returns through its own show…
 * callback. Taps on setting rows, header views and tags open other screens, or the invitation-code
 * dialog whose submit result comes back through showInviteSuccess or showInviteError.
 */
package com.draladex.wasee.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.base.mvp.BaseMvpFragment;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.lib_uiframework.view.UserSettingItem;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.ui.activity.WSInviteFriendsActy;
import com.draladex.wasee.ui.activity.WSLabListActy;
import com.draladex.wasee.ui.activity.WSMyIncomeActy;
import com.draladex.wasee.ui.activity.WSPersonalMediaActy;
import com.draladex.wasee.ui.activity.WSRechargeByCashActy;
import com.draladex.wasee.ui.activity.WSSetLabelsActy;
import com.draladex.wasee.ui.activity.WSSystemSettingActy;
import com.draladex.wasee.ui.activity.WSUserSettingActy;
import com.draladex.wasee.ui.activity.WSWebViewActy;
import com.draladex.wasee.ui.activity.WSWelfareActy;
import com.draladex.wasee.ui.profile.presenter.UserInfoPresenter;
import com.draladex.wasee.ui.profile.view.UserInfoView;
import com.draladex.wasee.utils.ColorPicker;
import com.draladex.wasee.utils.ImageLoader;
import com.draladex.wasee.view.dialog.GetAwardDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment is itself the listener for setting rows, swipe refresh, tag clicks and presenter
 * callbacks, so every interaction is routed through the methods below.
 */
public class MineFragment extends BaseMvpFragment implements OnRefreshListener, UserSettingItem.UserSettingItemClickListener, UserInfoView, TagFlowLayout.OnTagClickListener {

    private UserInfoPresenter presenter;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private SwipeToLoadLayout swipeLayout;
    private UserSettingItem mediaItem, moneyItem, earnItem, welfareItem, inviteFriendsItem, invitationCodeItem, normalIssueItem, laboratoryItem;
    private ImageView userHeadImage;
    private RelativeLayout personalInfoLayout;
    private ScrollView scrollView;
    private TextView userNameText;
    private ImageView genderImage, vipImage;
    private TextView constellationText, personIdNumberText;

    private TagFlowLayout tagFlowLayout;
    private TextView flowText;
    /**
     * Holds the split label strings plus one trailing empty entry; the last index is treated as
     * the edit tag by both the adapter and onTagClick.
     */
    private ArrayList<String> labels = new ArrayList<>();

    /**
     * Kept as a field so the presenter's invite callbacks can close the dialog that sent the code.
     */
    private GetAwardDialog invitationCodeDialog;
    private User user;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Storing the instance in the field lets click handlers and callbacks use the same presenter
     * that createPresenter hands to the base class.
     */
    public UserInfoPresenter newPresenter() {
        presenter = new UserInfoPresenter(); return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_mine;
    }


    @Override
    protected void initialize() {
        // getView() is dereferenced throughout, so this must run only after the layout from
        // provideLayoutResourceID has been inflated.
        toolbar = getView().findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.mine_title);
        // The fragment is passed as the click listener; the resulting toolbar_right_image_btn
        // click is handled in dealClickAction.
        toolbarHelper.setRightImage(R.drawable.mine_setting, this);
        toolbarHelper.setTitleCenter();
        toolbar.setBackgroundResource(R.color.app_base);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.white));
        setStatusBarColor(R.color.transparent);
        swipeLayout = getView().findViewById(R.id.swipe_to_load_layout);
        mediaItem = getView().findViewById(R.id.media_item);
        moneyItem = getView().findViewById(R.id.money_item);
        earnItem = getView().findViewById(R.id.earn_item);
        welfareItem = getView().findViewById(R.id.welfare_item);
        inviteFriendsItem = getView().findViewById(R.id.invite_friends_item);
        invitationCodeItem = getView().findViewById(R.id.invitation_code_item);
        normalIssueItem = getView().findViewById(R.id.normal_issue_item);
        laboratoryItem = getView().findViewById(R.id.laboratory_item);
        userHeadImage = getView().findViewById(R.id.user_head_iv);
        personalInfoLayout = getView().findViewById(R.id.personal_info_rl);
        // The scroll view is the swipe layout's target; onRefresh scrolls it back to the top.
        scrollView = getView().findViewById(R.id.swipe_target);
        userNameText = getView().findViewById(R.id.user_name_tv);
        genderImage = getView().findViewById(R.id.gender_iv);
        vipImage = getView().findViewById(R.id.vip_iv);
        constellationText = getView().findViewById(R.id.consts_tv);
        personIdNumberText = getView().findViewById(R.id.person_id_number_tv);

        tagFlowLayout = getView().findViewById(R.id.id_flowlayout);
        flowText = getView().findViewById(R.id.flow_tv);

        mediaItem.setUserSettingItemClickListener(this);
        moneyItem.setUserSettingItemClickListener(this);
        earnItem.setUserSettingItemClickListener(this);
        welfareItem.setUserSettingItemClickListener(this);
        inviteFriendsItem.setUserSettingItemClickListener(this);
        invitationCodeItem.setUserSettingItemClickListener(this);
        normalIssueItem.setUserSettingItemClickListener(this);
        laboratoryItem.setUserSettingItemClickListener(this);

        swipeLayout.setOnRefreshListener(this);

        tagFlowLayout.setOnTagClickListener(this);

        // These three views are the only non-row clicks, handled by id in dealClickAction.
        setSomeOnClickListeners(userHeadImage, personalInfoLayout, flowText);
    }


    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_image_btn:
                startActivity(new Intent(getActivity(), WSSystemSettingActy.class));
                break;
            // The head image and the info row share one presenter handler, which may answer
            // through openUserSettings.
            case R.id.personal_info_rl:
                presenter.handlePersonalInfoClick();
                break;
            case R.id.user_head_iv:
                presenter.handlePersonalInfoClick();
                break;
            // The hint text only shows a toast; editing labels goes through the trailing tag
            // instead.
            case R.id.flow_tv:
                ToastUtils.show(getActivity(),"选择标签");
                break;
        }
    }

    @Override
    public void itemClick(int viewId) {
        switch (viewId) {
            case R.id.media_item:
                startActivity(new Intent(getActivity(), WSPersonalMediaActy.class));
                break;
            case R.id.money_item:
                startActivity(new Intent(getActivity(), WSRechargeByCashActy.class));
                break;
            case R.id.earn_item:
                startActivity(new Intent(getActivity(), WSMyIncomeActy.class));
                break;
            case R.id.welfare_item:
                startActivity(new Intent(getActivity(), WSWelfareActy.class));
                break;
            case R.id.invite_friends_item:
                startActivity(new Intent(getActivity(), WSInviteFriendsActy.class));
                break;
            case R.id.invitation_code_item:
                // Any dialog still open is closed before the field is replaced, so no older dialog
                // stays on screen without a reference.
                if (invitationCodeDialog != null && invitationCodeDialog.isShowing()) {
                    invitationCodeDialog.dismiss();
                }
                invitationCodeDialog = new GetAwardDialog(getActivity());
                invitationCodeDialog.setListener(new GetAwardDialog.OnAwardSubmitListener() {
                    @Override
                    public void onSubmit(String code) {
                        // Codes shorter than six characters are ignored and the dialog stays open,
                        // e.g. "12345" is dropped while "123456" is submitted.
                        if (!TextUtils.isEmpty(code) && code.length() >= 6)
                            presenter.submitInviteCode(code);
                    }
                });
                invitationCodeDialog.show();
                break;
            case R.id.normal_issue_item:
                WSWebViewActy.start(getActivity(), "http://www.appsite.example/commonProblem.html", null);
                break;
            case R.id.laboratory_item:
                startActivity(new Intent(getActivity(), WSLabListActy.class));
                break;
        }
    }


    @Override
    protected boolean forceFetchData() {
        return true;
    }

    @Override
    protected void fetchData() {
        // Posting defers the call until the swipe layout is attached and laid out, so the refresh
        // indicator can be shown on first display.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Jumping to the top keeps the refreshed header in view while the reload runs.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        presenter.refreshUser();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The indicator is stopped on pause so it is not left spinning when the page comes back.
        if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
    }


    @Override
    public void showUserInfo(User user) {
        // A null user leaves all views as they were; only a non-null user triggers the follow-up
        // loads.
        this.user = user;

        if (user != null) {
            moneyItem.getTvRight().setText(R.string.mine_layout_recharge);
            moneyItem.getTvRight().setBackgroundResource(R.drawable.bg_border_all_round_orange);

            earnItem.getTvRight().setText(R.string.mine_layout_withdrawals);
            earnItem.getTvRight().setBackgroundResource(R.drawable.bg_border_all_round_orange);

            userNameText.setText(user.getName());

            personIdNumberText.setText("哇号：" + user.getWono());

            ImageLoader.loadFragmentImage(this, userHeadImage, user.getImgpath());

            // Each of these loads answers in its own callback: showUserLabels, showActivity,
            // showDmos, showTcut and showVideo, or their failure variants.
            presenter.loadLabels();
            presenter.loadActivity();
            presenter.loadDmos();
            presenter.loadTcut();
            presenter.loadVideo();
        }
    }

    @Override
    public void showRefreshedUser(User user) {
        // The refreshed user argument is not used; the page is rebuilt from a fresh loadUserInfo
        // call, and the refresh indicator stops here.
        presenter.loadUserInfo();
        if(swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
    }

    @Override
    public void openUserSettings() {
        startActivity(new Intent(getActivity(), WSUserSettingActy.class));
    }

    @Override
    public void showUserLabels(User user) {
        String labelStr = user.getLabels();
        labels.clear();
        // For example "music,travel" becomes ["music", "travel"], and with the trailing entry
        // added the list has three items, the last at index 2.
        String[] tagItemStrings = labelStr.split(",");
        labels.addAll(Arrays.asList(tagItemStrings));
        // trailing empty entry is shown as the "edit labels" tag
        labels.add("");
        final List<String> borderColors = new ArrayList<>();

        // With no labels the hint text replaces the tag cloud; the list built above is then not
        // shown.
        if (TextUtils.isEmpty(user.getLabels())) {
            flowText.setText(R.string.mine_layout_select_labels);
            flowText.setVisibility(View.VISIBLE);
            tagFlowLayout.setVisibility(View.GONE);
        } else {
            // Collects the colors already given to tags in this adapter, and each pick receives
            // that list.
            borderColors.clear();
            flowText.setText("");
            flowText.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.VISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(getActivity());
            tagFlowLayout.setAdapter(new TagAdapter<String>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) inflater.inflate(R.layout.item_tag_tv, tagFlowLayout, false);
                    textView.setText(s);
                    // Every tag but the last gets a colored background; the last becomes the
                    // edit-labels tag with an icon.
                    if (position != labels.size() - 1) {
                        // mutate() gives this tag its own drawable state, so recoloring it does
                        // not change other views sharing the same background resource.
                        GradientDrawable drawable = (GradientDrawable) textView.getBackground().mutate();
                        String color = ColorPicker.pickRandomColor(borderColors);
                        borderColors.add(color);
                        // Stroke and fill use the same color, so the 1-pixel border blends into
                        // the fill.
                        drawable.setStroke(1, Color.parseColor(color));
                        drawable.setColor(Color.parseColor(color));
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.mine_comment);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // they are set from its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setBackgroundResource(R.drawable.bg_mine_edit_labels_tv);
                        textView.setCompoundDrawablePadding(5);
                    }
                    return textView;
                }
            });
        }
    }

    @Override
    public void showActivity(String startTime, String endTime) {
        welfareItem.getTvRight().setText(R.string.mine_welfare_item_end);
        laboratoryItem.getTvRight().setText(R.string.mine_laboratory_item_end);
    }

    @Override
    public void showDmos(String dmos) {
        // The third text of each row shows the loaded value; every failure callback below shows
        // "0" instead.
        moneyItem.getTvThird().setText(dmos);
    }

    @Override
    public void showDmosFailure() {
        moneyItem.getTvThird().setText("0");
    }

    @Override
    public void showTcut(String tcut) {
        earnItem.getTvThird().setText(tcut);
    }

    @Override
    public void showTcutFailure() {
        earnItem.getTvThird().setText("0");
    }

    @Override
    public void showVideo(String video) {
        mediaItem.getTvThird().setText(video);
    }

    @Override
    public void showVideoFailure() {
        mediaItem.getTvThird().setText("0");
    }

    @Override
    public void showInviteSuccess(String message) {
        if (invitationCodeDialog != null && invitationCodeDialog.isShowing()) {
            invitationCodeDialog.dismiss();
        }
    }

    @Override
    public void showInviteError(String message) {
        // On error the dialog is closed as well, and the presenter's message is shown as a toast.
        if (invitationCodeDialog != null && invitationCodeDialog.isShowing()) {
            invitationCodeDialog.dismiss();
        }
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void showInviteFailure() {

    }



    /**
     * Only the trailing edit tag reacts, opening the label editor; both branches return false.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (position == labels.size() - 1) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WSSetLabelsActy.class);
            startActivity(intent);
            return false;
        }
        return false;
    }

}
