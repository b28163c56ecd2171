package standin;

import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A WebSocket server of the stand-in servers, on a free port of 127.0.0.1.
 */
abstract class LocalWebSocketServer extends WebSocketServer {

    private final CountDownLatch started = new CountDownLatch(1);

    LocalWebSocketServer() {
        super(new InetSocketAddress("127.0.0.1", 0));
    }

    /** Starts listening and waits until it does; the last step of a constructor. */
    protected void listen() {
        setReuseAddr(true);
        setDaemon(true);
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The address a setting points the app at. */
    public String url() {
        return "ws://127.0.0.1:" + getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
