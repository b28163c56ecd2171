package standin;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static standin.StandInServer.ok;

/**
 * Stand-in for the wasee API's media (port 8888; a plain stand-in): the effect files by name
 * (common/getExp/{name}: stickers' bundles, which the app downloads when one is picked), and
 * user/uploadVideo, which keeps a published video's file on the file host (port 9000, /wasee/)
 * and adds it to the user's videos in WaseeVideoService.
 */
public class WaseeMediaService {

    static final int FILE_PORT = 9000;

    /** The effect files, by name. */
    public final Map<String, byte[]> exps = new HashMap<>();
    /** The files of published videos, by name. */
    public final Map<String, byte[]> files = new HashMap<>();

    void register(StandInServer server) {
        server.route(WaseeService.PORT, "/common/getExp/*", r -> {
            byte[] exp = exps.get(name(r));
            if (exp == null) throw new IllegalArgumentException("没有这个特效");
            return exp;
        });
        server.route(WaseeService.PORT, "/user/uploadVideo", server.wasee.signedIn((r, u) -> {
            String name = u.accid + "-" + (files.size() + 1) + ".mp4";
            files.put(name, file(r));
            server.videos.addVideo(u, "http://203.0.113.10:" + FILE_PORT + "/wasee/" + name);
            return ok(null);
        }));
        server.route(FILE_PORT, "/wasee/*", r -> {
            byte[] file = files.get(name(r));
            if (file == null) throw new IllegalArgumentException("没有这个文件");
            return file;
        });
    }

    private static String name(StandInServer.Request request) {
        return request.path.substring(request.path.lastIndexOf('/') + 1);
    }

    /** The content of the multipart part "file"; refused when there is none or it is empty. */
    static byte[] file(StandInServer.Request request) {
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/form-data")) {
            // ISO-8859-1 keeps one char per byte, so the part's bytes come back unchanged.
            String body = new String(request.raw, StandardCharsets.ISO_8859_1);
            for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int end = part.indexOf("\r\n\r\n");
                if (end > 0 && part.substring(0, end).contains(" name=\"file\"") && part.length() > end + 6) {
                    return part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        throw new IllegalArgumentException("file不能为空");
    }
}
