package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.StandInServer.ok;

/**
 * Stand-in for the wasee API's videos and people (port 8888; a plain stand-in): videos with
 * their plays and likes, follows, reports, friend applications and each user's meetings of the
 * last 48 hours (with those of calls, which the home service hands on), kept in memory from the
 * requests. Other users (each also an IM account) with their place and videos, and
 * the meetings and followers every user starts with, come from videos.json. Users are found by
 * userId or by accid.
 */
public class WaseeVideoService {

    private static final int PAGE_SIZE = 10;
    private static final long MEETINGS_KEPT_MS = 48 * 3600 * 1000L;

    /** A video: its address, author and place, the users who liked it and its plays. */
    public static class Video {
        public String key, url;
        public WaseeService.User author;
        public double lat, lng;
        public int plays;
        public final Set<WaseeService.User> likes = new LinkedHashSet<>();
    }

    /** A report: who sent it, about which video key or accid, and why. */
    public static class Report {
        public String by, about, reason;
    }

    private static class Meeting {
        WaseeService.User user;
        long time;
    }

    private WaseeService wasee;
    private JsonObject data;
    private int nextKey = 1;
    public final List<Video> videos = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** Friend applications and paid chats: "from accid>to accid:purpose". */
    public final List<String> applications = new ArrayList<>();
    private final Map<String, WaseeService.User> people = new HashMap<>();
    private final Map<WaseeService.User, Set<WaseeService.User>> follows = new LinkedHashMap<>();
    private final Set<WaseeService.User> welcomed = new LinkedHashSet<>();
    private final Map<WaseeService.User, List<Meeting>> meetings = new HashMap<>();

    /** Keeps an application of user to the person chatId (a userId or accid), for a purpose. */
    synchronized void apply(WaseeService.User user, String chatId, String purpose) {
        applications.add(user.accid + ">" + person(chatId).accid + ":" + purpose);
    }

    void register(StandInServer server) {
        wasee = server.wasee;
        data = JsonParser.parseReader(new InputStreamReader(WaseeVideoService.class.getResourceAsStream("videos.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        seed(server);
        server.route(WaseeService.PORT, "/common/rptReason", r -> {
            List<Map<String, Object>> reasons = new ArrayList<>();
            for (JsonElement reason : data.getAsJsonArray("reasons")) reasons.add(map("value", reason.getAsString()));
            return ok(reasons);
        });
        server.route(WaseeService.PORT, "/friend/shows", signedIn((r, u) -> {
            final double lat = Double.parseDouble(r.param("lat")), lng = Double.parseDouble(r.param("lng"));
            List<Video> others = new ArrayList<>();
            for (Video video : videos) if (video.author != u) others.add(video);
            others.sort(Comparator.comparingDouble(v -> Math.pow(v.lat - lat, 2) + Math.pow((v.lng - lng) * Math.cos(Math.toRadians(lat)), 2)));
            return ok(videoList(page(others, r.page()), u));
        }));
        server.route(WaseeService.PORT, "/user/videos", signedIn((r, u) -> ok(videoList(page(videosOf(u), r.page()), u))));
        server.route(WaseeService.PORT, "/user/videoCount", signedIn((r, u) -> ok(map("value", String.valueOf(videosOf(u).size())))));
        server.route(WaseeService.PORT, "/user/someoneVideos", signedIn((r, u) ->
                ok(videoList(page(videosOf(person(WaseeService.required(r, "userId"))), r.page()), u))));
        server.route(WaseeService.PORT, "/user/userInfoAccId", signedIn((r, u) -> ok(userInfo(person(WaseeService.required(r, "accId")), u))));
        server.route(WaseeService.PORT, "/user/followOne", signedIn((r, u) -> {
            WaseeService.User other = person(WaseeService.required(r, "followId"));
            if (other == u) throw new IllegalArgumentException("不能关注自己");
            if (flag(r, "isFollow")) followed(u).add(other);
            else followed(u).remove(other);
            return ok(null);
        }));
        server.route(WaseeService.PORT, "/user/videoPlays", signedIn((r, u) -> {
            Video video = video(r);
            video.plays++;
            return ok(map("value", String.valueOf(video.plays)));
        }));
        server.route(WaseeService.PORT, "/user/videoThumbs", signedIn((r, u) -> {
            Video video = video(r);
            if (flag(r, "isThumb")) video.likes.add(u);
            else video.likes.remove(u);
            return ok(map("value", String.valueOf(video.likes.size())));
        }));
        server.route(WaseeService.PORT, "/user/videoReport", signedIn((r, u) -> report(u, video(r).key, r)));
        server.route(WaseeService.PORT, "/user/rpt", signedIn((r, u) -> report(u, person(WaseeService.required(r, "brptUserID")).accid, r)));
        server.route(WaseeService.PORT, "/user/follows", signedIn((r, u) -> ok(userList(page(new ArrayList<>(followed(u)), r.page()), u))));
        server.route(WaseeService.PORT, "/user/fans", signedIn((r, u) -> {
            List<WaseeService.User> fans = new ArrayList<>();
            for (Map.Entry<WaseeService.User, Set<WaseeService.User>> entry : follows.entrySet()) {
                if (entry.getValue().contains(u)) fans.add(entry.getKey());
            }
            return ok(userList(page(fans, r.page()), u));
        }));
        server.route(WaseeService.PORT, "/user/meets", signedIn((r, u) -> {
            List<Map<String, Object>> met = new ArrayList<>();
            for (Meeting meeting : meetingsOf(u)) {
                if (System.currentTimeMillis() - meeting.time < MEETINGS_KEPT_MS) met.add(map("accId", meeting.user.accid, "img", meeting.user.imgpath));
            }
            return ok(met);
        }));
        server.route(WaseeService.PORT, "/user/delMeet", signedIn((r, u) -> {
            String accId = WaseeService.required(r, "accId");
            if (!meetingsOf(u).removeIf(m -> m.user.accid.equals(accId))) throw new IllegalArgumentException("没有这条邂逅记录");
            return ok(null);
        }));
    }

    /** The seeded users, each also an IM account the IM stand-in plays, then their videos and likes. */
    private void seed(StandInServer server) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            WaseeService.User user = wasee.user(wasee.login(seed.get("accid").getAsString(), seed.get("name").getAsString()));
            user.sex = seed.get("sex").getAsString();
            user.consts = seed.get("consts").getAsString();
            user.labels = seed.get("labels").getAsString();
            server.im.account(user.accid, user.name);
            known(user);
        }
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject seed = element.getAsJsonObject();
            for (JsonElement v : seed.getAsJsonArray("videos")) {
                Video video = addVideo(people.get(seed.get("accid").getAsString()), v.getAsJsonObject().get("url").getAsString());
                video.lat = seed.get("lat").getAsDouble();
                video.lng = seed.get("lng").getAsDouble();
                for (JsonElement liker : v.getAsJsonObject().getAsJsonArray("likedBy")) {
                    video.likes.add(people.get(liker.getAsString()));
                }
            }
        }
    }

