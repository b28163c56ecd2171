/*
 * Shows a live local camera preview through the NIM AVChat SDK and feeds each captured frame to a
 * FaceUnity processor before it goes on. On initialize, startPreview reads the stored RTC settings
 * from the default SharedPreferences into fields, turns them into one AVChatParameters object,
 * then enables RTC, sets up the camera capturer, starts video preview and attaches the renderer to
 * the layout. The fragment registers itself as the AVChat state observer, so the SDK calls
 * onVideoFrameFilter with each frame. The processor arrives later through an init callback, so
 * faceUnity may be null during the first frames. onDestroy undoes all of this in reverse.
 */
package com.draladex.wasee.ui.fragment;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.draladex.lib_uiframework.base.mvp.BaseMvpFragment;
import com.draladex.lib_uiframework.base.mvp.presenter.BasePresenter;
import com.draladex.wasee.R;
import com.draladex.wasee.ui.activity.WSMainActy;
import com.draladex.wasee.ui.fragment.presenter.AvChatPreviewPresenter;
import com.draladex.wasee.ui.fragment.view.AvChatPreviewView;
import com.draladex.wasee.ui.nim.avchat.constant.CallStateEnum;
import com.draladex.wasee.utils.faceunity.FaceUnityProcessor;
import com.draladex.wasee.utils.faceunity.FaceUnitySupport;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

public class AvChatPreviewFragment extends BaseMvpFragment implements AvChatPreviewView, AVChatStateObserver {

    /**
     * Fixed at VIDEO in this class, so startPreview always takes the video branch and sets
     * callState to VIDEO.
     */
    AVChatType callType = AVChatType.VIDEO;
    /**
     * Created once per fragment instance; the null check in startPreview stops a second capturer
     * being made if preview is started again.
     */
    AVChatCameraCapturer cameraCapturer;

    /**
     * Set in startPreview and read by releaseRtc to decide whether video preview must be stopped;
     * stays null if startPreview never ran.
     */
    CallStateEnum callState;

    private AVChatSurfaceViewRenderer localRenderer;

    private AvChatPreviewPresenter presenter;

    private RelativeLayout rootView;
    /**
     * faceunity相关
     */
    private FaceUnityProcessor faceUnity;

    private LinearLayout largePreviewLayout;

    private int cropRatio; // 剪裁比例
    private boolean rotateInRendering; // 是否在渲染时旋转画面
    private int videoQuality; // 视频质量

    private boolean recordAudio; // 是否录制音频
    private boolean recordVideo; // 是否录制视频

    private boolean defaultFrontCamera; // 是否默认前置摄像头

    private boolean callProximity; // 是否使用距离感应自动熄屏

    private int encoderMode; // 视频编码模式
    private int decoderMode; // 视频解码模式
    private boolean fpsReported; // 是否观察画面fps变化
    private int echoCancelerMode; // 声学回声消除模式
    private int noiseSuppressorMode; // 噪音抑制模式
    private int maxBitrate;
    private int defaultRotation;
    private int rotationFixedOffset;
    private boolean highQualityAudio; // 是否使用高清语音模式
    private boolean dtxEnabled; // 是否使用DTX
    private boolean webrtcCompat; // 是否使用对WebRTC的兼容模式

    /**
     * Filled by applyParameters and handed to the SDK in one setParameters call inside
     * startPreview.
     */
    private AVChatParameters parameters;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public AvChatPreviewPresenter newPresenter() {
        presenter = new AvChatPreviewPresenter();
        return presenter;
    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_home;
    }

    @Override
    protected void initialize() {
        // Start the preview here, once the fragment's view exists, because startPreview looks up
        // its layouts through getView().
        setStatusBarColor(R.color.transparent);
        setStatusBarDarkMode();
        rootView = (RelativeLayout) getView().findViewById(R.id.root_view);
        setSomeOnClickListeners(rootView);

        startPreview();
    }

    /**
     * 启动本地预览
     */
    public void startPreview() {

        largePreviewLayout = (LinearLayout) getView().findViewById(R.id.large_size_preview);

        localRenderer = new AVChatSurfaceViewRenderer(getActivity());


        /**
         * init parameters
         */
        parameters = new AVChatParameters();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The settings must be loaded before applyParameters, which only copies the fields into
        // parameters.
        loadSettings(prefs);
        applyParameters();

        // Registering before enableRtc lets this fragment receive the SDK callbacks, including the
        // frame filter, from the start of the session.
        observeCallState(true);

        // init manager
        AVChatManager.getInstance().enableRtc();

        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }

