package org.webrtc;

/** Stand-in for WebRTC's EGL wrapper: a context object; nothing is drawn with it. */
public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
