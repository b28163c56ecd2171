/*
 * Process-wide registry that maps a request id to the AckHandler waiting for its reply. It is
 * backed by a ConcurrentHashMap, so replies, timeouts and registrations can come from different
 * threads.
 */
package com.telteria.video.room.roomclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class AckHandlerManager {
    private static AckHandlerManager instance = new AckHandlerManager();
    private Map<Integer, AckHandler> handlers = new ConcurrentHashMap<Integer, AckHandler>(
            16, 0.75f);

    private AckHandlerManager() {
    }

    public static AckHandlerManager getInstance() {
        return instance;
    }

    public void processACK(int id, JSONObject msg) {
        // The handler is removed before it is dispatched, so a duplicate reply with the same id is
        // ignored.
        AckHandler handler = handlers.remove(id);
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public void add(int id, AckHandler ackHandler) {
        // Registering an id that is already present replaces the old handler. The old handler's
        // own timer still fires its timeout later.
        handlers.put(id, ackHandler);
    }

    public AckHandler remove(int id) {
        return handlers.remove(id);
    }

    public void remove(AckHandler handler) {
        // handlers are stored as values keyed by id
        handlers.values().remove(handler);
    }

    public void clear() {
        // Entries are dropped without cancelling their timers, so their timeouts still reach
        // handleError later.
        handlers.clear();
    }
}
