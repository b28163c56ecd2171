/*
 * Runs the home screen of a video chat app. It shows a local preview, lets the user swipe up to
 * request random matches, places or answers video calls with matched or chosen users, and ends
 * them. A presenter fetches matches, users, bamboo values and config and reports back through the
 * HomeView callbacks, while AvChatCallController owns the views and call actions and calls back
 * through CallViewListener. AV state, hang-up, callee-acknowledgement and custom IM notification
 * observers are registered during onCreate and removed in onDestroy. Peers coordinate through
 * small JSON notifications keyed by an id string, and a one-second timer drives the talk-time
 * countdown and the heartbeat timeouts on the main thread.
 */
package com.draladex.wasee.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.draladex.lib_uiframework.util.Logger;
import com.draladex.lib_uiframework.util.ToastUtils;
import com.draladex.wasee.R;
import com.draladex.wasee.bean.ActivityConfigInfo;
import com.draladex.wasee.bean.BambooToTime;
import com.draladex.wasee.bean.DynEff;
import com.draladex.wasee.bean.Matcher;
import com.draladex.wasee.bean.MatchersInfo;
import com.draladex.wasee.bean.NimCustomMsg;
import com.draladex.wasee.bean.User;
import com.draladex.wasee.cache.ChatIntentHolder;
import com.draladex.wasee.ui.BaseApplication;
import com.draladex.wasee.ui.activity.call.AvChatCallController;
import com.draladex.wasee.ui.activity.call.CallState;
import com.draladex.wasee.ui.activity.call.FloatingVideoWindow;
import com.draladex.wasee.ui.activity.call.VideoChatPanel;
import com.draladex.wasee.ui.activity.presenter.HomePresenter;
import com.draladex.wasee.ui.activity.view.HomeView;
import com.draladex.wasee.ui.nim.avchat.AVChatNotification;
import com.draladex.wasee.ui.nim.avchat.AVChatProfile;
import com.draladex.wasee.ui.nim.avchat.constant.CallStateEnum;
import com.draladex.wasee.utils.AppUtils;
import com.draladex.wasee.utils.CacheStore;
import com.draladex.wasee.utils.faceunity.FaceUnityProcessor;
import com.draladex.wasee.utils.faceunity.FaceUnitySupport;
import com.draladex.wasee.utils.vad.VadCallback;
import com.draladex.wasee.utils.vad.recognizer.VadRecognizer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

// 首页：视频匹配与聊天
public class WSHomeActy extends FragmentActivity implements View.OnClickListener, FloatingVideoWindow.TouchCallback, AvChatCallController.CallViewListener, HomeView, AVChatStateObserver {


    /**
     * Created in onCreate from the inflated layout; nearly every callback below goes through it,
     * so none of them may run before onCreate has reached that point.
     */
    private AvChatCallController callController;//通讯界面 渲染处理
    private HomePresenter presenter = new HomePresenter(this);//界面人员数据获取
    private ImageView scrollUpImage;
    AVChatType chatType = AVChatType.VIDEO;
    private boolean isInComingCall = false;
    /**
     * Static, so every instance shares it. It is true when the call came from launch(), an IM
     * event or a userId extra. While it is true, the first video frame starts neither VAD nor the
     * call timer, and a hang-up closes the screen unless isInHome is set.
     */
    public static boolean isInCall = false;
    /**
     * Cleared in onCreate and set in finish, so it reads true once this screen has been asked to
     * close.
     */
    public static boolean isActivityFinished = false;
    private boolean isCallConnected = false;
    /**
     * Set by onPause and cleared by onResume, which unmutes the call only when this is set. An IM
     * call that arrives while paused also raises the ongoing-call notification.
     */
    private boolean wasPaused = false;
    /**
     * Resting y of the swipe arrow. It is captured on the first touch-down while it still reads 0,
     * and the arrow snaps back to it on release.
     */
    private float originalTopY;
    private float touchDownY = 0;
    /**
     * Minimum upward travel in pixels between touch-down and touch-up that starts matching.
     */
    private int swipeThreshold = 300;

    /**
     * Created on the first video frame of a match call and cancelled and nulled by stopCallTimer,
     * so a null timer means no countdown is running and the next call may start one.
     */
    private Timer callTimer;
    private CallTimerTask callTimerTask;
    /**
     * Message codes dispatched by uiHandler. MSG_TIME comes from CallTimerTask, and the same
     * handler is also handed to VadCallback.
     */
    private final static int MSG_TIME = 1;
    private final static int MSG_EFFECT = 6;
    private final static int MSG_VAD = 10;
    /**
     * Current call data. It is set from the launch intent or an IM event, and it is overwritten
     * from the controller when a callee acknowledges. Outgoing notifications, friend requests and
     * meeting records take the peer account from it.
     */
    public AVChatData chatData;
    private FaceUnityProcessor faceUnity;
    private final AVChatNotification callNotification = new AVChatNotification(this);
    CallStateEnum callState;
    /**
     * Set from the match result. In checkCallTimeouts it decides whether this side sends the
     * heartbeat or only answers it.
     */
    public boolean isCaller = true;
    /**
     * While true, the caller still has to send its next heartbeat; it is cleared when the
     * heartbeat is sent and restored by the peer's reply or by stopCallTimer.
     */
    private boolean canSendPing = true;
    /**
     * Marks that a heartbeat was sent and a reply is awaited; only then does the caller's
     * three-tick hang-up apply.
     */
    private boolean hasSentPing = false;
    /**
     * Timer ticks since the last heartbeat event; it is reset by sends, replies and stopCallTimer.
     */
    private int elapsedSeconds = 0;
    /**
     * Created lazily on the first video frame of a match call. Nothing here sets it back to null,
     * so it is created at most once per activity.
     */
    protected VadRecognizer vadRecognizer;//VAD

