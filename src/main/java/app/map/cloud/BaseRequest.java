/*
 * Builds the shared start of a request URL from the base address, access key, table id and
 * optional signature, and subclasses append their own parameters after it.
 */
package app.map.cloud;

/***
 * 
 * 通用请求参数基类
 *
 * 此类是cloud search组件中所有请求对象的基类。
 */
public abstract class BaseRequest {

	public int geotableId;

	public String accessKey;

	String baseUrl;

	public String signature;
	
	String buildUrl() {
		StringBuilder sb = new StringBuilder();

		sb.append(baseUrl).append("?");
		// A null, empty or over-50-character key, or a zero table id, makes the whole URL null, so
		// the request is never sent.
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
