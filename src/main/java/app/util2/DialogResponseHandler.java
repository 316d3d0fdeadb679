package app.util2;

import android.app.ProgressDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Ties a progress dialog to one request and passes the result on to a ResultCallback.
 */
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

	public void handleFailure(int statusCode, Throwable throwable, JSONObject response)
	{
		super.onFailure(statusCode, null, throwable, response);
		dialog.dismiss();
		// Throwable.getMessage() may be null, so onFailure can receive null.
		callback.onFailure(throwable.getMessage());
	}

	public void handleSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		super.onSuccess(statusCode, headers, response);
		dialog.dismiss();
		callback.onSuccess(response);
	}
	
	public void handleFinish()
	{
		super.onFinish();
		// Dismissing here as well closes the dialog after either outcome.
		dialog.dismiss();
	}
	
	public void handleStart()
	{
		super.onStart();
		dialog.show();
	}

	@Override
	public void onStart()
	{
		handleStart();
	}

	@Override
	public void onFinish()
	{
		handleFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response)
	{
		handleSuccess(statusCode, headers, response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
	{
		handleFailure(statusCode, throwable, errorResponse);
	}
}
