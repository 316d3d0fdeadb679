package task;

import android.os.AsyncTask;

import app.service.LaundryService;

/**
 * Runs one LaundryService call off the main thread and reports it to the callback under the
 * task's request code.
 */
abstract class ServiceTask extends AsyncTask<Void, Void, Object> {

	private final int code;
	private final TaskCallback callback;
	private Throwable error;

	ServiceTask(int code, TaskCallback callback) {
		this.code = code;
		this.callback = callback;
	}

	abstract Object request(LaundryService service) throws Exception;

	@Override
	protected void onPreExecute() {
		callback.onRequestStarted(code);
	}

	@Override
	protected Object doInBackground(Void... params) {
		try {
			return request(LaundryService.getInstance());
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
