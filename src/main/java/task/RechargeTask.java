/*
 * Submits a charge through LaundryService with phone, name, ticket count, password and code, with
 * the result reported to the callback under request code 12.
 */
package task;

import app.service.LaundryService;

/**
 * A ticket transfer (request code 12).
 */
public class RechargeTask extends ServiceTask {

	private final String phone;
	private final String name;
	private final double tickets;
	private final String password;
	private final String code;

	/**
	 * The arguments are stored unchanged and reach submitCharge in this same order when the task
	 * runs.
	 */
	public RechargeTask(String phone, String name, double tickets, String password, String code, TaskCallback callback) {
		super(12, callback);
		this.phone = phone;
		this.name = name;
		this.tickets = tickets;
		this.password = password;
		this.code = code;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.submitCharge(phone, name, tickets, password, code);
	}
}
