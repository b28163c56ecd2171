package com.draladex.dollsdk.game;

import android.content.Context;

import com.draladex.dollsdk.DollCommand;
import com.draladex.dollsdk.GameListener;
import com.draladex.dollsdk.beans.RoomConfigData;
import com.draladex.dollsdk.util.LogUtil2;

import org.fusesource.a.g;
import org.fusesource.b.a.a_2;
import org.fusesource.b.a.b;
import org.fusesource.b.a.c;
import org.fusesource.b.a.d;
import org.fusesource.b.a.h;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one broker connection for a room. Every topic, destination and credential comes from a
 * single RoomConfigData.Data.
 */
public class RoomMqClient {

    private b connection;
    private String host;
    private String username;
    private String password;
    private String serial;
    private h imSubscription;
    private h conSubscription;
    private h resSubscription;
    private h roomSubscription;
    private g cmdDest;
    private g imDest;
    private g conDest;
    private g roomDest;
    private g currentDest = null;
    private String port;
    private JSONObject payload;
    private GameListener listener;

    /**
     * Only builds objects; nothing goes over the network until connect() has assigned connection.
     * The port stays a string until connect() parses it.
     */
    public RoomMqClient(RoomConfigData.Data data) {
        this.host = data.getMqip();
        this.username = data.getMqname();
        this.password = data.getMqpass();
        this.port = data.getMqport();
        this.serial = data.getMqserial();
        this.imSubscription = new h(data.getMqim(), org.fusesource.b.a.g.AT_LEAST_ONCE);
        this.conSubscription = new h(data.getMqcon(), org.fusesource.b.a.g.AT_LEAST_ONCE);
        this.resSubscription = new h(data.getMqres(), org.fusesource.b.a.g.AT_LEAST_ONCE);
        this.roomSubscription = new h(data.getMqroom(), org.fusesource.b.a.g.AT_LEAST_ONCE);
        this.cmdDest = new g(data.getMqcmd());
        this.imDest = new g(data.getMqim());
        this.roomDest = new g(data.getMqroom());
        this.conDest = new g(data.getMqcon());
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    /**
     * Also subscribes the result topic, which connect() leaves out, before sending START. grabId
     * reaches the payload only if no earlier sendAction has built it.
     */
    public void startGrab(Context context, String grabId) {
        subscribe(new h[]{imSubscription, roomSubscription, resSubscription ,conSubscription});
        sendAction(DollCommand.START, grabId);
    }

    /**
     * 取消订阅结果主题
     */
    public void unsubscribeRes() {
        // Needs connection from connect(), or this throws NullPointerException. Both outcomes of
        // the call are ignored.
        connection.a(new g[]{resSubscription.a()}, new a_2<Void>() {
            @Override
            public void a(Void aVoid) {

            }

            @Override
            public void a(Throwable throwable) {

            }
        });
    }

    /**
     * Runs on a new thread. Any exception, such as NumberFormatException from a non-numeric port,
     * is only printed. Callers learn of success only through listener.onConnect().
     */
    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                d factory = new d();
                try {
                    factory.a(host, Integer.parseInt(port));
                    factory.b(username);
                    factory.a(password);
                    factory.a((short) 30);
                    connection = factory.b();
                    // Registered before the connect call below, so it is in place before any of
                    // the subscriptions made there.
                    connection.a(new c() {
                        @Override
                        public void a() {

                        }

                        @Override
                        public void b() {

                        }

                        @Override
                        public void a(Throwable throwable) {

                        }

                        @Override
                        public void a(g topic, final org.fusesource.a.c msg, Runnable onComplete) {
                            // onComplete runs before dispatch, so it still runs if a listener call
                            // below throws.
                            onComplete.run();
                            LogUtil2.logError("test" , "topic.toString(): " + topic.toString());
                            LogUtil2.logError("test" , "msg.utf8().toString(): " + msg.f().toString());
                            // Incoming names are compared with the subscribed name minus its first
                            // character; e.g. "/abc" matches "abc". Messages on any other topic,
                            // including "/topic/w_lea_1", are dropped.
                            if (topic.toString().equals(imSubscription.a().toString().substring(1))) {
                                // listener may be set after connect(), so every branch checks for
                                // null.
                                if (listener != null) {
                                    listener.sendMessage(msg.f().toString());
                                }
                            }
                            else if (topic.toString().equals(roomSubscription.a().toString().substring(1))) {
                                if (listener != null) {
                                    listener.peopleChanged(msg.f().toString());
                                }
                            }
                            else if (topic.toString().equals(conSubscription.a().toString().substring(1))) {
                                if (listener != null) {
                                    listener.gameStateChanged(msg.f().toString());
                                }
                            }
                            else if (topic.toString().equals(resSubscription.a().toString().substring(1))) {
                                if (listener != null) {
                                    listener.catchResult(msg.f().toString());
                                }
                            }
                        }
                    });

                    connection.a(new a_2<Void>() {
                        @Override
                        public void a(Void aVoid) {
                            // The result topic is left out here. startGrab adds it and
                            // unsubscribeRes removes it.
                            subscribe(new h[]{imSubscription, conSubscription, roomSubscription, new h("/topic/w_lea_1", org.fusesource.b.a.g.AT_LEAST_ONCE)});
                            if (listener != null) {
                                listener.onConnect();
                            }
                        }

                        @Override
                        public void a(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Failures are only logged, so callers get no signal that a subscription failed.
     */
    private void subscribe(h[] topic) {
        connection.a(topic, new a_2<byte[]>() {
            @Override
            public void a(byte[] bytes) {
                LogUtil2.logError("test", "监听成功" );
            }

            @Override
            public void a(Throwable throwable) {
                throwable.printStackTrace();
                LogUtil2.logError("test", "监听失败, error: " + throwable.getMessage());
            }
        });
    }

    /**
     * type selects the destination: 0 command, 1 room, 2 im, 3 "/topic/w_lea_1", 4 con. Any other
     * value reuses the previous call's destination. Nothing is sent only if no destination was
     * ever chosen.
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
                // A new object is created on every type-3 call.
                currentDest = new g("/topic/w_lea_1");
                break;
            case 4:
                currentDest = conDest;
                break;
            default:
                break;
        }
        if (currentDest != null) {
            try {
                // Send failures reach only the log, and the caller is not told.
                connection.a(currentDest, new g(message), org.fusesource.b.a.g.AT_LEAST_ONCE, false, new a_2<Void>() {
                    @Override
                    public void a(Void aVoid) {
                        LogUtil2.logError("catchdollmodule", "sendMessage onSuccess!!  " + message);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        throwable.printStackTrace();
                        LogUtil2.logError("catchdollmodule", "onFailure: " + throwable.getMessage());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs connection from connect(). The result of the call is ignored.
     */
    public void disconnect() {
        connection.d(new a_2<Void>() {
            @Override
            public void a(Void aVoid) {

            }

            @Override
            public void a(Throwable throwable) {

            }
        });
    }

    /**
     * payload is built once, holding w_id and the first grabId. Later calls reuse it and overwrite
     * only "method", so a different grabId passed later is never sent.
     */
    public void sendAction(DollCommand action, String grabId) {

        if (payload == null) {
            payload = new JSONObject();
            try {
                payload.put("w_id", serial);
                LogUtil2.logError("test" ,"mqSerial: " + serial);
                LogUtil2.logError("test" ,"grabId: " + grabId);
                payload.put("grabId", grabId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // RELEASE sends "stop". An action outside these cases resends the previous method
        // unchanged.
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
            default:
                break;
        }
        // payload was created above, so this always sends on destination type 0.
        if (payload != null) {
            sendCommand(payload.toString(), 0);
        }
    }

}
