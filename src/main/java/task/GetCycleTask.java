/*
 * Asks LaundryService to create a slot booking for the given machine id and operation, with the
 * outcome reported to the callback under request code 7.
 */
package task;

import app.service.LaundryService;

/**
 * The record of a maintenance operation (request code 7).
 */
public class GetCycleTask extends ServiceTask {

	private final int machineId;
	private final int operation;

	public GetCycleTask(int machineId, int operation, TaskCallback callback) {
		super(7, callback);
		this.machineId = machineId;
		this.operation = operation;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.createSlotBooking(machineId, operation);
	}
}
