package task;

import app.service.LaundryService;

/**
 * The leave requests awaiting approval (request code 21).
 */
public class FetchFavoritesTask extends ServiceTask {

	public FetchFavoritesTask(TaskCallback callback) {
		super(21, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getDeliveries();
	}
}
