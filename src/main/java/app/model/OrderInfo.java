/*
 * Serializable bean for an order's name, address, contact, remark, amount, count and status; every
 * field is a String or boxed number, so each starts null until its setter runs.
 */
package app.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String name, address, contact, remark;
	private Double amount;
	private Integer count, status;
	
	/**
	 * The only constructor; it sets nothing, leaving callers to fill each field through its
	 * setter.
	 */
	public OrderInfo() {
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getContact() {
		return contact;
	}
	public void setContact(String contact) {
		this.contact = contact;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
}
