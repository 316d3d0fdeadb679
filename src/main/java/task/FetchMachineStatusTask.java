/*
 * Passes the project and building ids to LaundryService.getOrderSummaries.
 */
package task;

import app.service.LaundryService;

/**
 * The machines of a building (request code 9).
 */
public class FetchMachineStatusTask extends ServiceTask {

	private final Integer itemId;
	private final Integer buildingId;

	public FetchMachineStatusTask(Integer itemId, Integer buildingId, TaskCallback callback) {
		super(9, callback);
		this.itemId = itemId;
		this.buildingId = buildingId;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		// Both ids are unboxed here, so a null one throws NullPointerException when request runs
		// rather than at construction.
		return service.getOrderSummaries(itemId.intValue(), buildingId.intValue());
	}
}
