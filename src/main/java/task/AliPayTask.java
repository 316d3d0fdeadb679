/*
 * Runs the Alipay SDK's pay on AsyncTask's worker thread. Back on the main thread, it hands the
 * raw result string first to the handler and then to the optional callback.
 */
package task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * Hands the signed order to Alipay and posts its result string to the handler (what 1).
 */
public class AliPayTask extends AsyncTask<Void, Void, String> {

	private final Activity activity;
	private final Handler handler;
	private final String payInfo;
	private final TaskCallback callback;

	public AliPayTask(Activity activity, Handler handler, String payInfo, TaskCallback callback) {
		this.activity = activity;
		this.handler = handler;
		this.payInfo = payInfo;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		return new PayTask(activity).pay(payInfo);
	}

	@Override
	protected void onPostExecute(String result) {
		// The message carries the raw string as obj. handler must be non-null. callback may be
		// null, and then it is simply skipped.
		handler.obtainMessage(1, result).sendToTarget();
		if (callback != null) {
			callback.onRequestFinished(1, result, null);
		}
	}
}
