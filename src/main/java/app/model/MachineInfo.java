package app.model;

/**
 * A machine in the list of getOrderSummaries, read under its own names: address is the location,
 * label the machine number, dryLevel the type (1 washer, 2 dryer), statusCode the state.
 */
public class MachineInfo extends OrderSummary {
	
	private static final long serialVersionUID = 1L;
	
	public String getLocation() {
		return getAddress();
	}
	public String getMachineNo() {
		return getLabel();
	}
	public Integer getMachineType() {
		return getDryLevel();
	}
	public Integer getStatus() {
		return getStatusCode();
	}
}
