/*
 * Runs a one-to-one NetEase NIM video call for a screen. At construction it reads call settings
 * from the default shared preferences into fields and copies them into one AVChatParameters
 * object, which AVChatManager gets when a preview starts or a call is accepted. initChildViews
 * builds a VideoChatPanel and a FloatingVideoWindow, both handed this as their
 * CallControlListener; call actions are handled here and every other event goes on to the
 * CallViewListener. Outgoing calls go through startCall and incoming ones through acceptCall, and
 * a successful hang-up restarts the local preview. chatData holds the current call, and hangUp and
 * rejectCall end it by its chat id.
 */
package com.draladex.wasee.ui.activity.call;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.draladex.lib_uiframework.util.Logger;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.ActivityConfigInfo;
import com.draladex.wasee.bean.Matcher;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.ui.activity.WSHomeActy;
import com.draladex.wasee.ui.nim.avchat.AVChatProfile;
import com.draladex.wasee.utils.AppUtils;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频通话主界面
 */

public class AvChatCallController implements CallControlListener {

    /**
     * Root of the screen; initChildViews finds both child layouts in it by id.
     */
    private View rootView;
    /**
     * Used for resource strings and toasts, and cast to WSHomeActy in handleHangUp.
     */
    private Context context;
    /**
     * Gets every panel event this class does not handle itself, plus onCallRejected from hangUp.
     */
    private final CallViewListener listener;

    /**
     * Last state given to initLayouts, or set directly by startPreview; getCallState returns it.
     */
    private CallState callState = CallState.VIDEO_NORMAL;
    private long startTime = 0L;
    /**
     * Set to true only in handleAccepted; nothing in this class sets it back to false.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);
    private boolean active = false;

    //界面控制
    private VideoChatPanel localLayout;
    /**
     * Window that shows accounts through setSmallAccount and setLargeAccount.
     */
    private FloatingVideoWindow remoteSurface;

    // AVChat
    private AVChatParameters parameters;
    /**
     * Created on the first acceptCall or startPreview and then reused; onSwitchCameraClick needs
     * it to exist.
     */
    private AVChatCameraCapturer cameraCapturer;
    /**
     * Current call. onCallReceived, handleCallStarted and setChatData set it; while it is null,
     * hangUp returns early.
     */
    private AVChatData chatData;

    //AVChat配置
    private String extra;
    /**
     * These settings are read only by loadPreferences in the constructor and copied once by
     * applyParameters, so a change to the preferences takes effect only in a new controller.
     */
    private int cropRatio;
    private boolean rotateInRendering;
    private int videoQuality;
    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private boolean defaultFrontCamera;
    private boolean callProximity;
    /**
     * 0, 1 and 2 map to auto, software and hardware codec in applyParameters; any other value
     * leaves the key unset. decoderMode follows the same mapping.
     */
    private int encoderMode;
    private int decoderMode;
    private boolean fpsReported;
    /**
     * 0, 1 and 2 select disabled, SDK-first or platform-first echo cancelling; the preference
     * default is 2. noiseSuppressMode uses the same mapping for the noise suppressor.
     */
    private int aecMode;
    private int noiseSuppressMode;
    /**
     * Stored as read from preferences; applyParameters multiplies it by 1024, and 0 leaves the SDK
     * bitrate unset.
     */
    private int maxBitrate;
    private int defaultRotation;
    private int deviceRotationOffset;
    private boolean highQualityAudio;
    private boolean dtxEnabled;
    /**
     * Not part of parameters; startCall copies it into the notify option of each outgoing call.
     */
    private boolean webRtcCompat;

    /**
     * Only stored and returned; no call logic here reads it.
     */
    private String sessionId;

    // control
    private boolean localVideoMuted = false;
    /**
     * These two flags record only the mutes that muteAll applied, so unmuteAll undoes those and
     * leaves any mute set elsewhere in place.
     */
    private boolean localAudioMuted = false;


    /**
     * Builds the parameters but not the views, so initChildViews must run before any layout or
     * show method.
     */
    public AvChatCallController(Context context, View rootView, CallViewListener listener) {

        this.context = context;
        this.rootView = rootView;
        this.listener = listener;

        parameters = new AVChatParameters();
        loadPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        // Must follow loadPreferences, since it reads the fields that call fills; in the other
        // order every setting would be the Java default of 0 or false.
        applyParameters();
    }

