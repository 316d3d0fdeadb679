package task;

import app.service.LaundryService;

/**
 * Runs one LaundryService call off the main thread and reports it to the callback under the
 * task's request code.
 */
abstract class ServiceTask extends CallbackTask {

	ServiceTask(int code, TaskCallback callback) {
		super(code, callback);
	}

	abstract Object request(LaundryService service) throws Exception;

	@Override
	final Object run() throws Exception {
		return request(LaundryService.getInstance());
	}
}
