/*
 * Callers set a platform name and a listener, then call login. login registers this object with
 * that SDK platform and asks it for the user's info. Every SDK callback is reposted through a
 * main-looper Handler, so the listener and the toasts run on the main thread whatever thread the
 * SDK calls from. Error and cancel never reach the listener.
 */
package com.draladex.wasee.utils.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Signs the user in with WeChat or QQ through the share SDK, and tells the listener on the main
 * thread. A failed or cancelled sign-in is told to the user.
 */
public class ThirdPartyLogin implements PlatformActionListener {

    private String platform;
    private OnLoginListener listener;
    /**
     * Kept from the last login call and used only for failure toasts.
     */
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.listener = listener;
    }

    public void login(Context context) {
        this.context = context;
        // setPlatform must come first; the name is looked up here.
        Platform plat = ShareSDK.getPlatform(platform);
        plat.setPlatformActionListener(this);
        plat.showUser(null);
    }

    @Override
    public void onComplete(final Platform plat, int action, final HashMap<String, Object> result) {
        // Only the user-info action counts; other completed actions are ignored.
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(plat.getName(), result);
                }
            }
        });
    }

    @Override
    public void onError(Platform plat, int action, Throwable throwable) {
        tell("登录失败");
    }

    @Override
    public void onCancel(Platform plat, int action) {
        tell("已取消登录");
    }

    private void tell(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
