package task;

import android.os.AsyncTask;

/**
 * Runs one call off the main thread and reports it to the callback under the task's request
 * code: started before it runs, finished with its result (null when it threw) and the error.
 */
abstract class CallbackTask extends AsyncTask<Void, Void, Object> {

	private final int code;
	private final TaskCallback callback;
	private Throwable error;

	CallbackTask(int code, TaskCallback callback) {
		this.code = code;
		this.callback = callback;
	}

	abstract Object run() throws Exception;

	@Override
	protected void onPreExecute() {
		callback.onRequestStarted(code);
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return run();
		} catch (Throwable e) {
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		callback.onRequestFinished(code, result, error);
	}
}
