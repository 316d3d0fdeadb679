/*
 * Serializable holder for one order summary, the element type of the list returned by
 * LaundryService.getOrderSummaries. It only stores values through paired getters and setters and
 * checks nothing, so every field, including the boxed numbers, may be null.
 */
package app.model;

import java.io.Serializable;

public class OrderSummary implements Serializable {

	/**
	 * Fixed value, so instances serialized by one build still deserialize in another while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private Integer pieceCount;
	private Integer itemTotal;
	private String note;
	private Integer statusCode;
	private Integer dryLevel;
	private String label;
	private String address;
	private String customerName;
	private Integer turnaroundHours;

	public Integer getPieceCount() {
		return this.pieceCount;
	}

	public void setPieceCount(Integer pieceCount) {
		this.pieceCount = pieceCount;
	}

	public Integer getItemTotal() {
		return this.itemTotal;
	}

	public void setItemTotal(Integer itemTotal) {
		this.itemTotal = itemTotal;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public Integer getTurnaroundHours() {
		return turnaroundHours;
	}

	public void setTurnaroundHours(Integer turnaroundHours) {
		this.turnaroundHours = turnaroundHours;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public Integer getDryLevel() {
		return dryLevel;
	}

	public void setDryLevel(Integer dryLevel) {
		this.dryLevel = dryLevel;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String addr) {
		this.address = addr;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
