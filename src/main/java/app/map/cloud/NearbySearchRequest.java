/*
 * Nearby search request that adds a required center location and a radius, 1000 by default, to the
 * shared search URL.
 */
package app.map.cloud;

/***
 * 
 * POI周边检索参数
 *
 * 该类用来定义周边检索的请求参数，用于搜索中心点周边范围内的指定数据。
 */
public class NearbySearchRequest extends SearchRequest{
	
	public NearbySearchRequest() {
		baseUrl = "http://api.map.baidu.com/geosearch/v2/nearby";
		this.radius = 1000;
	}

	public String location;

	public int radius;

	@Override
	String buildUrl() {
		StringBuilder sb = new StringBuilder();

		if (super.buildUrl() == null) {
			return null;
		}
		sb.append(super.buildUrl());

		if (location == null || location.equals("")) {
			return null;
		}
		sb.append("&").append("location").append("=").append(location);

		// A negative radius is left out of the URL instead of rejecting the request.
		if (radius >= 0) {
			sb.append("&").append("radius").append("=").append(radius);
		}

		return sb.toString();
	}
}
