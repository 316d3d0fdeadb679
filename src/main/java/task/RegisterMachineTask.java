/*
 * Sends a RepairData to LaundryService.updateOrder, with the result reported to the callback under
 * request code 31.
 */
package task;

import app.model.RepairData;
import app.service.LaundryService;

/**
 * A fault progress report (request code 31).
 */
public class RegisterMachineTask extends ServiceTask {

	/**
	 * Kept by reference, so updateOrder receives the caller's own object.
	 */
	private final RepairData report;

	public RegisterMachineTask(RepairData report, TaskCallback callback) {
		super(31, callback);
		this.report = report;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.updateOrder(report);
	}
}
