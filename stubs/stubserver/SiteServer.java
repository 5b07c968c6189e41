/*
 * Stand-in for the app's web site (config/Constant's base URL). A plain JDK HttpServer on
 * 127.0.0.1 with a free port: a request for a path is answered with the data file of that path
 * under stubs/data/site/ ("/" gives index.html); "{site}" in a text file becomes the server's
 * base URL. The body of every POST is stored (appended, one line each) under target/site-posted/
 * with the same path. start() sets the system property site.url, which Constant reads.
 * Pictures posted to /upload go to UploadEndpoint.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class SiteServer {

	public static final File DATA = new File(System.getProperty("site.data", "stubs/data/site"));
	public static final File POSTED = new File(System.getProperty("site.posted", "target/site-posted"));

	/**
	 * Starts the server once per JVM (Robolectric loads this class again in each sandbox, so the
	 * running one is found through site.url) and returns its base URL, ending in "/".
	 */
	public static synchronized String start() throws IOException {
		String url = System.getProperty("site.url");
		if (url != null && url.startsWith("http://127.0.0.1:")) {
			return url;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		final String base = url;
		server.createContext("/", ex -> handle(ex, base));
		server.createContext("/upload", UploadEndpoint::handle);
		server.start();
		System.setProperty("site.url", url);
		return url;
	}

	/** What was posted to this path so far, one body a line ("" when nothing). */
	public static String posted(String path) throws IOException {
		File f = new File(POSTED, clean(path));
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	private static String clean(String path) {
		String cleaned = path.replaceAll("/+", "/");
		if (cleaned.contains("..")) {
			throw new IllegalArgumentException(path);
		}
		return cleaned.endsWith("/") ? cleaned + "index.html" : cleaned;
	}

	private static void handle(HttpExchange ex, String base) throws IOException {
		try {
			String path = clean(ex.getRequestURI().getPath());
			if ("POST".equals(ex.getRequestMethod())) {
				File out = new File(POSTED, path);
				out.getParentFile().mkdirs();
				byte[] body = ex.getRequestBody().readAllBytes();
				Files.write(out.toPath(), (new String(body, StandardCharsets.UTF_8) + "\n").getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			File f = new File(DATA, path);
			if (!f.isFile()) {
				ex.sendResponseHeaders(404, -1);
				return;
			}
			String type = type(f.getName());
			byte[] data = Files.readAllBytes(f.toPath());
			if (type.startsWith("text")) {
				data = new String(data, StandardCharsets.UTF_8).replace("{site}", base).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, data.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(data);
			}
		} catch (RuntimeException e) {
			ex.sendResponseHeaders(400, -1);
		} finally {
			ex.close();
		}
	}

	private static String type(String name) {
		if (name.endsWith(".png")) return "image/png";
		return "text/html; charset=UTF-8";
	}
}
