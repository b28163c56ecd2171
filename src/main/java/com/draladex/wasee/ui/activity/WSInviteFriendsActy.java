/*
 * Shows the signed-in user's invite code, lets them share an invite link, and fills in the reward
 * tips from server config. The presenter is made in createPresenter. initializeViewsAndData then
 * binds the views, prints the code from UserCache and asks the presenter for the static config,
 * which comes back through showParams. Tapping the invite button builds a share title and link
 * from the current user and opens a ShareDialog.
 */
package com.draladex.wasee.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.InviteConfigPresenter;
import com.draladex.wasee.ui.activity.view.ParamsView;
import com.draladex.wasee.utils.AppUtils;
import com.draladex.wasee.utils.ValueFormatter;
import com.draladex.wasee.view.dialog.ShareDialog;

import java.util.Map;

public class WSInviteFriendsActy extends MvpActivity implements ParamsView {
	private Toolbar toolbar;
	private ToolbarHelper toolbarHelper;
	private TextView inviteButton, noInviteText, tipSecondText, tipThirdText;

	private InviteConfigPresenter inviteePresenter;

	private User user;
	private ShareDialog shareDialog;

	@Override
	public BasePresenter createPresenter() {
		return getInviteePresenter();
	}

	/**
	 * Builds a new presenter on every call and stores it in the field. That field is set nowhere
	 * else, so initializeViewsAndData depends on createPresenter having run first.
	 */
	public InviteConfigPresenter getInviteePresenter() {
		inviteePresenter = new InviteConfigPresenter();
		return inviteePresenter;
	}

	@Override
	protected int provideLayoutResourceID() {
		return R.layout.acty_invite_friends;
	}

	@Override
	protected void initializeViewsAndData() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbarHelper = new ToolbarHelper(toolbar);
		toolbarHelper.setTitle(R.string.invite_friends_title);
		toolbar.setBackgroundResource(R.color.white);
		toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
		toolbarHelper.setLeftImage(R.drawable.back_icon, this);

		setStatusBarColor(R.color.white);
		setStatusBarDarkMode();

		noInviteText = (TextView) findViewById(R.id.invite_no_tv);
		tipSecondText = (TextView) findViewById(R.id.invite_tip_second_tv);
		tipThirdText = (TextView) findViewById(R.id.invite_tip_third_tv);

		inviteButton = (TextView) findViewById(R.id.invite_btn);
		inviteButton.setOnClickListener(this);

		// Assumes a user is cached. getWono is the value shown as the invite code and reused in
		// the share link.
		user = UserCache.getInstance().getUser();
		noInviteText.setText(user.getWono());

		// The answer arrives in showParams, which fills the second and third tips; until then they
		// keep the layout's text.
		inviteePresenter.loadStaticConfig();
	}

	@Override
	protected void dealClickAction(View v) {
		switch (v.getId()) {
		case R.id.toolbar_left_image_btn:
			finish();
			break;
		case R.id.invite_btn:
			// Only one share dialog is kept: an open one is closed before a new one replaces the
			// field.
			if (shareDialog != null && shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
			// The user is read again here rather than taken from the field, so the link uses the
			// cached user as it is at tap time.
			User user = UserCache.getInstance().getUser();
			String shareTitle = "拒绝照骗！" + user.getName() + "邀请你来年轻人都在玩的wasee，实时视频交友，遇上真实的ta~";
			String url = "http://www.invite.example/actdown.html?invitename=" + user.getName() + "&invitcode=" + user.getWono();
			shareDialog = new ShareDialog(this, shareTitle, "", url, "上wasee，遇见真实的ta~");
			shareDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void showParams(Map<String, String> params) {
		// Each value goes through ValueFormatter before being shown. The three keys are the invite
		// reward, the invitee reward and the daily limit.
		String incrAmout = ValueFormatter.format(params.get("BAMBOO_INVITE_INCR_AMOUNT"));
		String beIncrAmount = ValueFormatter.format(params.get("BAMBOO_BEINVITE_INCR_AMOUNT"));
		String lm = ValueFormatter.format(params.get("BAMBOO_FRIEND_LIMIT"));
		// Each buildColoredText call joins a plain part in normal_black_text with a highlighted
		// part in app_base, and appending them gives one styled line. For example, an invite
		// amount of "5" is highlighted with its unit right after the plain lead-in. The final call
		// has an empty highlight and only adds the closing mark.
		tipSecondText.setText(AppUtils.buildColoredText(this, "2.每邀请一位好友加入wasee并输入你的邀请码，你可以获得", incrAmout + "根竹子", R.color.normal_black_text, R.color.app_base).append(AppUtils.buildColoredText(this, "，你的好友可以获得", beIncrAmount + "根竹子", R.color.normal_black_text, R.color.app_base)).append(AppUtils.buildColoredText(this, "。", "", R.color.normal_black_text, R.color.app_base)));
		tipThirdText.setText(AppUtils.buildColoredText(this, "3.您每天最多获得", (lm + "次邀请奖励"), R.color.normal_black_text, R.color.app_base).append(AppUtils.buildColoredText(this, "。", "", R.color.normal_black_text, R.color.app_base)));
	}
}
