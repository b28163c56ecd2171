/*
 * Loads home.json once in the constructor. register() uses the wasee, IM and media services to
 * create a wasee login and an IM account for every listed person, and puts one shared picture
 * under every emoticon, effect, sticker, person and promotion name. A match stores the account ids
 * offered to each user, and select or cancel removes that entry, so a select succeeds only once
 * per match and only for someone offered. A sign-in id becomes platform_openId and is marked as
 * needing a profile only the first time it is seen while its name is empty. The version check
 * compares dot-separated numbers, so "1.10" is newer than "1.9", and it reports a forced update
 * (upstate "0") only when a newer version exists and forced is set. The item lists return only
 * entries whose names are missing from the app's comma list, and stickers strip an "N_" prefix
 * before comparing and drop series left empty. Distances use the haversine formula with a 6371 km
 * radius and are left empty when no position, or 0,0, is sent.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.ok;
import static standin.WaseeService.required;

/**
 * Stand-in for the wasee API's start and home (port 8888, also as 203.0.113.1; a plain
 * stand-in): the log-in with a WeChat or QQ sign-in and the first profile, the emoticons,
 * voice effects and stickers the app keeps (their files, one picture, are served by the media
 * service), random matching among the people of home.json (each also an IM account played by the
 * IM stand-in, so a match can be called), the meetings of calls (kept by the videos service with
 * the meet history), more call time for bamboo, friend requests from a call, today's bamboo, the
 * promotion and the update check. The data comes from home.json.
 */
public class WaseeHomeService {

    /** The data of home.json. */
    public final JsonObject data;
    private StandInServer server;
    /** The people to meet, by IM account. */
    private final Map<String, WaseeService.User> people = new HashMap<>();
    /** The accounts made by a sign-in, by platform and open id. */
    private final Set<String> signedUp = new HashSet<>();
    /** The people each user was offered by the last match. */
    private final Map<WaseeService.User, List<String>> offered = new HashMap<>();
    /** The latest version of the app, and whether it must be installed. */
    public String latestVersion;
    public boolean forced;

