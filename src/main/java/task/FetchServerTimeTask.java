/*
 * Reads the text through LaundryService.getStatusMessage; the task needs no input besides its
 * callback.
 */
package task;

import app.service.LaundryService;

/**
 * The system tip (request code 32).
 */
public class FetchServerTimeTask extends ServiceTask {

	public FetchServerTimeTask(TaskCallback callback) {
		super(32, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getStatusMessage();
	}
}
