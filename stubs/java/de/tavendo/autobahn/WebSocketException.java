package de.tavendo.autobahn;

/** Replacement for the Autobahn fork's exception: a connection that cannot be started. */
public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
