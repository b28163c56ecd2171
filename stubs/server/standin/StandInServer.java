package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend servers, which cannot be reached from here (a plain stand-in,
 * not the real services). One HTTP server on 127.0.0.1 that is also the HTTP proxy the app is
 * pointed at: the setting is the standard http.proxyHost / http.proxyPort, which {@link #start()}
 * sets, so the fixed addresses in the code (203.0.113.10:8088, 203.0.113.20:8089) arrive here
 * instead of leaving the machine. Requests are routed by the port they were addressed to, then by
 * path. Run alone: {@code java standin.StandInServer [port]}, then ask it as a proxy, e.g.
 * {@code curl -x 127.0.0.1:PORT http://203.0.113.10:8088/record/roomQuery?page=1}.
 */
public class StandInServer {

    /** One request: its path, query parameters, JSON body (empty when none) and headers. */
    public static class Request {
        public String method;
        public String path;
        public byte[] raw;
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public final Map<String, String> headers = new HashMap<>();

        public String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) return body.get(name).getAsString();
            return query.get(name);
        }

        public int page() {
            String page = param("page");
            return page == null ? 1 : Math.max(1, Integer.parseInt(page));
        }
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static StandInServer running;

    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    public final DollService doll = new DollService();
    public final EchoService echo = new EchoService();
    public final SignalService signal = new SignalService();
    public final WaseeService wasee = new WaseeService();
    public final ImService im = new ImService(wasee);
    public final WaseeChatService chat = new WaseeChatService();
    public final WaseeHomeService home = new WaseeHomeService();
    public final WaseeMoneyService money = new WaseeMoneyService();
    public final WaseeVideoService videos = new WaseeVideoService();
    public final WaseeFaceService face = new WaseeFaceService();
    public final WaseeMediaService media = new WaseeMediaService();
    public final WaseeLabService lab = new WaseeLabService();

    public StandInServer(int port) throws IOException {
        doll.register(this);
        echo.register(this);
        wasee.register(this);
        chat.register(this);
        home.register(this);
        new WaseeProfileService().register(this);
        money.register(this);
        videos.register(this);
        face.register(this);
        media.register(this);
        lab.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts the servers once per process on a free port and points the app's HTTP traffic at
     * them.
     */
    public static synchronized StandInServer start() throws Exception {
        if (running == null) {
            running = new StandInServer(0);
            running.startGames();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.port()));
            System.setProperty("autobahn.redirect." + SignalService.ADDRESS, running.signal.url());
            System.setProperty(ImService.SETTING, running.im.url());
        }
        return running;
    }

    /** The doll game's broker and machines. */
    private void startGames() throws Exception {
        doll.mqttPort = DollMachines.start(this, doll);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Serves path on the service that the code addresses at the given port; a path ending in "/*"
     * serves every name in that folder. A handler answers JSON, or byte[] for an image.
     */
    public void route(int port, String path, Handler handler) {
        routes.put(port + path, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        int port = uri.getPort();
        if (port < 0) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            port = host != null && host.contains(":") ? Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)) : 80;
        }
        Request request = new Request();
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) request.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        request.method = exchange.getRequestMethod();
        request.path = uri.getPath();
        request.raw = readAll(exchange.getRequestBody());
        String text = new String(request.raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) request.body = JsonParser.parseString(text).getAsJsonObject();
        Handler handler = routes.get(port + uri.getPath());
        if (handler == null) handler = routes.get(port + uri.getPath().substring(0, uri.getPath().lastIndexOf('/') + 1) + "*");
        Object reply;
        int status = 200;
        try {
            synchronized (this) {
                reply = handler == null ? null : handler.handle(request);
            }
            if (handler == null) {
                status = 404;
                reply = fail("no such endpoint: " + uri.getPath());
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            reply = fail(e.getMessage());
        } catch (Exception e) {
            status = 500;
            reply = fail(String.valueOf(e));
        }
        byte[] out = reply instanceof byte[] ? (byte[]) reply : gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        return buffer.toByteArray();
    }

    /** {code: 0, data: data} */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("info", "success");
        if (data != null) reply.put("data", data);
        return reply;
    }

    /** {code: 1, info: info}, without data; description carries the same text for the wasee client. */
    public static Map<String, Object> fail(String info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("info", info);
        reply.put("description", info);
        return reply;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.startGames();
        System.out.println("stand-in servers: proxy at 127.0.0.1:" + server.port() + ", MQTT at 127.0.0.1:" + server.doll.mqttPort
                + ", signalling at " + server.signal.url());
    }
}
