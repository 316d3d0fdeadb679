/*
 * Stand-in for the Baidu LBS cloud search API (geosearch v2 at http://api.map.baidu.com), which
 * app.map.cloud.CloudSearch reaches through the native-client stand-in
 * com.baidu.platform.comjni.map.cloud.a_2 (server-spec.md part C). It keeps the POIs a run adds
 * (add) per geotable and answers /geosearch/v2/{bound,nearby,local} with
 * {"status":0,"message":"ok","total":N,"size":n,"contents":[POI...]} and /geosearch/v2/detail/<uid>
 * with {"status":0,"message":"ok","content":POI}, a POI as CloudPoiInfo reads it (location = [lng, lat]).
 * It checks what the request classes check: ak present and at most 50 characters (else status 101
 * "AK参数不存在"), geotable_id not 0, bounds "lng,lat;lng,lat", location "lng,lat" or region present
 * (else status 2 "参数错误"). nearby keeps the POIs within radius (default 1000 m), nearest first,
 * with their distance in metres; bound those inside the rectangle; local those whose province, city
 * or district is the region ("全国": all). q matches title, address or tags; tags needs each given
 * tag; filter and sortby are not applied. page_index/page_size page the list (default 0/10).
 * start(HttpServer) registers the context and sets the system property "poi.server".
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiApi {

	static final String PATH = "/geosearch/v2/";
	private static final double EARTH_RADIUS = 6371000;

	private static PoiApi instance;

	private final List<Poi> pois = new ArrayList<Poi>();
	private int nextUid = 1;

	/** One stored POI; the fields not set by add may be set before the next search. */
	public static final class Poi {
		public final int uid;
		public final int geotableId;
		public String title;
		public String address;
		public String province = "";
		public String city = "";
		public String district = "";
		public String tags = "";
		public int weight;
		public double longitude;
		public double latitude;

		Poi(int uid, int geotableId) {
			this.uid = uid;
			this.geotableId = geotableId;
		}

		JSONObject toJson(Integer distance) {
			JSONObject o = new JSONObject();
			StubServer.put(o, "uid", uid);
			StubServer.put(o, "geotable_id", geotableId);
			StubServer.put(o, "title", title);
			StubServer.put(o, "address", address);
			StubServer.put(o, "province", province);
			StubServer.put(o, "city", city);
			StubServer.put(o, "district", district);
			StubServer.put(o, "location", new JSONArray(Arrays.asList(longitude, latitude)));
			StubServer.put(o, "tags", tags);
			StubServer.put(o, "weight", weight);
			if (distance != null) {
				StubServer.put(o, "distance", distance);
			}
			return o;
		}
	}

	/** Registers the API at /geosearch/v2/ on server and points "poi.server" at it. One per JVM. */
	public static synchronized PoiApi start(HttpServer server) {
		if (instance == null) {
			instance = new PoiApi();
		}
		server.createContext(PATH, instance::serve);
		System.setProperty("poi.server", "http://127.0.0.1:" + server.getAddress().getPort());
		return instance;
	}

	/** The running API, or null before start. */
	public static synchronized PoiApi get() {
		return instance;
	}

	/** Stores a POI in a geotable, as the owner's data upload would; returns it (uid assigned). */
	public synchronized Poi add(int geotableId, String title, String address, double longitude, double latitude) {
		Poi p = new Poi(nextUid++, geotableId);
		p.title = title;
		p.address = address;
		p.longitude = longitude;
		p.latitude = latitude;
		pois.add(p);
		return p;
	}

	// ---------------------------------------------------------------- answers

	synchronized JSONObject answer(String api, XidiRequest r) {
		String ak = r.param("ak");
		if (ak.isEmpty() || ak.length() > 50) {
			return status(101, "AK参数不存在");
		}
		int geotableId = r.intParam("geotable_id", 0);
		if (geotableId == 0) {
			return status(2, "参数错误");
		}
		if (api.startsWith("detail/")) {
			int uid;
			try {
				uid = Integer.parseInt(api.substring("detail/".length()));
			} catch (NumberFormatException e) {
				return status(2, "参数错误");
			}
			JSONObject o = status(0, "ok");
			for (Poi p : pois) {
				if (p.geotableId == geotableId && p.uid == uid) {
					StubServer.put(o, "content", p.toJson(null));
				}
			}
			return o;
		}
		final Map<Poi, Integer> distances = new HashMap<Poi, Integer>();
		List<Poi> found = new ArrayList<Poi>();
		if (api.equals("nearby")) {
			double[] center = point(r.param("location"));
			if (center == null) {
				return status(2, "参数错误");
			}
			int radius = r.intParam("radius", 1000);
			for (Poi p : pois) {
				int d = (int) Math.round(distance(center[0], center[1], p.longitude, p.latitude));
				if (p.geotableId == geotableId && d <= radius) {
					distances.put(p, d);
					found.add(p);
				}
			}
			found.sort(Comparator.comparing(distances::get));
		} else if (api.equals("bound")) {
			String[] corners = r.param("bounds").split(";");
			double[] low = corners.length == 2 ? point(corners[0]) : null;
			double[] high = corners.length == 2 ? point(corners[1]) : null;
			if (low == null || high == null) {
				return status(2, "参数错误");
			}
			for (Poi p : pois) {
				if (p.geotableId == geotableId && p.longitude >= low[0] && p.longitude <= high[0]
						&& p.latitude >= low[1] && p.latitude <= high[1]) {
					found.add(p);
				}
			}
		} else if (api.equals("local")) {
			String region = r.param("region").trim();
			if (region.isEmpty()) {
				return status(2, "参数错误");
			}
			for (Poi p : pois) {
				if (p.geotableId == geotableId && (region.equals("全国") || region.equals(p.province)
						|| region.equals(p.city) || region.equals(p.district))) {
					found.add(p);
				}
			}
		} else {
			return status(2, "参数错误");
		}
		String q = r.param("q").trim();
		String[] tags = r.param("tags").trim().isEmpty() ? new String[0] : r.param("tags").trim().split("\\s+");
		List<Poi> matching = new ArrayList<Poi>();
		for (Poi p : found) {
			boolean ok = q.isEmpty() || p.title.contains(q) || p.address.contains(q) || p.tags.contains(q);
			List<String> own = Arrays.asList(p.tags.split("\\s+"));
			for (String tag : tags) {
				ok &= own.contains(tag);
			}
			if (ok) {
				matching.add(p);
			}
		}
		int pageIndex = Math.max(0, r.intParam("page_index", 0));
		int pageSize = r.intParam("page_size", 10);
		if (pageSize < 0 || pageSize > 50) {
			pageSize = 10;
		}
		JSONArray contents = new JSONArray();
		for (int i = pageIndex * pageSize; i < matching.size() && i < (pageIndex + 1) * pageSize; i++) {
			contents.put(matching.get(i).toJson(distances.get(matching.get(i))));
		}
		JSONObject o = status(0, "ok");
		StubServer.put(o, "total", matching.size());
		StubServer.put(o, "size", contents.length());
		StubServer.put(o, "contents", contents);
		return o;
	}

	private static JSONObject status(int status, String message) {
		JSONObject o = new JSONObject();
		StubServer.put(o, "status", status);
		StubServer.put(o, "message", message);
		return o;
	}

	/** "lng,lat" as {lng, lat}, or null. */
	private static double[] point(String text) {
		String[] parts = text.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Great-circle distance in metres. */
	static double distance(double lng1, double lat1, double lng2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a));
	}

	// ---------------------------------------------------------------- dispatch

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String api = exchange.getRequestURI().getPath().substring(PATH.length());
			StubServer.sendJson(exchange, 200, answer(api, XidiRequest.read(exchange)));
		} finally {
			exchange.close();
		}
	}
}
