package standin;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the transport of the wasee API server (port 8888; a plain stand-in, not its
 * services): /echo answers with what it received, so the framework's HTTP client can be checked
 * end to end: the method, the headers, the params (query, form fields and multipart text
 * fields), a JSON or other body as text, and each multipart file with its size. The API's own
 * paths on the port are WaseeService's.
 */
public class EchoService {

    static final int PORT = 8888;

    void register(StandInServer server) {
        server.route(PORT, "/echo", this::echo);
    }

    private Object echo(StandInServer.Request request) throws Exception {
        Map<String, Object> reply = new LinkedHashMap<>();
        Map<String, String> params = new LinkedHashMap<>(request.query);
        List<Map<String, Object>> files = new ArrayList<>();
        String type = request.headers.getOrDefault("content-type", "");
        // ISO-8859-1 keeps one char per byte, so sizes are byte counts.
        String body = new String(request.raw, StandardCharsets.ISO_8859_1);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (String part : body.split(boundary)) {
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                String content = part.substring(end + 4, part.length() - 2);
                String name = attribute(head, "name");
                String fileName = attribute(head, "filename");
                if (fileName == null) {
                    params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                } else {
                    Map<String, Object> file = new LinkedHashMap<>();
                    file.put("name", name);
                    file.put("filename", fileName);
                    file.put("size", content.length());
                    files.add(file);
                }
            }
        } else if (request.raw.length > 0) {
            reply.put("body", new String(request.raw, StandardCharsets.UTF_8));
        }
        reply.put("method", request.method);
        reply.put("headers", request.headers);
        reply.put("params", params);
        reply.put("files", files);
        return reply;
    }

    private static String attribute(String head, String name) {
        int at = head.indexOf(" " + name + "=\"");
        if (at < 0) return null;
        int start = at + name.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
