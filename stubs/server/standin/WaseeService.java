package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.StandInServer.ok;

/**
 * Stand-in for the wasee API server (port 8888; a plain stand-in): users and their sessions in
 * memory, the configuration lists from wasee.json. A request finds its user by the "token"
 * header the app sends; a request the server refuses answers HTTP 400 with a description, which
 * the app's HttpManager turns into onError.
 */
public class WaseeService {

    static final int PORT = 8888;

    /** A user, with the fields of the app's User bean. */
    public static class User {
        public String userId, accid, wono, name, imgpath = "", sex = "1", consts = "", labels = "", comte = "0";
        public final List<String> feedback = new ArrayList<>();
    }

    private final JsonObject data;
    private final Map<String, User> usersByAccid = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private int nextUserId = 10001;

    public WaseeService() {
        data = JsonParser.parseReader(new InputStreamReader(WaseeService.class.getResourceAsStream("wasee.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    void register(StandInServer server) {
        server.route(PORT, "/common/label", r -> ok(data.get("labels")));
        server.route(PORT, "/user/feedback", signedIn((r, u) -> {
            u.feedback.add(required(r, "advice"));
            return ok(null);
        }));
        server.route(PORT, "/user/setLabels", signedIn((r, u) -> {
            u.labels = r.param("des") == null ? "" : r.param("des");
            return ok(null);
        }));
        server.route(PORT, "/user/setName", signedIn((r, u) -> {
            u.name = required(r, "name");
            return ok(null);
        }));
    }

    /**
     * Signs the user with this IM account in, making it on first sight; answers the new session's
     * token.
     */
    public synchronized String login(String accid, String name) {
        User user = usersByAccid.get(accid);
        if (user == null) {
            user = new User();
            user.userId = String.valueOf(nextUserId++);
            user.wono = "W" + user.userId;
            user.accid = accid;
            user.name = name;
            usersByAccid.put(accid, user);
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        return token;
    }

    /** The user of the session, null for an unknown token. */
    public synchronized User user(String token) {
        return sessions.get(token);
    }

    /** The user with this invite number (wono), null for none. */
    public synchronized User userByWono(String wono) {
        for (User user : usersByAccid.values()) {
            if (user.wono.equals(wono)) return user;
        }
        return null;
    }

    /** The user of this IM account, null for none. */
    public synchronized User userByAccid(String accid) {
        return usersByAccid.get(accid);
    }

    interface UserHandler {
        Object handle(StandInServer.Request request, User user) throws Exception;
    }

    /** Finds the user of the request's token before the handler runs. */
    StandInServer.Handler signedIn(UserHandler handler) {
        return request -> {
            User user = user(request.headers.get("token"));
            if (user == null) throw new IllegalArgumentException("请先登录");
            return handler.handle(request, user);
        };
    }

    static String required(StandInServer.Request request, String name) {
        String value = request.param(name);
        if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException(name + "不能为空");
        return value;
    }
}
