/*
 * Area search request that adds a required bounds value to the shared search URL.
 */
package app.map.cloud;

/***
 * 
 * Bound Search请求参数
 *
 * 该类用来定义区域检索请求参数，搜索bounds指定区域内的数据。
 */
public class BoundSearchRequest extends SearchRequest {
	
	public BoundSearchRequest() {
		baseUrl = "http://api.map.baidu.com/geosearch/v2/bound";
	}

	public String bounds;

	@Override
	String buildUrl() {
		StringBuilder sb = new StringBuilder();

		// If the parent URL is null or bounds is empty, this returns null, so the search is not
		// sent.
		if (super.buildUrl() == null) {
			return null;
		}
		sb.append(super.buildUrl());

		if (bounds == null
				|| bounds.equals("")) {
			return null;
		}
		sb.append("&").append("bounds").append("=").append(bounds);

		return sb.toString();
	}
}