    /** A new video of the author, the newest of all. */
    public synchronized Video addVideo(WaseeService.User author, String url) {
        Video video = new Video();
        video.key = "v" + nextKey++;
        video.url = url;
        video.author = author;
        videos.add(0, video);
        known(author);
        return video;
    }

    /**
     * Finds the user of the request's token, who from then on can be found by id too; a user seen
     * for the first time gets the followers of videos.json.
     */
    private StandInServer.Handler signedIn(WaseeService.UserHandler handler) {
        return wasee.signedIn((r, u) -> {
            known(u);
            if (welcomed.add(u)) {
                for (JsonElement follower : data.getAsJsonArray("followers")) followed(person(follower.getAsString())).add(u);
            }
            return handler.handle(r, u);
        });
    }

    private void known(WaseeService.User user) {
        people.put(user.accid, user);
        people.put(user.userId, user);
    }

    public synchronized WaseeService.User person(String id) {
        WaseeService.User user = people.get(id);
        if (user == null) user = wasee.userByAccid(id);
        if (user == null) throw new IllegalArgumentException("没有这个用户");
        return user;
    }

    private Video video(StandInServer.Request request) {
        String key = WaseeService.required(request, "videoId");
        for (Video video : videos) if (video.key.equals(key)) return video;
        throw new IllegalArgumentException("没有这个视频");
    }

    /** The users this user follows. */
    public synchronized Set<WaseeService.User> followed(WaseeService.User user) {
        return follows.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private List<Meeting> meetingsOf(WaseeService.User user) {
        return meetings.computeIfAbsent(user, k -> {
            List<Meeting> list = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("meets")) {
                Meeting meeting = new Meeting();
                meeting.user = people.get(element.getAsJsonObject().get("accid").getAsString());
                meeting.time = System.currentTimeMillis() - element.getAsJsonObject().get("hoursAgo").getAsLong() * 3600 * 1000L;
                list.add(meeting);
            }
            return list;
        });
    }

    /** Keeps a meeting of the user with the account met in a call, now. */
    synchronized void meet(WaseeService.User user, String accId) {
        Meeting meeting = new Meeting();
        meeting.user = person(accId);
        meeting.time = System.currentTimeMillis();
        meetingsOf(user).add(meeting);
    }

    private List<Video> videosOf(WaseeService.User user) {
        List<Video> list = new ArrayList<>();
        for (Video video : videos) if (video.author == user) list.add(video);
        return list;
    }

    /** "1" or "0" in the named field; anything else is refused. */
    private static boolean flag(StandInServer.Request request, String name) {
        String value = WaseeService.required(request, name);
        if (!value.equals("1") && !value.equals("0")) throw new IllegalArgumentException(name + "只能是1或0");
        return value.equals("1");
    }

    private Object report(WaseeService.User by, String about, StandInServer.Request request) {
        Report report = new Report();
        report.by = by.accid;
        report.about = about;
        report.reason = WaseeService.required(request, "reason");
        reports.add(report);
        return ok(null);
    }

    private Map<String, Object> videoList(List<Video> page, WaseeService.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video video : page) {
            WaseeService.User author = video.author;
            list.add(map("video", video.url, "key", video.key, "tums", String.valueOf(video.likes.size()),
                    "istum", video.likes.contains(viewer) ? "1" : "0", "isfollow", followed(viewer).contains(author) ? "1" : "0",
                    "accId", author.accid, "userId", author.userId, "name", author.name, "consts", author.consts,
                    "img", author.imgpath, "sex", author.sex));
        }
        return map("list", list);
    }

    private Map<String, Object> userList(List<WaseeService.User> page, WaseeService.User viewer) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (WaseeService.User user : page) list.add(userInfo(user, viewer));
        return map("list", list);
    }

    private Map<String, Object> userInfo(WaseeService.User user, WaseeService.User viewer) {
        return map("userId", user.userId, "accid", user.accid, "wono", user.wono, "name", user.name, "imgpath", user.imgpath,
                "sex", user.sex, "consts", user.consts, "labels", user.labels, "comte", user.comte,
                "isFollow", followed(viewer).contains(user) ? "1" : "0");
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
