/*
 * Stand-in for the servers the app talks to (the app's API, the game box's, the task box's, the
 * feed's, the plug-in pages'). Not the real servers: one small JDK HTTP server on 127.0.0.1 that
 * keeps its state in memory and computes each answer from the request and that state.
 *
 * The app keeps its hosts as written. With the system property "lightgame.server" set to
 * "http://127.0.0.1:PORT/", every base URL "https://HOST/PATH" becomes
 * "http://127.0.0.1:PORT/HOST/PATH", so this server sees the original host as the first path
 * segment and routes on host and path. Each area registers its routes from its own *Routes class.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StubServer {

    /** One call as the server got it. */
    public static final class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Call(String method, String host, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** An answer: status, content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String type;
        public final byte[] bytes;
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;
    private java.net.ServerSocket files;

    /** Routes "host" + "path"; a path ending in "*" takes every path under it. */
    public void route(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the system property "lightgame.server". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        // each area's routes
        CoreRoutes.register(s);
        HomeRoutes.register(s);
        TabsRoutes.register(s);
        YunBaoRoutes.register(s);
        JqBoxRoutes.register(s);
        DBoxRoutes.register(s);
        FeedRoutes.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.files = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(s::serveFiles, "stub file server");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        try {
            files.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The same routes for file downloads, answered with the header names spelled as a device's HTTP
     * client gives them ("Content-Length"): the JDK's server writes "Content-length", and Aria reads
     * the length under the exact name.
     */
    public String fileBaseUrl() {
        return "http://127.0.0.1:" + files.getLocalPort() + "/";
    }

    private void serveFiles() {
        while (!files.isClosed()) {
            try (java.net.Socket socket = files.accept()) {
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] line = in.readLine().split(" ");
                long from = -1;
                for (String h = in.readLine(); !h.isEmpty(); h = in.readLine()) {
                    if (h.toLowerCase().startsWith("range: bytes=")) from = Long.parseLong(h.substring(13).split("-")[0].trim());
                }
                String raw = line[1].split("\\?")[0];
                int slash = raw.indexOf('/', 1);
                Route r = find(raw.substring(1, slash), raw.substring(slash));
                Reply reply = r == null ? new Reply(404, "text/plain", new byte[0])
                    : r.handle(new Call(line[0], raw.substring(1, slash), raw.substring(slash), parseQuery(line[1].contains("?") ? line[1].substring(line[1].indexOf('?') + 1) : null), new byte[0]));
                OutputStream out = socket.getOutputStream();
                int start = from < 0 || reply.status != 200 ? 0 : (int) Math.min(from, reply.bytes.length);
                String range = from < 0 || reply.status != 200 ? "" : "Content-Range: bytes " + start + "-" + (reply.bytes.length - 1) + "/" + reply.bytes.length + "\r\n";
                out.write(("HTTP/1.1 " + (range.isEmpty() ? reply.status : 206) + " OK\r\nContent-Type: " + reply.type + "\r\nContent-Length: " + (reply.bytes.length - start)
                    + "\r\nAccept-Ranges: bytes\r\n" + range + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(line[0])) out.write(reply.bytes, start, reply.bytes.length - start);
                out.flush();
            } catch (Exception e) {
                if (!files.isClosed()) System.err.println("stub file server: " + e);
            }
        }
    }

    private Route find(String host, String path) {
        Route r = routes.get(host + path);
        if (r != null) return r;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && (host + path).startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String raw = ex.getRequestURI().getRawPath();
            int slash = raw.indexOf('/', 1);
            String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
            String path = slash < 0 ? "/" : raw.substring(slash);
            Call call = new Call(ex.getRequestMethod(), host, path, parseQuery(ex.getRequestURI().getRawQuery()), readAll(ex.getRequestBody()));
            ex.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
            Route r = find(host, path);
            if (r == null) System.err.println("stub server: no route " + host + path);
            reply = r == null ? new Reply(404, "text/plain", ("no route " + host + path).getBytes(StandardCharsets.UTF_8)) : r.handle(call);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    public static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8700);
        System.out.println("stub server: " + s.baseUrl());
    }
}
