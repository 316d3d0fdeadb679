/*
 * Sends one request with the given day, type and reason through
 * LaundryService.createPickupRequest.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * A leave request (request code 28).
 */
public class FetchHistoryTask extends ServiceTask {

	private final Calendar day;
	private final int type;
	private final String reason;

	public FetchHistoryTask(Calendar day, int type, String reason, TaskCallback callback) {
		super(28, callback);
		// day is kept by reference, so changing that Calendar before the task runs changes the day
		// sent.
		this.day = day;
		this.type = type;
		this.reason = reason;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.createPickupRequest(day, type, reason);
	}
}
