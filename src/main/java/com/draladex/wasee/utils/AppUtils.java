/*
 * Static helpers shared across the app for two-colour text, opening web links, the upgrade check,
 * logout and the cache folder. The upgrade check sends the installed version name through
 * HttpHelper. Its callback then shows UpdateDialog or, if asked, a toast. Logout clears the user
 * held in UserCache, which AppRuntimeState.getAccount also reads, so after logout that call
 * returns null. AppRuntimeState also holds one static notification map for the whole process.
 */
package com.draladex.wasee.utils;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.squareup.okhttp.Request;
import com.draladex.lib_uiframework.net.callback.HttpCallback;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.AbsResponse;
import com.draladex.wasee.bean.AppInfo;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.UserCache;
import com.draladex.wasee.network.HttpHelper;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.view.dialog.UpdateDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    /**
     * 使用颜色区分文字
     * @param context 上下文
     * @param firstTxt 前面文字
     * @param secondTxt 后面文字
     * @param color1 前面颜色
     * @param color2 后面颜色
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder buildColoredText(Context context, String firstTxt, String secondTxt,
                                                          int color1, int color2) {
        String text;
        SpannableString spannable;
        // Example: "3 " plus "new" gives "3 new"; color1 covers indices 0 to 2 and color2 covers 2
        // to 5, the split falling at firstTxt.length().
        text = firstTxt + secondTxt;
        SpannableStringBuilder sp = new SpannableStringBuilder();
        spannable = new SpannableString(text);
        spannable.setSpan(spannable, 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // color1 and color2 are colour resource ids, resolved to colour values here through the
        // context's resources.
        spannable.setSpan(
                new ForegroundColorSpan(context.getResources().getColor(color1)), 0,
                firstTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(color2)),
                firstTxt.length(), text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        sp.append(spannable);
        return sp;
    }

    /**
     * 打开网址
     * @param context 上下文
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // Only text beginning with "http" reaches the browser intent; null, empty or any other
        // scheme gets the toast instead.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
        } else {
            ToastUtils.show(BaseApplication.getInstance(), "下载地址错误", 300);
        }
    }

    /**
     * 检测更新
     * @param context
     * @param verifyOnly 已是最新版时是否提示
     */
    public static void checkUpgrade(final Context context, final boolean verifyOnly) {
        String packageName = context.getPackageName();
        // Sent as the version only when the package lookup fails; normally replaced by the
        // installed versionName.
        String version = "1.0.1";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("appcls", "android");
        params.put("appName", context.getResources()
                .getString(R.string.app_name));
        params.put("version", version);
        // Nothing is shown on a network error, or when the response is unsuccessful or has no
        // data.
        HttpHelper.send("http://203.0.113.1:8888/common/upgrade", params, new HttpCallback<AbsResponse<AppInfo>>() {
            @Override
            public void onResponse(Object data) {
                handleUpgradeResponse((AbsResponse<AppInfo>) data);
            }

            @Override
            public void onError(Request error, Exception e) {

            }

            public void handleUpgradeResponse(AbsResponse<AppInfo> response) {
                if (null != response && response.isSuccess() && null != response.getData()) {
                    String upflag = response.getData()
                            .getUpflag();
                    String upstate = response.getData()
                            .getUpstate();
                    // An update is offered only when upflag is "1" and upstate is "0". Any other
                    // pair counts as up to date, and the toast appears only when verifyOnly is
                    // true, so passing false checks without feedback.
                    if (upflag.equals("1") && upstate.equals("0")) {
                        showUpgradeDialog(context, response.getData());
                    } else {
                        if (verifyOnly) {
                            ToastUtils.show(context, "当前版本已经是最新版");
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示版本更新
     * @param context
     * @param appInfo app版本信息
     */
    public static void showUpgradeDialog(final Context context, AppInfo appInfo) {
        new UpdateDialog(context, appInfo).show();
    }

    /**
     * 退出登录
     *
     * @param activity 上下文
     */
    public static void logoutIfLoggedIn(Activity activity) {
        // Nothing is torn down when no user is logged in.
        if (!BaseApplication.getInstance().isLoggedIn()) {
            return;
        }
        logoutAll();
    }

    /**
     * 注销用户并退出第三方登录
     */
    private static void logoutAll() {
        // The IM session ends first, then the cached user is cleared. WeChat is checked before QQ,
        // and QQ's account is removed only when WeChat holds no valid authorization.
        NIMClient.getService(AuthService.class).logout();
        UserCache.getInstance().saveUser(null);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        if (wechat.isAuthValid()) {
            wechat.removeAccount(true);
        } else if (qq.isAuthValid()) {
            qq.removeAccount(true);
        }
    }

    /**
     * The app's cache folder: on external storage when there is one, else internal.
     */
    public static String getCacheRoot(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * What the running app knows about itself: who is logged in and the notifications it shows.
     */
    public static class AppRuntimeState {

        /**
         * One map for the whole process, shared by every caller; HashMap is not synchronized, so
         * callers on different threads must coordinate access.
         */
        private static final Map<Integer, Notification> notifications = new HashMap<>();

        /**
         * The IM account of the logged-in user, null when nobody is logged in.
         */
        public static String getAccount() {
            User user = UserCache.getInstance().getUser();
            return user == null ? null : user.getAccid();
        }

        /**
         * Returns the Application instance, which is null while isInitializing is true.
         */
        public static Context getContext() {
            return BaseApplication.getInstance();
        }

        /**
         * True until the Application has been created.
         */
        public static boolean isInitializing() {
            return BaseApplication.getInstance() == null;
        }

        /**
         * The notifications on show, by id.
         */
        public static Map<Integer, Notification> getNotificationMap() {
            // The live map is returned, not a copy, so entries added or removed through it change
            // the shared state.
            return notifications;
        }
    }
}
