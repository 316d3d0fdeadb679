/*
 * A serializable bag of one record's values, filled through setters. Every field is a boxed type
 * or an object reference, so anything never set reads back as null.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One consumption or account record. status is the kind of record (2 wash, 5 spin, 4 dry and so
 * on), totalPrice the tickets moved, taxAmount the balance left after it, sourceId its id.
 */
public class OrderData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Unboxing a null status or count into an int throws, so keep them as Integer until they are
	 * checked.
	 */
	private Integer sourceId, status, orderCount, payType;
	private Double totalPrice, unitPrice, refundAmount, taxAmount;
	private String note, operator;
	/**
	 * getOrderTime returns the stored Calendar itself, so changing the returned object also
	 * changes this record.
	 */
	private Calendar orderTime;
	
	public Integer getSourceId() {
		return sourceId;
	}
	public void setSourceId(Integer sourceId) {
		this.sourceId = sourceId;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Integer getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(Integer orderCount) {
		this.orderCount = orderCount;
	}
	public void setPayType(Integer payType) {
		this.payType = payType;
	}
	/**
	 * totalPrice and unitPrice are separate fields, and nothing here derives one from the other or
	 * from orderCount.
	 */
	public Double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public Double getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}
	public void setRefundAmount(Double refundAmount) {
		this.refundAmount = refundAmount;
	}
	public Double getTaxAmount() {
		return taxAmount;
	}
	public void setTaxAmount(Double taxAmount) {
		this.taxAmount = taxAmount;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public Calendar getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(Calendar orderTime) {
		this.orderTime = orderTime;
	}
}
