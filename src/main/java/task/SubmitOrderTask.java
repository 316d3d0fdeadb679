/*
 * Passes a UserData to LaundryService.cancelBooking, with the result reported to the callback
 * under request code 34; the object is kept by reference.
 */
package task;

import app.model.UserData;
import app.service.LaundryService;

/**
 * The reply to a complaint (request code 34).
 */
public class SubmitOrderTask extends ServiceTask {

	private final UserData complaint;

	public SubmitOrderTask(UserData complaint, TaskCallback callback) {
		super(34, callback);
		this.complaint = complaint;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.cancelBooking(complaint);
	}
}
