/*
 * Replacement of the app's server for local runs and tests (stubs/server): the in-memory store.
 * It stands in for the server's database; it is filled from one seed file at start and changed
 * only by the requests the app makes. In the seed, "daysAgo": n gives createdTime and "xDaysAgo": n
 * gives xTime, both n days before the start; "files" (path: text) are files the server hosts.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Tables of JSON objects keyed by name, plus the uploaded files. */
final class Store {

	static final long DAY = 86400000L;

	/** Page size of every list paged by cPg. */
	static final int PAGE = 5;

	/** The seed file's root: non-list settings (rates, limits, texts) are read from here. */
	final JsonObject settings;
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	Store(String seedPath) throws IOException {
		try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
			settings = JsonParser.parseReader(in).getAsJsonObject();
		}
		long now = System.currentTimeMillis();
		for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
			if (!e.getValue().isJsonArray())
				continue;
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement el : e.getValue().getAsJsonArray()) {
				JsonObject o = el.getAsJsonObject().deepCopy();
				for (String k : new ArrayList<>(o.keySet()))
					if (k.endsWith("aysAgo"))
						o.addProperty(k.equals("daysAgo") ? "createdTime" : k.replace("DaysAgo", "Time"), now - o.remove(k).getAsLong() * DAY);
				list.add(o);
			}
			tables.put(e.getKey(), list);
		}
		if (settings.has("files"))
			for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("files").entrySet())
				files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
	}

	List<JsonObject> t(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	List<JsonObject> where(String table, Predicate<JsonObject> p) {
		return t(table).stream().filter(p).collect(Collectors.toList());
	}

	JsonObject first(String table, Predicate<JsonObject> p) {
		for (JsonObject o : t(table))
			if (p.test(o))
				return o;
		return null;
	}

	JsonObject get(String table, int id) {
		return id == 0 ? null : first(table, o -> i(o, "id") == id);
	}

	/** Adds a row with the next free id and, unless given, the current time as createdTime. */
	JsonObject add(String table, JsonObject o) {
		int max = 0;
		for (JsonObject x : t(table))
			max = Math.max(max, i(x, "id"));
		o.addProperty("id", max + 1);
		if (!o.has("createdTime"))
			o.addProperty("createdTime", System.currentTimeMillis());
		t(table).add(o);
		return o;
	}

	/** Name of a dictionary row (e.g. a region or a degree) by id, "" when unknown. */
	String name(String table, int id, String field) {
		JsonObject o = get(table, id);
		return o == null ? "" : s(o, field);
	}

	/** Keeps an upload and returns its relative path (served back under /gjyr/). */
	String saveUpload(String fileName, byte[] data) {
		String ext = fileName != null && fileName.lastIndexOf('.') > 0
				? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : ".jpg";
		String path = "upload/" + (files.size() + 1) + ext;
		files.put(path, data);
		return path;
	}

	/** An upload by path; "a_lit.jpg" (the app's thumbnail name) gives the picture "a.jpg". */
	byte[] upload(String path) {
		byte[] b = files.get(path);
		return b != null ? b : files.get(path.replace("_lit.", "."));
	}

	// ---- JSON helpers ----

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(JsonObject o, String k) {
		return (int) d(o, k);
	}

	static long l(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		try {
			return e == null || e.isJsonNull() ? 0 : e.getAsLong();
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	static double d(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		try {
			return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	static boolean b(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		if (e == null || e.isJsonNull())
			return false;
		String v = e.getAsString();
		return v.equalsIgnoreCase("true") || v.equals("1");
	}

	/** Builds an object from key/value pairs. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int n = 0; n + 1 < kv.length; n += 2)
			put(o, (String) kv[n], kv[n + 1]);
		return o;
	}

	static void put(JsonObject o, String k, Object v) {
		if (v == null)
			o.add(k, null);
		else if (v instanceof JsonElement)
			o.add(k, (JsonElement) v);
		else if (v instanceof Number)
			o.add(k, new JsonPrimitive((Number) v));
		else if (v instanceof Boolean)
			o.add(k, new JsonPrimitive((Boolean) v));
		else
			o.addProperty(k, v.toString());
	}

	/** Copy of the named fields (space separated) that the row has. */
	static JsonObject pick(JsonObject src, String keys) {
		JsonObject o = new JsonObject();
		for (String k : keys.split(" "))
			if (src.has(k))
				o.add(k, src.get(k).deepCopy());
		return o;
	}

	static JsonArray arr(Collection<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list)
			a.add(o);
		return a;
	}

	/** Page cPg (1-based) of a list. */
	static <T> List<T> page(List<T> list, int cPg) {
		int from = (Math.max(cPg, 1) - 1) * PAGE;
		return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
	}
}
