package task;

import app.service.LaundryService;

/**
 * The dormitory buildings of a project (request code 10).
 */
public class FetchNoticesTask extends ServiceTask {

	private final Integer itemId;

	public FetchNoticesTask(Integer itemId, TaskCallback callback) {
		super(10, callback);
		this.itemId = itemId;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getBookings(itemId.intValue());
	}
}
