/*
 * Stand-in for the native (JNI) cloud search client of the Baidu Map SDK 3.6.1
 * (com.baidu.platform.comjni.map.cloud, library BaiduMapSDK_cloud_v3_6_1; not on Maven Central,
 * its .so can't be had). It does in Java what the native client does for app.map.cloud.CloudSearch:
 * a GET of the URL the request class built (Bundle key "url"), on a thread of its own; it keeps
 * the JSON answer for a(int) and reports through app.map.base.HandlerRegistry with message 131072,
 * arg1 = 10002 (bound/nearby/local) or 10001 (detail), arg2 = 0 when the answer's status is 0,
 * 10000 + status when it is not, 2 when the server can't be reached or answers no JSON.
 * The host http://api.map.baidu.com is replaced by the setting "poi.server" when it is set.
 * Only the members CloudSearch calls.
 */
package com.baidu.platform.comjni.map.cloud;

import android.os.Bundle;

import app.map.base.HandlerRegistry;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class a_2 {

	private static final String HOST = "http://api.map.baidu.com";
	private static final int MSG_ID = 131072;
	private static final int TYPE_DETAIL = 10001;
	private static final int TYPE_LIST = 10002;

	private final Map<Integer, String> results = new HashMap<Integer, String>();
	private volatile boolean created;

	/** Creates the client; 0 would mean failure. */
	public int a() {
		created = true;
		return 1;
	}

	/** Bound, nearby or local search. */
	public void a(Bundle params) {
		search(params.getString("url"), TYPE_LIST);
	}

	/** Detail search. */
	public void b(Bundle params) {
		search(params.getString("url"), TYPE_DETAIL);
	}

	/** The last answer of that result type, or null. */
	public String a(int type) {
		synchronized (results) {
			return results.get(type);
		}
	}

	/** Releases the client; answers still on their way are dropped. */
	public void b() {
		created = false;
		synchronized (results) {
			results.clear();
		}
	}

	private void search(final String url, final int type) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 2;
				String answer = null;
				try {
					answer = get(url);
					status = new JSONObject(answer).optInt("status", 1);
					if (status != 0) {
						status += 10000;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!created) {
					return;
				}
				synchronized (results) {
					results.put(type, answer);
				}
				HandlerRegistry.dispatchMessage(MSG_ID, type, status);
			}
		}, "cloud-search").start();
	}

	private static String get(String url) throws Exception {
		String server = System.getProperty("poi.server");
		if (server != null && !server.equals("") && url.startsWith(HOST)) {
			url = server + url.substring(HOST.length());
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while (in != null && (count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			connection.disconnect();
		}
	}
}
