/*
 * Parses a list search response by reading the base fields first, then only the first element of
 * contents into a CloudPoiInfo.
 */
package app.map.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <p> 
 * POI检索结果，保存返回数据contents中的首条内容
 * </p> 
 */
public class PoiListResult extends PoiResultBase{
	
	public CloudPoiInfo content;

	@Override
	void parseJson(JSONObject obj) throws JSONException {
		super.parseJson(obj);

		JSONArray contentsArray = obj.optJSONArray("contents");
		// When contents is missing or its first element is not an object, content is not set.
		if (contentsArray != null) {
			JSONObject tempObj = contentsArray.optJSONObject(0);
			if(tempObj != null) {
				content = new CloudPoiInfo();
				content.parseJson(tempObj);
			}
		}
	}
}
