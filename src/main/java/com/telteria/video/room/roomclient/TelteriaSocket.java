/*
 * Keeps one auto-reconnecting WebSocket to the signaling server and forwards open, close, text and
 * timeout events to a TelteriaSocketEvents listener. Connection attempts are posted to a private
 * HandlerThread. Each attempt starts only if shouldConnect is set, forceDontReconnect is clear and
 * the state is NEW or DISCONNECTED. While connected, a heartbeat sends an increasing counter every
 * 30 s. A close schedules the next attempt after a random, growing delay. A 30 s timeout timer,
 * armed by connect, by closes and by network changes, reports onSocketTimeOut unless
 * cancelTimeoutTimer or disconnect clears it first.
 */
package com.telteria.video.room.roomclient;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.telteria.video.base.core.NetworkMonitor;
import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.room.Version;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TelteriaSocket {

    private static final long MIN_RECONNECT_DELAY = 1*1000l;
    private static final long CONNECT_TIMEOUT =  30*1000l;
    private static final long HEARTBEAT_INTERVAL = 30 * 1000l;
    /**
     * This value is static, so the backoff is shared by every instance. It grows by 1.3 on each
     * close and returns to 1 s once a connection has stayed open for 30 s.
     */
    private static long reconnectDelay = MIN_RECONNECT_DELAY;
    /**
     * Holds the last delay drawn by computeReconnectDelay. setReconnectDelay sets it back to 1 s.
     */
    private long currentReconnectDelay = 0;
    private Handler handler;

    private ConnectionObserver webSocketObserver;
    private WebSocketConnection ws;
    private LogWrapper log = LogUtil.getLogWrapper(TelteriaSocket.class
            .getSimpleName());

    /**
     * 用于心跳连接发送的计数。
     */
    private int count = 0;

    /**
     * Default endpoint. setWssUrl replaces it with a normalized form.
     */
    private String url = "wss://rtc-signal.example:2600/ws";
    private String sid;
    private String cid;

    /**
     * Read and written from the handler thread, timer threads and WebSocket callbacks, which is
     * why it is volatile.
     */
    private volatile ConnectionState connectState = ConnectionState.NEW;

    private TelteriaSocketEvents events;

    /**
     * 连接控制变量
     */
    private volatile boolean shouldConnect = false;
    /**
     * When set, this blocks every posted attempt, whatever the value of shouldConnect.
     */
    private volatile boolean forceDontReconnect = false;

    private Timer heartBeatTimer = new Timer();
    private Timer timeOutTimer;
    /**
     * Gates startTimer, so the timeout can be armed only between connect and disconnect.
     */
    private volatile boolean checkTimeout = false;
    private final NetworkMonitor networkMonitor = NetworkMonitor.getInstance();
    private NetworkMonitor.Observer networkObserver;
    /**
     * Set at connect and again on each open. computeReconnectDelay subtracts the time elapsed
     * since then from the backoff.
     */
    private long  connectStartTime;
    private Timer reconnectTimer;
    private long elapsedSinceConnect;

    private Random random = new java.util.Random();

    public enum ConnectionState {
        NEW, CONNECTING, CONNECTED, DISCONNECTED
    };

    public TelteriaSocket(TelteriaSocketEvents events) {
        this.events = events;
        initHandlerThread();

    }

    private void initHandlerThread(){
        HandlerThread thread = new HandlerThread("rtcclient-socket-thread");
        thread.setDaemon(true);
        thread.start();
        // All connection attempts run one at a time on this looper.
        handler = new Handler(thread.getLooper());
    }

    public synchronized void connect() {
        registerNetworkObserver();
        shouldConnect = true;
        checkTimeout = true;
        this.connectStartTime = System.currentTimeMillis();
        // The 30 s timeout is armed before the first attempt is posted.
        startTimer();
        tryConnect(0);
    }

    public synchronized void tryConnect(long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // These conditions are checked when the runnable runs, not when it is posted. A
                // disconnect in between therefore cancels the attempt. Once one attempt sets
                // CONNECTING, further queued attempts do nothing.
                if (shouldConnect && !forceDontReconnect
                        && (connectState == ConnectionState.NEW
                            || connectState == ConnectionState.DISCONNECTED)) {
                    //不能连接的情形：用户调用了disconnect方法，被禁止重连，网络不可用，
                    //已经是连接或正在连接。
                    log.info("tryConnect invoked.");
                    connectState = ConnectionState.CONNECTING;
                    startConnection();
                }
            }
        }, delay);

    }

    private void startConnection() {
        // A new connection object is created for each attempt, replacing the previous one.
        ws = new WebSocketConnection();
        String connectUrl = url + "?v=android-" + Version.CODE;
        try {
            log.debug("Start to connect websocket. %s", connectUrl);
            // connectState has already been set to CONNECTING by tryConnect, so in practice sid
            // and cid are appended whenever both are non-empty.
            if(connectState != ConnectionState.NEW && !TextUtils.isEmpty(sid)&& !TextUtils.isEmpty(cid)){
                connectUrl = connectUrl + "&sid=" + sid + "&cid=" + cid;
                //断线重连，如果sid和cid都不为空，传递sid&cid
            }
            webSocketObserver = null;
            webSocketObserver = new ConnectionObserver();
            ws.connect(new URI(connectUrl), webSocketObserver);
        } catch (WebSocketException e) {
            log.error("Create websocket connection failed.", e);
        } catch (URISyntaxException e) {
            log.error("Bad URI. " + connectUrl + ".", e);
        }
    }

    public void disconnect() {
        unregisterNetworkObserver();
        // Both flags are cleared before ws.disconnect, so a close callback that follows neither
        // posts an attempt that passes its checks nor rearms the timeout.
        shouldConnect = false;
        checkTimeout = false;
        connectState = ConnectionState.DISCONNECTED;
        webSocketObserver = null;
        // ws is still null while the first posted connection attempt has not run.
        if (ws != null) {
            ws.disconnect();
        }
        cancelReconnectTimer();
        cancelTimeoutTimer();
        stopHeartbeat();
        events.onClose();
    }

    class ConnectionObserver implements WebSocket.WebSocketConnectionObserver {

        @Override
        public void onOpen() {
            log.debug("Websocket connected, onOpen event triggered.");
            connectStartTime = System.currentTimeMillis();
            // Drops any reconnect runnables still queued on the handler thread.
            handler.removeCallbacksAndMessages(null);
            connectState = ConnectionState.CONNECTED;
            startHeartbeat();
            // If the connection lasts 30 s, this timer resets the backoff to its minimum.
            startReconnectResetTimer();
            events.onOpen();
        }

        @Override
        public void onTextMessage(String payload) {
            events.onMessage(payload);
        }

        @Override
        public void onRawTextMessage(byte[] payload) {

        }

        @Override
        public void onBinaryMessage(byte[] payload) {

        }

        @Override
        public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
            log.debug("Websocket onClose event triggered.");
            // Closing within 30 s of opening cancels the pending backoff reset, so the reconnect
            // delay keeps growing.
            cancelReconnectTimer();
            connectState = ConnectionState.DISCONNECTED;
            stopHeartbeat();
            startTimer();
            // For example, with reconnectDelay at 1300 and 5000 ms elapsed since the open, the
            // bound is max(-3700, 1000) = 1000, so the attempt is posted within one second.
            tryConnect(computeReconnectDelay());
            events.onClose();
        }

    }

    public ConnectionState getConnectState() {
        return connectState;
    }

    public void setSidAndCid(String sid, String cid){
        this.sid = sid;
        this.cid = cid;
    }

    public void setForceDontReconnect(boolean forceDontReconnect) {
        this.forceDontReconnect = forceDontReconnect;
    }

    public void setWssUrl(String newUrl) {
        if (!TextUtils.isEmpty(newUrl)) {
            url = normalizeUrl(newUrl);
        }
    }

    public void interruptConnByReconnect() {
        // Closes the current socket while leaving shouldConnect set, so a close callback from the
        // library takes the normal reconnect path.
        ws.disconnect();
    }

    public void sendTextMessage(String message) {
        log.debug("Sending text message : %s.", message);
        // Messages sent while not connected are logged and dropped, not queued.
        if (connectState != ConnectionState.CONNECTED) {
            log.error("Trying to send text message while connectState is " + connectState
                    + ".");
        } else {
            try {
                ws.sendTextMessage(message);
            } catch (Exception e) {
                log.error(e.toString());
            }
        }

    }

    private void registerNetworkObserver() {
        if (networkObserver == null) {
            networkObserver = new NetworkMonitor.Observer() {
                @Override
                public void onConnectionTypeChanged(
                        NetworkMonitor.ConnectionType connectionType) {
                    if(log.logsDebug()){
                        log.info("connection type :" + connectionType + ".");
                    }
                    //根据网络类型的不同决定是否重连。
                    switch (connectionType) {
                        case CONNECTION_NONE:
                            // Attempts that are already queued or scheduled will be skipped when
                            // they run. An open socket is left as it is.
                            shouldConnect = false;
                            break;
                        case CONNECTION_WIFI:
                        case CONNECTION_2G:
                        case CONNECTION_3G:
                        case CONNECTION_4G:
                        case CONNECTION_ETHERNET:
                            //assume reconnect if network type changed.
                            shouldConnect = true;
                            // The timeout is rearmed only while checkTimeout is set. tryConnect
                            // does nothing if the state is already CONNECTING or CONNECTED.
                            startTimer();
                            tryConnect(0);
                            break;
                        default:
                            break;
                    }
                }
            };
            networkMonitor.addObserver(networkObserver);
        }
    }

    private void unregisterNetworkObserver() {
        networkMonitor.removeObserver(networkObserver);
        networkObserver = null;
    }

    /**
     * Normalizes the given url to the form "wss://host:2600/ws".
     *
     * @param url url or "host:2600" to normalize
     * @return the normalized url
     */
    private String normalizeUrl(String url) {
        if (url.endsWith(":2600")) {
            url = "wss://" + url + "/ws";
        }
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException("Your url is illegal!");
        }
        String scheme = uri.getScheme();
        String hostName = null;
        int port = uri.getPort();
        // A URI without a scheme is not absolute, so the host is taken from its scheme-specific
        // part.
        if (!uri.isAbsolute()) {
            hostName = uri.getSchemeSpecificPart();
        } else {
            hostName = uri.getHost();
        }
        String path = uri.getPath();
        String newUri = null;
        if (TextUtils.isEmpty(scheme) || !"wss".equals(scheme)) {
            scheme = "wss";
        }
        if (2600 != port) {
            port = 2600;
        }
        if (TextUtils.isEmpty(path) || !"/ws".equals(path)) {
            path = "/ws";
        }
        try {
            newUri = new URI(scheme, null, hostName, port, path, null, null)
                    .toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException("Your url is illegal!");
        }
        return newUri;
    }

    private void startHeartbeat(){
        if(heartBeatTimer != null){
            heartBeatTimer.cancel();
        }
        // A cancelled Timer cannot be reused, so a new one is created for each connection.
        heartBeatTimer = new Timer();
        // A delay of 0 sends heartbeat 0 immediately on open, then counter values 1, 2 and so on
        // every 30 s.
        heartBeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                log.debug("Sending heartbeat message : %s.", count);
                sendTextMessage(String.valueOf(count));
                count++;
            }
        }, 0, HEARTBEAT_INTERVAL);
    }

    private void stopHeartbeat(){
        if(heartBeatTimer != null ){
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
        // The counter starts again from 0 after each close.
        count = 0;
    }

    private void cancelReconnectTimer(){
        if(reconnectTimer != null){
            reconnectTimer.cancel();
        }
    }

    private void startReconnectResetTimer(){
        // The field is overwritten on each open, so cancelReconnectTimer reaches only the most
        // recent timer.
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                log.info("resetReconnectInterval");
                setReconnectDelay(MIN_RECONNECT_DELAY);
            }
        }, HEARTBEAT_INTERVAL);
    }

    /**
     * Example: with reconnectDelay 1000 and 200 ms since the last open or connect, bound = max(800,
     * 1000) = 1000. The delay is drawn from [0, 1000) and reconnectDelay becomes 1300, then 1690,
     * capped at 30000.
     */
    private long computeReconnectDelay(){
        if(currentReconnectDelay < 30 * 1000){
            //随机重连延迟；达到上限后固定为30秒。
            elapsedSinceConnect = System.currentTimeMillis() - connectStartTime;
            // The floor keeps bound at 1000 or more, which gives nextInt the positive argument it
            // needs. For example, with reconnectDelay 5000 and 3000 ms elapsed, bound = max(2000,
            // 1000) = 2000.
            long bound = Math.max(reconnectDelay - elapsedSinceConnect, MIN_RECONNECT_DELAY);
            currentReconnectDelay = random.nextInt((int)bound);
            reconnectDelay = Math.min(30 * 1000, (long)(reconnectDelay * 1.3));
            log.info("currentReconnDelay:" + currentReconnectDelay);
            return currentReconnectDelay;
        }
        return 30*1000;
    }

    /**
     * Because reconnectDelay is static, this reset affects every instance.
     */
    private void setReconnectDelay(long delay){
        this.currentReconnectDelay = delay;
        reconnectDelay = MIN_RECONNECT_DELAY;
    }

    private void startTimer() {
        if(checkTimeout){
            log.debug("set TimeoutTimer invoked.");
            // The null check stops repeated calls from pushing the deadline back. The timeout
            // stays 30 s from the first arming until the timer fires or is cancelled.
            if (timeOutTimer == null) {
                log.debug("create new TimeoutTimer.");
                timeOutTimer = new Timer();
                timeOutTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        log.debug("Timeout timer invoked.");
                        // The task cancels and clears its own timer, so a later startTimer can arm
                        // a fresh one.
                        timeOutTimer.cancel();
                        timeOutTimer = null;
                        events.onSocketTimeOut();
                    }
                }, CONNECT_TIMEOUT);
            }
        }

    }


    /**
     * onOpen does not call this, so an armed timeout still fires after a successful open unless a
     * caller cancels it here.
     */
    public void cancelTimeoutTimer() {
        log.debug("cancel TimeoutTimer invoked.");
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
    }


}
