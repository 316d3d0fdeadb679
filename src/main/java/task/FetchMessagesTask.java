/*
 * Fetches the list through LaundryService.getComplaints; no parameters are passed beyond the
 * callback.
 */
package task;

import app.service.LaundryService;

/**
 * The transfers received (request code 33).
 */
public class FetchMessagesTask extends ServiceTask {

	public FetchMessagesTask(TaskCallback callback) {
		super(33, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getComplaints();
	}
}
