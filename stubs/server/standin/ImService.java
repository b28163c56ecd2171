package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the IM cloud behind the app's IM and video-call SDK (a plain stand-in): a
 * WebSocket server on 127.0.0.1 that the SDK's replacement in stubs/java connects to (setting
 * nim.server, which StandInServer.start() sets). An account logs in with the session token of
 * its wasee user (the IM account is the user's accid). It passes and keeps messages (with unread
 * counts), custom notifications (kept for an offline account unless sent to online users only),
 * friend requests and friends, and calls: placed, answered (agreed, rejected or busy), hung up,
 * with a call record message left in the session.
 * <p>
 * The other accounts are played here: {@link #account} makes one, and through the methods below
 * it messages, notifies, asks as a friend and calls. An account played here accepts the calls it
 * gets, and answers the call notifications the way the app does: "7" (heartbeat) is echoed by
 * the callee, and as the caller it sends "7" every 5 s and hangs up when no "7" comes back within
 * 3 s; "6" (time is up) ends the call. Account "0" is the robot.
 */
public class ImService extends LocalWebSocketServer {

    static final String SETTING = "nim.server";
    static final String ROBOT = "0";

    static class Call {
        long id;
        String caller, callee, type, extra;
        boolean established, pingAnswered = true;
        long start;
        ScheduledFuture<?> pings;
    }

    private final WaseeService wasee;
    private final Map<String, String> names = new LinkedHashMap<>();
    /** The accounts played here. */
    private final Set<String> played = new HashSet<>();
    private final Map<String, WebSocket> online = new HashMap<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final Map<String, List<JsonObject>> waiting = new HashMap<>();
    private final List<JsonObject> systemMessages = new ArrayList<>();
    private final Map<String, Set<String>> friends = new HashMap<>();
    private final Map<Long, Call> calls = new HashMap<>();
    private long nextId = 1;
    /** Pushes made while a request is handled, sent after its reply. */
    private List<Object[]> outbox;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "im-timer");
        thread.setDaemon(true);
        return thread;
    });

    public ImService(WaseeService wasee) {
        this.wasee = wasee;
        account(ROBOT, "wasee小助手");
        listen();
    }



    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public synchronized void onClose(WebSocket socket, int code, String reason, boolean remote) {
        offline(socket);
    }

    /** The socket's account goes offline, leaving its calls. */
    private void offline(WebSocket socket) {
        String account = socket.getAttachment();
        socket.setAttachment(null);
        if (account != null && online.get(account) == socket) {
            online.remove(account);
            for (Call call : new ArrayList<>(calls.values())) {
                if (call.caller.equals(account) || call.callee.equals(account)) hangUp(account, call.id);
            }
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        JsonObject op = JsonParser.parseString(text).getAsJsonObject();
        String me = socket.getAttachment();
        JsonObject reply = new JsonObject();
        reply.addProperty("op", "reply");
        reply.add("seq", op.get("seq"));
        outbox = new ArrayList<>();
        int code = 200;
        try {
            switch (op.get("op").getAsString()) {
                case "login":
                    code = login(socket, op, reply);
                    break;
                case "logout":
                    offline(socket);
                    break;
                case "msg":
                    code = me == null ? 403 : send(me, text(op, "to"), text(op, "text"), text(op, "uuid"), reply);
                    break;
                case "read":
                    if (me != null) unread(me).remove(text(op, "peer"));
                    break;
                case "notify":
                    code = me == null ? 403 : notify(me, text(op, "to"), text(op, "content"), op.get("onlineOnly").getAsBoolean());
                    break;
                case "sysRead":
                    for (JsonObject message : systemMessages) {
                        if (text(message, "to").equals(me)) message.addProperty("unread", false);
                    }
                    break;
                case "sysStatus":
                    for (JsonObject message : systemMessages) {
                        if (text(message, "to").equals(me) && message.get("id").getAsLong() == op.get("id").getAsLong()) {
                            message.addProperty("status", text(op, "status"));
                        }
                    }
                    break;
                case "ackFriend":
                    code = me == null ? 403 : ackFriend(me, text(op, "account"), op.get("agree").getAsBoolean());
                    break;
                case "call":
                    code = me == null ? 403 : call(me, text(op, "to"), text(op, "type"), text(op, "extra"), reply);
                    break;
                case "accept":
                    code = me == null ? 403 : accept(me, op.get("chatId").getAsLong());
                    break;
                case "hangup":
                    if (me != null) hangUp(me, op.get("chatId").getAsLong());
                    break;
                default:
                    code = 400;
            }
        } finally {
            reply.addProperty("code", code);
            socket.send(reply.toString());
            List<Object[]> out = outbox;
            outbox = null;
            for (Object[] push : out) ((WebSocket) push[0]).send((String) push[1]);
        }
    }

    /** Makes an account played here. */
    public synchronized void account(String account, String name) {
        played.add(account);
        name(account, name);
    }

    /** Names the account, to every account online too. */
    private void name(String account, String name) {
        names.put(account, name);
        JsonObject user = op("user");
        user.addProperty("account", account);
        user.addProperty("name", name);
        for (String other : online.keySet()) push(other, user);
    }

    /** A text message from one account to another; false for an unknown receiver. */
    public synchronized boolean send(String from, String to, String text) {
        return send(from, to, text, UUID.randomUUID().toString(), new JsonObject()) == 200;
    }

    /** A custom notification from one account to another, kept while the receiver is offline. */
    public synchronized void notify(String from, String to, String content) {
        notify(from, to, content, false);
    }

    /** A friend request from one account to another, with the words it comes with. */
    public synchronized void requestFriend(String from, String to, String words) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextId++);
        message.addProperty("type", "AddFriend");
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("content", words);
        message.addProperty("time", System.currentTimeMillis());
        message.addProperty("status", "init");
        message.addProperty("unread", true);
        systemMessages.add(message);
        JsonObject push = message.deepCopy();
        push.addProperty("op", "sysmsg");
        push(to, push);
    }

    /** Calls the account from one played here; answers the call's id. */
    public synchronized long call(String from, String to, String extra) {
        JsonObject reply = new JsonObject();
        int code = call(from, to, "VIDEO", extra, reply);
        if (code != 200) throw new IllegalStateException("call refused: " + code);
        return reply.get("chatId").getAsLong();
    }

    /** The account leaves the call (or refuses it while it rings). */
    public synchronized void hangUp(String account, long chatId) {
        Call call = calls.get(chatId);
        if (call == null || !(call.caller.equals(account) || call.callee.equals(account))) return;
        calls.remove(chatId);
        if (call.pings != null) call.pings.cancel(false);
        String peer = call.caller.equals(account) ? call.callee : call.caller;
        if (!call.established && account.equals(call.callee)) {
            push(peer, ack(call, "CALLEE_ACK_REJECT"));
        } else {
            JsonObject hangup = op("hangup");
            hangup.addProperty("chatId", chatId);
            hangup.addProperty("account", account);
            push(peer, hangup);
        }
        if (call.established) {
            JsonObject record = message(call.caller, call.callee, "", UUID.randomUUID().toString());
            JsonObject attach = new JsonObject();
            attach.addProperty("type", call.type);
            attach.addProperty("duration", (System.currentTimeMillis() - call.start) / 1000);
            record.add("attach", attach);
            messages.add(record);
            JsonObject push = record.deepCopy();
            push.addProperty("op", "msg");
            push(call.caller, push);
            push(call.callee, push);
        }
    }

    /** The texts one account sent another, oldest first. */
    public synchronized List<String> messages(String from, String to) {
        List<String> texts = new ArrayList<>();
        for (JsonObject message : messages) {
            if (text(message, "from").equals(from) && text(message, "to").equals(to) && !message.has("attach")) texts.add(text(message, "text"));
        }
        return texts;
    }

    /** The custom notifications one account sent another, oldest first. */
    public synchronized List<String> notifications(String from, String to) {
        List<String> contents = new ArrayList<>();
        for (JsonObject notification : notifications) {
            if (text(notification, "from").equals(from) && text(notification, "to").equals(to)) contents.add(text(notification, "content"));
        }
        return contents;
    }

    public synchronized boolean friends(String a, String b) {
        return friendsOf(a).contains(b);
    }

    /** The ids of the calls under way, placed or established. */
    public synchronized Set<Long> calls() {
        return new HashSet<>(calls.keySet());
    }

    private int login(WebSocket socket, JsonObject op, JsonObject reply) {
        String account = text(op, "account");
        WaseeService.User user = wasee.user(text(op, "token"));
        if (user == null || !user.accid.equals(account)) return 302;
        WebSocket before = online.put(account, socket);
        if (before != null && before != socket) {
            before.setAttachment(null);
            // a connection already closing is told nothing
            if (before.isOpen()) before.send(op("kick").toString());
            before.close();
        }
        socket.setAttachment(account);
        played.remove(account);
        name(account, user.name);
        JsonObject sync = new JsonObject();
        JsonObject allNames = new JsonObject();
        names.forEach(allNames::addProperty);
        sync.add("names", allNames);
        JsonArray friendList = new JsonArray();
        friendsOf(account).forEach(friendList::add);
        sync.add("friends", friendList);
        JsonArray history = new JsonArray();
        for (JsonObject message : messages) {
            if (text(message, "from").equals(account) || text(message, "to").equals(account)) history.add(message);
        }
        sync.add("messages", history);
        JsonObject counts = new JsonObject();
        unread(account).forEach(counts::addProperty);
        sync.add("unread", counts);
        JsonArray requests = new JsonArray();
        for (JsonObject message : systemMessages) {
            if (text(message, "to").equals(account)) requests.add(message);
        }
        sync.add("sysmsgs", requests);
        reply.add("sync", sync);
        List<JsonObject> kept = waiting.remove(account);
        if (kept != null) kept.forEach(notification -> push(account, notification));
        return 200;
    }

    private int send(String from, String to, String text, String uuid, JsonObject reply) {
        if (!names.containsKey(to)) return 404;
        JsonObject message = message(from, to, text, uuid);
        messages.add(message);
        unread(to).merge(from, 1, Integer::sum);
        JsonObject push = message.deepCopy();
        push.addProperty("op", "msg");
        push(to, push);
        reply.add("time", message.get("time"));
        return 200;
    }

    private int notify(String from, String to, String content, boolean onlineOnly) {
        if (!names.containsKey(to)) return 404;
        JsonObject notification = op("notify");
        notification.addProperty("from", from);
        notification.addProperty("to", to);
        notification.addProperty("content", content);
        notifications.add(notification);
        if (played.contains(to)) {
            answer(to, from, content);
        } else if (online.containsKey(to)) {
            push(to, notification);
        } else if (!onlineOnly) {
            waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(notification);
        }
        return 200;
    }

    /** A played account answers a call notification as the app does. */
    private void answer(String me, String peer, String content) {
        String id;
        try {
            JsonElement parsed = JsonParser.parseString(content);
            id = parsed.isJsonObject() ? text(parsed.getAsJsonObject(), "id") : null;
        } catch (RuntimeException e) {
            return;
        }
        Call call = callBetween(me, peer);
        if (call == null || !call.established) return;
        if ("7".equals(id)) {
            if (call.callee.equals(me)) later(() -> notify(me, peer, "{\"id\":\"7\",\"content\":\"\"}", false));
            else call.pingAnswered = true;
        } else if ("6".equals(id)) {
            later(() -> hangUp(me, call.id));
        }
    }

    private int ackFriend(String me, String account, boolean agree) {
        JsonObject request = null;
        for (JsonObject message : systemMessages) {
            if (text(message, "from").equals(account) && text(message, "to").equals(me) && text(message, "status").equals("init")) request = message;
        }
        if (request == null) return 404;
        if (agree) {
            friendsOf(me).add(account);
            friendsOf(account).add(me);
            push(me, friend(account));
            push(account, friend(me));
        }
        return 200;
    }

    private int call(String from, String to, String type, String extra, JsonObject reply) {
        if (!names.containsKey(to)) return 404;
        if (!played.contains(to) && !online.containsKey(to)) return 11001;
        Call call = new Call();
        call.id = nextId++;
        call.caller = from;
        call.callee = to;
        call.type = type;
        call.extra = extra;
        boolean busy = false;
        for (Call other : calls.values()) busy |= other.caller.equals(to) || other.callee.equals(to);
        calls.put(call.id, call);
        reply.addProperty("chatId", call.id);
        if (busy) {
            later(() -> {
                calls.remove(call.id);
                push(from, ack(call, "CALLEE_ACK_BUSY"));
            });
        } else if (played.contains(to)) {
            later(() -> accept(to, call.id));
        } else {
            JsonObject incoming = op("call");
            incoming.addProperty("chatId", call.id);
            incoming.addProperty("from", from);
            incoming.addProperty("type", type);
            incoming.addProperty("extra", extra);
            push(to, incoming);
        }
        return 200;
    }

    private int accept(String me, long chatId) {
        Call call = calls.get(chatId);
        if (call == null || !call.callee.equals(me) || call.established) return 404;
        call.established = true;
        call.start = System.currentTimeMillis();
        push(call.caller, ack(call, "CALLEE_ACK_AGREE"));
        push(call.caller, joined(call, call.callee));
        push(call.callee, joined(call, call.caller));
        if (played.contains(call.caller)) {
            call.pings = timer.scheduleAtFixedRate(() -> ping(call), 5, 5, TimeUnit.SECONDS);
        }
        return 200;
    }

    /** A played caller's heartbeat: "7" to the callee, hanging up when the last one went unanswered. */
    private synchronized void ping(Call call) {
        if (!calls.containsKey(call.id)) return;
        call.pingAnswered = false;
        notify(call.caller, call.callee, "{\"id\":\"7\",\"content\":\"\"}", false);
        timer.schedule(() -> {
            synchronized (ImService.this) {
                if (!call.pingAnswered) hangUp(call.caller, call.id);
            }
        }, 3, TimeUnit.SECONDS);
    }

    private Call callBetween(String a, String b) {
        for (Call call : calls.values()) {
            if ((call.caller.equals(a) && call.callee.equals(b)) || (call.caller.equals(b) && call.callee.equals(a))) return call;
        }
        return null;
    }

    private void later(Runnable task) {
        timer.execute(() -> {
            synchronized (ImService.this) {
                task.run();
            }
        });
    }

    private void push(String account, JsonObject message) {
        WebSocket socket = online.get(account);
        // an account whose connection is closing is offline
        if (socket == null || !socket.isOpen()) return;
        if (outbox != null) outbox.add(new Object[]{socket, message.toString()});
        else socket.send(message.toString());
    }

    private JsonObject message(String from, String to, String text, String uuid) {
        JsonObject message = new JsonObject();
        message.addProperty("uuid", uuid);
        message.addProperty("from", from);
        message.addProperty("to", to);
        message.addProperty("text", text);
        message.addProperty("time", System.currentTimeMillis());
        return message;
    }

    private JsonObject ack(Call call, String event) {
        JsonObject ack = op("calleeAck");
        ack.addProperty("chatId", call.id);
        ack.addProperty("account", call.callee);
        ack.addProperty("event", event);
        return ack;
    }

    private JsonObject joined(Call call, String account) {
        JsonObject joined = op("joined");
        joined.addProperty("chatId", call.id);
        joined.addProperty("account", account);
        return joined;
    }

    private JsonObject friend(String account) {
        JsonObject friend = op("friend");
        friend.addProperty("account", account);
        friend.addProperty("name", names.get(account));
        return friend;
    }

    private Map<String, Integer> unread(String account) {
        return unread.computeIfAbsent(account, k -> new LinkedHashMap<>());
    }

    private Set<String> friendsOf(String account) {
        return friends.computeIfAbsent(account, k -> new LinkedHashSet<>());
    }

    private static JsonObject op(String name) {
        JsonObject op = new JsonObject();
        op.addProperty("op", name);
        return op;
    }

    private static String text(JsonObject message, String name) {
        JsonElement value = message.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
