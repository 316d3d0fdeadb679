/*
 * Asks LaundryService.getPricesForDay for the records of the stored day and machine number.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * The consumption on one machine on one day (request code 35).
 */
public class FetchRecordsByMonthTask extends ServiceTask {

	private final Calendar day;
	private final int machineNo;

	public FetchRecordsByMonthTask(Calendar day, int machineNo, TaskCallback callback) {
		super(35, callback);
		this.day = day;
		this.machineNo = machineNo;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		// machineNo is held as a primitive, so it can never be null; it is boxed only for this
		// call.
		return service.getPricesForDay(day, Integer.valueOf(machineNo));
	}
}
