package task;

import app.service.LaundryService;

/**
 * The member's own fault reports (request code 13).
 */
public class FetchPromotionsTask extends ServiceTask {

	public FetchPromotionsTask(TaskCallback callback) {
		super(13, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getOrders();
	}
}
