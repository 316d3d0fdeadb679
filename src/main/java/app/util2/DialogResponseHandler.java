/*
 * Adapts an async JSON response to a HttpUtils.ResultCallback while driving a ProgressDialog. The
 * dialog is shown when the request starts and dismissed on success, on failure and again in
 * onFinish, so a second dismiss is expected. Only responses parsed as a JSONObject reach the
 * callback.
 */
package app.util2;

import android.app.ProgressDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class DialogResponseHandler extends JsonHttpResponseHandler
{
	private final ProgressDialog dialog;

	private final HttpUtils.ResultCallback callback;

	DialogResponseHandler(ProgressDialog dialog, HttpUtils.ResultCallback callback)
	{
		super();
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response)
	{
		super.onFailure(statusCode, null, throwable, response);
		dialog.dismiss();
		// The callback receives the throwable's message, which may be null.
		callback.onFailure(throwable.getMessage());
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		dialog.dismiss();
		callback.onSuccess(response);
	}
	
	@Override
	public void onFinish()
	{
		super.onFinish();
		dialog.dismiss();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		dialog.show();
	}
}
