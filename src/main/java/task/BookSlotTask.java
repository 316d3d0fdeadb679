/*
 * Sends one answer through LaundryService.scheduleDelivery, passing the stored day and reason as
 * given.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * The answer to a leave request (request code 18).
 */
public class BookSlotTask extends ServiceTask {

	private final Integer employeeNo;
	private final Calendar day;
	private final Integer type;
	private final String reason;
	private final Integer answer;

	public BookSlotTask(Integer employeeNo, Calendar day, Integer type, String reason, Integer answer, TaskCallback callback) {
		super(18, callback);
		this.employeeNo = employeeNo;
		this.day = day;
		this.type = type;
		this.reason = reason;
		this.answer = answer;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		// employeeNo, type and answer are unboxed here, so a null in any of them throws
		// NullPointerException when request runs, not when the task is built.
		return service.scheduleDelivery(employeeNo.intValue(), day, type.intValue(), reason, answer.intValue());
	}
}