    /**
     * Preference keys copied into the VAD parameters, grouped by the type they are read as;
     * configVad fills them and loadVadParams walks them.
     */
    protected ArrayList<String> vadStringKeys = new ArrayList<String>();
    protected ArrayList<String> vadIntKeys = new ArrayList<String>();
    protected ArrayList<String> vadBoolKeys = new ArrayList<String>();


	//百度定位服务 客户端
    public LocationClient locationClient = null;
    private WSHomeActy.LocationListener locationListener = new WSHomeActy.LocationListener();
    /**
     * Both stay 0.0 until the first location fix, so the match request sends "0.0" until then.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;


    /*剩余通话时长(秒)*/
    public int remainingTime = 60;
    /*心跳倒计时(秒)*/
    public int heartbeatCountdown = 5;
    /**
     * True only when the screen was opened with a userId extra. onUserFromIm then dials that user
     * instead of showing them as an incoming IM caller.
     */
    private boolean isCallByUserId = false;


    /**
     * Receives ChatIntentHolder events on the main thread. Mode 1 hands a new incoming call to the
     * running screen, mode 2 sends the holder's tag to the current peer as an id "4" sticker
     * message, and mode 3 reloads the bamboo value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(ChatIntentHolder chatIntentHolder) {
        if (chatIntentHolder.getMode() == 1) {
            isInComingCall = chatIntentHolder.getChatIntentInfo().isInComingCall();
            chatData = chatIntentHolder.getChatIntentInfo().getAvChatData();
            isInHome = chatIntentHolder.getChatIntentInfo().isNowHome();
            // Prepared before it may be raised on the next line, so the notification refers to
            // this caller.
            callNotification.init(chatData.getAccount());
            if (wasPaused) {
                callNotification.activeCallingNotification(true);
            }
            // "wasee" marks a call placed from matching. Any other extra, or none, is treated as a
            // call from IM, and the caller's profile is loaded first.
            if ("wasee".equals(chatData.getExtra())) {
                // Matched calls go straight into the controller's incoming-call flow, with no
                // profile lookup.
                callController.onCallReceived(chatData);
            }else{
                isCallByUserId = false;
                isInCall = true;
                // The profile arrives in onUserFromIm. Since isCallByUserId was just cleared, it
                // is shown as an incoming IM call rather than dialled.
                presenter.loadUser(chatData.getAccount());
                callController.setChatData(chatData);
            }
        } else if (chatIntentHolder.getMode() == 2) {
            // Uses the peer of the current call, so this mode needs chatData to have been set by a
            // call first.
            sendNotification("4", chatData.getAccount(),chatIntentHolder.getTag());
        } else if (chatIntentHolder.getMode() == 3) {

            presenter.loadBamboo();
        }

    }
    /**
     * Static. It is set from IM events and cleared in finish, and while it is true a hang-up of an
     * IM call leaves this screen open.
     */
    public static boolean isInHome = false;


    /**
     * Opens this screen for an incoming call. NEW_TASK allows starting from a non-activity
     * context, and SINGLE_TOP reuses an instance already on top of the task. onCreate reads
     * KEY_IN_CALLING and KEY_CALL_CONFIG to take the incoming path.
     */
    public static void launch(Context context, AVChatData config, int source) {
        isFreshLaunch = false;
        Intent intent = new Intent();
        intent.setClass(context, WSHomeActy.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_CALL_CONFIG", config);
        intent.putExtra("KEY_IN_CALLING", true);
        intent.putExtra("source", source);
        context.startActivity(intent);

    }
    private static boolean isFreshLaunch = true;

    /**
     * 界面初始化
     * */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setWindowFlags();
        isActivityFinished = false;

        // The same root view is handed to the controller, which looks up its child views inside
        // it.
        View view = LayoutInflater.from(WSHomeActy.this).inflate(R.layout.frag_home,null) ;
        setContentView(view);

        scrollUpImage = (ImageView) findViewById(R.id.scroll_up_iv) ;

        callController = new AvChatCallController(this, view, this);
        // If the controller cannot find its views, the screen closes at once and none of the later
        // setup, observers or EventBus registration takes place.
        if (!callController.initChildViews(WSHomeActy.this)) {
            finish();
            return;
        }

        // The beauty processor arrives asynchronously; frames pass through unprocessed until its
        // onReady callback stores it.
        initFaceUnity();

        callController.initLayouts(CallState.VIDEO_NORMAL);
        // Only launch() puts this extra, so a plain start takes the else branch.
        isInComingCall = getIntent().getBooleanExtra("KEY_IN_CALLING", false);
        // AV observers are registered before any call below can be answered or placed, so no early
        // events are missed.
        observeAvChatState(true);
        if (isInComingCall) {
            isCallByUserId = false;
            isInCall = true;
            resetCallView();
            // Incoming path: the call comes from KEY_CALL_CONFIG and the caller's profile is
            // loaded, which onUserFromIm then shows with the VIDEO_FROM_IM layout.
            chatData = (AVChatData) getIntent().getSerializableExtra("KEY_CALL_CONFIG");
            callNotification.init(chatData.getAccount());
            presenter.loadUser(chatData.getAccount());
            callController.setChatData(chatData);

        } else {
            isInCall = false;
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
            resetCallView();
            // A non-empty userId means an outgoing call to a chosen user; the loaded profile makes
            // onUserFromIm dial it.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("userId"))) {
                isCallByUserId = true;
                isInCall = true;
                presenter.loadUser(getIntent().getStringExtra("userId"));

            }
        }

