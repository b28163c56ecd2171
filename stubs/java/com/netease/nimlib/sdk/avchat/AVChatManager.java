package com.netease.nimlib.sdk.avchat;

import com.google.gson.JsonObject;
import com.netease.nimlib.StandInCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.netease.nimlib.StandInCore.code;
import static com.netease.nimlib.StandInCore.text;

/**
 * Stand-in of the IM SDK's call engine (the SDK cannot be had). Calls are placed, accepted,
 * refused and hung up between accounts through the stand-in IM server: the callee gets the call
 * with the caller's extra text, the caller the callee's answer, both the call established with
 * the other joined, and each the other's hang-up. The media side is a stand-in device: the
 * camera takes no pictures, calls carry no sound or video, renderers show nothing and settings
 * change nothing; the engine's switches and mutes are kept as set.
 */
public class AVChatManager {

    private final StandInCore core;
    private final List<AVChatStateObserver> stateObservers = new ArrayList<>();
    private final StandInCore.Observers<AVChatData> incomingCall = new StandInCore.Observers<>();
    private final StandInCore.Observers<AVChatCalleeAckEvent> calleeAck = new StandInCore.Observers<>();
    private final StandInCore.Observers<AVChatCommonEvent> hangUp = new StandInCore.Observers<>();
    /** Calls to this account not answered yet, by id. */
    private final Map<Long, AVChatData> ringing = new HashMap<>();
    /** The call placed or accepted, null when none. */
    private AVChatData call;

    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean localVideoMuted;
    private boolean localAudioMuted;
    private AVChatCameraCapturer capturer;

    /** Made by the engine, {@link StandInCore}; the app gets it by {@link #getInstance()}. */
    public AVChatManager(StandInCore core) {
        this.core = core;
        core.on("call", this::called);
        core.on("calleeAck", this::answered);
        core.on("joined", this::joined);
        core.on("hangup", this::hungUp);
    }

    public static AVChatManager getInstance() {
        return NIMClient.core().avChat;
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        stateObservers.remove(observer);
        if (register) {
            stateObservers.add(observer);
        }
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        incomingCall.observe(observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        calleeAck.observe(observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        hangUp.observe(observer, register);
    }

    /** Calls the account; the callback gets the call's data once the server has placed it. */
    public void call2(final String account, final AVChatType type, AVChatNotifyOption option, final AVChatCallback<AVChatData> callback) {
        final String extra = option == null ? null : option.extendMessage;
        JsonObject op = StandInCore.op("call");
        op.addProperty("to", account);
        op.addProperty("type", type.name());
        op.addProperty("extra", extra);
        core.request(op, reply -> {
            if (code(reply) == 200) {
                call = new AVChatData(reply.get("chatId").getAsLong(), account, type, extra);
                callback.onSuccess(call);
            } else {
                callback.onFailed(code(reply));
            }
        });
    }

    /** Accepts a call to this account; fails with -1 while the engine is not enabled. */
    public void accept2(final long chatId, final AVChatCallback<Void> callback) {
        if (!rtcEnabled) {
            core.post(() -> callback.onFailed(-1));
            return;
        }
        JsonObject op = StandInCore.op("accept");
        op.addProperty("chatId", chatId);
        core.request(op, reply -> {
            if (code(reply) == 200) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(code(reply));
            }
        });
    }

    /** Ends the call, or refuses it while it rings. */
    public void hangUp2(final long chatId, final AVChatCallback<Void> callback) {
        JsonObject op = StandInCore.op("hangup");
        op.addProperty("chatId", chatId);
        core.request(op, reply -> {
            ringing.remove(chatId);
            if (call != null && call.getChatId() == chatId) {
                call = null;
            }
            if (code(reply) == 200) {
                callback.onSuccess(null);
            } else {
                callback.onFailed(code(reply));
            }
        });
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        return true;
    }

    public boolean enableVideo() {
        videoEnabled = rtcEnabled;
        return videoEnabled;
    }

    public boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
        this.capturer = capturer;
    }

    /** Needs the video enabled and a camera; the stand-in camera shows nothing. */
    public boolean startVideoPreview() {
        return videoEnabled && capturer != null;
    }

    /**
     * The empty body stops nothing in this stub, unlike the SDK, where this call ends the local
     * camera preview.
     */
    public void stopVideoPreview() {
    }

    /** With no media, the settings change nothing. */
    public void setParameters(AVChatParameters parameters) {
    }

    /**
     * The key and value are ignored in this stub, unlike the SDK, which applies the one named
     * parameter to the call engine.
     */
    public void setParameter(String key, Object value) {
    }

    /** Renderers show nothing, as calls carry no media. */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    public boolean muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
        return true;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public boolean muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        return true;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    private void called(JsonObject message) {
        AVChatData data = new AVChatData(message.get("chatId").getAsLong(), text(message, "from"),
                AVChatType.valueOf(text(message, "type")), text(message, "extra"));
        ringing.put(data.getChatId(), data);
        incomingCall.fire(data);
    }

    private void answered(JsonObject message) {
        long chatId = message.get("chatId").getAsLong();
        AVChatEventType event = AVChatEventType.valueOf(text(message, "event"));
        if (event != AVChatEventType.CALLEE_ACK_AGREE && call != null && call.getChatId() == chatId) {
            call = null;
        }
        calleeAck.fire(new AVChatCalleeAckEvent(event, chatId, text(message, "account")));
    }

    /** The other account is in the call: it is established, and its video comes. */
    private void joined(JsonObject message) {
        long chatId = message.get("chatId").getAsLong();
        String account = text(message, "account");
        if (ringing.containsKey(chatId)) {
            call = ringing.remove(chatId);
        }
        for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
            observer.onJoinedChannel(200, null, null, 0);
            observer.onUserJoined(account);
            observer.onCallEstablished();
            if (videoEnabled) {
                observer.onFirstVideoFrameAvailable(account);
            }
        }
    }

    private void hungUp(JsonObject message) {
        long chatId = message.get("chatId").getAsLong();
        String account = text(message, "account");
        ringing.remove(chatId);
        boolean inCall = call != null && call.getChatId() == chatId;
        if (inCall) {
            call = null;
        }
        hangUp.fire(new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, chatId, account));
        if (inCall) {
            for (AVChatStateObserver observer : new ArrayList<>(stateObservers)) {
                observer.onUserLeave(account, 0);
            }
        }
    }
}
