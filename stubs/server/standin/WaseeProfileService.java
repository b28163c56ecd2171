package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.ok;

/**
 * Stand-in for the wasee API server's avatar upload (port 8888; a plain stand-in): user/authpic
 * takes the image of the multipart part "file" from the signed-in user, keeps it in memory and
 * sets the user's imgpath to a URL on the same port, under which user/avatar serves it back.
 */
public class WaseeProfileService {

    static final String AVATAR_URL = "http://203.0.113.10:" + WaseeService.PORT + "/user/avatar?id=";

    private final List<byte[]> images = new ArrayList<>();

    void register(StandInServer server) {
        server.route(WaseeService.PORT, "/user/authpic", server.wasee.signedIn((r, u) -> {
            byte[] image = files(r).get("file");
            if (image == null || image.length == 0) throw new IllegalArgumentException("file不能为空");
            images.add(image);
            u.imgpath = AVATAR_URL + images.size();
            Map<String, String> data = new HashMap<>();
            data.put("value", u.imgpath);
            return ok(data);
        }));
        server.route(WaseeService.PORT, "/user/avatar", r -> {
            int id = Integer.parseInt(WaseeService.required(r, "id"));
            if (id < 1 || id > images.size()) throw new IllegalArgumentException("no such image");
            return images.get(id - 1);
        });
    }

    /** The file parts of a multipart/form-data request by name, as their bytes. */
    private static Map<String, byte[]> files(StandInServer.Request request) {
        Map<String, byte[]> files = new HashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        if (!type.startsWith("multipart/form-data")) return files;
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
        String body = new String(request.raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf(" name=\"");
            if (end < 0 || name < 0 || name > end || !part.substring(0, end).contains("filename=")) continue;
            String key = part.substring(name + 7, part.indexOf('"', name + 7));
            files.put(key, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        return files;
    }
}
