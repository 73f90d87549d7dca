/*
 * Stand-in for the app's web services at app.example, api.example, gallery.example,
 * gallery.studio.example, studio.example and festival.example, which can't be had here. One
 * server on 127.0.0.1 port 80 answers the paths that the app calls from the records in its data
 * folder (system property stub.data, stubs/data by default) and keeps what it is sent in a folder
 * of its own (stub.store, target/stub-store by default), a JSON record a line. The host names
 * reach it through stubs/hosts, given to the JVM with -Djdk.net.hosts.file.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {

	/**
	 * The number of records in each page of the feed and movies lists.
	 */
	static final int PAGE = 10;
	/**
	 * Captures the field name from a part's Content-Disposition header.
	 */
	static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

	public static final File DATA = new File(System.getProperty("stub.data",
			"stubs/data"));
	public static final File STORE = new File(System.getProperty(
			"stub.store", "target/stub-store"));

	/**
	 * Set by start() and used by stop(), so stop() needs an earlier start().
	 */
	static HttpServer server;

	/** Starts the server once for this JVM. */
	public static synchronized void start() throws IOException {
		// The guard is a system property, which is JVM-wide, so it holds even where this class is
		// loaded more than once. stop() clears it, so the next start() builds a new server.
		if (System.getProperty("stub.started") != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(
				"127.0.0.1", 80), 0);
		// One context at "/" receives every path, and handle() dispatches on the path.
		server.createContext("/", StubServer::handle);
		server.start();
		System.setProperty("stub.started", "true");
	}

	/** Stops the server, so that the app's requests to it fail till start() is called. */
	public static synchronized void stop() {
		server.stop(0);
		System.clearProperty("stub.started");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI()
				.getRawQuery());
		int status = 200;
		String type = "application/json";
		byte[] body;
		try {
			switch (path) {
			case "/feed.php": // newest first
				// Page p starts at offset p*10, so p=0 gives the ten highest ids and p=1 the next
				// ten. A missing p makes parseInt fail and answers 400, and a missing id looks up
				// "feed-null", which answers [].
				List<JSONObject> news = sorted("feed-" + query.get("id"), -1);
				body = page(news, Integer.parseInt(query.get("p")) * PAGE);
				break;
			case "/movies.php": // the 10 after id pid+2, or the first 10
				List<JSONObject> movies = sorted("movies-" + query.get("id"), 1);
				int after = Integer.parseInt(query.get("pid"));
				int from = 0;
				// Records are sorted by id, lowest first. With pid 5 the loop skips ids up to 7,
				// so the page starts at the first id above 7; with pid 0 nothing is skipped.
				while (after != 0 && from < movies.size()
						&& movies.get(from).getInt("id") <= after + 2) {
					from++;
				}
				body = page(movies, from);
				break;
			case "/videos.php":
			case "/albums.php":
				// The text between the slash and the dot ("videos" or "albums") names the records
				// file.
				body = all(path.substring(1, path.indexOf('.')) + "-"
						+ query.get("id"));
				break;
			case "/gallery.php":
				body = all("gallery-" + query.get("aid"));
				break;
			case "/works/festapp/proshow.php":
				body = all("proshow");
				break;
			case "/push_register.php":
				body = store("push_register", multipart(exchange));
				break;
			case "/php/form.php":
				body = store("form", new JSONObject(query.get("json")));
				break;
			default: // an image that the records name
				// The path resolves under DATA, and the canonical prefix check turns a path that
				// climbs out of it with ".." into a 404, as it does a missing file.
				File file = new File(DATA, path).getCanonicalFile();
				if (!file.getPath().startsWith(DATA.getCanonicalPath())
						|| !file.isFile()) {
					throw new IOException("no such file: " + path);
				}
				// Only .png is sent as image/png; every other file is sent as image/jpeg.
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				body = Files.readAllBytes(file.toPath());
			}
		} catch (JSONException | NumberFormatException | NullPointerException e) {
			status = 400;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		} catch (IOException e) {
			status = 404;
			body = e.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		// A length of 0, as from an empty image file, makes the JDK server use chunked encoding;
		// closing the stream still ends the response.
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The records of a list; a list with no file is empty. */
	static List<JSONObject> records(String name) throws IOException,
			JSONException {
		// A list with no file reads as empty, so an unknown id answers [].
		File file = new File(DATA, name + ".json");
		List<JSONObject> records = new ArrayList<JSONObject>();
		if (file.isFile()) {
			JSONArray array = new JSONArray(new String(Files.readAllBytes(file
					.toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < array.length(); i++) {
				records.add(array.getJSONObject(i));
			}
		}
		return records;
	}

	static List<JSONObject> sorted(String name, final int order)
			throws IOException, JSONException {
		List<JSONObject> records = records(name);
		Collections.sort(records, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				// optInt gives 0 for a missing or non-numeric id, so such records sort as id 0. An
				// order of 1 sorts ascending and -1 descending, and the stable sort keeps equal
				// ids in file order.
				return order * Integer.compare(a.optInt("id"), b.optInt("id"));
			}
		});
		return records;
	}

	static byte[] all(String name) throws IOException, JSONException {
		// The size is Integer.MAX_VALUE, and since from is 0, i - from cannot overflow.
		return page(records(name), 0, Integer.MAX_VALUE);
	}

	static byte[] page(List<JSONObject> records, int from) {
		return page(records, from, PAGE);
	}

	static byte[] page(List<JSONObject> records, int from, int size) {
		JSONArray array = new JSONArray();
		// A from at or past the end gives [].
		for (int i = from; i < records.size() && i - from < size; i++) {
			array.put(records.get(i));
		}
		return array.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Appends the record to its file in the store and answers with it. */
	static synchronized byte[] store(String name, JSONObject record)
			throws IOException, JSONException {
		STORE.mkdirs();
		Writer out = new FileWriter(new File(STORE, name + ".json"), true);
		// JSONObject.toString() writes no line breaks, so each record is exactly one line, which
		// is how the tests read the file back.
		out.write(record + "\n");
		out.close();
		return new JSONObject().put("success", 1).put("stored", record)
				.toString().getBytes(StandardCharsets.UTF_8);
	}

	static Map<String, String> query(String raw) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			// A key given twice keeps its last value, and URLDecoder turns + into a space.
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}

	/** The fields of a multipart/form-data body. */
	static JSONObject multipart(HttpExchange exchange) throws IOException,
			JSONException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		// From "multipart/form-data; boundary=xyz" this gives "--xyz". A missing header throws
		// NullPointerException, which handle() answers with 400.
		String boundary = "--"
				+ type.replaceFirst(".*boundary=", "").replaceFirst(";.*", "");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		JSONObject fields = new JSONObject();
		// Splitting on the boundary leaves each part as its headers, a blank line, the value and a
		// trailing CRLF. The value is cut from after the blank line to before that CRLF, so a part
		// whose header names appid and whose value is 5 gives appid 5. The preamble and the
		// closing "--" piece have no name and are skipped.
		for (String part : bytes.toString("UTF-8").split(
				Pattern.quote(boundary))) {
			Matcher name = PART_NAME.matcher(part);
			int value = part.indexOf("\r\n\r\n");
			if (name.find() && value >= 0) {
				fields.put(name.group(1),
						part.substring(value + 4, part.length() - 2));
			}
		}
		return fields;
	}
}
