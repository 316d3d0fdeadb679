package app.map.cloud;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * <p> 
 * 云检索结果基类，保存返回数据的状态码与状态信息
 * </p> 
 */
public abstract class PoiResultBase {

	public int status;

	public String message;

	/**
	 * Missing keys give 0 or an empty string.
	 */
	void parseJson(JSONObject obj) throws JSONException {
		status = obj.optInt("status");
		message = obj.optString("message");
	}
}
