/*
 * Registers a member with a photo through LaundryService.registerMemberWithImage, with the result
 * reported to the callback under request code 1. The constructor only stores its eleven values,
 * and request passes them on in the same order when the task runs. The birthday Calendar is held
 * by reference, so the service sees the caller's object itself.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;

/**
 * Registration (request code 1).
 */
public class SubmitOrderDetailTask extends ServiceTask {

	private final String phone;
	private final String password;
	private final String name;
	private final String sex;
	private final Calendar birthday;
	private final int projectId;
	private final int enrollYear;
	private final int grade;
	private final String hobby;
	private final String authCode;
	/**
	 * A file path rather than image data; it is handed to the service as given.
	 */
	private final String photoPath;

	public SubmitOrderDetailTask(String phone, String password, String name, String sex, Calendar birthday, int projectId, int enrollYear, int grade, String hobby, String authCode, String photoPath, TaskCallback callback) {
		super(1, callback);
		this.phone = phone;
		this.password = password;
		this.name = name;
		this.sex = sex;
		this.birthday = birthday;
		this.projectId = projectId;
		this.enrollYear = enrollYear;
		this.grade = grade;
		this.hobby = hobby;
		this.authCode = authCode;
		this.photoPath = photoPath;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.registerMemberWithImage(phone, password, name, sex, birthday, projectId, enrollYear, grade, hobby, authCode, photoPath);
	}
}
