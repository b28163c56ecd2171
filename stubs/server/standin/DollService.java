package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

/**
 * Stand-in for the doll service (the claw-machine game's server; a plain stand-in): users, rooms
 * from doll.json, games that debit the balance, the records and account entries they leave, and
 * the doll actions (give, exchange, deliver). Every request must carry the signing headers of
 * the doll SDK; the signature is checked here.
 */
public class DollService {

    static final int PORT = 8088;
    static final int COMMON_PORT = 8089;
    private static final int PAGE_SIZE = 10;

    static class User {
        String accid, name, img, sex, sdkId;
        int acnt;
        final List<Grab> grabs = new ArrayList<>();
        final List<Map<String, Object>> entries = new ArrayList<>();
    }

    static class Room {
        JsonObject def;
        User player;
        final Set<User> watchers = new LinkedHashSet<>();

        String lid() {
            return def.get("lid").getAsString();
        }

        int price() {
            return def.get("10".equals(def.get("dis").getAsString()) ? "accnt" : "raccnt").getAsInt();
        }
    }

    /**
     * One game. result: null while playing, "0" caught, "1" missed; machineResult: what the
     * machine decided. stas: the doll's state.
     */
    static class Grab {
        String grabId, dt, result, machineResult, stas = "0", expNO;
        Room room;
    }

    private final JsonObject data;
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<String, User> usersByAccid = new HashMap<>();
    private final Map<String, User> usersBySdkId = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    /** The user of each token createToken gave. */
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Grab> grabs = new HashMap<>();
    private long nextGrabId = 1000001;
    /** Port of the game's MQTT broker; 0 while none runs. */
    public int mqttPort;

