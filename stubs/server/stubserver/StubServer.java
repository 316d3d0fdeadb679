/*
 * Stand-in for the xidi app's JSON server (APPContext.serverUrl "http://app.service.example",
 * indexUrl = serverUrl + "/v31/Index/"). Answers are computed from the in-memory XidiStore.
 * Runs in-process on 127.0.0.1 (one per JVM/classloader); start() sets the system property
 * "xidi.server" to url(). The laundry Hessian service and the POI search API add their own
 * contexts to its HttpServer.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

	/** One endpoint: answers a JSONObject (sent as JSON) or a String (sent as HTML). */
	public interface Handler {
		Object handle(XidiRequest request) throws Exception;
	}

	/** An endpoint of a logged-in user (the field uid). */
	public interface UserHandler {
		Object handle(XidiStore.User user, XidiRequest request) throws Exception;
	}

	/** The host of the code's serverUrl; baseUrl + suffix puts the suffix into the host name. */
	static final String APP_HOST = "app.service.example";
	static final String UPLOADS_PATH = "/uploads/";
	static final String RELOGIN_MSG = "登录已失效，请重新登陆";

	private static StubServer instance;

	private final HttpServer server;
	private final XidiStore store = new XidiStore();
	private final Map<String, Handler> routes = new HashMap<String, Handler>();

	private StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.port", 0)), 0);
		ExecutorService executor = Executors.newFixedThreadPool(4, runnable -> {
			Thread t = new Thread(runnable, "xidi-stub");
			t.setDaemon(true);
			// Hessian finds the shared model classes through the context loader: the one that loaded this server.
			t.setContextClassLoader(StubServer.class.getClassLoader());
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::serve);
		XidiAccountApi.register(this);
		XidiTicketApi.register(this);
		XidiAdviceApi.register(this);
		XidiRepairApi.register(this);
		XidiMachineApi.register(this);
		XidiStaffApi.register(this);
		LaundryRemoteService.start(server);
		PoiApi.start(server);
	}

	/** Starts the server once per JVM/classloader (on the port of the setting stub.port, else a free one); later calls return the running one. */
	public static synchronized StubServer start() {
		if (instance == null) {
			try {
				instance = new StubServer();
			} catch (IOException e) {
				throw new IllegalStateException("stub server could not bind 127.0.0.1", e);
			}
			instance.server.start();
		}
		System.setProperty("xidi.server", instance.url());
		return instance;
	}

	/** The running server, or null before start(). */
	public static synchronized StubServer get() {
		return instance;
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public XidiStore store() {
		return store;
	}

	/** The last SMS/mail code "sent" to this phone number or e-mail address, or null. */
	public static String lastCode(String phoneOrEmail) {
		StubServer s = get();
		return s == null ? null : s.store.lastCode(phoneOrEmail);
	}

	/** Adds or replaces the endpoint for a suffix (the last segment of the app's URL). */
	public void route(String suffix, Handler handler) {
		synchronized (routes) {
			routes.put(suffix, handler);
		}
	}

	/** Adds an endpoint that answers relogin() unless the field uid names a known user. */
	public void userRoute(String suffix, UserHandler handler) {
		route(suffix, r -> {
			XidiStore.User u = store.user(r.param("uid"));
			return u == null ? relogin() : handler.handle(u, r);
		});
	}

	// ---------------------------------------------------------------- answers

	/** Success envelope that satisfies both the "status" and the "code" dialect. */
	public static JSONObject ok() {
		JSONObject o = new JSONObject();
		put(o, "status", "1");
		put(o, "code", "1");
		put(o, "msg", "ok");
		return o;
	}

	public static JSONObject ok(String msg) {
		return put(ok(), "msg", msg);
	}

	public static JSONObject fail(String msg) {
		JSONObject o = new JSONObject();
		put(o, "status", "0");
		put(o, "code", "-1");
		put(o, "msg", msg);
		return o;
	}

	/** Unknown or invalid uid: the app opens the login screen when msg holds "重新登陆". */
	public static JSONObject relogin() {
		return fail(RELOGIN_MSG);
	}

	/** JSONObject.put without the checked exception. */
	public static JSONObject put(JSONObject o, String key, Object value) {
		try {
			o.put(key, value == null ? JSONObject.NULL : value);
		} catch (org.json.JSONException e) {
			throw new IllegalArgumentException(key, e);
		}
		return o;
	}

	/** Absolute URL of a stored path such as "/uploads/u1.jpg" ("" stays ""). */
	public String absolute(String path) {
		if (path.isEmpty() || path.startsWith("http")) {
			return path;
		}
		return url() + path;
	}

	/** Stored photo paths as the app's "photo_list": [{path: absolute URL}]. */
	public JSONArray photoList(java.util.List<String> paths) {
		JSONArray list = new JSONArray();
		for (String p : paths) {
			list.put(put(new JSONObject(), "path", absolute(p)));
		}
		return list;
	}

	// ---------------------------------------------------------------- dispatch

	/**
	 * The endpoint is the last path segment (/v31/Index/login, /login). A request to "/" takes
	 * it from the Host header, where baseUrl + suffix puts it (app.service.examplelogin).
	 */
	static String suffixOf(String path, String host) {
		String p = path == null ? "" : path;
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		if (p.isEmpty()) {
			if (host == null) {
				return "";
			}
			String h = host;
			int colon = h.indexOf(':');
			if (colon >= 0) {
				h = h.substring(0, colon);
			}
			return h.startsWith(APP_HOST) ? h.substring(APP_HOST.length()) : "";
		}
		return p.substring(p.lastIndexOf('/') + 1);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith(UPLOADS_PATH)) {
				byte[] file = store.file(path);
				if (file == null) {
					send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(exchange, 200, "image/jpeg", file);
				}
				return;
			}
			String suffix = suffixOf(path, exchange.getRequestHeaders().getFirst("Host"));
			Handler handler;
			synchronized (routes) {
				handler = routes.get(suffix);
			}
			if (handler == null) {
				sendJson(exchange, 404, fail("unknown api: " + suffix));
				return;
			}
			XidiRequest request = XidiRequest.read(exchange);
			Object answer;
			synchronized (store) {
				answer = handler.handle(request);
			}
			if (answer instanceof String) {
				send(exchange, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
			} else {
				sendJson(exchange, 200, (JSONObject) answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendJson(exchange, 500, fail(String.valueOf(e)));
		} finally {
			exchange.close();
		}
	}

	static void sendJson(HttpExchange exchange, int status, JSONObject json) throws IOException {
		send(exchange, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Starts the server and prints its URL; it runs until the process is stopped. */
	public static void main(String[] args) {
		StubServer s = start();
		System.out.println(s.url());
	}
}
