package app.model;

import java.io.Serializable;

/**
 * One maintenance operation: kind is the machine, quantity the operation (3 cleaning, 1 service,
 * 2 repair, 4 test, 5 drain).
 */
public class RecordData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer kind, quantity;
	
	public void setKind(Integer kind) {
		this.kind = kind;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
}
