/*
 * Sets up process-wide video state before any video call. initialize checks its arguments, stores
 * the application context, app id and token in VideoContext, registers a network monitor and
 * switches audio to a speakerphone call profile. The eager singleton holds token listeners.
 * setToken replaces the token in VideoContext before telling each listener about it.
 */
package com.telteria.video.base;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.telteria.video.base.core.NetworkMonitor;
import com.telteria.video.base.core.VideoContext;

import java.util.ArrayList;
import java.util.List;

public class TelteriaVideoInitializer {
    private static TelteriaVideoInitializer instance = new TelteriaVideoInitializer();
    private List<TokenListener> tokenListeners = new ArrayList<>();

    private TelteriaVideoInitializer(){};

    /**
     * 请在使用WilddogVideo的方法前、在某个Application的onCreate中调用<code>initialize()</code>方法
     * 否则可能导致异常<br/> eg:<pre>
     * public class App extends Application {
     *     &#064;Override
     *     public void onCreate() {
     *          super.onCreate();
     *          TelteriaVideoInitializer.initialize(this, videoAppId, token);
     *     }
     * }</pre>
     * @param context Context
     * @param videoAppId appId
     * @param token token
     */
    public static void initialize(final Context context, final String videoAppId,
                                  final String token) {

        // These checks reject null, and for the two strings also the empty string.
        if (context == null) {
            throw new IllegalArgumentException("Your context can't be null");
        }

        if (TextUtils.isEmpty(videoAppId)) {
            throw new IllegalArgumentException("Your videoAppId can't be null");
        }

        if (TextUtils.isEmpty(token)) {
            throw new IllegalArgumentException("Your token can't be null");
        }

        final VideoContext videoContext = VideoContext.getInstance();

        // Storing the application context rather than the one passed in keeps the shared
        // VideoContext from holding onto an Activity.
        final Context appContext = context.getApplicationContext();

        videoContext.setAndroidContext(appContext);

        videoContext.setAppId(videoAppId);

        videoContext.setToken(token);

        NetworkMonitor.init(appContext).registerReceiver();

        configureAudio(appContext);

    }

    public static TelteriaVideoInitializer getInstance() {
        return instance;
    }

    public void setToken(String token){
        if (TextUtils.isEmpty(token)){
            throw new IllegalArgumentException("Your token can't be null");
        }
        VideoContext.getInstance().setToken(token);

        // Listeners run on the caller's thread, in the order added, after VideoContext already has
        // the new token. A listener added twice is called twice, and adding or removing listeners
        // from inside a callback can make the ArrayList iterator throw
        // ConcurrentModificationException.
        for(TokenListener listener : tokenListeners){
            listener.onTokenChanged(token);
        };

    }

    public void addTokenListener(TokenListener listener){
        tokenListeners.add(listener);
    }

    public void removeTokenListener(TokenListener listener){
        tokenListeners.remove(listener);
    }

    private static void configureAudio(Context context) {
        try {
            final AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            // Runs only while the speaker is off. It then sets call mode, turns on the speaker and
            // raises the voice-call stream to its maximum volume with flags 0, so no volume UI is
            // shown.
            if (audioManager != null && !audioManager.isSpeakerphoneOn()) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager. getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface TokenListener{
        void onTokenChanged(String token);
    }

}