    /**
     * Both views come from layouts under rootView. Always returns true.
     */
    public boolean initChildViews(FloatingVideoWindow.TouchCallback touchCallback) {
        localLayout = new VideoChatPanel(context, rootView.findViewById(R.id.avchat_video_layout), this, this);
        remoteSurface = new FloatingVideoWindow(context, this, rootView.findViewById(R.id.avchat_surface_layout), touchCallback);
        return true;
    }

    /**
     * Called only from the constructor. acceptCall and startPreview later change the crop ratio,
     * and acceptCall also the rotation flag, on this same object before they hand it to the
     * manager.
     */
    private void applyParameters() {
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, callProximity);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, cropRatio);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, rotateInRendering);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, serverAudioRecord);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, serverVideoRecord);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, defaultFrontCamera);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, videoQuality);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, fpsReported);
        parameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, defaultRotation);
        parameters.setInteger(AVChatParameters.KEY_DEVICE_ROTATION_FIXED_OFFSET, deviceRotationOffset);

        // A preference of "800" gives 800 * 1024 = 819200. Zero or a negative value leaves the key
        // unset.
        if (maxBitrate > 0) {
            parameters.setInteger(AVChatParameters.KEY_VIDEO_MAX_BITRATE, maxBitrate * 1024);
        }

        // Values outside 0 to 2 match no case, so the key stays unset. Each of the three switches
        // below does the same for its own key.
        switch (aecMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_disable");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_platform_builtin_priority");
                break;
        }

        switch (noiseSuppressMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_disable");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_platform_builtin_priority");
                break;
        }

        switch (encoderMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_auto");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_software");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_hardware");
                break;
        }

        switch (decoderMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_auto");
                break;
            case 1:
                parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_software");
                break;
            case 2:
                parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_hardware");
                break;
        }

        parameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, highQualityAudio);
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, dtxEnabled);
        // Fixed values, not taken from preferences.
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);

    }

    /**
     * List settings are stored as strings. Crop ratio, quality, encoder, decoder, echo and noise
     * modes are parsed directly, so a non-numeric stored value makes parseInt throw
     * NumberFormatException out of the constructor.
     */
    private void loadPreferences(SharedPreferences pref) {
        Context ctx = context;
        cropRatio = Integer.parseInt(pref.getString(ctx.getString(R.string.nrtc_setting_vie_crop_ratio_key), "0"));
        rotateInRendering = pref.getBoolean(ctx.getString(R.string.nrtc_setting_vie_rotation_key), false);
        videoQuality = Integer.parseInt(pref.getString(ctx.getString(R.string.nrtc_setting_vie_quality_key), "0"));
        serverAudioRecord = pref.getBoolean(ctx.getString(R.string.nrtc_setting_other_server_record_audio_key), false);
        serverVideoRecord = pref.getBoolean(ctx.getString(R.string.nrtc_setting_other_server_record_video_key), false);
        defaultFrontCamera = pref.getBoolean(ctx.getString(R.string.nrtc_setting_vie_default_front_camera_key), true);
        callProximity = pref.getBoolean(ctx.getString(R.string.nrtc_setting_voe_call_proximity_key), true);
        encoderMode = Integer.parseInt(pref.getString(ctx.getString(R.string.nrtc_setting_vie_hw_encoder_key), "0"));
        decoderMode = Integer.parseInt(pref.getString(ctx.getString(R.string.nrtc_setting_vie_hw_decoder_key), "0"));
        fpsReported = pref.getBoolean(ctx.getString(R.string.nrtc_setting_vie_fps_reported_key), true);
        aecMode = Integer.parseInt(pref.getString(ctx.getString(R.string.nrtc_setting_voe_audio_aec_key), "2"));
        noiseSuppressMode = Integer.parseInt(pref.getString(ctx.getString(R.string.nrtc_setting_voe_audio_ns_key), "2"));

        String maxBitrateString = pref.getString(ctx.getString(R.string.nrtc_setting_vie_max_bitrate_key), "0");
        // Anything but a non-empty digit string falls back to "0": "1500" gives 1500, while "",
        // "12a" and "-5" all give 0, since a minus sign is not a digit. A digit string too large
        // for an int still throws in parseInt.
        maxBitrate = Integer.parseInt(TextUtils.isDigitsOnly(maxBitrateString) && !TextUtils.isEmpty(maxBitrateString) ? maxBitrateString : "0");

        String defaultRotationString = pref.getString(ctx.getString(R.string.nrtc_setting_other_device_default_rotation_key), "0");
        // Same guard as maxBitrate, so a negative rotation is read as 0.
        defaultRotation = Integer.parseInt(TextUtils.isDigitsOnly(defaultRotationString) && !TextUtils.isEmpty(defaultRotationString) ? defaultRotationString : "0");

        String deviceRotationOffsetString = pref.getString(ctx.getString(R.string.nrtc_setting_other_device_rotation_fixed_offset_key), "0");

        // Same guard again; negative offsets are read as 0.
        deviceRotationOffset = Integer.parseInt(TextUtils.isDigitsOnly(deviceRotationOffsetString) && !TextUtils.isEmpty(deviceRotationOffsetString) ? deviceRotationOffsetString : "0");
        highQualityAudio = pref.getBoolean(ctx.getString(R.string.nrtc_setting_voe_high_quality_key), false);
        dtxEnabled = pref.getBoolean(ctx.getString(R.string.nrtc_setting_voe_dtx_key), true);
        webRtcCompat = pref.getBoolean(ctx.getString(R.string.nrtc_setting_other_webrtc_compat_key), true);
    }

    /**
     * Records the state and pushes it to both views, which must already exist.
     */
    public void initLayouts(CallState state) {
        callState = state;
        remoteSurface.onStateChanged(state);
        localLayout.setState(state);
    }

    /**
     * Accepts the call at once, with no prompt; acceptIncomingCall is the path that goes through
     * the panel.
     */
    public void onCallReceived(AVChatData data) {
        chatData = data;
        extra = data.getExtra();
        account = data.getAccount();
        Logger.debug("ID_MY", "chatID:" + data.getChatId() + "Account" + data.getAccount());
        acceptCall();
    }

    /**
     * Places an outgoing video call with call2; extra travels to the callee as extendMessage, and
     * the result comes back later through the callback.
     */
    public void startCall(String account, String extra) {
        this.account = account;
        this.extra = extra;
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.extendMessage = extra;
        notifyOption.webRTCCompat = webRtcCompat;
        AVChatManager.getInstance().call2(account, AVChatType.VIDEO,
                notifyOption, new AVChatCallback<AVChatData>() {
                    @Override
                    public void onSuccess(AVChatData data) {
                        // Only success stores the new chatData. Failures and exceptions leave
                        // chatData unchanged, tell the user and go back to the preview.
                        handleCallStarted(data);
                    }

                    @Override
                    public void onFailed(int code) {
                        handleCallFailed("call onFailed->" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        handleCallFailed("call exception->" + exception);
                    }
                });
    }

    /**
     * Logs, shows a short failure toast and puts both views back to VIDEO_NORMAL; chatData keeps
     * any earlier call.
     */
    private void handleCallFailed(String reason) {
        Logger.error("AVChatUI", reason);
        Toast.makeText(context, "建立连接失败", Toast.LENGTH_SHORT).show();
        initLayouts(CallState.VIDEO_NORMAL);
    }

    /**
     * Shows the account from AppUtils.AppRuntimeState in the small window, not the callee passed
     * to startCall.
     */
    private void handleCallStarted(AVChatData avChatData) {
        chatData = avChatData;
        showRemoteAccount(AppUtils.AppRuntimeState.getAccount());
        Logger.info("AVCHAT","主叫发起");
    }

    private String account;

    /**
     * Switches the views to connected first, then enables RTC, the capturer, parameters, video and
     * preview, and only then calls accept2, so local media is already running when the call is
     * answered. chatData must be set, since its extra and chat id are read here.
     */
    private void  acceptCall() {
        initLayouts(CallState.VIDEO_CONNECTED);
        // Replaces any extra from startCall with the one carried by the call.
        extra = chatData.getExtra();
        AVChatManager.getInstance().enableRtc();

        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }
        // Overrides the preference values on the shared parameters object; they stay changed for
        // later startPreview calls too.
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
        AVChatManager.getInstance().setParameters(parameters);
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().accept2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                handleAccepted(v);
            }

            @Override
            public void onFailed(int value) {
                // A code of -1 gets its own local-media toast; every other code gets the generic
                // failure toast.
                if (value == -1) {
                    Toast.makeText(context, "本地音视频启动失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "建立连接失败", Toast.LENGTH_SHORT).show();
                }
                Logger.error("AVChatUI", "accept onFailed->" + value);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.debug("AVChatUI", "accept exception->" + exception);
            }
        });
    }

    /**
     * Only here do connected and the AVChatProfile chatting flag become true; handleHangUp clears
     * the profile flag.
     */
    private void handleAccepted(Void v) {
        Logger.info("AVChatUI", "accept success");
        initLayouts(CallState.VIDEO_CONNECTED);
        connected.set(true);
        AVChatProfile.getInstance().setAVChatting(true);
    }

    /**
     * Starts the local camera preview without a call, and runs again after each hang-up. callState
     * is set before initLayouts sets it again to the same value.
     */
    public void startPreview() {
        AVChatManager.getInstance().enableRtc();

        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }
        callState = CallState.VIDEO_NORMAL;
        AVChatManager.getInstance().setParameters(parameters);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        showRemoteAccount(AppUtils.AppRuntimeState.getAccount());
        initLayouts(CallState.VIDEO_NORMAL);
    }

    /**
     * onCallRejected fires first, even when there is no call to end. VideoChatPanel.connected is
     * static, so clearing it affects every panel.
     */
    public void hangUp(boolean isReject) {
        if (isReject) {
            listener.onCallRejected();
        }
        if (chatData == null) {
            return;
        }
        VideoChatPanel.connected = false;

        AVChatManager.getInstance().hangUp2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                handleHangUp(v);
            }

            @Override
            public void onFailed(int code) {
                Logger.debug("AVChatUI", "hangup onFailed->" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.debug("AVChatUI", "hangup onException->" + exception);
            }
        });
    }

    private void handleHangUp(Void v) {
        AVChatProfile.getInstance().setAVChatting(false);
        // The activity is finished only for a "wechat" extra (a call may come without one), and
        // only when it was opened for the call and not as the home screen. In that case context
        // must be a WSHomeActy, or the cast throws.
        if ("wechat".equals(extra) && WSHomeActy.isInCall && !WSHomeActy.isInHome) {
            ((WSHomeActy) context).finish();
        }
        // Runs after any finish() above too, leaving the views in VIDEO_NORMAL with a live
        // preview.
        startPreview();
    }

    /**
     * Ends an incoming call with hangUp2, like hangUp, but resets the views at once without
     * waiting for the result, and does not notify listener or clear the AVChatProfile flag.
     */
    private void rejectCall() {
        AVChatManager.getInstance().hangUp2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                handleRejected(v);
            }

            @Override
            public void onFailed(int code) {
                Logger.debug("AVChatUI", "reject onFailed->" + code);
            }

            @Override
            public void onException(Throwable exception) {
                Logger.debug("AVChatUI", "reject onException");
            }
        });
        initLayouts(CallState.VIDEO_NORMAL);
    }

    /**
     * Only logs; the views were already reset in rejectCall.
     */
    private void handleRejected(Void v) {
        Logger.debug("AVChatUI", "reject onSuccess-");
    }

    /**
     * Views reset before the hang-up result arrives. isActiveHangUp is passed on as isReject, so
     * an active hang-up also fires onCallRejected.
     */
    @Override
    public void onHangUpClick(boolean isActiveHangUp) {
        initLayouts(CallState.VIDEO_NORMAL);
        hangUp(isActiveHangUp);
    }

    @Override
    public void onSwitchCameraClick() {
        // Fails if neither acceptCall nor startPreview has created the capturer yet.
        cameraCapturer.switchCamera();
    }

    /**
     * This and the overrides after it forward the panel event unchanged to listener; only
     * acceptIncomingCall and rejectIncomingCall are handled here.
     */
    @Override
    public void openMessages() {
        listener.openMessages();
    }

    @Override
    public void openMine() {
        listener.openMine();
    }

    @Override
    public void closeMatching() {
        listener.closeMatching();
    }

    @Override
    public void showStickerPanel() {
        listener.showStickerPanel();
    }

    @Override
    public void showBeautyPanel() {
        listener.showBeautyPanel();
    }

    @Override
    public void addTime(String account) {
        listener.addTime(account);
    }

    @Override
    public void giveSticker() {
        listener.giveSticker();
    }

    @Override
    public void addFriend() {
        listener.addFriend();
    }

    @Override
    public void report() {
        listener.report();
    }

    @Override
    public void keepWaiting() {
        listener.keepWaiting();
    }

    @Override
    public void selectMatcher(String accId) {
        Logger.debug("accID", accId + "------UI----------");
        listener.selectMatcher(accId);
    }

    /**
     * The path for an incoming call accepted from the panel; onCallReceived reaches acceptCall
     * directly.
     */
    @Override
    public void acceptIncomingCall() {
        acceptCall();
    }

    @Override
    public void rejectIncomingCall() {
        rejectCall();
    }

    /**
     * This and the following show and refresh methods only delegate to localLayout or
     * remoteSurface, so they need initChildViews first.
     */
    public void showMatcher(Matcher matcher) {
        localLayout.showMatcher(matcher);
    }

    public void showRemoteAccount(String account) {
        remoteSurface.setSmallAccount(account);
    }

    /**
     * Puts the same AppRuntimeState account that handleCallStarted and startPreview show small
     * into the large window.
     */
    public void refreshRemoteSurface() {
        remoteSurface.setLargeAccount(AppUtils.AppRuntimeState.getAccount());
    }

    public void showLocalVideo() {
        localLayout.animatePreviewBottom(true);
    }

    public void hideLocalVideo() {
        localLayout.animateBottom(true);
    }

    public void setRemoteSurfaceVisible(boolean show) {
        remoteSurface.setSmallWindowVisible(show);
    }

    public void showVoiceEffect(boolean visible, String iconName) {
        localLayout.setVoiceEffect(visible, iconName);
    }

    public void showStatusText(String stateText) {
        localLayout.setTimeText(stateText);
    }

    public void showBamboo(String bamboo) {
        localLayout.setMyBamboo(bamboo);
    }

    /**
     * Only stored here; getSessionId hands it back unchanged.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public CallState getCallState() {
        return callState;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Carries every event that CallControlListener forwards, plus onCallRejected, which only
     * hangUp fires.
     */
    public interface CallViewListener {
        void addTime(String account);
        void selectMatcher(String accId);
        void openMessages();

        void openMine();

        void closeMatching();

        void showStickerPanel();

        void showBeautyPanel();

        void giveSticker();

        void addFriend();

        void report();

        void keepWaiting();

        void onCallRejected();
    }

    /**
     * Only delegates to the panel; this and the next two methods need initChildViews first.
     */
    public void applyConfig(ActivityConfigInfo configInfo) {
        localLayout.setActivityConfig(configInfo);
    }

    public void updateMatchers(ArrayList<Matcher> matches) {
        localLayout.showMatchers(matches);
    }

    public void showUserInfo(User user) {
        localLayout.showUser(user);
    }

    /**
     * Null until a call is received, started or set.
     */
    public AVChatData getChatData() {
        return chatData;
    }

    /**
     * Replaces the current call and its extra together; data must not be null.
     */
    public void setChatData(AVChatData data) {
        this.chatData = data;
        extra = data.getExtra();
    }

    /**
     * Undoes only the mutes flagged by muteAll and clears those flags, so a second call does
     * nothing.
     */
    public void unmuteAll() {
        if (localVideoMuted) {
            AVChatManager.getInstance().muteLocalVideo(false);
            localVideoMuted = false;
        }
        if (localAudioMuted) {
            AVChatManager.getInstance().muteLocalAudio(false);
            localAudioMuted = false;
        }
    }

    /**
     * Reads the manager's mute state first, so a track that was already muted is not flagged. For
     * example, if audio was muted elsewhere and video was not, only localVideoMuted becomes true,
     * and unmuteAll later restores video while audio stays muted.
     */
    public void muteAll() {
        boolean isVideoMuteOn = AVChatManager.getInstance().isLocalVideoMuted();
        if (!isVideoMuteOn) {
            AVChatManager.getInstance().muteLocalVideo(true);
            localVideoMuted = true;
        }
        boolean isMuteOn = AVChatManager.getInstance().isLocalAudioMuted();
        if (!isMuteOn) {
            AVChatManager.getInstance().muteLocalAudio(true);
            localAudioMuted = true;
        }

    }

}
