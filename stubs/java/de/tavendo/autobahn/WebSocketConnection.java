package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;

import de.tavendo.autobahn.WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Replacement for the Autobahn fork's WebSocketConnection (not served): hands the connection on
 * to okhttp3's WebSocket, which does the real work, and reports to the observer the fork's way:
 * on the looper of the thread that called connect, with one onClose per connection, whether it
 * ends by disconnect, by the peer or by failure, and nothing after it.
 * <p>
 * Setting: the system property {@code autobahn.redirect.HOST:PORT} (e.g.
 * {@code autobahn.redirect.rtc-signal.example:2600=ws://127.0.0.1:4000}) sends connections for
 * that host and port to the given scheme, host and port instead, keeping path and query.
 */
public class WebSocketConnection {

    private static final OkHttpClient client = new OkHttpClient();

    private okhttp3.WebSocket webSocket;
    private WebSocket.WebSocketConnectionObserver observer;
    private Handler handler;
    private final AtomicBoolean closed = new AtomicBoolean();
    private volatile boolean opened;

    public void connect(URI uri, WebSocket.WebSocketConnectionObserver observer) throws WebSocketException {
        if (!"ws".equals(uri.getScheme()) && !"wss".equals(uri.getScheme())) {
            throw new WebSocketException("unsupported scheme: " + uri.getScheme());
        }
        String url = uri.toString();
        String redirect = System.getProperty("autobahn.redirect." + uri.getHost() + ":" + uri.getPort());
        if (redirect != null) {
            url = redirect + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        }
        this.observer = observer;
        handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                opened = true;
                post(() -> {
                    if (!closed.get()) WebSocketConnection.this.observer.onOpen();
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                post(() -> {
                    if (!closed.get()) WebSocketConnection.this.observer.onTextMessage(text);
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
                post(() -> {
                    if (!closed.get()) WebSocketConnection.this.observer.onBinaryMessage(bytes.toByteArray());
                });
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                closed(WebSocketCloseNotification.CONNECTION_LOST, reason);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                closed(opened ? WebSocketCloseNotification.CONNECTION_LOST : WebSocketCloseNotification.CANNOT_CONNECT, String.valueOf(t));
            }
        });
    }

    public void sendTextMessage(String payload) {
        webSocket.send(payload);
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            closed(WebSocketCloseNotification.NORMAL, "disconnect");
        }
    }

    private void closed(final WebSocketCloseNotification code, final String reason) {
        if (closed.compareAndSet(false, true)) {
            post(() -> observer.onClose(code, reason));
        }
    }

    /** Runs an observer call on the connecting thread's looper. */
    private void post(final Runnable call) {
        if (handler == null) call.run(); else handler.post(call);
    }
}
