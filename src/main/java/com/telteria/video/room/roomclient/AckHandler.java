/*
 * Base class for one pending acknowledgement, whose outcome is decided by a race between a reply
 * and a 15-second daemon timer started in the constructor. A reply arrives through handleMessage
 * and the timeout through processTimeout, and the responded flag lets only the first of them
 * proceed. A reply with code 0 goes to handleResponse and any other code goes to handleError. A
 * timeout removes the handler from AckHandlerManager and passes handleError a built message with
 * code 41006. Subclasses supply the two callbacks.
 */
package com.telteria.video.room.roomclient;

import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AckHandler {
    private LogWrapper log = LogUtil.getLogWrapper(AckHandler.class
            .getSimpleName());
    /**
     * Both entry points call compareAndSet on this flag, so the subclass callbacks run at most
     * once, even when a reply and the timeout arrive on different threads.
     */
    private final AtomicBoolean responded = new AtomicBoolean(false);
    /**
     * A daemon timer, so a pending acknowledgement does not keep the process alive.
     */
    private Timer timer = new Timer(true);
    private final String type;
    private TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            processTimeout();
            // cancelTimer on the message thread may have cleared the field meanwhile.
            cancelTimer();
        }
    };

    AckHandler(String type) {
        this.type = type;
        // The 15 s window starts counting at construction, not when the handler is added to the
        // manager.
        this.startTimer();
    }

    public String getType() {
        return type;
    }

    private void startTimer() {
        timer.schedule(timeoutTask, 15000);
    }

    /**
     * This is synchronized because it is reached from both the timer thread and the reply thread.
     * The null check makes a second call a no-op.
     */
    private synchronized void cancelTimer() {
        log.error("ack hanler timeout cancel");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void handleMessage(JSONObject msg) {
        if (!responded.compareAndSet(false, true)) {
            return;
        }
        // A reply always cancels the timer, even if "code" is missing. In that case responded is
        // already true, so neither callback runs.
        cancelTimer();
        try {
            int code = msg.getInt("code");
            if (code == 0) {
                handleResponse(msg);
            } else {
                handleError(msg);
            }
        } catch (JSONException e) {
            log.error(e.toString());
        } catch (Exception e) {
            // Exceptions thrown by subclass callbacks are logged here and not passed on to the
            // caller.
            log.error(e.toString());
        }
    }

    public void processTimeout() {
        if (!responded.compareAndSet(false, true)) {
            return;
        }
        // Dropping the entry here means a reply that arrives late finds nothing in processACK.
        AckHandlerManager.getInstance().remove(this);
        JSONObject timeout = new JSONObject();
        try {
            timeout.put("code", 41006);
            timeout.put("msg", "Operation timeout");
            handleError(timeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void handleError(JSONObject msg) throws JSONException;

    protected abstract void handleResponse(JSONObject msg)
            throws JSONException;
}
