/*
 * Sends a RepairData to LaundryService.placeOrder, reported to the callback under request code 32;
 * the report is kept by reference.
 */
package task;

import app.model.RepairData;
import app.service.LaundryService;

/**
 * A refund confirmation (request code 32).
 */
public class RemoveMachineTask extends ServiceTask {

	private final RepairData report;

	public RemoveMachineTask(RepairData report, TaskCallback callback) {
		super(32, callback);
		this.report = report;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.placeOrder(report);
	}
}
