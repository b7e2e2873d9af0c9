// Stand-in for the app's back end: starts the in-memory HTTP server (127.0.0.1:18080) and the room TCP server (127.0.0.1:18081).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = Integer.getInteger("stubserver.port", 18080);
    public static final int ROOM_PORT = HTTP_PORT + 1;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static StubServer instance;

    final Store store;
    final RoomServer rooms;
    private final HttpServer http;
    private final Map<String, Http.Route> routes = new HashMap<>();
    private final Map<String, Integer> hits = new java.util.concurrent.ConcurrentHashMap<>();

    /** Starts the servers once per JVM and returns the running instance. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException("stub server: cannot listen on " + HOST + ":" + HTTP_PORT + "/" + ROOM_PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("stub server at " + s.baseUrl() + ", room server at " + HOST + ":" + ROOM_PORT);
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + HTTP_PORT + "/";
    }

    /** The last verification code sent to a phone number or email (what the user's inbox shows), or null. */
    public String sentCode(String account) {
        synchronized (store) {
            return store.codes.get(account);
        }
    }

    /** How many requests a path (no leading slash) has had, as the back end's access log counts them. */
    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The reports users have sent (what the back office sees), as text. */
    public String reports() {
        synchronized (store) {
            return store.reports.toString();
        }
    }

    private StubServer() throws IOException {
        store = new Store(baseUrl());
        rooms = new RoomServer(store, HOST, ROOM_PORT);
        AccountRoutes.register(this);
        FeedRoutes.register(this);
        RunRoutes.register(this);
        WeChatRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 50);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        rooms.start();
    }

    /** Registers a route under its path without a leading slash. */
    void on(String path, Http.Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            java.net.URI uri = ex.getRequestURI();
            // a request line starting with "//" reads as an authority
            String raw = uri.getScheme() == null && uri.getAuthority() != null ? uri.getAuthority() + "/" + uri.getPath() : uri.getPath();
            String p = raw.replaceAll("/+", "/").replaceAll("^/", "");
            hits.merge(p, 1, Integer::sum);
            String method = ex.getRequestMethod();
            if (("GET".equals(method) || "HEAD".equals(method)) && p.startsWith("files/")) {
                serveFile(ex, p.substring(6), "HEAD".equals(method));
                return;
            }
            Http.Route route = routes.get(p);
            // A base URL with a path of its own puts a prefix before the known paths.
            for (int i = p.indexOf('/'); route == null && i >= 0; i = p.indexOf('/', i + 1)) route = routes.get(p.substring(i + 1));
            Object res;
            if (route == null) {
                res = Http.err(404, "unknown path " + p);
            } else {
                Http req = new Http(ex);
                synchronized (store) {
                    res = route.handle(req);
                }
            }
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8), false);
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(Http.err(500, String.valueOf(t))).getBytes(StandardCharsets.UTF_8), false);
        }
    }

    private void serveFile(HttpExchange ex, String name, boolean head) throws IOException {
        Store.StoredFile f;
        synchronized (store) {
            f = store.files.get(name);
        }
        if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), head);
        else send(ex, 200, f.type, f.bytes, head);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body, boolean head) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            OutputStream o = ex.getResponseBody();
            o.write(body);
        }
        ex.close();
    }
}
