/*
 * Stand-in for the app's servers (m.bookstore.example, m.bookapp.example, m.reader.example,
 * admin.example, 203.0.113.10), which can't be reached here. The app's HttpURLConnections come to
 * it through the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=PORT), so each request
 * line carries the whole URL; it routes by path and query and computes every answer from the data
 * files in stubs/data (books.json, update.json, apps.json, files/) and the request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StandInServer {
	/** Shared through the system properties, so every class loader (Robolectric's too) sees one server and log. */
	private static final String LOG_KEY = "standin.log", CLICKS_KEY = "standin.clicks";

	private final File dataDir;

	private StandInServer(File dataDir) {
		this.dataDir = dataDir;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/data"));
		System.out.println("stand-in server on 127.0.0.1:" + args[0]);
	}

	/** Starts the server on http.proxyPort with the data in standin.data, once per JVM. */
	public static synchronized void ensureStarted() {
		if (System.getProperties().get(LOG_KEY) != null)
			return;
		File data = new File(System.getProperty("standin.data", "stubs/data"));
		try {
			start(Integer.getInteger("http.proxyPort"), data);
		} catch (IOException busy) {
			try {
				// Another run holds the port: take a free one and point the proxy setting at it.
				System.setProperty("http.proxyPort", String.valueOf(start(0, data)));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Starts a server on port (0: any free one) and returns the port it listens on. */
	public static int start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final StandInServer standIn = new StandInServer(dataDir);
		server.createContext("/", exchange -> standIn.handle(exchange));
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin");
			t.setDaemon(true);
			return t;
		}));
		System.getProperties().put(LOG_KEY, Collections.synchronizedList(new ArrayList<String>()));
		System.getProperties().put(CLICKS_KEY, Collections.synchronizedMap(new HashMap<String, Integer>()));
		server.start();
		return server.getAddress().getPort();
	}

	/** The requests received, one line each: "GET url[ Range=r]" or "POST url body". */
	@SuppressWarnings("unchecked")
	public static List<String> log() {
		return (List<String>) System.getProperties().get(LOG_KEY);
	}

	public static void clearLog() {
		log().clear();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			Map<String, String> q = parseQuery(uri.getRawQuery());
			String body = "";
			if ("POST".equals(ex.getRequestMethod())) {
				body = new String(readAll(ex.getRequestBody()), "UTF-8");
				q.putAll(parseQuery(body));
			}
			String range = ex.getRequestHeaders().getFirst("Range");
			log().add(ex.getRequestMethod() + " " + uri + (range != null ? " Range=" + range : "")
					+ (body.length() > 0 ? " " + body : ""));
			if (path.endsWith("/ashx/Ajax.ashx")) {
				ajax(ex, q);
			} else if (path.endsWith("/Update.aspx")) {
				update(ex, q);
			} else if (path.endsWith("/getadvtlist1409")) {
				send(ex, 200, read("apps.json"), "UTF-8");
			} else if (path.endsWith("/recordclick")) {
				String key = q.get("apppackage") + "/" + q.get("appid");
				@SuppressWarnings("unchecked")
				Map<String, Integer> clicks = (Map<String, Integer>) System.getProperties().get(CLICKS_KEY);
				int n = clicks.merge(key, 1, Integer::sum);
				send(ex, 200, new JSONObject().put("apppackage", q.get("apppackage")).put("appid", q.get("appid"))
						.put("clicks", n).toString(), "UTF-8");
			} else if (path.startsWith("/files/")) {
				file(ex, new File(dataDir, "files/" + new File(path).getName()), range);
			} else {
				send(ex, 404, "not found", "UTF-8");
			}
		} catch (Exception e) {
			send(ex, 500, e.toString(), "UTF-8");
		}
	}

	private void ajax(HttpExchange ex, Map<String, String> q) throws Exception {
		JSONObject data = new JSONObject(read("books.json"));
		JSONObject book = find(data.getJSONArray("books"), "BookID", q.get("BookID"));
		String type = q.get("type");
		if ("31".equals(type)) {
			long since = Long.parseLong(q.get("TimeStamp"));
			long last = 0;
			JSONArray changed = new JSONArray();
			for (String id : q.get("ChapterStr").split(",")) {
				JSONObject c = book == null || id.isEmpty() ? null : find(book.getJSONArray("chapters"), "ChapterID", id);
				if (c != null && c.getLong("atime") > since) {
					changed.put(new JSONObject().put("ChapterID", id).put("ChapterName", c.getString("ChapterName"))
							.put("Content", c.getString("Content")));
					last = Math.max(last, c.getLong("atime"));
				}
			}
			send(ex, 200, new JSONObject().put("LastModify", last == 0 ? "" : String.valueOf(last))
					.put("Chapters", changed).toString(), "gb2312");
			return;
		}
		JSONArray chapters = book == null ? new JSONArray() : book.getJSONArray("chapters");
		int i = indexOf(chapters, q.get("ChapterID"));
		if (i < 0) {
			send(ex, 404, "no such chapter", "UTF-8");
			return;
		}
		JSONObject c = chapters.getJSONObject(i);
		String next = i + 1 < chapters.length() ? chapters.getJSONObject(i + 1).getString("ChapterID") : "";
		if ("30".equals(type)) {
			send(ex, 200, next, "UTF-8");
			return;
		}
		JSONObject user = user(data, q.get("UserInfo"));
		JSONObject out = new JSONObject();
		if ((c.optBoolean("login") || c.optBoolean("vip")) && user == null) {
			out.put("state", 2);
		} else if (c.optBoolean("vip") && !bought(user, book.getString("BookID"), c.getString("ChapterID"))) {
			out.put("state", 3);
		} else {
			out.put("state", 1).put("BookName", book.getString("BookName"))
					.put("ChapterName", c.getString("ChapterName"))
					.put("PrevChapter", i > 0 ? chapters.getJSONObject(i - 1).getString("ChapterID") : "")
					.put("NextChapter", c.optBoolean("hideNext") ? "" : next)
					.put("TotalChapter", chapters.length()).put("Position", i + 1)
					.put("Content", c.getString("Content")).put("atime", c.getLong("atime"));
		}
		send(ex, 200, out.toString(), "UTF-8");
	}

	private void update(HttpExchange ex, Map<String, String> q) throws Exception {
		JSONObject latest = new JSONObject(read("update.json")).optJSONObject(String.valueOf(q.get("package")));
		boolean newer = latest != null && compareVersions(latest.getString("version"), q.get("version")) > 0;
		send(ex, 200, new JSONObject().put("url", newer ? latest.getString("url") : "")
				.put("message", newer ? latest.getString("message") : "").toString(), "UTF-8");
	}

	private void file(HttpExchange ex, File f, String range) throws IOException {
		if (!f.isFile()) {
			send(ex, 404, "no such file", "UTF-8");
			return;
		}
		long length = f.length(), from = 0, to = length - 1;
		if (range != null && range.startsWith("bytes=")) {
			String[] ab = range.substring(6).split("-", -1);
			from = Long.parseLong(ab[0].trim());
			if (ab.length > 1 && !ab[1].trim().isEmpty())
				to = Math.min(Long.parseLong(ab[1].trim()), length - 1);
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + length);
				send(ex, 416, "", "UTF-8");
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + length);
		}
		byte[] slice = new byte[(int) (to - from + 1)];
		try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
			raf.seek(from);
			raf.readFully(slice);
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(range != null ? 206 : 200, slice.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(slice);
		}
	}

	/** The user named by "userid,password" when both match the data, else null. */
	private static JSONObject user(JSONObject data, String userInfo) throws Exception {
		if (userInfo == null || userInfo.isEmpty())
			return null;
		String[] up = userInfo.split(",", -1);
		JSONObject u = find(data.getJSONArray("users"), "userid", up[0]);
		return u != null && up.length > 1 && u.getString("password").equals(up[1]) ? u : null;
	}

	private static boolean bought(JSONObject user, String bookId, String chapterId) throws Exception {
		JSONArray ids = user.getJSONObject("bought").optJSONArray(bookId);
		for (int i = 0; ids != null && i < ids.length(); i++)
			if (ids.getString(i).equals(chapterId))
				return true;
		return false;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? parseInt(x[i]) : 0, i < y.length ? parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JSONObject find(JSONArray arr, String key, String value) throws Exception {
		int i = indexOf(arr, key, value);
		return i < 0 ? null : arr.getJSONObject(i);
	}

	private static int indexOf(JSONArray chapters, String id) throws Exception {
		return indexOf(chapters, "ChapterID", id);
	}

	private static int indexOf(JSONArray arr, String key, String value) throws Exception {
		for (int i = 0; i < arr.length(); i++)
			if (arr.getJSONObject(i).getString(key).equals(value))
				return i;
		return -1;
	}

	private String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(dataDir, name).toPath()), "UTF-8");
	}

	private static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int eq = kv.indexOf('=');
				if (eq > 0)
					q.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
			}
		return q;
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = is.read(buf)) != -1)
			bos.write(buf, 0, len);
		return bos.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String body, String charset) throws IOException {
		byte[] bytes = body.getBytes(charset);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
