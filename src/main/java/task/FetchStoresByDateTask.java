/*
 * Asks LaundryService.getOrdersInRange for the entries between the two stored Calendars, passed
 * through unchecked.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * The refunds awaiting confirmation (request code 30).
 */
public class FetchStoresByDateTask extends ServiceTask {

	private final Calendar startTime;
	private final Calendar endTime;

	/**
	 * Neither Calendar is copied, so changing one before the task runs changes the range sent.
	 */
	public FetchStoresByDateTask(Calendar startTime, Calendar endTime, TaskCallback callback) {
		super(30, callback);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getOrdersInRange(startTime, endTime);
	}
}
