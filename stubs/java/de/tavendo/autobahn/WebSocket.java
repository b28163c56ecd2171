package de.tavendo.autobahn;

/**
 * Replacement for the Autobahn fork's WebSocket types (not served): the observer that
 * {@link WebSocketConnection} reports to.
 */
public interface WebSocket {

    interface WebSocketConnectionObserver {

        enum WebSocketCloseNotification { NORMAL, CANNOT_CONNECT, CONNECTION_LOST }

        void onOpen();

        void onClose(WebSocketCloseNotification code, String reason);

        void onTextMessage(String payload);

        void onRawTextMessage(byte[] payload);

        void onBinaryMessage(byte[] payload);
    }
}
