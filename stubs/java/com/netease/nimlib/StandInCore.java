package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Stand-in for the engine of the IM and video-call SDK (the SDK cannot be had; the services in
 * com.netease.nimlib.sdk hand on to it). The logged-in account keeps one WebSocket connection to
 * the stand-in IM server, which passes messages, custom notifications, friend requests and calls
 * between accounts and keeps them. At login the server syncs the account's messages, unread
 * counts, friend requests, friends and the names of the accounts; later changes arrive as
 * pushes. Every callback and observer runs on the main thread.
 * <p>
 * Setting: the system property {@code nim.server} is the server's address (e.g.
 * {@code ws://127.0.0.1:4001}); StandInServer.start() sets it. Without it, login fails with
 * code 415.
 */
public class StandInCore {

    public static final String SETTING = "nim.server";
    /** The code of a request that did not reach the server. */
    public static final int NETWORK_ERROR = 415;
    /** The code of a request made while not logged in. */
    public static final int NOT_LOGGED_IN = 1000;

    /** Takes the server's reply to a request, or one of its pushes. */
    public interface Reply {
        void on(JsonObject message);
    }

    /** The registered observers of one kind of event. */
    public static class Observers<T> {
        private final List<Observer<T>> list = new ArrayList<>();

        public void observe(Observer<T> observer, boolean register) {
            list.remove(observer);
            if (register) {
                list.add(observer);
            }
        }

        public void fire(T event) {
            for (Observer<T> observer : new ArrayList<>(list)) {
                observer.onEvent(event);
            }
        }
    }

    /** A request's result, handed to its callback once both are there. */
    public static class Future<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private boolean aborted;
        private T result;
        private int code;

        @Override
        public void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            deliver();
        }

        /**
         * Only stops the callback here; the request still reaches the server and takes effect,
         * while the SDK's abort cancels the operation.
         */
        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }

        void succeed(T result) {
            this.result = result;
            finish(200);
        }

        void finish(int code) {
            this.code = code;
            done = true;
            deliver();
        }

        private void deliver() {
            if (!done || aborted || callback == null) {
                return;
            }
            RequestCallback<T> call = callback;
            callback = null;
            if (code == 200) {
                call.onSuccess(result);
            } else {
                call.onFailed(code);
            }
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();
    private final AtomicInteger nextSeq = new AtomicInteger();
    private final Map<Integer, Reply> replies = new ConcurrentHashMap<>();
    private final Map<String, Reply> pushes = new HashMap<>();
    private WebSocket socket;
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public final Observers<StatusCode> onlineStatus = new Observers<>();
    public final Observers<List<IMMessage>> receiveMessage = new Observers<>();
    public final Observers<List<RecentContact>> recentContact = new Observers<>();
    public final Observers<CustomNotification> customNotification = new Observers<>();
    public final Observers<SystemMessage> receiveSystemMessage = new Observers<>();
    public final Set<String> friends = new LinkedHashSet<>();
    public final Map<String, String> names = new HashMap<>();
    public IMMessageFilter filter;
    public final AVChatManager avChat;

    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, RecentContact> recents = new HashMap<>();
    /** Oldest first. */
    private final List<SystemMessage> systemMessages = new ArrayList<>();

    public StandInCore() {
        on("msg", message -> receive(message, true));
        on("notify", this::notified);
        on("sysmsg", message -> {
            SystemMessage systemMessage = systemMessage(message);
            systemMessages.add(systemMessage);
            receiveSystemMessage.fire(systemMessage);
        });
        on("friend", message -> {
            names.put(text(message, "account"), text(message, "name"));
            friends.add(text(message, "account"));
        });
        on("user", message -> names.put(text(message, "account"), text(message, "name")));
        on("kick", message -> {
            disconnect();
            account = null;
            setStatus(StatusCode.KICKOUT);
        });
        avChat = new AVChatManager(this);
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The logged-in account, null when none. */
    public String getAccount() {
        return account;
    }

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final Future<LoginInfo> future = new Future<>();
        disconnect();
        clear();
        String url = System.getProperty(SETTING);
        if (url == null) {
            post(() -> future.finish(NETWORK_ERROR));
            return future;
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINING);
        socket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        JsonObject op = op("login");
        op.addProperty("account", info.getAccount());
        op.addProperty("token", info.getToken());
        request(op, reply -> {
            int code = code(reply);
            if (code == 200) {
                sync(reply.getAsJsonObject("sync"));
                setStatus(StatusCode.LOGINED);
                future.succeed(info);
            } else {
                disconnect();
                account = null;
                setStatus(code == 302 ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                future.finish(code);
            }
        });
        return future;
    }

    public void logout() {
        if (socket != null) {
            socket.send(op("logout").toString());
        }
        disconnect();
        clear();
        setStatus(StatusCode.UNLOGIN);
    }

    /** Ends this engine's connection; what it still receives is dropped. */
    public void close() {
        disconnect();
    }

    /** Handles the server's pushes of the given kind. */
    public void on(String op, Reply handler) {
        pushes.put(op, handler);
    }

    public static JsonObject op(String name) {
        JsonObject op = new JsonObject();
        op.addProperty("op", name);
        return op;
    }

    public static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    public static String text(JsonObject message, String name) {
        JsonElement value = message.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Sends the request; its reply comes to the given handler on the main thread. */
    public void request(JsonObject op, final Reply reply) {
        int seq = nextSeq.incrementAndGet();
        op.addProperty("seq", seq);
        if (socket == null) {
            final JsonObject failure = new JsonObject();
            failure.addProperty("code", NOT_LOGGED_IN);
            post(() -> reply.on(failure));
            return;
        }
        replies.put(seq, reply);
        socket.send(op.toString());
    }

    /** Sends the request; the future ends with the reply's code. */
    public Future<Void> send(JsonObject op) {
        final Future<Void> future = new Future<>();
        request(op, reply -> future.finish(code(reply)));
        return future;
    }

    public void post(Runnable runnable) {
        main.post(runnable);
    }

    public InvocationFuture<Void> sendMessage(final IMMessage message) {
        messages.add(message);
        RecentContact recent = recent(message.getSessionId());
        recent.update(message);
        recentContact.fire(Collections.singletonList(recent));
        // Only the text goes to the server, whereas the SDK also sends the message's type,
        // attachment and other fields.
        JsonObject op = op("msg");
        op.addProperty("uuid", message.getUuid());
        op.addProperty("to", message.getSessionId());
        op.addProperty("text", message.getContent());
        final Future<Void> future = new Future<>();
        request(op, reply -> {
            if (code(reply) == 200) {
                message.setTime(reply.get("time").getAsLong());
            }
            future.finish(code(reply));
        });
        return future;
    }

    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        JsonObject op = op("notify");
        op.addProperty("to", notification.getSessionId());
        op.addProperty("content", notification.getContent());
        op.addProperty("apnsText", notification.getApnsText());
        op.addProperty("onlineOnly", notification.isSendToOnlineUserOnly());
        return send(op);
    }

    /** The sessions, the latest first. */
    public List<RecentContact> recentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return list;
    }

    public InvocationFuture<List<IMMessage>> queryMessageList(String session, int offset, int limit) {
        List<IMMessage> all = new ArrayList<>();
        for (IMMessage message : messages) {
            if (message.getSessionId().equals(session)) {
                all.add(message);
            }
        }
        int end = Math.max(0, all.size() - offset);
        final List<IMMessage> page = new ArrayList<>(all.subList(Math.max(0, end - limit), end));
        final Future<List<IMMessage>> future = new Future<>();
        post(() -> future.succeed(page));
        return future;
    }

    public void clearUnreadCount(String session) {
        RecentContact recent = recents.get(session);
        if (recent != null && recent.getUnreadCount() > 0) {
            recent.setUnreadCount(0);
            recentContact.fire(Collections.singletonList(recent));
            JsonObject op = op("read");
            op.addProperty("peer", session);
            send(op);
        }
    }

    public int systemMessageUnreadCount() {
        int count = 0;
        for (SystemMessage message : systemMessages) {
            if (message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    /** Up to limit messages, the latest first, skipping the offset latest ones. */
    public List<SystemMessage> systemMessages(int offset, int limit) {
        List<SystemMessage> latestFirst = new ArrayList<>(systemMessages);
        Collections.reverse(latestFirst);
        int from = Math.min(offset, latestFirst.size());
        return new ArrayList<>(latestFirst.subList(from, Math.min(latestFirst.size(), from + limit)));
    }

    public void resetSystemMessageUnreadCount() {
        for (SystemMessage message : systemMessages) {
            message.setUnread(false);
        }
        send(op("sysRead"));
    }

    public void setSystemMessageStatus(long id, SystemMessageStatus status) {
        for (SystemMessage message : systemMessages) {
            if (message.getMessageId() == id) {
                message.setStatus(status);
            }
        }
        JsonObject op = op("sysStatus");
        op.addProperty("id", id);
        op.addProperty("status", status.name());
        send(op);
    }

    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        JsonObject op = op("ackFriend");
        op.addProperty("account", account);
        op.addProperty("agree", agree);
        return send(op);
    }

    private void setStatus(StatusCode status) {
        if (this.status != status) {
            this.status = status;
            onlineStatus.fire(status);
        }
    }

    private void disconnect() {
        if (socket != null) {
            socket.close(1000, null);
            socket = null;
        }
        for (Integer seq : new ArrayList<>(replies.keySet())) {
            final Reply reply = replies.remove(seq);
            final JsonObject failure = new JsonObject();
            failure.addProperty("code", NETWORK_ERROR);
            post(() -> reply.on(failure));
        }
    }

    /**
     * Drops all kept data, whereas the SDK keeps each account's messages in a local database
     * across logins; here they come back only through the server's sync at the next login.
     */
    private void clear() {
        account = null;
        messages.clear();
        recents.clear();
        systemMessages.clear();
        friends.clear();
        names.clear();
    }

    private void sync(JsonObject sync) {
        for (Map.Entry<String, JsonElement> name : sync.getAsJsonObject("names").entrySet()) {
            names.put(name.getKey(), name.getValue().getAsString());
        }
        for (JsonElement friend : sync.getAsJsonArray("friends")) {
            friends.add(friend.getAsString());
        }
        for (JsonElement message : sync.getAsJsonArray("messages")) {
            receive(message.getAsJsonObject(), false);
        }
        for (Map.Entry<String, JsonElement> unread : sync.getAsJsonObject("unread").entrySet()) {
            recent(unread.getKey()).setUnreadCount(unread.getValue().getAsInt());
        }
        for (JsonElement message : sync.getAsJsonArray("sysmsgs")) {
            systemMessages.add(systemMessage(message.getAsJsonObject()));
        }
        if (!recents.isEmpty()) {
            recentContact.fire(recentContacts());
        }
    }

    /** Keeps a message of the server unless the filter ignores it; a live one is reported. */
    private void receive(JsonObject json, boolean live) {
        String from = text(json, "from");
        String session = from.equals(account) ? text(json, "to") : from;
        AVChatAttachment attachment = null;
        if (json.has("attach")) {
            JsonObject attach = json.getAsJsonObject("attach");
            attachment = new AVChatAttachment(AVChatType.valueOf(text(attach, "type")), attach.get("duration").getAsInt());
        }
        IMMessage message = new IMMessage(text(json, "uuid"), session, from, text(json, "text"), attachment, json.get("time").getAsLong());
        if (filter != null && filter.shouldIgnore(message)) {
            return;
        }
        messages.add(message);
        RecentContact recent = recent(session);
        recent.update(message);
        if (live) {
            if (!from.equals(account) && attachment == null) {
                recent.setUnreadCount(recent.getUnreadCount() + 1);
            }
            receiveMessage.fire(Collections.singletonList(message));
            recentContact.fire(Collections.singletonList(recent));
        }
    }

    private void notified(JsonObject json) {
        CustomNotification notification = new CustomNotification();
        notification.setFromAccount(text(json, "from"));
        notification.setSessionId(text(json, "from"));
        notification.setContent(text(json, "content"));
        notification.setApnsText(text(json, "apnsText"));
        customNotification.fire(notification);
    }

    private RecentContact recent(String session) {
        RecentContact recent = recents.get(session);
        if (recent == null) {
            recent = new RecentContact(session);
            recents.put(session, recent);
        }
        return recent;
    }

    private static SystemMessage systemMessage(JsonObject json) {
        return new SystemMessage(json.get("id").getAsLong(), SystemMessageType.valueOf(text(json, "type")), text(json, "from"),
                text(json, "to"), text(json, "content"), json.get("time").getAsLong(),
                SystemMessageStatus.valueOf(text(json, "status")), json.get("unread").getAsBoolean());
    }

    /** Hands what the server sends to the main thread; a connection no longer in use is ignored. */
    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(final WebSocket webSocket, String text) {
            final JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            post(() -> {
                if (webSocket != socket) {
                    return;
                }
                if ("reply".equals(text(message, "op"))) {
                    Reply reply = replies.remove(message.get("seq").getAsInt());
                    if (reply != null) {
                        reply.on(message);
                    }
                } else if (pushes.containsKey(text(message, "op"))) {
                    pushes.get(text(message, "op")).on(message);
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            lost(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            lost(webSocket);
        }

        private void lost(final WebSocket webSocket) {
            post(() -> {
                if (webSocket == socket) {
                    disconnect();
                    setStatus(StatusCode.NET_BROKEN);
                }
            });
        }
    }
}
