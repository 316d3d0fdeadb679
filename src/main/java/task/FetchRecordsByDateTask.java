/*
 * Asks LaundryService.getPricesBetween for the records between the two stored Calendars.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * The consumption records of a range (request code 8).
 */
public class FetchRecordsByDateTask extends ServiceTask {

	private final Calendar startTime;
	private final Calendar endTime;

	/**
	 * Both Calendars are kept by reference, and their order is not checked here.
	 */
	public FetchRecordsByDateTask(Calendar startTime, Calendar endTime, TaskCallback callback) {
		super(8, callback);
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getPricesBetween(startTime, endTime);
	}
}
