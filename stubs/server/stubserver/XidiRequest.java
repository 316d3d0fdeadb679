/*
 * Part of the stand-in for the xidi JSON server: one parsed request. The app (AQuery) sends
 * GET with the parameters in the URL, POST application/x-www-form-urlencoded, or POST
 * multipart/form-data (boundary "*****") when a value is a file; all three are read here.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class XidiRequest {

	/** Query-string and form fields (a form field wins over a query field of the same name). */
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Multipart parts that carry a filename. */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

	static XidiRequest read(HttpExchange exchange) throws IOException {
		XidiRequest r = new XidiRequest();
		r.parseQuery(exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (body.length > 0) {
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				r.parseMultipart(body, boundaryOf(type));
			} else {
				r.parseQuery(new String(body, StandardCharsets.UTF_8));
			}
		}
		return r;
	}

	/** The field's value, or "" when absent. */
	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The trimmed value of the first present field among the names, or "". */
	public String firstParam(String... names) {
		for (String n : names) {
			if (params.containsKey(n)) {
				return param(n).trim();
			}
		}
		return "";
	}

	public boolean has(String name) {
		return params.containsKey(name) && !params.get(name).trim().isEmpty();
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Page number of a paged list (1 when absent or not a number). */
	public int page() {
		return Math.max(1, intParam("page", 1));
	}

	void parseQuery(String raw) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static String boundaryOf(String contentType) {
		for (String part : contentType.split(";")) {
			String p = part.trim();
			if (p.startsWith("boundary=")) {
				String b = p.substring("boundary=".length());
				if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return "";
	}

	void parseMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			readPart(Arrays.copyOfRange(body, start, next));
			pos = next;
		}
	}

	private void readPart(byte[] part) {
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int headerEnd = indexOf(part, crlf2, 0);
		if (headerEnd < 0) {
			return;
		}
		String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
		int contentStart = headerEnd + crlf2.length;
		int contentEnd = part.length;
		if (contentEnd - 2 >= contentStart && part[contentEnd - 2] == '\r' && part[contentEnd - 1] == '\n') {
			contentEnd -= 2;
		}
		byte[] content = Arrays.copyOfRange(part, contentStart, contentEnd);
		String name = null;
		String filename = null;
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-disposition:")) {
				name = attribute(line, "name");
				filename = attribute(line, "filename");
			}
		}
		if (name == null) {
			return;
		}
		if (filename != null) {
			files.put(name, content);
		} else {
			params.put(name, new String(content, StandardCharsets.UTF_8));
		}
	}

	private static String attribute(String header, String key) {
		for (String piece : header.split(";")) {
			String p = piece.trim();
			if (p.startsWith(key + "=")) {
				String v = p.substring(key.length() + 1);
				if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
