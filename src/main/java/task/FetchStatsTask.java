/*
 * Asks LaundryService.getStatement for one project's figures over a Calendar range.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * The statistics of a project (request code 17).
 */
public class FetchStatsTask extends ServiceTask {

	private final Integer itemId;
	private final Calendar startTime;
	private final Calendar endTime;

	public FetchStatsTask(Integer itemId, Calendar startTime, Calendar endTime, TaskCallback callback) {
		super(17, callback);
		this.itemId = itemId;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		// itemId is unboxed here, so a null itemId throws NullPointerException when request runs.
		// The Calendars are passed through by reference, unchecked.
		return service.getStatement(itemId.intValue(), startTime, endTime);
	}
}
