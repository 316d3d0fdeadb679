/*
 * Fetches the version from LaundryService as a task, reported to the callback under request code
 * 11.
 */
package task;

import app.service.LaundryService;

/**
 * The login verification code (request code 11).
 */
public class GetVersionTask extends ServiceTask {

	public GetVersionTask(TaskCallback callback) {
		super(11, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getVersion();
	}
}
