/*
 * Asks LaundryService.getItems for the list; the task takes no input besides its callback.
 */
package task;

import app.service.LaundryService;

/**
 * The project list (request code 3).
 */
public class FetchAddressesTask extends ServiceTask {

	public FetchAddressesTask(TaskCallback callback) {
		super(3, callback);
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getItems();
	}
}
