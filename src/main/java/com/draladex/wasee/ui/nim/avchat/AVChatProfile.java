/*
 * Singleton that records whether a call is in progress and passes an incoming call to the UI.
 * launchActivity waits 200 ms and keeps retrying while the app is still initializing. After that
 * it either starts WSHomeActy or, if that activity is still running, posts the call data on
 * EventBus for it to handle.
 */
package com.draladex.wasee.ui.nim.avchat;

import com.draladex.wasee.cache.ChatIntentHolder;
import com.draladex.wasee.bean.ChatIntentInfo;
import com.draladex.wasee.ui.activity.WSHomeActy;
import com.draladex.wasee.utils.AppUtils.AppRuntimeState;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import org.greenrobot.eventbus.EventBus;

/**
 * 音视频聊天设置
 */

public class AVChatProfile {

    /**
     * The holder class creates the instance only when getInstance first touches it, and the JVM's
     * class initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public final static AVChatProfile instance = new AVChatProfile();
    }

    public static AVChatProfile getInstance() {
        return InstanceHolder.instance;
    }

    private final String TAG = "AVChatProfile";

    // 当前音视频状态
    private boolean isAVChatting = false;

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean aVChatting) {
        isAVChatting = aVChatting;
    }

    public AVChatProfile() {

    }

    public void launchActivity(final AVChatData data, final int source) {
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Each retry posts a fresh 200 ms delay, and nothing limits the number of retries.
                if (!AppRuntimeState.isInitializing()) {
                    // A finished activity is started anew with the call data; a running one
                    // receives it as a ChatIntentHolder event.
                    if (WSHomeActy.isActivityFinished) {
                        WSHomeActy.launch(AppRuntimeState.getContext(), data, source);
                    }else{
                        ChatIntentInfo chatIntentInfo = new ChatIntentInfo(data,source,true,true);
                        ChatIntentHolder holder = new ChatIntentHolder(1,chatIntentInfo);
                        EventBus.getDefault().post(holder);
                    }

                } else {
                    // still initializing, try again after another delay
                    launchActivity(data, source);
                }
            }
        };

        Handlers.sharedHandler(AppRuntimeState.getContext()).postDelayed(runnable, 200);
    }
}
