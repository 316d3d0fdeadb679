/*
 * Logs in through LaundryService with user number, password, verification code and version, with
 * the result reported to the callback under request code 2.
 */
package task;

import app.service.LaundryService;

/**
 * Login (request code 2).
 */
public class LoginTask extends ServiceTask {

	private final String userNo;
	private final String password;
	private final String veriCode;
	private final String version;

	public LoginTask(String userNo, String password, String veriCode, String version, TaskCallback callback) {
		super(2, callback);
		this.userNo = userNo;
		this.password = password;
		this.veriCode = veriCode;
		this.version = version;
	}

	/**
	 * The four stored values go to loginAs in constructor order.
	 */
	@Override
	Object request(LaundryService service) throws Exception {
		return service.loginAs(userNo, password, veriCode, version);
	}
}
