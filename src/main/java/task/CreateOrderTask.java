/*
 * Submits one report through LaundryService.createOrder with the member, day, machine, text,
 * consume ids, price and payee account it was built with.
 */
package task;

import app.service.LaundryService;

import java.util.Calendar;
import java.util.List;

/**
 * A fault report (request code 14).
 */
public class CreateOrderTask extends ServiceTask {

	private final String memberNo;
	private final Calendar day;
	private final int machineNo;
	private final String describes;
	private final List<Integer> consumeIds;
	private final Double price;
	private final String alipayAccount;

	public CreateOrderTask(String memberNo, Calendar day, int machineNo, String describes, List<Integer> consumeIds, Double price, String alipayAccount, TaskCallback callback) {
		super(14, callback);
		this.memberNo = memberNo;
		this.day = day;
		this.machineNo = machineNo;
		this.describes = describes;
		// consumeIds is kept by reference, so changing the list before request runs changes what
		// is sent.
		this.consumeIds = consumeIds;
		this.price = price;
		this.alipayAccount = alipayAccount;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.createOrder(memberNo, day, machineNo, describes, consumeIds, price, alipayAccount);
	}
}
