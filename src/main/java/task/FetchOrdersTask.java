/*
 * Searches members by passing the number and name to LaundryService.getPromotions unchecked, so
 * what null or empty means is left to the service.
 */
package task;

import app.service.LaundryService;

/**
 * A member search (request code 19).
 */
public class FetchOrdersTask extends ServiceTask {

	private final String memberNo;
	private final String memberName;

	public FetchOrdersTask(String memberNo, String memberName, TaskCallback callback) {
		super(19, callback);
		this.memberNo = memberNo;
		this.memberName = memberName;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.getPromotions(memberNo, memberName);
	}
}
