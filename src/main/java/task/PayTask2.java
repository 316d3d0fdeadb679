/*
 * Asks LaundryService for a price quote for a machine, a transaction code and a ticket count,
 * reported to the callback under request code 6.
 */
package task;

import app.service.LaundryService;

/**
 * The charge of a wash, spin or dry (request code 6).
 */
public class PayTask2 extends ServiceTask {

	private final int machineId;
	private final int txCode;
	private final double tickets;

	public PayTask2(int machineId, int txCode, double tickets, TaskCallback callback) {
		super(6, callback);
		this.machineId = machineId;
		this.txCode = txCode;
		this.tickets = tickets;
	}

	@Override
	Object request(LaundryService service) throws Exception {
		// Only the first three arguments vary; the other five are fixed zeros and nulls.
		return service.createPriceQuote(machineId, txCode, tickets, 0.0, 0, 0.0, null, null);
	}
}
