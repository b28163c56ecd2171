/*
 * Settings screen with a toolbar back button, a notification switch, rows that open feedback, the
 * user agreement page and an about screen, and a logout button. Row taps arrive through itemClick
 * from UserSettingItem, while plain view taps go to dealClickAction. Logging out signs out of the
 * NIM AuthService, clears the cached user, removes at most one stored third-party login
 * authorization, then opens the login screen and closes this one.
 */
package com.draladex.wasee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.kyleduo.switchbutton.SwitchButton;
import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.helper.ToolbarHelper;
import com.draladex.lib_uiframework.view.UserSettingItem;
import com.draladex.wasee.R;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.SystemSettingPresenter;
import com.draladex.wasee.ui.activity.view.SystemSettingView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class WSSystemSettingActy extends MvpActivity implements UserSettingItem.UserSettingItemClickListener, SystemSettingView {

    private SystemSettingPresenter presenter;

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    private TextView notificationText;
    private UserSettingItem feedBackItem, userAgreementItem, aboutItem;
    private TextView loginAndExitButton;

    public BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each call builds a new SystemSettingPresenter and replaces the presenter field, which
     * providePresenter returns.
     */
    public SystemSettingPresenter createPresenter() {
        presenter = new SystemSettingPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_system_setting;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.setting_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getTitleView().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.setLeftImage(R.drawable.back_icon, this);
        setStatusBarColor(R.color.white);
        setStatusBarDarkMode();

        notificationText = (TextView) findViewById(R.id.notification_tv);
        feedBackItem = (UserSettingItem) findViewById(R.id.feed_back_item);
        userAgreementItem = (UserSettingItem) findViewById(R.id.user_agreement_item);
        aboutItem = (UserSettingItem) findViewById(R.id.about_item);
        loginAndExitButton = (TextView) findViewById(R.id.login_and_exit_btn);

        SwitchButton switchButton = (SwitchButton) findViewById(R.id.switch_button);

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        notificationText.setOnClickListener(this);

        // These rows report taps through itemClick with the row's id rather than through
        // dealClickAction.
        feedBackItem.setUserSettingItemClickListener(this);
        userAgreementItem.setUserSettingItemClickListener(this);
        aboutItem.setUserSettingItemClickListener(this);
        loginAndExitButton.setOnClickListener(this);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            case R.id.login_and_exit_btn:
                // The NIM session is signed out first, then the cached user is cleared by saving
                // null.
                AuthService service = NIMClient.getService(AuthService.class);
                service.logout();
                UserCache.getInstance().saveUser(null);
                final Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                final Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Only one platform authorization is removed: if the WeChat one is valid, QQ is
                // not checked, so a user with both keeps the QQ authorization.
                if (weChat.isAuthValid())
                    weChat.removeAccount(true);
                else if (qq.isAuthValid())
                    qq.removeAccount(true);
                //跳转到login
                startActivity(WSLoginActy.class);
                // Finishing after starting the login screen takes this screen off the back stack,
                // so going back from login does not return to settings.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void itemClick(int id) {
        switch (id) {
            case R.id.feed_back_item:
                startActivity(WSFeedBackActy.class);
                break;
            case R.id.user_agreement_item:
                // Opens the agreement page in WSWebViewActy, passing null as the third argument.
                WSWebViewActy.start(this, "http://www.app-site.example/agreement.html", null);
                break;
            case R.id.about_item:
                startActivity(WSAboutActy.class);
                break;
            default:
                break;
        }
    }
}
