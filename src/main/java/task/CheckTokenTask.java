package task;

import app.service.LaundryService;

/**
 * An SMS code (type 1 registration, 2 transfer dynamic password) (request code 4).
 */
public class CheckTokenTask extends ServiceTask {

	private final String phone;
	private final int type;

	public CheckTokenTask(String phone, int type, TaskCallback callback) {
		super(4, callback);
		this.phone = phone;
		this.type = type;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.updateStatus(phone, type);
	}
}
