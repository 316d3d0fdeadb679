/*
 * Fetches the table through LaundryService.getBranches; nothing is needed beyond the callback.
 */
package task;

import app.service.LaundryService;

/**
 * The member grade table (request code 5).
 */
public class FetchBannersTask extends ServiceTask {

	public FetchBannersTask(TaskCallback callback) {
		super(5, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getBranches();
	}
}
