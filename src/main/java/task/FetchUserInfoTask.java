/*
 * Fetches the LaundryService summary as a task, reported to the callback under request code 26.
 */
package task;

import app.service.LaundryService;

/**
 * The latest version (request code 26).
 */
public class FetchUserInfoTask extends ServiceTask {

	public FetchUserInfoTask(TaskCallback callback) {
		super(26, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getSummary();
	}
}
