/*
 * Serializable record of an event's text fields, a sequence number, two more Integers, a price and
 * two dates, all reached through plain getters and setters with no validation.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

public class EventRecord implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private Integer seq;
	private String title, place, note;
	private Integer level, rank;
	/**
	 * Nothing here compares deadline with date, so any ordering between the two is left to
	 * callers; both Calendars are stored and returned by reference.
	 */
	private Calendar date, deadline;
	private Double price;
	
	public Integer getSeq() {
		return seq;
	}
	public void setSeq(Integer seq) {
		this.seq = seq;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Integer getLevel() {
		return level;
	}
	public void setLevel(Integer level) {
		this.level = level;
	}
	public Calendar getDate() {
		return date;
	}
	public void setDate(Calendar date) {
		this.date = date;
	}
	public String getPlace() {
		return place;
	}
	public void setPlace(String place) {
		this.place = place;
	}
	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public Calendar getDeadline() {
		return deadline;
	}
	public void setDeadline(Calendar deadline) {
		this.deadline = deadline;
	}
}
