/*
 * A serializable grade table row that pairs a grade number with the consumption total and the
 * discount tied to it.
 */
package app.model;

import java.io.Serializable;

/**
 * One row of the membership grade table.
 */
public class Branch implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer grade;
	/**
	 * These are boxed Doubles, so an unset value reads back as null, and unboxing it into a double
	 * throws a NullPointerException.
	 */
	private Double sumOfConsumption, discount;
	
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
	public Double getSumOfConsumption() {
		return sumOfConsumption;
	}
	public void setSumOfConsumption(Double sumOfConsumption) {
		this.sumOfConsumption = sumOfConsumption;
	}
	public Double getDiscount() {
		return discount;
	}
	public void setDiscount(Double discount) {
		this.discount = discount;
	}
}
