/*
 * Runs one room's MQTT session for a claw game through a fusesource callback connection. The
 * constructor copies the broker address, login and topic names from RoomConfigData.Data; connect()
 * then builds the connection on its own thread and, once connected, subscribes to the im, con and
 * room topics plus one fixed topic. Each incoming message is matched by topic name and handed as
 * UTF-8 text to one GameListener method. Outgoing game moves are built by sendAction into one
 * reused JSON object and published by sendCommand. subscribe, sendCommand, unsubscribeRes and
 * disconnect all run on the connection's dispatch queue, so connect() must have assigned
 * connection before any of them is called, or onQueue dereferences null.
 */
package com.draladex.dollsdk.game;

import android.content.Context;

import com.draladex.dollsdk.DollCommand;
import com.draladex.dollsdk.GameListener;
import com.draladex.dollsdk.beans.RoomConfigData;
import com.draladex.dollsdk.util.LogUtil;

import org.fusesource.hawtbuf.Buffer;
import org.fusesource.hawtbuf.UTF8Buffer;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomMqClient {

    /**
     * Assigned on the thread started by connect() and read from whatever thread later calls send,
     * subscribe or disconnect.
     */
    private CallbackConnection connection;
    private String host;
    private String username;
    private String password;
    private String serial;
    /**
     * All four subscriptions use QoS AT_LEAST_ONCE, so a listener may see the same message more
     * than once.
     */
    private Topic imSubscription;
    private Topic conSubscription;
    private Topic resSubscription;
    private Topic roomSubscription;
    /**
     * Publish destinations; im, room and con reuse the subscription names, while cmd is
     * publish-only.
     */
    private UTF8Buffer cmdDest;
    private UTF8Buffer imDest;
    private UTF8Buffer conDest;
    private UTF8Buffer roomDest;
    /**
     * Holds the last chosen destination between sendCommand calls, not just within one call.
     */
    private UTF8Buffer currentDest = null;
    private String port;
    /**
     * Created on the first sendAction and then reused, so keys set by one call remain in later
     * payloads unless overwritten.
     */
    private JSONObject payload;
    private GameListener listener;

    /**
     * Values are read from data only here; changing data afterwards does not affect this client.
     */
    public RoomMqClient(RoomConfigData.Data data) {
        this.host = data.getMqip();
        this.username = data.getMqname();
        this.password = data.getMqpass();
        this.port = data.getMqport();
        this.serial = data.getMqserial();
        this.imSubscription = new Topic(data.getMqim(), QoS.AT_LEAST_ONCE);
        this.conSubscription = new Topic(data.getMqcon(), QoS.AT_LEAST_ONCE);
        this.resSubscription = new Topic(data.getMqres(), QoS.AT_LEAST_ONCE);
        this.roomSubscription = new Topic(data.getMqroom(), QoS.AT_LEAST_ONCE);
        this.cmdDest = new UTF8Buffer(data.getMqcmd());
        this.imDest = new UTF8Buffer(data.getMqim());
        this.roomDest = new UTF8Buffer(data.getMqroom());
        this.conDest = new UTF8Buffer(data.getMqcon());
    }

    /**
     * May be null or replaced at any time; every callback checks it just before use.
     */
    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    /**
     * Also subscribes the result topic, which connect() leaves out, before sending START with this
     * round's grabId.
     */
    public void startGrab(Context context, String grabId) {
        subscribe(new Topic[]{imSubscription, roomSubscription, resSubscription ,conSubscription});
        // START is published like every other move, to the cmd destination.
        sendAction(DollCommand.START, grabId);
    }

    /**
     * 取消订阅结果主题
     */
    public void unsubscribeRes() {
        onQueue(new Runnable() {
            @Override
            public void run() {
                // Only the result topic is removed; im, con and room stay subscribed. Both
                // callbacks are empty, so a failure goes unreported.
                connection.unsubscribe(new UTF8Buffer[]{resSubscription.name()}, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
            }
        });
    }

    /**
     * The connection is not safe across threads: each call on it runs on its dispatch queue, in
     * the order made.
     */
    private void onQueue(Runnable call) {
        connection.getDispatchQueue().execute(call);
    }

    /**
     * Runs on a new thread. Callers learn of success through listener.onConnect() and of a refused
     * connect or any exception, such as NumberFormatException from a non-numeric port, through
     * listener.onConnectFail().
     */
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call makes a new factory and connection and overwrites the field, dropping
                // the reference to any earlier one.
                MQTT factory = new MQTT();
                try {
                    // parseInt throws on a non-numeric port before any network work, landing in
                    // the catch below.
                    factory.setHost(host, Integer.parseInt(port));
                    factory.setUserName(username);
                    factory.setPassword(password);
                    // Keep-alive in seconds: the client pings if the link is idle for 30 seconds.
                    factory.setKeepAlive((short) 30);
                    connection = factory.callbackConnection();
                    // Registered before connect() so that no publish arriving right after
                    // connecting is missed.
                    connection.listener(new Listener() {
                        @Override
                        public void onConnected() {

                        }

                        @Override
                        public void onDisconnected() {

                        }

                        @Override
                        public void onFailure(Throwable throwable) {

                        }

                        @Override
                        public void onPublish(UTF8Buffer topic, final Buffer msg, Runnable onComplete) {
                            // Acknowledges the message before it is logged and dispatched, so an
                            // exception in a listener does not hold it unacknowledged.
                            onComplete.run();
                            LogUtil.logError("test" , "topic.toString(): " + topic.toString());
                            LogUtil.logError("test" , "msg.utf8().toString(): " + msg.utf8().toString());
                            // Incoming names are compared with the subscribed names. Messages on any
                            // other topic, including "/topic/w_lea_1", are dropped.
                            if (topic.toString().equals(imSubscription.name().toString())) {
                                if (listener != null) {
                                    listener.messageReceived(msg.utf8().toString());
                                }
                            }
                            else if (topic.toString().equals(roomSubscription.name().toString())) {
                                if (listener != null) {
                                    listener.peopleChanged(msg.utf8().toString());
                                }
                            }
                            else if (topic.toString().equals(conSubscription.name().toString())) {
                                if (listener != null) {
                                    listener.gameStateChanged(msg.utf8().toString());
                                }
                            }
                            else if (topic.toString().equals(resSubscription.name().toString())) {
                                if (listener != null) {
                                    listener.catchResult(msg.utf8().toString());
                                }
                            }
                        }
                    });

                    // Success or failure arrives asynchronously on the connection's own thread,
                    // after this run() has returned.
                    connection.connect(new Callback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The result topic is left out here; startGrab adds it per round and
                            // unsubscribeRes removes it.
                            subscribe(new Topic[]{imSubscription, conSubscription, roomSubscription, new Topic("/topic/w_lea_1", QoS.AT_LEAST_ONCE)});
                            if (listener != null) {
                                listener.onConnect();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // A refused connect is reported with the failure's message only, which
                            // may be null.
                            throwable.printStackTrace();
                            if (listener != null) {
                                listener.onConnectFail(throwable.getMessage());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onConnectFail(e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * The topics array is captured and used later on the dispatch queue, so callers must not
     * change it afterwards.
     */
    private void subscribe(final Topic[] topics) {
        onQueue(new Runnable() {
            @Override
            public void run() {
                connection.subscribe(topics, new Callback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        // Subscription results only reach the log; the listener is told nothing
                        // either way.
                        LogUtil.logError("test", "监听成功" );
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtil.logError("test", "监听失败, error: " + throwable.getMessage());
                    }
                });
            }
        });
    }

    /**
     * type picks the destination: 0 cmd, 1 room, 2 im, 3 the fixed "/topic/w_lea_1", 4 con. Any
     * other value leaves currentDest as it was, so the message goes to the last destination used,
     * or is not sent if none was ever set.
     */
    public void sendCommand(final String message, int type) {
        switch (type) {
            case 0:
                currentDest = cmdDest;
                break;
            case 1:
                currentDest = roomDest;
                break;
            case 2:
                currentDest = imDest;
                break;
            case 3:
                currentDest = new UTF8Buffer("/topic/w_lea_1");
                break;
            case 4:
                currentDest = conDest;
                break;
            default:
                break;
        }
        if (currentDest != null) {
            // Copied to a final local because a later call can reassign currentDest before this
            // queued task runs.
            final UTF8Buffer dest = currentDest;
            onQueue(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Publishes with retain off, so the broker keeps no copy for later
                        // subscribers.
                        connection.publish(dest, new UTF8Buffer(message), QoS.AT_LEAST_ONCE, false, new Callback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                LogUtil.logError("catchdollmodule", "sendMessage onSuccess!!  " + message);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                throwable.printStackTrace();
                                LogUtil.logError("catchdollmodule", "onFailure: " + throwable.getMessage());
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions here are only printed; the caller returned long before the
                        // task ran and learns nothing.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Both callbacks are empty and connection is not cleared, so callers get no sign that the
     * disconnect finished.
     */
    public void disconnect() {
        onQueue(new Runnable() {
            @Override
            public void run() {
                connection.disconnect(new Callback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
            }
        });
    }

    /**
     * payload is built once, holding w_id. Every call sets the round's grabId and "method".
     */
    public void sendAction(DollCommand action, String grabId) {

        // w_id is written only here, so the serial is fixed at the first sendAction call.
        if (payload == null) {
            payload = new JSONObject();
            try {
                payload.put("w_id", serial);
                LogUtil.logError("test" ,"mqSerial: " + serial);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            LogUtil.logError("test" ,"grabId: " + grabId);
            // Written on every call, replacing the previous round's value; with org.json a null
            // grabId removes the key instead.
            payload.put("grabId", grabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Maps each move to its "method" text; RELEASE is sent as "stop". If a put fails, the
        // method returns without publishing.
        switch (action) {
            case START:
                try {
                    payload.put("method", "start");
                } catch (JSONException e) {
                    return;
                }
                break;
            case UP:
                try {
                    payload.put("method", "up");
                } catch (JSONException e) {
                    return;
                }
                break;
            case DOWN:
                try {
                    payload.put("method", "down");
                } catch (JSONException e) {
                    return;
                }
                break;
            case LEFT:
                try {
                    payload.put("method", "left");
                } catch (JSONException e) {
                    return;
                }
                break;
            case RIGHT:
                try {
                    payload.put("method", "right");
                } catch (JSONException e) {
                    return;
                }
                break;
            case CATCH:
                try {
                    payload.put("method", "catch");
                } catch (JSONException e) {
                    return;
                }
                break;
            case RELEASE:
                try {
                    payload.put("method", "stop");
                } catch (JSONException e) {
                    return;
                }
                break;
            // Any other constant leaves "method" as the previous call set it, so the last move is
            // resent with the new grabId.
            default:
                break;
        }
        if (payload != null) {
            // Example: serial "S1", grabId "g7" and LEFT publish an object with w_id S1, grabId g7
            // and method left to the cmd destination.
            sendCommand(payload.toString(), 0);
        }
    }

}
