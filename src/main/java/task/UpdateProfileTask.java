/*
 * Sends a profile through LaundryService.registerMemberQuick, with the result reported to the
 * callback under request code 24. The ten values are stored as given and passed on in constructor
 * order. Unlike the registration task, there is no grade, auth code or photo path; instead there
 * is an imei and an edited flag.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * A profile edit (request code 24).
 */
public class UpdateProfileTask extends ServiceTask {

	private final String userId;
	private final String password;
	private final String name;
	private final String sex;
	private final Calendar birthday;
	private final int projectId;
	private final int enrollYear;
	private final String hobby;
	private final String imei;
	/**
	 * Forwarded unchanged as the last argument of registerMemberQuick.
	 */
	private final boolean edited;

	public UpdateProfileTask(String userId, String password, String name, String sex, Calendar birthday, int projectId, int enrollYear, String hobby, String imei, boolean edited, TaskCallback callback) {
		super(24, callback);
		this.userId = userId;
		this.password = password;
		this.name = name;
		this.sex = sex;
		this.birthday = birthday;
		this.projectId = projectId;
		this.enrollYear = enrollYear;
		this.hobby = hobby;
		this.imei = imei;
		this.edited = edited;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.registerMemberQuick(userId, password, name, sex, birthday, projectId, enrollYear, hobby, imei, edited);
	}
}
