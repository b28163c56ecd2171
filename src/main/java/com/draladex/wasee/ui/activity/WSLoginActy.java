/*
 * Runs sign-in through WeChat or QQ on a full-screen page over a four-image background banner. A
 * button tap shows a loading image and starts ThirdPartyLogin. Its completion listener reads the
 * open id and token from the ShareSDK platform store and passes them, with the app's channel name,
 * to LoginPresenter. A QQ result that comes back through onActivityResult is also handed to the
 * presenter. The presenter answers through the LoginView methods, and showUser sends the user to
 * registration or home. If UserCache already holds a user, the presenter checks it as soon as the
 * views are set up, before any tap.
 */
package com.draladex.wasee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.draladex.lib_uiframework.base.mvp.MvpActivity;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.ui.activity.presenter.LoginPresenter;
import com.draladex.wasee.ui.activity.view.LoginView;
import com.draladex.wasee.utils.ImageLoader;
import com.draladex.wasee.utils.login.OnLoginListener;
import com.draladex.wasee.utils.login.ThirdPartyLogin;
import com.draladex.wasee.view.convenientbanner.BannerHolder;
import com.draladex.wasee.view.convenientbanner.ConvenientBanner;
import com.draladex.wasee.view.convenientbanner.holder.ViewHolderCreator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Login screen. It shows a background banner, starts WeChat or QQ login through ThirdPartyLogin
 * and hands the returned user id and token to LoginPresenter. The LoginView callbacks then send
 * the user to registration or home.
 */
public class WSLoginActy extends MvpActivity implements LoginView {
    /**
     * Assigned only in createPresenter; every later call on it assumes that has already run.
     */
    private LoginPresenter loginPresenter;
    private ProgressBar loadingBar;
    private ConvenientBanner bannerView;

    private ImageView weChatBtn;
    private ImageView qqBtn;
    private ImageView loadingGifView;

    /**
     * Drawable ids for the banner pages, filled in initializeViewsAndData; a name that cannot be
     * resolved adds -1.
     */
    private ArrayList<Integer> bgImageIds = new ArrayList<>();

    private String platformName = "";
    private String platformId = "";

    /**
     * Delegates to createPresenter, so the presenter the base class gets and the loginPresenter
     * field are the same object.
     */
    public BasePresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void beforeOnCreate() {
        super.beforeOnCreate();
        // Window features have to be requested before any content view is set, so this belongs in
        // the pre-create hook rather than in initializeViewsAndData.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public LoginPresenter createPresenter() {
        loginPresenter = new LoginPresenter();
        return loginPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_login;
    }

    @Override
    protected void initializeViewsAndData() {
        // The presenter gets a status check only when a cached user exists; with none, the screen
        // simply waits for a button tap.
        if (UserCache.getInstance().getUser() != null) {
            loginPresenter.checkLoginStatus(UserCache.getInstance().getUser());
        }
        setStatusBarColor(R.color.transparent);
        setStatusBarDarkMode();

        // find views by id
        weChatBtn = (ImageView) findViewById(R.id.we_chat_btn);
        qqBtn = (ImageView) findViewById(R.id.qq_btn);
        loadingBar = (ProgressBar) findViewById(R.id.id_pb_loading);
        bannerView = (ConvenientBanner) findViewById(R.id.convenientBanner);
        loadingGifView = (ImageView) this.findViewById(R.id.finding_gif_iv);

        setSomeOnClickListeners(weChatBtn, qqBtn);

        // i runs from 1 to 4, so this resolves img_login_bg1 through img_login_bg4 by name through
        // reflection on R.drawable.
        for (int i = 1; i < 5; i++) {
            bgImageIds.add(getResourceId("img_login_bg" + i, R.drawable.class));
        }

        // Each banner page is a BannerHolder bound to one id from bgImageIds; the indicator array
        // gives the normal dot first and the selected dot second.
        bannerView.setPages(new ViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerHolder();
                    }
                }, bgImageIds)
                .setPageIndicator(new int[]{R.drawable.login_point_nor, R.drawable.login_point_sel});

        // Passing true reverses the pages' drawing order, as ViewPager's reverseDrawingOrder flag
        // defines.
        bannerView.getViewPager().setPageTransformer(true, new com.ToxicBakery.viewpager.transforms.AccordionTransformer());
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.we_chat_btn:
                loginWithPlatform(Wechat.NAME);
                break;
            case R.id.qq_btn:
                loginWithPlatform(QQ.NAME);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the QQ login activity
        if (requestCode == 11101) {
            loginPresenter.handleQqResult(data);
        }
    }

    @Override
    public void showUser(User user) {
        // Only the exact string "1" leads to registration, and any other value counts as
        // registered; the name and avatar URL travel as extras, and this activity is not finished,
        // so it stays beneath the registration screen.
        if (user.getComte().equals("1")) {// 需要注册
            Intent intent = new Intent(WSLoginActy.this, WSRegisterActy.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", user.getName());
            intent.putExtra("headUrl", user.getImgpath());
            startActivity(intent);
        } else {// 已经注册
            startActivity(WSHomeActy.class);
            finish();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        dismissInteractingProgressDialog();
    }

    @Override
    public void showMessage(int stringId) {
        ToastUtils.show(this, stringId);
    }


    /**
     * The parameter shadows the platformName field, which this method leaves untouched.
     */
    private void loginWithPlatform(final String platformName) {
        // Becomes visible here and is hidden again in onComplete.
        loadingGifView.setVisibility(View.VISIBLE);
        ImageLoader.loadActivityBitmapRes(WSLoginActy.this, loadingGifView, R.drawable.panda_bamboo);

        ThirdPartyLogin thirdPartyLogin = new ThirdPartyLogin();
        thirdPartyLogin.setPlatform(platformName);

        thirdPartyLogin.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onComplete(String name, HashMap<String, Object> result) {
                loadingGifView.setVisibility(View.GONE);

                String openId;
                String token;
                // The platform is looked up by the name the listener receives, and its db supplies
                // the user id and token read below.
                Platform platform = ShareSDK.getPlatform(name);
                String platformCode = "";
                // Any platform other than WeChat maps to "qq": Wechat.NAME gives "wechat", QQ.NAME
                // gives "qq".
                if (platform.getDb().getPlatformNname().equals(Wechat.NAME)) {
                    platformCode = "wechat";
                } else {
                    platformCode = "qq";
                }
                openId = platform.getDb().getUserId();
                token = platform.getDb().getToken();

                loginPresenter.loginWithThirdParty(platformCode, openId, token, getChannelName(WSLoginActy.this));

                return false;
            }
        });
        thirdPartyLogin.login(this.getApplicationContext());

    }

    /**
     * Reads the UMENG_CHANNEL string from the application's manifest meta-data; if the package
     * lookup throws NameNotFoundException the result stays "".
     */
    private String getChannelName(Context context) {
        String channelName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelName = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // channel stays empty
        }
        return channelName;
    }

    /**
     * Reads a static int field by name from clazz; getResourceId("img_login_bg1",
     * R.drawable.class) returns that drawable's id. Any reflection failure, such as a missing
     * name, prints the stack trace and returns -1.
     */
    public static int getResourceId(String name, Class<?> clazz) {
        try {
            Field field = clazz.getDeclaredField(name);
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
