/*
 * Files one entry by passing the day, type and text to LaundryService.createBookingRequest.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * A complaint (request code 16).
 */
public class FetchReportTask extends ServiceTask {

	private final Calendar day;
	private final int type;
	private final String text;

	public FetchReportTask(Calendar day, int type, String text, TaskCallback callback) {
		super(16, callback);
		// The Calendar is kept by reference, so any change made to it before the task runs is sent
		// too.
		this.day = day;
		this.type = type;
		this.text = text;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.createBookingRequest(day, type, text);
	}
}
