package app.map.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <p> 
 * POI详情检索结果，保存返回数据content中的内容
 * </p> 
 */
public class PoiDetailResult extends PoiResultBase {

	public CloudPoiInfo content;

	/**
	 * content stays null when the answer has no content object.
	 */
	@Override
	void parseJson(JSONObject obj) throws JSONException {
		super.parseJson(obj);

		JSONObject contentObj = obj.optJSONObject("content");
		if (contentObj != null) {
			content = new CloudPoiInfo();
			content.parseJson(contentObj);
		}
	}
}
