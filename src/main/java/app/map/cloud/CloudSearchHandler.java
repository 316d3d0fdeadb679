package app.map.cloud;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives native search notifications on an Android handler, fetches the result text from the
 * owning CloudSearch, parses it into a list or detail result and reports that to the listener.
 * Messages are ignored once the search is destroyed, when no listener is set, or when the message
 * code differs from the registered one.
 */
class CloudSearchHandler extends Handler{
	final CloudSearch manager;

	CloudSearchHandler(CloudSearch context) {
		manager = context;
	}

	@Override
	public void handleMessage(Message msg) {
	    if (manager.nativeSearch == null || msg.what != 131072 || manager.listener == null) {
	        return;
	    }

		// arg1 selects the kind of result and arg2 carries the native status, where 0 means
		// success.
		switch (msg.arg1) {
			//	Poi检索
			case 10002: {
				if (msg.arg2 == 0) {
					String result = manager.getNativeResult(10002);
					// A success with no text, or text that fails to parse, is reported as error 1
					// with a null result.
					if (result == null || "".equals(result)) {
						manager.listener.onPoiListResult(null, 1);
					} else {
						PoiListResult plResult = new PoiListResult();
						try {
							JSONObject obj = new JSONObject(result);
							plResult.parseJson(obj);					
							manager.listener.onPoiListResult(plResult, msg.arg2);
						} catch (JSONException e) {
							e.printStackTrace();
							manager.listener.onPoiListResult(null, 1);
						}
					}
				} else {
					// A non-zero status goes through toErrorCode, so 10003 is reported as 3.
					int errCode = manager.toErrorCode(msg.arg2);
					manager.listener.onPoiListResult(null, errCode);
				}
				break;
			}
			
			//	POI详情检索
			case 10001: {
				if (msg.arg2 == 0) {
					String result = manager.getNativeResult(10001);
					if (result == null || "".equals(result)) {
						manager.listener.onPoiDetailResult(null, 1);
					} else {
						PoiDetailResult pResult = new PoiDetailResult();
						try {
							JSONObject obj = new JSONObject(result);
							pResult.parseJson(obj);						
							manager.listener.onPoiDetailResult(pResult, msg.arg2);
						} catch (JSONException e) {
							e.printStackTrace();
							manager.listener.onPoiDetailResult(null, 1);
						}
					}
				} else {
					int errCode = manager.toErrorCode(msg.arg2);
					manager.listener.onPoiDetailResult(null, errCode);
				}
				break;
			}
		}
	}
}
