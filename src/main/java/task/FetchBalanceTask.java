package task;

import app.service.LaundryService;

/**
 * A purchase order (request code 29): tickets, a card recharge or detergent. The result is the
 * order id paid for afterwards.
 */
public class FetchBalanceTask extends ServiceTask {

	private final int kind;
	private final double amount;
	private double tickets;
	private int address;
	private int quantity;
	private String building;
	private String door;

	/**
	 * Tickets: count tickets for amount.
	 */
	public FetchBalanceTask(double count, double amount, TaskCallback callback) {
		super(29, callback);
		this.kind = 1;
		this.amount = amount;
		this.tickets = count;
	}

	/**
	 * Card recharge of amount at a recharge place.
	 */
	public FetchBalanceTask(double amount, int address, TaskCallback callback) {
		super(29, callback);
		this.kind = 2;
		this.amount = amount;
		this.address = address;
	}

	/**
	 * Detergent: quantity for amount, delivered to building and door.
	 */
	public FetchBalanceTask(int quantity, double amount, String building, String door, TaskCallback callback) {
		super(29, callback);
		this.kind = 3;
		this.amount = amount;
		this.quantity = quantity;
		this.building = building;
		this.door = door;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		return service.submitReport(kind, amount, tickets, address, quantity, building, door);
	}
}
