package http;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;

/**
 * Test helper: a JDK HTTP server on 127.0.0.1 at a free port. Each path answers with a status and
 * a body (gzipped when the client accepts gzip), after an optional delay, and every request it
 * receives is kept.
 */
public class LocalServer implements AutoCloseable {

    /** One received request. */
    public static class Req {
        public String method, path, query;
        public Headers headers;
        public byte[] body;

        public String body() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    public final List<Req> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public Req last() {
        return requests.get(requests.size() - 1);
    }

    public LocalServer reply(String path, int status, String body) {
        return reply(path, status, 0, r -> body);
    }

    /** The body is worked out from the request; delayMs holds the reply back. */
    public LocalServer reply(String path, int status, long delayMs, Function<Req, String> body) {
        server.createContext(path, ex -> {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.query = ex.getRequestURI().getRawQuery();
            r.headers = ex.getRequestHeaders();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(in);
            r.body = in.toByteArray();
            requests.add(r);
            try {
                Thread.sleep(delayMs);
                send(ex, status, body.apply(r));
            } catch (Exception e) {
                ex.close();
            }
        });
        return this;
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip") && out.length > 0) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(out);
            }
            out = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
