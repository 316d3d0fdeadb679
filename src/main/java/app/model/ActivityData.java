/*
 * Serializable bean holding an activity's title, address, fee and date; each getter hands back the
 * stored reference, so changing a returned Calendar also changes the date kept here.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

public class ActivityData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String title, address;
	private Double fee;
	private Calendar date;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Calendar getDate() {
		return date;
	}
	public void setDate(Calendar date) {
		this.date = date;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Double getFee() {
		return fee;
	}
	public void setFee(Double fee) {
		this.fee = fee;
	}
}
