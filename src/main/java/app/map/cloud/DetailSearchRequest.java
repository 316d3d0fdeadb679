/*
 * Builds a detail-search URL for one POI, with uid placed as a path segment directly after the
 * base address.
 */
package app.map.cloud;

/***
 * 
 * POI详情检索请求参数
 *
 * 该类用来定义POI详情检索请求参数，用于搜索指定的POI详细信息。
 */
public class DetailSearchRequest extends BaseRequest {
	
	public DetailSearchRequest() {
		baseUrl = "http://api.map.baidu.com/geosearch/v2/detail/";
	}
	
	public int uid;

	@Override
	String buildUrl() {
		StringBuilder sb = new StringBuilder();

		// The uid must come before the '?', so the shared URL logic is written out here; the key,
		// table id and signature rules match the base class, and a uid of 0 is still appended.
		sb.append(baseUrl).append(uid).append('?');
		if (accessKey == null || accessKey.equals("") || accessKey.length() > 50) {
			return null;
		}
		sb.append("ak").append("=").append(accessKey);

		if (geotableId == 0) {
			return null;
		}
		sb.append("&").append("geotable_id").append("=").append(geotableId);

		if (signature != null && !signature.equals("") && signature.length() <= 50) {
			sb.append("&").append("sn").append("=").append(signature);
		}

		return sb.toString();
	}
}
