/*
 * Replacement of the app's server for local runs and tests (stubs/server): the HTTP plumbing.
 * It stands in for the main server (203.0.113.10/.20/.1 port 8254, context /gjyr/), the HR
 * service host (ServiceForApp.ashx on 203.0.113.x) and the wages/fund service hosts
 * (www.fund-service.example, www.wages-service.example). The app reaches it through the JVM's
 * HTTP proxy setting, so requests arrive with absolute URIs; it listens on loopback only.
 * It also stands in for the SMS gateway: the code it would text is printed to stdout.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts the replacement server and routes each request by host and path. */
public final class StubServer {

	private static final Map<String, String> SMS = new ConcurrentHashMap<>();
	private static final SecureRandom RANDOM = new SecureRandom();

	private final Store store;
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();
	private final MainApi main;
	private final ServiceApi service;

	private StubServer(Store store) {
		this.store = store;
		this.service = new ServiceApi(store);
		this.main = new MainApi(this, store, service);
	}

	/** Starts a server on 127.0.0.1 (port 0 = a free port), seeded from system property stub.seed. */
	public static HttpServer start(int port) {
		try {
			StubServer stub = new StubServer(new Store(System.getProperty("stub.seed", "stubs/server/seed.json")));
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", stub::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("stub server listening on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** The last code "texted" to a phone (the SMS gateway stand-in), or null. */
	public static String lastSmsCode(String phone) {
		return SMS.get(phone);
	}

	// ---- sessions ----

	/** Server-side session, identified by the JSESSIONID cookie. */
	static final class Session {
		final String id;
		int userId;
		String phone = "";
		String code = "";
		int userType;
		boolean forget;
		boolean verified;

		Session(String id) {
			this.id = id;
		}
	}

	/** The request's session, or a new one that the reply will set as cookie. */
	Session session(Req r) {
		if (r.session == null) {
			r.session = new Session(Long.toHexString(RANDOM.nextLong()).toUpperCase(Locale.ROOT));
			sessions.put(r.session.id, r.session);
		}
		r.setCookie = true;
		return r.session;
	}

	/** Stands in for the SMS gateway: makes a 6-digit code, prints it and remembers it. */
	String sendSms(String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		SMS.put(phone, code);
		System.out.println("[stub-sms] to " + phone + ": code " + code);
		return code;
	}

	// ---- request ----

	/** One request: its parameters, files, session and the logged-in user. */
	static final class Req {
		String method;
		String host;
		String base;
		final Map<String, String> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		Session session;
		JsonObject user;
		boolean setCookie;

		String p(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		/** Integer parameter; def when missing or not a number ("null", ""). */
		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(p(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		boolean has(String k) {
			return !p(k).isEmpty() && !p(k).equals("null");
		}
	}

	/** An HTML page reply. */
	static final class Page {
		final String html;

		Page(String html) {
			this.html = html;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost();
			int port = uri.getPort();
			if (host == null) {
				String h = ex.getRequestHeaders().getFirst("Host");
				h = h == null ? "127.0.0.1" : h;
				host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
				port = h.contains(":") ? Integer.parseInt(h.substring(h.indexOf(':') + 1)) : -1;
			}
			host = host.toLowerCase(Locale.ROOT);
			String path = URLDecoder.decode(uri.getRawPath() == null ? "/" : uri.getRawPath().replace("+", "%2B"), "UTF-8")
					.replaceAll("/{2,}", "/");
			Req r = new Req();
			r.method = ex.getRequestMethod();
			r.host = host;
			r.base = "http://" + host + (port > 0 ? ":" + port : "") + "/gjyr/";
			parseForm(uri.getRawQuery(), r);
			readBody(ex, r);
			String sid = cookie(ex.getRequestHeaders().get("Cookie"));
			r.session = sid == null ? null : sessions.get(sid);
			Object out;
			synchronized (store) {
				if (r.session != null && r.session.userId > 0)
					r.user = store.get("users", r.session.userId);
				out = route(r, host, path);
			}
			if (r.setCookie && r.session != null)
				ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.session.id + "; Path=/");
			if (out == null)
				send(ex, 404, "application/json;charset=UTF-8", Store.obj("status", "404", "msg", "no such path: " + path).toString().getBytes(StandardCharsets.UTF_8));
			else if (out instanceof JsonElement)
				send(ex, 200, "application/json;charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
			else if (out instanceof Page)
				send(ex, 200, "text/html;charset=UTF-8", ((Page) out).html.getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", (byte[]) out);
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=UTF-8", Store.obj("status", "400", "msg", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Main server under /gjyr/; ServiceForApp.ashx on the HR host (203.0.113.x) or the wages/fund hosts. */
	private Object route(Req r, String host, String path) throws Exception {
		String lower = path.toLowerCase(Locale.ROOT);
		if (lower.startsWith("/gjyr/"))
			return main.handle(r, path.substring("/gjyr/".length()));
		if (lower.startsWith("/serviceforapp.ashx/")) {
			String method = path.substring("/serviceforapp.ashx/".length());
			if (host.equals("www.fund-service.example") || host.equals("www.wages-service.example"))
				return service.wages(method, r);
			return service.hr(method, r);
		}
		return null;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static String cookie(List<String> headers) {
		if (headers != null)
			for (String h : headers)
				for (String c : h.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals("JSESSIONID"))
						return kv[1].trim();
				}
		return null;
	}

	private static void parseForm(String raw, Req r) throws IOException {
		if (raw == null || raw.isEmpty())
			return;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty())
				continue;
			String[] kv = pair.split("=", 2);
			r.p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
	}

	private static void readBody(HttpExchange ex, Req r) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (InputStream in = ex.getRequestBody()) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
		}
		byte[] body = buf.toByteArray();
		if (body.length == 0)
			return;
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
		if (m != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/") && m.find())
			parseMultipart(body, m.group(1), r);
		else
			parseForm(new String(body, StandardCharsets.UTF_8), r);
	}

	private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
	private static final Pattern FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	/** multipart/form-data: text fields go to the parameters, file fields (picUpLoad...) to files. */
	private static void parseMultipart(byte[] body, String boundary, Req r) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			Matcher name = NAME.matcher(head);
			Matcher file = FILE.matcher(head);
			if (name.find()) {
				if (file.find()) {
					r.files.put(name.group(1), content);
					r.fileNames.put(name.group(1), file.group(1));
				} else
					r.p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++)
				if (hay[i + j] != needle[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