        // callType is VIDEO here, so callState becomes CallStateEnum.VIDEO, and releaseRtc later
        // stops the preview and disables video.
        callState = callType == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO;

        AVChatManager.getInstance().setParameters(parameters);

        if (callType == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }

        // Turning on the frame filter is what makes the SDK call onVideoFrameFilter, which gives
        // FaceUnity access to the frames.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);

        // The renderer is created new on each call and shows nothing until it is added to the
        // large preview container.
        largePreviewLayout.addView(localRenderer);

        /**
         * init faceunity when av chat start
         */
        initFaceUnity();
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            // A tap on the background hides the FaceUnity controls and shows the bottom bar; the
            // cast means the host activity must be a WSMainActy.
            case R.id.root_view:
                // 控制控制界面的显示与隐藏
                setControlsVisible(false, false);

                ((WSMainActy) getActivity()).setBottomBarVisible(true);

                break;
            default:
                break;
        }
    }

    public void setControlsVisible(boolean visible, boolean force) {
        // the stickers, or the filters and beauty level (force); neither hides the effect control
        if (faceUnity != null) {
            // The first flag is always false here, and this is a no-op while the processor is not
            // yet ready.
            faceUnity.setFlags(false, visible, force);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The observer is removed first so no further frame callbacks arrive, then FaceUnity is
        // released, and RTC is shut down last.
        observeCallState(false);
        releaseFaceUnity();
        releaseRtc();
    }

    /**
     * Most observer callbacks below are empty; only the video and audio frame filters return a
     * value that matters.
     */
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String endpoint) {

    }

    @Override
    public void onAudioRecordingCompletion(String file) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile,
                                int elapsed) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer() {

    }

    @Override
    public void onNetworkQuality(String account, int quality,
                                 AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

    }

    @Override
    public void onFirstVideoFrameRendered(String user) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String user, int width,
                                              int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String user, int fps) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (faceUnity != null) {

            // The frame's data buffer is passed with its size and marked as I420; the processor's
            // result is not read here.
            faceUnity.process(frame.data, frame.width, frame.height, FaceUnityProcessor.ColorFormat.I420);
        }
        // Returns true in every case, whether or not the processor is ready.
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        // Always false; audio frames are not touched.
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void observeCallState(boolean observe) {
        AVChatManager.getInstance().observeAVChatState(this, observe);
    }

    private void initFaceUnity() {
        // FaceUnity is set up only on API 18 or higher and when the processor reports itself
        // supported; otherwise faceUnity stays null and frames pass unprocessed.
        if (FaceUnitySupport.Device.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR2) && FaceUnityProcessor.isSupported()) {
            FaceUnityProcessor.init(getActivity(), getView().findViewById(R.id.avchat_video_face_unity), new FaceUnityProcessor.Callback<FaceUnityProcessor>() {
                @Override
                public void onReady(FaceUnityProcessor processor) {
                    // The processor is stored only when ready, so the field is assigned
                    // asynchronously after startPreview has returned.
                    faceUnity = processor;
                }
            }, AvChatPreviewFragment.this, null);
        }
    }

    private void releaseFaceUnity() {
        if (faceUnity != null) {
            try {
                // Any error during release is only logged, and the field is still cleared below.
                faceUnity.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // a frame still on its way passes through unprocessed
            faceUnity = null;
        }
    }

    private void loadSettings(SharedPreferences prefs) {
        // List settings are stored as strings and parsed directly, so each stored value must be an
        // integer string.
        cropRatio = Integer.parseInt(prefs.getString("nrtc_setting_vie_crop_ratio_key", "0"));
        rotateInRendering = prefs.getBoolean("nrtc_setting_vie_rotation_key", true);
        videoQuality = Integer.parseInt(prefs.getString("nrtc_setting_vie_quality_key", "0"));

        recordAudio = prefs.getBoolean("nrtc_setting_other_server_record_audio_key", false);
        recordVideo = prefs.getBoolean("nrtc_setting_other_server_record_video_key", false);

        defaultFrontCamera = prefs.getBoolean("nrtc_setting_vie_default_front_camera_key", true);
        callProximity = prefs.getBoolean("nrtc_setting_voe_call_proximity_key", true);

        encoderMode = Integer.parseInt(prefs.getString("nrtc_setting_vie_hw_encoder_key", "0"));
        decoderMode = Integer.parseInt(prefs.getString("nrtc_setting_vie_hw_decoder_key", "0"));
        fpsReported = prefs.getBoolean("nrtc_setting_vie_fps_reported_key", true);

        echoCancelerMode = Integer.parseInt(prefs.getString("nrtc_setting_voe_audio_aec_key", "2"));
        noiseSuppressorMode = Integer.parseInt(prefs.getString("nrtc_setting_voe_audio_ns_key", "2"));

        String maxBitrateString = prefs.getString("nrtc_setting_vie_max_bitrate_key", "0");
        // TextUtils.isDigitsOnly returns true for an empty string, so the empty case is tested
        // separately; for example "abc" or "-5" both become "0".
        boolean isDigitsOnly = TextUtils.isDigitsOnly(maxBitrateString);
        if (!isDigitsOnly || TextUtils.isEmpty(maxBitrateString)) {
            maxBitrateString = "0";
        }
        // A stored "800" gives 800 here, which applyParameters later multiplies by 1024.
        maxBitrate = Integer.parseInt(maxBitrateString);


        // The same digits-only guard as for the bitrate applies, so a negative rotation such as
        // "-90" falls back to 0.
        String defaultRotationString = prefs.getString("nrtc_setting_other_device_default_rotation_key", "0");
        isDigitsOnly = TextUtils.isDigitsOnly(defaultRotationString);
        if (!isDigitsOnly || TextUtils.isEmpty(defaultRotationString)) {
            defaultRotationString = "0";
        }
        defaultRotation = Integer.parseInt(defaultRotationString);

        String rotationFixedOffsetString = prefs.getString("nrtc_setting_other_device_rotation_fixed_offset_key", "0");
        isDigitsOnly = TextUtils.isDigitsOnly(rotationFixedOffsetString);
        if (!isDigitsOnly || TextUtils.isEmpty(rotationFixedOffsetString)) {
            rotationFixedOffsetString = "0";
        }
        rotationFixedOffset = Integer.parseInt(rotationFixedOffsetString);

        highQualityAudio = prefs.getBoolean("nrtc_setting_voe_high_quality_key", false);
        dtxEnabled = prefs.getBoolean("nrtc_setting_voe_dtx_key", true);

        webrtcCompat = prefs.getBoolean("nrtc_setting_other_webrtc_compat_key", true);
    }

    private void applyParameters() {

        parameters.setBoolean(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, callProximity);

        parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, cropRatio);
        parameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, rotateInRendering);

        parameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, recordAudio);
        parameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, recordVideo);

        parameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, defaultFrontCamera);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, videoQuality);

        parameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, fpsReported);

        parameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, defaultRotation);
        parameters.setInteger(AVChatParameters.KEY_DEVICE_ROTATION_FIXED_OFFSET, rotationFixedOffset);

        // A value of 0, the default, leaves the bitrate key unset; for example 800 is sent as
        // 819200.
        if (maxBitrate > 0) {
            parameters.setInteger(AVChatParameters.KEY_VIDEO_MAX_BITRATE, maxBitrate * 1024);
        }

        // Only modes 0, 1 and 2 set a value; any other stored number leaves the echo canceler key
        // unset. The stored default of 2 selects platform-builtin priority.
        switch (echoCancelerMode) {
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

        // Maps the noise suppressor mode the same way as the echo canceler above, with 2 as the
        // stored default.
        switch (noiseSuppressorMode) {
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

        // 0 (the stored default) selects automatic codec choice, 1 software, 2 hardware; other
        // values leave the encoder key unset.
        switch (encoderMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_auto");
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

        // Decoder mode uses the same 0/1/2 mapping as the encoder.
        switch (decoderMode) {
            case 0:
                parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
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

        // used other parameters
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, highQualityAudio);
        parameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, dtxEnabled);
        // These two values are fixed here and are not read from the settings.
        parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);
    }

    /**
     * Called from onDestroy after the observer is removed and FaceUnity is released; video preview
     * is stopped only for the video call states, and RTC is disabled in every case.
     */
    public void releaseRtc() {
        // 关闭音视频引擎
        if (callState == CallStateEnum.OUTGOING_VIDEO_CALLING
                || callState == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().stopVideoPreview(); // 关闭本地预览
            AVChatManager.getInstance().disableVideo();
        }
        AVChatManager.getInstance().disableRtc();
    }
}
