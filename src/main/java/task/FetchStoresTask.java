/*
 * Asks LaundryService.getOrdersBetween for the reports between start and end.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * The fault reports (request code 20).
 */
public class FetchStoresTask extends ServiceTask {

	private final Calendar startTime;
	private final Calendar endTime;

	/**
	 * The Calendars are kept by reference and their order is not checked, so a reversed range
	 * reaches the service as is.
	 */
	public FetchStoresTask(Calendar startTime, Calendar endTime, TaskCallback callback) {
		super(20, callback);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getOrdersBetween(startTime, endTime);
	}
}
