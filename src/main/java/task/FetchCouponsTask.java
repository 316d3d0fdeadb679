/*
 * Passes the stored itemId to LaundryService.getCoupons, and the service's answer becomes the
 * task's result.
 */
package task;

import app.service.LaundryService;

/**
 * The recharge places (request code 36).
 */
public class FetchCouponsTask extends ServiceTask {

	private final int itemId;

	public FetchCouponsTask(int itemId, TaskCallback callback) {
		super(36, callback);
		this.itemId = itemId;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getCoupons(itemId);
	}
}