        // Set to true only by onCallEstablished.
        isCallConnected = false;
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);



        //定位客户端
        startLocationTracking();

        // From here on, onMoonEvent receives ChatIntentHolder events until onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);

        // The result comes back through onActivityConfig and is applied by the controller.
        presenter.loadActivityConfig();

    }


    /**
     * sdk 音视频监听
     * */
    private void observeAvChatState(boolean observer) {
        // One flag registers or removes the AV state observer, the hang-up observer and the custom
        // notification observer together, so onCreate and onDestroy stay paired.
        AVChatManager.getInstance().observeAVChatState(this, observer);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, observer);
        observeCustomNotification(observer); //自定义通知
    }



    /**
     * Restarts the local camera preview; it is called on entry and again after a remote hang-up.
     */
    private void resetCallView() {
        callController.startPreview();
    }



    @Override
    public void finish() {
        // Every exit route, including openMessages and openMine, comes through here. It stops VAD
        // and clears the static flags before the activity closes.
        stopVad();
        isActivityFinished = true;
        isInHome = false;
        super.finish();
    }

    /**
     * 开启百度智能定位服务
     * */
    public void startLocationTracking() {
        // Part of one-time startup from onCreate as well as location. It checks for upgrades,
        // starts the arrow animation, listens for callee acknowledgements and loads the bamboo
        // values before starting the location client.
        AppUtils.checkUpgrade(this, false);


        scrollUpImage.setImageResource(R.drawable.avchat_scroll_top_anim);

        // The cast holds only while the drawable set just above is an animation list.
        AnimationDrawable scrollUpAnimation = (AnimationDrawable) scrollUpImage.getDrawable();

        scrollUpAnimation.start();

        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, true);

        presenter.loadBamboo();

        presenter.saveTodayBamboo();

        // Configured for high-accuracy fixes in bd09ll coordinates, with GPS, every 1000 ms.
        // LocationListener stops the client on its first callback, so only that first fix is
        // stored.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        // 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(300000);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground drops the ongoing-call notification that onPause may have
        // raised.
        callNotification.activeCallingNotification(false);
        if (wasPaused) {
            callController.unmuteAll();
            wasPaused = false;
        }
    }




    @Override
    public void onPause() {
        super.onPause();
        // Both directions are muted while in the background; onResume unmutes only if this pause
        // was recorded.
        callController.muteAll();
        wasPaused = true;
        if (AVChatProfile.getInstance().isAVChatting()) {
            callNotification.activeCallingNotification(true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registrations, releases the beauty processor, shuts down the RTC
        // engine and resets the heartbeat state.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        AVChatProfile.getInstance().setAVChatting(false);
        EventBus.getDefault().unregister(this);
        observeAvChatState(false);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, false);
        releaseFaceUnity();
        disableAvChat();
        elapsedSeconds = 0;
        hasSentPing = false;
        canSendPing = true;
        stopVad();
    }

    /**
     * 网络状态变化
     * */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            if (statusCode.wontAutoLogin()) {
            }
        }
    };

    /**
     * Handles the callee's reply to a call this side placed. chatData is first refreshed from the
     * controller, and replies for any other chat id are ignored.
     */
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // 对方正在应答本次通话
            chatData = callController.getChatData();
            if (chatData == null || chatData.getChatId() != ackInfo.getChatId()) {
                return;
            }
            // Busy only clears the connected flag and leaves the call to the controller, while
            // reject also hangs up locally.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                VideoChatPanel.connected = false;
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                VideoChatPanel.connected = false;
                callController.onHangUpClick(true);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                Logger.debug("WSHomeActy", "被叫方接听成功");
                // The chatting flag is set here so onPause, hangUpObserver and onMatchRequested
                // treat the call as live.
                AVChatProfile.getInstance().setAVChatting(true);

                callController.initLayouts(CallState.VIDEO_CONNECTED);
            }
        }
    };


    /**
     * Runs when the peer hangs up. Hang-ups for any chat id other than the controller's current
     * call are ignored.
     */
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            AVChatData data = callController.getChatData();

            if (data == null || data.getChatId() != avChatHangUpInfo.getChatId()) {

                return;
            }

            callController.initLayouts(CallState.VIDEO_NORMAL);

            // ended by the caller before it was answered
            if (isInComingCall && !AVChatProfile.getInstance().isAVChatting()) {
                callNotification.activeMissCallNotification(true);
            }
            AVChatProfile.getInstance().setAVChatting(false);

            resetCallView();

            VideoChatPanel.connected = false;

             /*挂断了*/
            callController.onHangUpClick(true);


            // Calls from IM or from a user id close the screen after hang-up unless home is
            // showing, while match calls keep it open for the next match.
            if(isInCall && !isInHome){
                finish();
            }
        }
    };

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String file) {

    }


    @Override
    public void onAudioRecordingCompletion(String file) {}

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {}

    @Override
    public void onAudioMixingEvent(int event) {}


    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
    }

    @Override
    public void onUserJoined(String account) {
        // The joined account becomes the session id and is displayed as the remote user.
        callController.setSessionId(account);
        callController.showRemoteAccount(callController.getSessionId());
    }

    @Override
    public void onUserLeave(String account, int event) {
        // The peer leaving ends the call locally: VAD is paused, the controller hangs up and
        // stopCallTimer resets the heartbeat.
        pauseVad();
        callController.onHangUpClick(true);
        stopCallTimer();


    }

    @Override
    public void onLeaveChannel() {}

    @Override
    public void onProtocolIncompatible(int status) {}

    @Override
    public void onDisconnectServer() {}

    @Override
    public void onNetworkQuality(String account, int quality,
                                 AVChatNetworkStats stats) {}


    @Override
    public void onCallEstablished() {
        // The remote surface is refreshed before switching to the connected layout, and
        // isCallConnected is set.
        callController.refreshRemoteSurface();
        callController.initLayouts(CallState.VIDEO_CONNECTED);
        isCallConnected = true;

    }

    @Override
    public void onDeviceEvent(int code, String desc) {}

    @Override
    public void onConnectionTypeChanged(int netType) {}

    /**
     * 首帧可用时开启语音监听与通话计时
     */
    @Override
    public void onFirstVideoFrameAvailable(String account) {
        // Each part is guarded by a null check and by isInCall, so only match calls get VAD and
        // the countdown. stopCallTimer nulls the timer, so each later match call starts a new one.
        if (vadRecognizer == null && !isInCall) {
            initVad();
        }

        if (callTimer == null && !isInCall) {
            callTimer = new Timer(true);
            callTimerTask = new CallTimerTask();
            // First tick after one second, then one per second. The true argument makes the timer
            // thread a daemon.
            callTimer.schedule(callTimerTask, 1000, 1000);
        }
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {}

    @Override
    public void onVideoFrameResolutionChanged(String accountId, int width, int height, int rotate) {}

    @Override
    public void onVideoFpsReported(String accoundId, int fps) {}

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Frames are passed in I420 to the processor once it is ready; before onReady and after
        // releaseFaceUnity they go through unchanged.
        if (faceUnity != null) {
            faceUnity.process(frame.data, frame.width, frame.height, FaceUnityProcessor.ColorFormat.I420);
        }
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int mixedAudioVolume) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats stats) {

    }


    @Override
    public void onLiveEvent(int type) {}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back presses skip the Activity's default key handling, because super.onKeyDown is not
        // called for them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }



    @Override
    public String getLongitudeText(){return String.valueOf(longitude);}
    @Override
    public String getLatitudeText(){return String.valueOf(latitude);}

    @Override
    public String getMatchSex(){
        String sex = BaseApplication.getInstance().getPreference("wasee", "match_condition_sex");

        // Only "1" and "2" are sent as stored. Any other stored value, or none, asks for "0".
        if("1".equals(sex)){
            return "1";
        }else if("2".equals(sex)){
            return "2";
        }
        return "0";
    }
    @Override
    public String getMatchAge(){
        // No age filter is applied; "0" is always sent.
        return "0";
    }



    /**開始匹配*/
    @Override
    public void onMatchRequested() {
        // A live call is hung up before matching starts, and the talk time is reset to 60 seconds
        // for the next call.
        if (AVChatProfile.getInstance().isAVChatting()) {
            callController.hangUp(true);
        }
        remainingTime = 60;
        callController.showStatusText("");
        callController.initLayouts(CallState.VIDEO_MATCHING);

    }

    /**匹配成功*/
    @Override
    public void onMatchersReceived(MatchersInfo matchersInfo) {
        // More than one candidate shows a list to pick from through selectMatcher. With exactly
        // one, it is shown and only the side marked as caller dials it with the "wasee" extra. An
        // empty list changes nothing.
        if (matchersInfo.getMatchers().size() > 1) {
            isCaller = true;
            callController.updateMatchers(matchersInfo.getMatchers());
            callController.initLayouts(CallState.VIDEO_MATCHSUCC);
        } else if (matchersInfo.getMatchers().size() == 1
                && matchersInfo.getIsCaller().equals("false")) {
            isCaller = false;
            callController.showMatcher(matchersInfo.getMatchers().get(0));
        } else if (matchersInfo.getMatchers().size() == 1
                && matchersInfo.getIsCaller().equals("true")) {
            isCaller = true;
            callController.showMatcher(matchersInfo.getMatchers().get(0));
            callController.startCall(matchersInfo.getMatchers().get(0).getUserAccID(), "wasee");//拨打匹配者
        }
    }






    /**状态码 超时*/
    @Override
    public void onMatchStatus(String status) {
        // Only "timeout" is acted on; any other status leaves the matching layout in place.
        if (status.equals("timeout")) {
            callController.initLayouts(CallState.VIDEO_MATCHFAILED);
        }
    }

    @Override
    public void onMatchCancelled() {
        // Hides the remote surface and shows this user's own account again in the normal layout.
        callController.setRemoteSurfaceVisible(false);

        callController.showRemoteAccount(AppUtils.AppRuntimeState.getAccount());
        callController.initLayouts(CallState.VIDEO_NORMAL);

    }

    @Override
    public void onCallPending() {}

    @Override
    public void onMatchedAccount(String accID) {
        Logger.debug("accID", accID + "----------------");
        // Dialled with the "wasee" extra, so the callee's onMoonEvent routes it to onCallReceived.
        callController.startCall(accID, "wasee");
    }

    @Override
    public void onCallIdle() {

    }


    @Override
    public void onBambooLoaded(String bamboo) {
        callController.showBamboo(bamboo);
    }

    @Override
    public void onChatStarted() {}

    @Override
    public void onTimeAdded(String account, BambooToTime bambooToTime) {
        // The peer receives the added seconds as id "5" and adds them on its own side. For
        // example, 42 seconds left plus "30" gives 72 here.
        sendNotification("5", account, bambooToTime.getAddChatLong());
        remainingTime += Integer.valueOf(bambooToTime.getAddChatLong());
    }

    @Override
    public void onChatStopped() {}

    @Override
    public void onUserFromIm(User user) {
        // The IM user is copied into a Matcher so the controller can show it the same way as a
        // match result; distance is left empty.
        Matcher matcher = new Matcher();
        matcher.setUserName(user.getName());
        matcher.setUserStar(user.getConsts());
        matcher.setUserSex(Integer.valueOf(user.getSex()));
        matcher.setUserId(user.getUserId());
        matcher.setUserAccID(user.getAccid());
        matcher.setUserAvatar(user.getImgpath());
        matcher.setUserlabels(user.getLabels());
        matcher.setDistance("");
        callController.showMatcher(matcher);
        if (isCallByUserId) {
            // A non-"wasee" extra makes the callee's onMoonEvent treat this as an IM call and load
            // this user's profile.
            callController.startCall(user.getAccid(), "wechat");
            VideoChatPanel.connected = true;
            callController.initLayouts(CallState.VIDEO_FROM_CALLER_IM);
        } else {
            // Incoming IM path: the call is marked connected and the caller's profile is shown
            // under the VIDEO_FROM_IM layout.
            VideoChatPanel.connected = true;
            callController.showUserInfo(user);
            callController.initLayouts(CallState.VIDEO_FROM_IM);
        }
    }

    @Override
    public void onSessionReset() {}

    @Override
    public void onActivityConfig(ActivityConfigInfo activityConfigInfo) {
        callController.applyConfig(activityConfigInfo);
    }

    @Override
    public void onAddFriendSuccess() {
        ToastUtils.show(this, "申请添加好友成功");
    }

    @Override
    public void onAddFriendFailed() {
        ToastUtils.show(this, "申请添加好友失败");
    }

    @Override
    public void openMessages() {
        // Moving to another screen finishes this one, which also stops VAD and clears the static
        // flags.
        startActivity(new Intent(this, WSMessageActy.class));
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }

    @Override
    public void openMine() {
        startActivity(new Intent(this, WSMineActy.class));
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    @Override
    public void onActionDown(MotionEvent event) {
        // A touch switches off stickers and beauty, hides the local video unless the layout is
        // VIDEO_NORMAL, and records where the drag began.
        setFaceUnityFlags(false, false, false);

        if (callController.getCallState() != CallState.VIDEO_NORMAL) {

            callController.hideLocalVideo();

        } else {
            callController.showLocalVideo();
        }

        // Captured only while it still reads 0, so the resting position is taken from the first
        // touch before any drag moves the arrow.
        if (originalTopY == 0) {
            originalTopY = scrollUpImage.getY();

        }

        touchDownY = event.getY();
    }


    @Override
    public void onActionUp(MotionEvent event) {
        // Ignored while already matching. Otherwise the arrow snaps back over 100 ms, and an
        // upward swipe past the threshold starts matching. For example, down at 900 and up at 550
        // travels 350, which is more than 300.
        if (callController.getCallState() != CallState.VIDEO_MATCHING) {

            ObjectAnimator snapBack = ObjectAnimator.ofFloat(scrollUpImage, "y", scrollUpImage.getY(), originalTopY);
            snapBack.setDuration(100);
            snapBack.start();

            if (touchDownY - event.getY() > swipeThreshold) {
                callController.initLayouts(CallState.VIDEO_MATCHING);
                // Created on the touch thread, so the delayed run comes back on the main thread.
                // Matchers are requested one second later, after the remote surface is refreshed.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callController.refreshRemoteSurface();
                        presenter.loadMatchers();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onActionMove(MotionEvent event) {
        // The arrow follows the finger's offset from touch-down; a finger moved from 800 to 700
        // lifts it 100 px above its resting y.
        scrollUpImage.setY(originalTopY + event.getY() - touchDownY);
    }

    @Override
    public void closeMatching() {
        presenter.cancelMatching();
    }

    @Override
    public void showStickerPanel() {
            // Flags are passed as (toPeer, stickers, beauty): this turns on stickers only.
            setFaceUnityFlags(false, true, false);
    }

    @Override
    public void showBeautyPanel() {
        // Turns on beauty only and switches stickers off.
        setFaceUnityFlags(false, false, true);
    }

    @Override
    public void addTime(String account) {
        this.presenter.addTime(account);
    }

    @Override
    public void giveSticker() {
        // Turns stickers on with toPeer set.
        setFaceUnityFlags(true, true, false);
    }

    @Override
    public void addFriend() {
        // Sends the friend request to the peer of the current call.
        presenter.applyFriend(chatData.getAccount());
    }

    @Override
    public void report() {

    }

    @Override
    public void keepWaiting() {
        presenter.loadMatchers();

    }

    @Override
    public void onCallRejected() {
        // The caller is told with id "6", which its observer handles as a hang-up followed by a
        // new match search.
        callNotification.activeCallingNotification(false);
        sendNotification("6", chatData.getAccount());

    }


    @Override
    public void selectMatcher(String accId) {

        this.presenter.selectMatcher(accId);
    }

    /**
     * 常亮、点亮屏幕并显示在锁屏之上
     * */
    private void setWindowFlags() {
        // Keeps the screen on and lets the screen wake and show above the lock screen, so a call
        // can be seen without unlocking.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
    }

    /**
     * 开启 自定义消息监听
     * 消息到达观察者
     * */
    private void observeCustomNotification(boolean observer) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotifyObserver, observer);
    }

    /**
     * Parses each notification's JSON content with Gson and dispatches on its id. Malformed JSON,
     * a null result and a missing id are all ignored, as are unknown ids.
     */
    Observer<CustomNotification> customNotifyObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            NimCustomMsg nimCustomMsg;
            try {
                nimCustomMsg = new Gson().fromJson(customNotification.getContent(), NimCustomMsg.class);
            } catch (JsonParseException e) {
                return;
            }
            if (nimCustomMsg == null || nimCustomMsg.getId() == null) {
                return;
            }
            switch (nimCustomMsg.getId()) {
                case "4":
                    // The content names a sticker bundle. "noitem" clears it with "none", and any
                    // other name gets ".bundle" appended, so "cat" becomes "cat.bundle". The
                    // message is dropped if the processor is not ready or the name holds a path
                    // separator.
                    String bundle = nimCustomMsg.getContent();
                    if (faceUnity == null || !isPlainName(bundle)) {
                        break;
                    }
                    if (bundle.equals("noitem")) {
                        faceUnity.setBundle("none");
                    } else {
                        faceUnity.setBundle(bundle + ".bundle");
                    }
                    break;

                case "8":
                    // The detail gives the display time in milliseconds and the content names the
                    // gif. For example, content "heart" with detail "2000" shows "heart.gif" for
                    // 2000 ms. A non-numeric detail or a path-like name drops the message.
                    Integer gifDuration = parseCount(nimCustomMsg.getDetail());
                    if (gifDuration == null || !isPlainName(nimCustomMsg.getContent())) {
                        break;
                    }
                    //start the following animation play
                    callController.showVoiceEffect(true, nimCustomMsg.getContent() + ".gif");
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callController.showVoiceEffect(false, "");
                        }
                    }, gifDuration);
                    break;

                case "5":
                    // Adds the peer's extra seconds only when positive and when the sum cannot
                    // overflow; for example, 20 left plus "30" gives 50.
                    Integer added = parseCount(nimCustomMsg.getContent());
                    if (added != null && added > 0 && remainingTime <= Integer.MAX_VALUE - added) {
                        remainingTime = remainingTime + added;
                    }
                    break;

                case "6":
                    Logger.info("haha121", elapsedSeconds+"s时" + (isCaller ? "主叫方" : "被叫方") + "收到消息----------------6-------------------");
                    // The peer hung up, so the controller hangs up locally without notifying back.
                    // After 500 ms the remote surface is refreshed and a new match search starts,
                    // while the timer stops and the talk time resets to 60.
                    callController.onHangUpClick(false);
                    AVChatProfile.getInstance().setAVChatting(false);
                    callNotification.activeCallingNotification(false);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callController.refreshRemoteSurface();
                            presenter.loadMatchers();
                        }
                    }, 500);

                    stopCallTimer();
                    remainingTime = 60;
                    break;

                case "7":
                    Logger.info("haha121", elapsedSeconds+"s时" + (isCaller ? "主叫方" : "被叫方") + "收到消息----------------7-------------------");
                    // Heartbeat. A caller receiving the reply resets so it pings again five ticks
                    // later. The callee echoes a "7" and zeroes its count, which restarts its
                    // eight-tick watchdog.
                    if (isCaller) {
                        canSendPing = true;
                        hasSentPing = false;
                        elapsedSeconds = 0;
                    } else {
                        Logger.info("haha121", elapsedSeconds+"s时" + (isCaller ? "主叫方" : "被叫方") + "收到消息+++++++++++++7-------------------");
                        sendNotification("7", chatData.getAccount());
                        elapsedSeconds = 0;
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * Trims the text and parses it as an int. Null or non-integer text gives null: " 1500 " gives
     * 1500, while "1.5" gives null.
     */
    private static Integer parseCount(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Rejects null and any name containing '/' or '\' before it is joined into a file name; "cat"
     * passes and "a/b" fails.
     */
    private static boolean isPlainName(String name) {
        return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    private void sendNotification(String idType, String account) {
        sendNotification(idType, account, "");
    }

    private void sendNotification(String idType, String account, String content) {
        sendCustomNotification(idType,account,content,"");
    }

    /**
     * Builds {"id","content"} and adds "detail" only when it is non-empty, which is the field case
     * "8" reads on the receiving side. The same JSON is sent peer-to-peer as both content and push
     * text, including to offline users.
     */
    private void sendCustomNotification(String idType, String account, String content, String detail) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", idType);
            jsonObj.put("content", content);
            if (!TextUtils.isEmpty(detail)) {
                jsonObj.put("detail",detail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = jsonObj.toString();
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(AppUtils.AppRuntimeState.getAccount());
        notification.setSessionId(account);
        notification.setSendToOnlineUserOnly(false);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setApnsText(json);
        notification.setContent(json);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

                Logger.debug("WSHomeActy", "自定义消息发送成功");

                // A hang-up stops the local countdown only after the hang-up message was
                // delivered; failures are only logged.
                if (idType.equals("6")) {
                 stopCallTimer();
                }
                Logger.info("haha121", elapsedSeconds+"s时" + (isCaller ? "主叫方" : "被叫方") + "发送消息----------------"+idType+"成功-------------------");
            }

            @Override
            public void onFailed(int code) {
                Logger.debug("WSHomeActy", "自定义消息发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                Logger.debug("WSHomeActy", "自定义消息发送失败");
            }
        });
    }


    /**
     * Runs on the Timer's background thread once a second. The tick is counted by uiHandler through
     * MSG_TIME, on the main thread, which also resets the counters.
     */
    private class CallTimerTask extends TimerTask {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(MSG_TIME);
        }
    }


    /**
     * Nulling the timer lets the next call's first frame create a new one. The counters go back to
     * their starting values, so the heartbeat and the meeting record begin again from scratch.
     */
    private void stopCallTimer() {
        if (callTimer != null) {
            callTimer.cancel();
            callTimer = null;
        }
        // a tick already queued is not counted after the stop
        uiHandler.removeMessages(MSG_TIME);

        elapsedSeconds = 0;
        hasSentPing = false;
        canSendPing = true;
        heartbeatCountdown = 5;
    }


    /**
     * Built on the main thread together with the activity, so timer ticks and effect messages are
     * handled there and may touch views.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME:
                    elapsedSeconds++;
                    // remainingTime stops at 0 instead of going negative, so it is tested with == 0.
                    if (remainingTime > 0) {
                        remainingTime--;
                    }
                    // Not floored at 0. The preload below fires only on the tick where this reads
                    // exactly 0, which is the fifth tick from the starting value 5.
                    heartbeatCountdown--;
                    // For example, with 1 second left this tick brings it to 0. The time resets to
                    // 60, id "6" tells the peer, and the local hang-up follows; the successful
                    // send then stops this timer.
                    if (remainingTime == 0) {

                        remainingTime = 60;
                        sendNotification("6", chatData.getAccount());

                        callController.onHangUpClick(true);


                    } else {
                        Log.e("test", "remainTime: " + remainingTime);
                        callController.showStatusText(remainingTime + "s");
                    }

                    if (heartbeatCountdown == 0) {
                        // The meeting record is sent from a new thread rather than from the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                presenter.recordMeeting(chatData.getAccount());
                            }
                        }).start();
                    }

                    // Runs after the tick is counted, so elapsedSeconds already includes this
                    // second.
                    checkCallTimeouts();//检查超时
                    break;
                case MSG_EFFECT:

                    handleEffectMessage(msg);

                    break;

                case MSG_VAD:
                    resumeVad();
                    stopVad();
                    break;

                default:
                    break;
            }
            return false;
        }
    });


    /**
     * msg.obj holds recognized text. It is compared, trimmed and without newlines, with each
     * comma-separated keyword of every cached effect, so "hello\n" matches a keyword list of "hi,
     * hello". Each match shows that effect's gif for its duration and sends id "8" so the peer
     * shows it too.
     */
    protected void handleEffectMessage(Message msg) {
        ArrayList<DynEff> effList = CacheStore.getList(WSHomeActy.this, "eff_list");
        for (int i = 0; i < effList.size(); i++) {
            String keywordList = effList.get(i).getKeyword().trim();
            String[] keywords = keywordList.split(",");
            for (int j = 0; j < keywords.length; j++) {
                if (msg.obj.toString().trim().replace("\n", "").equals(keywords[j].trim())) {
                    sendCustomNotification("8",chatData.getAccount(), effList.get(i).getExpName().trim(),String.valueOf(effList.get(i).getDuration()));
                    callController.showVoiceEffect(true, effList.get(i).getExpName().trim() + ".gif");
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callController.showVoiceEffect(false, "");
                        }
                    }, Integer.valueOf(effList.get(i).getDuration()));
                }
            }
        }
    }


    /**
     * Caller trace: at tick 5 it sends "7" and zeroes the count. If the reply arrives, canSendPing
     * comes back and the next ping goes out five ticks later; with no reply, the third tick hangs
     * up. The callee hangs up at eight ticks, which happens only if no "7" has reset its count.
     */
    private void checkCallTimeouts() {
        if (isCaller) {
            /*主叫方计时到 5s 发送一条打卡消息，之后 3s 内未收到回复则挂断
			 * 被叫方 8s 内未收到打卡消息则挂断 */
            if (canSendPing) {
                if (elapsedSeconds == 5) {
                    Logger.info("haha121", elapsedSeconds+"s时" + (isCaller ? "主叫方" : "被叫方") + "发送消息----------------7--=++++++++++--");
                    sendNotification("7", chatData.getAccount());
                    canSendPing = false;
                    elapsedSeconds = 0;
                    hasSentPing = true;
                }
            } else {
                if (hasSentPing) {
                    if (elapsedSeconds >= 3) {
                        callController.onHangUpClick(true);
                        stopCallTimer();
                        Logger.info("haha121", elapsedSeconds+"s时" + (isCaller ? "主叫方" : "被叫方") + "-------aa---------挂断-------------------");
                    }
                }
            }
        } else {
            if (elapsedSeconds >= 8) {
                callController.onHangUpClick(true);
                /*当前会话自行挂断*/
                stopCallTimer();
                Logger.info("haha121", elapsedSeconds+"s时" + (isCaller ? "主叫方" : "被叫方") + "-------------ss---挂断-------------------");
            }
        }
    }


    protected void initVad() {
        // The recognizer receives uiHandler through its callback, and configVad then starts it
        // straight away.
        VadCallback vadCallback = new VadCallback(uiHandler);
        vadRecognizer = new VadRecognizer(this,vadCallback);
        configVad();
    }

    /**
     * 配置vad参数
     * */
    protected void configVad() {
        // These lists only grow; configVad runs once per recognizer because initVad is guarded by
        // a null check.
        vadStringKeys.addAll(Arrays.asList("vad", "infile"));
        vadIntKeys.addAll(Arrays.asList("vad.endpoint-timeout"));
        vadBoolKeys.addAll(Arrays.asList("accept-audio-data", "accept-audio-volume"));
        Map<String, Object> params = buildVadParams(PreferenceManager.getDefaultSharedPreferences(this));
        vadRecognizer.start(params);
    }

    /**
     * 停止音频监听
     * */
    public void stopVad() {
        if (vadRecognizer != null) {
            vadRecognizer.stop();
        }
    }

    /**
     * 暂停语音监听
     * */
    private void pauseVad() {
        if (vadRecognizer != null) {
            vadRecognizer.pause();
        }
    }

    /**
     * 重启语音监听
     * */
    private void resumeVad() {
        vadRecognizer.resume();
    }

    /**
     * 通过本地化保存参数制作语音监听参数
     * */
    public Map<String, Object> buildVadParams(SharedPreferences pref) {
        // Stored preferences are copied first, and then the endpoint timeout is forced to 0,
        // overriding any stored value.
        Map<String, Object> params = new HashMap<String, Object>();
        loadVadParams(pref, params);
        params.put("vad.endpoint-timeout", 0);
        return params;
    }

    /**
     * 配置到语音监听map
     * */
    private void loadVadParams(SharedPreferences pref, Map<String, Object> params) {
        // String and int values keep only the text before the first comma, trimmed, so "16000, x"
        // becomes "16000". Empty results are skipped, int values are parsed, and boolean values
        // are copied as stored. Keys absent from the preferences are left out of the map.
        for (String key : vadStringKeys) {
            if (pref.contains(key)) {
                String value = pref.getString(key, "").replaceAll(",.*", "").trim();
                if ((value != null) && !"".equals(value)) {
                    params.put(key, value);
                }
            }
        }

        for (String key : vadIntKeys) {
            if (pref.contains(key)) {
                String value = pref.getString(key, "").replaceAll(",.*", "").trim();
                if ((value != null) && !"".equals(value)) {
                    params.put(key, Integer.parseInt(value));
                }
            }
        }

        for (String key : vadBoolKeys) {
            if (pref.contains(key)) {
                boolean value = pref.getBoolean(key, false);
                params.put(key, value);
            }
        }
    }


    /**
     * 系统版本与设备支持时初始化美颜
     * */
    private void initFaceUnity() {
        // device check
        if (FaceUnitySupport.Device.isAtLeast(18) && FaceUnityProcessor.isSupported()) {
            // Runs only on API 18 or later on a supported device. The processor is stored in
            // onReady, and until then frame processing and flag changes are skipped.
            FaceUnityProcessor.init(this, findViewById(R.id.avchat_video_face_unity), new FaceUnityProcessor.Callback<FaceUnityProcessor>() {
                @Override
                public void onReady(FaceUnityProcessor faceUnity) {
                    WSHomeActy.this.faceUnity = faceUnity;
                    setFaceUnityFlags(false, false, false);
                }
            }, null, this);
        }
    }


    /**
     * face 释放 美颜 try catch
     * */
    private void releaseFaceUnity() {
        if (faceUnity != null) {
            try {
                // Errors from release are only logged, so teardown in onDestroy continues.
                faceUnity.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // a frame still on its way passes through unprocessed
            faceUnity = null;
        }
    }


    /**
     * 关闭视频预览与音视频引擎
     * */
    public void disableAvChat() {

        // Preview and video are stopped only when callState is an outgoing video call or video,
        // but the RTC engine is disabled in every case.
        if (callState == CallStateEnum.OUTGOING_VIDEO_CALLING || callState == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }

        AVChatManager.getInstance().disableRtc();
    }

    /**
     *  更新 faceunity 美化程度
     * */
    public void setFaceUnityFlags(boolean toPeer, boolean stickers, boolean beauty) {
        if (faceUnity != null) {
            // Does nothing until the processor is ready.
            faceUnity.setFlags(toPeer, stickers, beauty);
        }
    }

    public ImageView getScrollUpImage() {
        return scrollUpImage;
    }


    /**
     * 百度 智能定位  监听服务 主要获得 本地经纬度信息
     * */
    private class LocationListener extends BDAbstractLocationListener {

        /**
         * Stores the fix and stops the client on its first callback, so later updates need another
         * start.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            location.getRadius();
            location.getCoorType();
            location.getLocType();
            locationClient.stop();
        }
    }

}