    public DollService() {
        data = JsonParser.parseReader(new InputStreamReader(DollService.class.getResourceAsStream("doll.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement room : data.getAsJsonArray("rooms")) {
            Room r = new Room();
            r.def = room.getAsJsonObject();
            rooms.put(r.lid(), r);
        }
    }

    void register(StandInServer server) {
        server.route(PORT, "/user/createToken", this::createToken);
        server.route(PORT, "/user/basicInfo", signed((r, u) -> ok(userInfo(u))));
        server.route(PORT, "/record/roomQuery", signed(this::roomQuery));
        server.route(PORT, "/api/configRoom", signed(this::configRoom));
        server.route(PORT, "/api/gotoRoom", signed(this::gotoRoom));
        server.route(PORT, "/api/startGame", signed(this::startGame));
        server.route(PORT, "/api/stopGame", signed(this::stopGame));
        server.route(PORT, "/api/leaveRoom", signed(this::leaveRoom));
        server.route(PORT, "/record/grabRecord", signed(this::grabRecord));
        server.route(PORT, "/record/accDetails", signed(this::accDetails));
        server.route(PORT, "/record/delDetails", signed(this::delDetails));
        server.route(PORT, "/record/delApply", signed(this::delApply));
        server.route(PORT, "/record/giveFriend", signed(this::giveFriend));
        server.route(PORT, "/record/excAcer", signed(this::excAcer));
        server.route(PORT, "/record/expDetail", signed(this::expDetail));
        server.route(PORT, "/record/diamQuery", signed(this::diamQuery));
        server.route(COMMON_PORT, "/common/acer", r -> ok(data.get("acer")));
        // the pictures of the dolls and the users: one placeholder image for every name
        server.route(PORT, "/img/*", r -> StandInServer.readAll(DollService.class.getResourceAsStream("img.png")));
    }

    private interface UserHandler {
        Object handle(StandInServer.Request request, User user) throws Exception;
    }

    /** Checks the signature and finds the session's user before the handler runs. */
    private StandInServer.Handler signed(UserHandler handler) {
        return request -> {
            String refused = checkSignature(request);
            if (refused != null) return fail(refused);
            User user = sessions.get(session(request));
            if (user == null) return fail("请先登录");
            return handler.handle(request, user);
        };
    }

    private static String session(StandInServer.Request request) {
        return request.headers.get("accesskey") + "|" + request.headers.get("token");
    }

    /** Null when the request is signed: signature = SHA-256(accessKey + nonce + timestamp), upper-case hex. */
    static String checkSignature(StandInServer.Request request) throws Exception {
        String accessKey = request.headers.get("accesskey");
        String nonce = request.headers.get("nonce");
        String timestamp = request.headers.get("timestamp");
        String signature = request.headers.get("signature");
        if (accessKey == null || accessKey.isEmpty() || nonce == null || timestamp == null || signature == null) {
            return "缺少签名";
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((accessKey + nonce + timestamp).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02X", b & 0xff));
        return hex.toString().equals(signature) ? null : "签名错误";
    }

    private Object createToken(StandInServer.Request request) throws Exception {
        String refused = checkSignature(request);
        if (refused != null) return fail(refused);
        String accid = request.param("accid");
        if (accid == null || accid.isEmpty()) return fail("accid不能为空");
        User user = usersByAccid.get(accid);
        if (user == null) {
            user = new User();
            user.accid = accid;
            user.sdkId = String.valueOf(100001 + usersByAccid.size());
            user.acnt = data.get("newUserDiamonds").getAsInt();
            usersByAccid.put(accid, user);
            usersBySdkId.put(user.sdkId, user);
        }
        user.name = request.param("name");
        user.img = request.param("img");
        user.sex = request.param("sex");
        sessions.put(session(request), user);
        Map<String, Object> token = new HashMap<>();
        token.put("token", UUID.randomUUID().toString().replace("-", ""));
        tokens.put((String) token.get("token"), user);
        return ok(token);
    }

    private static Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", user.name);
        info.put("imgpath", user.img);
        info.put("sdkId", user.sdkId);
        info.put("acnt", String.valueOf(user.acnt));
        return info;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static Map<String, Object> list(List<?> items) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("list", items);
        return list;
    }

    private Object roomQuery(StandInServer.Request request, User user) {
        List<Object> list = new ArrayList<>();
        for (Room room : page(new ArrayList<>(rooms.values()), request.page())) {
            JsonObject item = room.def.deepCopy();
            item.remove("at");
            item.addProperty("stas", room.player == null ? "open" : "busy");
            list.add(item);
        }
        return ok(list(list));
    }

    private Room room(StandInServer.Request request) {
        Room room = rooms.get(request.param("lid"));
        if (room == null) throw new IllegalArgumentException("房间不存在");
        return room;
    }

    private Object configRoom(StandInServer.Request request, User user) {
        Room room = room(request);
        String lid = room.lid(), wid = room.def.get("wid").getAsString();
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("lid", lid);
        config.put("wid", wid);
        config.put("mqip", "127.0.0.1");
        config.put("mqport", String.valueOf(mqttPort));
        config.put("mqname", "doll");
        config.put("mqpass", "doll");
        config.put("mqserial", wid);
        config.put("mqcmd", "/cmd/" + wid);
        config.put("mqim", "/im/" + lid);
        config.put("mqcon", "/con/" + lid);
        config.put("mqroom", "/room/" + lid);
        config.put("mqres", "/res/" + lid);
        config.put("rid", "room" + lid);
        config.put("rid1", "room" + lid + "b");
        config.put("vid", "rtmp://127.0.0.1/live/" + wid);
        config.put("vid1", "rtmp://127.0.0.1/live/" + wid + "b");
        return ok(config);
    }

    private Object gotoRoom(StandInServer.Request request, User user) {
        Room room = room(request);
        room.watchers.add(user);
        Map<String, Object> info = new LinkedHashMap<>();
        // no player's name and picture while the machine is free
        if (room.player != null) {
            info.put("ganame", room.player.name);
            info.put("gaimg", room.player.img);
        }
        info.put("accnt", String.valueOf(room.price()));
        info.put("mycnt", String.valueOf(user.acnt));
        info.put("stas", room.player == null ? "open" : "busy");
        List<Object> peps = new ArrayList<>();
        for (User watcher : room.watchers) {
            Map<String, Object> pep = new HashMap<>();
            pep.put("key", watcher.sdkId);
            pep.put("img", watcher.img);
            peps.add(pep);
        }
        Map<String, Object> reply = ok(info);
        reply.put("peps", peps);
        return reply;
    }

    private void entry(User user, String desc, int change) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("desc", desc);
        entry.put("dt", now());
        entry.put("dis", String.valueOf(change));
        user.entries.add(0, entry);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private Object startGame(StandInServer.Request request, User user) {
        Room room = room(request);
        if (room.player != null && room.player != user) return fail("机器正在使用中");
        int price = room.price();
        if (user.acnt < price) return fail("钻石不足");
        user.acnt -= price;
        entry(user, "游戏消费-" + room.def.get("desc").getAsString(), -price);
        room.player = user;
        Grab grab = new Grab();
        grab.grabId = String.valueOf(nextGrabId++);
        grab.room = room;
        grab.dt = now();
        grabs.put(grab.grabId, grab);
        user.grabs.add(0, grab);
        Map<String, Object> reply = new HashMap<>();
        reply.put("grabId", grab.grabId);
        return ok(reply);
    }

    private Grab grab(StandInServer.Request request, User user) {
        Grab grab = grabs.get(request.param("grabId"));
        if (grab == null || !user.grabs.contains(grab)) throw new IllegalArgumentException("记录不存在");
        return grab;
    }

    /** Adds diamonds to the user of a token, with an account entry; false for an unknown token. */
    synchronized boolean credit(String token, int diamonds, String desc) {
        User user = tokens.get(token);
        if (user == null) return false;
        user.acnt += diamonds;
        entry(user, desc, diamonds);
        return true;
    }

    /** The diamonds of the user of a token. */
    public synchronized int diamonds(String token) {
        return tokens.get(token).acnt;
    }

    Room roomOfMachine(String wid) {
        for (Room room : rooms.values()) {
            if (room.def.get("wid").getAsString().equals(wid)) return room;
        }
        return null;
    }

    boolean isPlaying(String grabId) {
        Grab grab = grabs.get(grabId);
        return grab != null && grab.result == null;
    }

    void machineResult(String grabId, String result) {
        grabs.get(grabId).machineResult = result;
    }

    private Object stopGame(StandInServer.Request request, User user) {
        Grab grab = grab(request, user);
        if (grab.result != null) return fail("游戏已结束");
        grab.result = grab.machineResult != null ? grab.machineResult : "0".equals(request.param("res")) ? "0" : "1";
        if (grab.room.player == user) grab.room.player = null;
        Map<String, Object> reply = new HashMap<>();
        reply.put("mycnt", String.valueOf(user.acnt));
        reply.put("accnt", String.valueOf(grab.room.price()));
        return ok(reply);
    }

    private Object leaveRoom(StandInServer.Request request, User user) {
        Room room = room(request);
        room.watchers.remove(user);
        if (room.player == user) room.player = null;
        return ok(null);
    }

    private static Map<String, Object> record(Grab grab, String stas) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("grabId", grab.grabId);
        record.put("img", grab.room.def.get("img").getAsString());
        record.put("desc", grab.room.def.get("desc").getAsString());
        record.put("cnt", grab.room.def.get("cnt").getAsString());
        record.put("dt", grab.dt);
        record.put("stas", stas);
        return record;
    }

    /** Every finished game: stas 0 caught, 1 missed, 2 caught and sent. */
    private Object grabRecord(StandInServer.Request request, User user) {
        List<Object> list = new ArrayList<>();
        for (Grab grab : user.grabs) {
            if (grab.result == null) continue;
            list.add(record(grab, "1".equals(grab.result) ? "1" : "5".equals(grab.stas) ? "2" : "0"));
        }
        return ok(list(page(list, request.page())));
    }

    private List<Grab> dolls(User user, boolean onlyHeld) {
        List<Grab> dolls = new ArrayList<>();
        for (Grab grab : user.grabs) {
            if ("0".equals(grab.result) && (!onlyHeld || "0".equals(grab.stas))) dolls.add(grab);
        }
        return dolls;
    }

    /** The dolls caught: stas 0 held, 2 given away, 3 exchanged, 5 sent. */
    private Object accDetails(StandInServer.Request request, User user) {
        List<Grab> dolls = dolls(user, false);
        List<Object> list = new ArrayList<>();
        for (Grab grab : page(dolls, request.page())) list.add(record(grab, grab.stas));
        Map<String, Object> reply = list(list);
        reply.put("total", dolls.size());
        return ok(reply);
    }

    private Object delDetails(StandInServer.Request request, User user) {
        List<Object> list = new ArrayList<>();
        for (Grab grab : page(dolls(user, true), request.page())) list.add(record(grab, grab.stas));
        return ok(list(list));
    }

    private Grab heldDoll(User user, String grabId) {
        Grab grab = grabs.get(grabId);
        if (grab == null || !user.grabs.contains(grab) || !"0".equals(grab.result) || !"0".equals(grab.stas)) {
            throw new IllegalArgumentException("娃娃不可操作");
        }
        return grab;
    }

    /** The stand-in's warehouse sends at once: the dolls go to stas 5 with an express number. */
    private Object delApply(StandInServer.Request request, User user) {
        for (String field : new String[]{"grabIds", "username", "mobile", "address"}) {
            String value = request.param(field);
            if (value == null || value.trim().isEmpty()) return fail("请填写收货信息");
        }
        List<Grab> dolls = new ArrayList<>();
        for (String grabId : request.param("grabIds").split(",")) {
            if (!grabId.isEmpty()) dolls.add(heldDoll(user, grabId));
        }
        for (Grab grab : dolls) {
            grab.stas = "5";
            grab.expNO = "SF" + grab.grabId;
        }
        return ok(null);
    }

    private Object giveFriend(StandInServer.Request request, User user) {
        User friend = usersBySdkId.get(request.param("uid"));
        if (friend == null || friend == user) return fail("用户不存在");
        Grab grab = heldDoll(user, request.param("grabId"));
        grab.stas = "2";
        Grab gift = new Grab();
        gift.grabId = String.valueOf(nextGrabId++);
        gift.room = grab.room;
        gift.dt = now();
        gift.result = "0";
        grabs.put(gift.grabId, gift);
        friend.grabs.add(0, gift);
        return ok(null);
    }

    private Object excAcer(StandInServer.Request request, User user) {
        Grab grab = heldDoll(user, request.param("grabId"));
        grab.stas = "3";
        int worth = grab.room.def.get("cnt").getAsInt();
        user.acnt += worth;
        entry(user, "兑换钻石-" + grab.room.def.get("desc").getAsString(), worth);
        return ok(null);
    }

    private Object expDetail(StandInServer.Request request, User user) {
        Grab grab = grab(request, user);
        if (grab.expNO == null) return fail("暂无物流信息");
        Map<String, Object> express = new HashMap<>();
        express.put("expNO", grab.expNO);
        express.put("expName", "顺丰速运");
        return ok(express);
    }

    private Object diamQuery(StandInServer.Request request, User user) {
        return ok(list(page(user.entries, request.page())));
    }
}