    public WaseeHomeService() {
        data = JsonParser.parseReader(new InputStreamReader(WaseeHomeService.class.getResourceAsStream("home.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        latestVersion = data.get("version").getAsString();
    }

    void register(StandInServer server) throws IOException {
        this.server = server;
        // the files of the emoticons, effects, sticker icons, people and promotion, one picture
        // for all, served by the media service (common/getExp/{name})
        byte[] picture = StandInServer.readAll(WaseeHomeService.class.getResourceAsStream("img.png"));
        for (String list : new String[]{"expressions", "effects"}) {
            for (JsonElement item : data.getAsJsonArray(list)) server.media.exps.put(text(item.getAsJsonObject(), "expName"), picture);
        }
        for (JsonElement series : data.getAsJsonArray("stickers")) {
            for (JsonElement item : series.getAsJsonObject().getAsJsonArray("list")) server.media.exps.put(text(item.getAsJsonObject(), "expName") + ".png", picture);
        }
        server.media.exps.put("activity.png", picture);
        for (JsonElement element : data.getAsJsonArray("people")) {
            JsonObject person = element.getAsJsonObject();
            WaseeService.User user = server.wasee.user(server.wasee.login(text(person, "accid"), text(person, "name")));
            user.sex = text(person, "sex");
            user.consts = text(person, "consts");
            user.labels = text(person, "labels");
            user.imgpath = "http://203.0.113.10:8888/common/getExp/" + user.accid + ".png";
            server.im.account(user.accid, user.name);
            server.media.exps.put(user.accid + ".png", picture);
            people.put(user.accid, user);
        }
        int port = WaseeService.PORT;
        server.route(port, "/user/login", this::login);
        server.route(port, "/user/userInfo", server.wasee.signedIn((r, u) -> ok(profile(u))));
        server.route(port, "/common/age", r -> ok(data.get("ages")));
        server.route(port, "/user/authSelf", server.wasee.signedIn(this::authSelf));
        server.route(port, "/common/expression", r -> ok(missing(data.getAsJsonArray("expressions"), r.param("hasExps"))));
        server.route(port, "/common/dynEff", r -> ok(missing(data.getAsJsonArray("effects"), r.param("has"))));
        server.route(port, "/common/sticker", r -> ok(stickers(r.param("has"))));
        server.route(port, "/common/activity", r -> ok(data.get("activity")));
        server.route(port, "/common/activityTime", r -> ok(data.get("activityTime")));
        server.route(port, "/common/upgrade", this::upgrade);
        server.route(port, "/user/todayBamboo", server.wasee.signedIn((r, u) -> ok(single("value", data.get("todayBamboo").getAsString()))));
        server.route(port, "/match/matchers", server.wasee.signedIn(this::matchers));
        server.route(port, "/match/select", server.wasee.signedIn((r, u) -> {
            List<String> candidates = offered.remove(u);
            if (candidates == null || !candidates.contains(required(r, "accId"))) throw new IllegalArgumentException("对方已离开");
            return ok(null);
        }));
        server.route(port, "/match/cancel", server.wasee.signedIn((r, u) -> {
            offered.remove(u);
            return ok(null);
        }));
        server.route(port, "/user/meet", server.wasee.signedIn((r, u) -> {
            server.videos.meet(u, required(r, "accId"));
            return ok(null);
        }));
        server.route(port, "/record/bambooToTime", server.wasee.signedIn(this::bambooToTime));
        server.route(port, "/friend/apply", server.wasee.signedIn((r, u) -> {
            String accId = required(r, "accId");
            if (server.im.friends(u.accid, accId)) throw new IllegalArgumentException("已经是好友了");
            server.im.requestFriend(u.accid, accId, "我是" + u.name);
            return ok(null);
        }));
    }

    /**
     * The app's session for a WeChat or QQ sign-in: the user of that sign-in, made on first sight
     * with a profile still to fill in (comte "1").
     */
    private Object login(StandInServer.Request request) {
        String platform = required(request, "platform");
        if (!platform.equals("wechat") && !platform.equals("qq")) throw new IllegalArgumentException("不支持的登录方式");
        String accid = platform + "_" + required(request, "openId");
        required(request, "token");
        String token = server.wasee.login(accid, "");
        WaseeService.User user = server.wasee.user(token);
        if (signedUp.add(accid) && user.name.isEmpty()) user.comte = "1";
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("token", token);
        session.put("user", profile(user));
        return ok(session);
    }

    private Object authSelf(StandInServer.Request request, WaseeService.User user) {
        String name = required(request, "name").trim();
        String sex = required(request, "sex");
        if (!sex.equals("1") && !sex.equals("2")) throw new IllegalArgumentException("性别不对");
        List<String> consts = new ArrayList<>();
        data.getAsJsonArray("consts").forEach(c -> consts.add(c.getAsString()));
        String con = required(request, "con");
        user.name = name;
        user.sex = sex;
        user.consts = con.matches("\\d+") && Integer.parseInt(con) < consts.size() ? consts.get(Integer.parseInt(con)) : con;
        user.comte = "0";
        return ok(null);
    }

    /** Spends the user's bamboo on more time for the call with accId. */
    private Object bambooToTime(StandInServer.Request request, WaseeService.User user) {
        required(request, "accId");
        JsonObject price = data.getAsJsonObject("addTime");
        int cost = price.get("bamboo").getAsInt();
        WaseeMoneyService.Account account = server.money.account(user);
        if (account.bamboo < cost) throw new IllegalArgumentException("竹子不足");
        account.bamboo -= cost;
        Map<String, Object> time = new LinkedHashMap<>();
        time.put("addChatLong", price.get("seconds").getAsString());
        time.put("sendAmount", String.valueOf(cost));
        time.put("sendNum", String.valueOf(account.bamboo));
        return ok(time);
    }

    /** People of the sex asked for ("0" any), with their distance; one alone is called by the app. */
    private Object matchers(StandInServer.Request request, WaseeService.User user) {
        String sex = request.param("sex") == null ? "0" : request.param("sex");
        double lat = number(request.param("lat"));
        double lng = number(request.param("lng"));
        List<Map<String, Object>> found = new ArrayList<>();
        List<String> accids = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("people")) {
            JsonObject person = element.getAsJsonObject();
            if (text(person, "accid").equals(user.accid) || !(sex.equals("0") || sex.equals(text(person, "sex")))) continue;
            Map<String, Object> matcher = new LinkedHashMap<>();
            matcher.put("userName", text(person, "name"));
            matcher.put("userStar", text(person, "consts"));
            matcher.put("userSex", Integer.parseInt(text(person, "sex")));
            matcher.put("userId", people.get(text(person, "accid")).userId);
            matcher.put("userAccID", text(person, "accid"));
            matcher.put("userAvatar", "http://203.0.113.10:8888/common/getExp/" + text(person, "accid") + ".png");
            matcher.put("userlabels", text(person, "labels"));
            matcher.put("distance", lat == 0 && lng == 0 ? "" : String.format("%.1fkm", distanceKm(lat, lng, person.get("lat").getAsDouble(), person.get("lng").getAsDouble())));
            found.add(matcher);
            accids.add(text(person, "accid"));
        }
        offered.put(user, accids);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isCaller", String.valueOf(found.size() == 1));
        info.put("matchers", found);
        return ok(info);
    }

    private Object upgrade(StandInServer.Request request) {
        Map<String, Object> info = new LinkedHashMap<>();
        boolean newer = compare(latestVersion, required(request, "version")) > 0;
        info.put("state", "1");
        info.put("upflag", newer ? "1" : "0");
        info.put("upstate", newer && forced ? "0" : "1");
        info.put("filePath", "http://www.download.example/downApp/app.apk");
        return ok(info);
    }

    /** The items whose expName the app does not hold yet (has: the names it holds, by commas). */
    private static Map<String, Object> missing(JsonArray items, String has) {
        Set<String> held = new HashSet<>(Arrays.asList((has == null ? "" : has).split(",")));
        JsonArray add = new JsonArray();
        for (JsonElement item : items) {
            if (!held.contains(text(item.getAsJsonObject(), "expName"))) add.add(item);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("needDel", "0");
        reply.put("neddAdd", add);
        return reply;
    }

    /** The sticker series with the stickers whose icons the app does not hold ("N_name"). */
    private Map<String, Object> stickers(String has) {
        Set<String> held = new HashSet<>();
        for (String name : (has == null ? "" : has).split(",")) held.add(name.substring(name.indexOf('_') + 1));
        JsonArray add = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("stickers")) {
            JsonObject series = element.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            for (JsonElement item : series.getAsJsonArray("list")) {
                JsonObject sticker = item.getAsJsonObject().deepCopy();
                if (held.contains(text(sticker, "expName"))) continue;
                sticker.addProperty("thumbnail1", "http://203.0.113.10:8888/common/getExp/" + text(sticker, "expName") + ".png");
                list.add(sticker);
            }
            series.add("list", list);
            if (list.size() > 0) add.add(series);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("needDel", "0");
        reply.put("neddAdd", add);
        return reply;
    }

    private static Map<String, Object> profile(WaseeService.User user) {
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("userId", user.userId);
        profile.put("accid", user.accid);
        profile.put("wono", user.wono);
        profile.put("name", user.name);
        profile.put("imgpath", user.imgpath);
        profile.put("sex", user.sex);
        profile.put("consts", user.consts);
        profile.put("labels", user.labels);
        profile.put("comte", user.comte);
        return profile;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static String text(JsonObject object, String name) {
        return object.get(name).getAsString();
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
