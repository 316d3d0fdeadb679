/*
 * Fetches the list through LaundryService.getBookingRequests; the task takes no input besides its
 * callback.
 */
package task;

import app.service.LaundryService;

/**
 * The member's own complaints (request code 15).
 */
public class FetchMenuTask extends ServiceTask {

	public FetchMenuTask(TaskCallback callback) {
		super(15, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getBookingRequests();
	}
}
