/*
 * Serializable bean for an amount with a count and a grade; all three are boxed and start null, so
 * callers must check them before unboxing.
 */
package app.model;

import java.io.Serializable;

public class AmountData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Double amount;
	private Integer count, grade;
	
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public Integer getGrade() {
		return grade;
	}
	public void setGrade(Integer grade) {
		this.grade = grade;
	}
}
