/*
 * Routes all GET and POST calls through one static AsyncHttpClient, limited to 10 connections and
 * a 30000 ms timeout, so every request shares its pool and settings. The overloads differ only in
 * parameters and handler type and forward straight to the client. getWithProgress pairs a GET with
 * DialogResponseHandler. That handler shows the dialog while the request runs and passes a
 * JSONObject result or an error message to a ResultCallback.
 */
package app.util2;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class HttpUtils
{
	private static AsyncHttpClient client = new AsyncHttpClient();
	
	static {
		client.setMaxConnections(10);
		client.setTimeout(30000);
	}
	
	public static void postRequest(String urlString, AsyncHttpResponseHandler res) {
		client.post(urlString, res);
	}
	
	public static void postRequest(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
		client.post(urlString, params, res);
	}
	
	public static void postRequest(String uString, JsonHttpResponseHandler res) {
		client.post(uString, res);
	}
	
	public static void postRequest(String uString, RequestParams params,JsonHttpResponseHandler res) {
		client.post(uString, params, res);
	}
	
	public static void postRequest(String uString, BinaryHttpResponseHandler bHandler) {
		client.post(uString, bHandler);
	}
	
	public static void getRequest(String urlString, AsyncHttpResponseHandler res) {
		client.get(urlString, res);
	}
	
	public static void getRequest(String urlString, RequestParams params, AsyncHttpResponseHandler res) {
		client.get(urlString, params, res);
	}
	
	public static void getRequest(String urlString, JsonHttpResponseHandler res) {
		client.get(urlString, res);
	}
	
	public static void getRequest(String urlString, RequestParams params,JsonHttpResponseHandler res) {
		client.get(urlString, params, res);
	}
	
	public static void getRequest(String uString, BinaryHttpResponseHandler bHandler) {
		client.get(uString, bHandler);
	}
	
	/**
	 * Receives the parsed JSON body on success, or on failure the throwable's message, which may
	 * be null.
	 */
	public static interface ResultCallback {
		
		public void onSuccess(JSONObject result);
		
		public void onFailure(String message);
	}
	
	public static void getWithProgress(String requestURI, ProgressDialog dialog, ResultCallback callback){
		// Any null argument makes the call a silent no-op: no request is sent, no dialog is shown
		// and no callback runs.
		if (requestURI == null  || dialog == null || callback == null) {
			return;
		}
		client.get(requestURI, new DialogResponseHandler(dialog, callback));
	}
}
