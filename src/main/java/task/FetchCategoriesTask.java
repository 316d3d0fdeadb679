package task;

import app.service.LaundryService;

/**
 * The worker's own leave requests (request code 33).
 */
public class FetchCategoriesTask extends ServiceTask {

	public FetchCategoriesTask(TaskCallback callback) {
		super(33, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getPickups();
	}
}
