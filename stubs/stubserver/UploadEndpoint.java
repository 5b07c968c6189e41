/*
 * The site stand-in's picture upload (SiteServer, path /upload): takes the multipart form that
 * network/HttpService.uploadPicture posts, stores each picture part (bigPic, smlPic) under
 * target/site-posted/upload/ as <fName>-<part>.jpg, and answers as the site does:
 * {"ret":"1","result":"1"|"0"|"2","desc":...} (1 stored, 0 no picture, 2 not a JPEG), the
 * text in \\u escapes so that any reader's charset keeps it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadEndpoint {
	public static final File DIR = new File(SiteServer.POSTED, "upload");
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

	static void handle(HttpExchange ex) throws IOException {
		try {
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			Map<String, String> fields = new HashMap<>();
			Map<String, byte[]> files = new LinkedHashMap<>();
			if (type != null && type.contains("boundary=")) {
				String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
				for (String part : body.split(Pattern.quote(boundary))) {
					int end = part.indexOf("\r\n\r\n");
					if (end < 0) {
						continue;
					}
					String head = part.substring(0, end);
					String value = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
					Matcher name = NAME.matcher(head);
					if (FILE_NAME.matcher(head).find()) {
						files.put(name.find() ? name.group(1) : "file", value.getBytes(StandardCharsets.ISO_8859_1));
					} else if (name.find()) {
						fields.put(name.group(1), value);
					}
				}
			}
			String answer;
			if (files.isEmpty()) {
				answer = answer("0", "没有收到图片");
			} else if (files.values().stream().anyMatch(b -> b.length < 2 || (b[0] & 0xff) != 0xff || (b[1] & 0xff) != 0xd8)) {
				answer = answer("2", "图片格式错误");
			} else {
				DIR.mkdirs();
				String base = fields.getOrDefault("fName", "picture").replaceAll("[^A-Za-z0-9_.-]", "_");
				for (Map.Entry<String, byte[]> f : files.entrySet()) {
					Files.write(new File(DIR, base + "-" + f.getKey() + ".jpg").toPath(), f.getValue());
				}
				answer = answer("1", "上传成功");
			}
			byte[] out = answer.getBytes(StandardCharsets.US_ASCII);
			ex.getResponseHeaders().set("Content-Type", "application/json");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} finally {
			ex.close();
		}
	}

	private static String answer(String result, String desc) {
		StringBuilder escaped = new StringBuilder();
		for (char c : desc.toCharArray()) {
			escaped.append(String.format("\\u%04x", (int) c));
		}
		return "{\"ret\":\"1\",\"result\":\"" + result + "\",\"desc\":\"" + escaped + "\"}";
	}
}
