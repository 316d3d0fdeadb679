/*
 * Local search request that requires a region name and adds it, URL-encoded, to the shared search
 * URL.
 */
package app.map.cloud;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/***
 * 
 * POI Local检索请求参数
 *
 * 该类用来定义本地检索请求参数。
 */
public class LocalSearchRequest extends SearchRequest {
	
	public LocalSearchRequest() {
		baseUrl = "http://api.map.baidu.com/geosearch/v2/local";
	}

	public String region;

	@Override
	String buildUrl() {
		StringBuilder sb = new StringBuilder();

		if (super.buildUrl() == null) {
			return null;
		}
		sb.append(super.buildUrl());

		// A null, empty or over-25-character region makes the URL null, so the search is not sent.
		if (region == null || region.equals("") || region.length() > 25) {
			return null;
		}
		sb.append("&").append("region").append("=");
		try {
			sb.append(URLEncoder.encode(region, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return sb.toString();
	}
}
