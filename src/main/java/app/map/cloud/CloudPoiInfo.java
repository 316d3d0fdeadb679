/*
 * Holds one POI record read from a JSON object: known keys fill typed fields and are removed, and
 * every key left over is copied into extras.
 */
package app.map.cloud;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 
 * 云检索返回的单条POI数据
 *
 * 已知属性保存在各字段中，其余属性则放在extras中。
 */
public class CloudPoiInfo {
	public int uid;
	
	public int geotableId;

	public String title;
	
	public String address;
	
	public String province;

	public String city;
	
	public String district;

	public String tags;
	
	public int distance;
	
	public int weight;
	
	public Map<String, Object> extras;

	public double latitude;
	
	public double longitude;

	/**
	 * This changes the passed object, because each known key is removed after it is read. Missing
	 * keys fall back to the opt defaults, which are 0 for numbers and an empty string for text.
	 */
	void parseJson(JSONObject obj) throws JSONException {
		if (obj == null) {
			return;
		}
		
		uid = obj.optInt("uid");
		obj.remove("uid");

		geotableId = obj.optInt("geotable_id");
		obj.remove("geotable_id");

		title = obj.optString("title");
		obj.remove("title");

		address = obj.optString("address");
		obj.remove("address");

		province = obj.optString("province");
		obj.remove("province");
		
		city = obj.optString("city");
		obj.remove("city");

		district = obj.optString("district");
		obj.remove("district");

		// Location is an array of longitude followed by latitude; if it is absent, both
		// coordinates keep their current values, which are 0 on a new object.
		JSONArray locationArray = obj.optJSONArray("location");
		if (locationArray != null) {
			longitude = locationArray.optDouble(0);
			latitude = locationArray.optDouble(1);
		}
		obj.remove("location");

		tags = obj.optString("tags");
		obj.remove("tags");

		distance = obj.optInt("distance");
		obj.remove("distance");

		weight = obj.optInt("weight");
		obj.remove("weight");

		extras = new HashMap<String, Object>();
		Iterator<?> it = obj.keys();
		while (it.hasNext()) {
			String key = (String) it.next();
			Object value = obj.opt(key);
			extras.put(key, value);
		}
	}
}
