/*
 * Serializable bundle of scheduling values: a code, hour, minute, duration and priority as
 * Integers, plus fourteen Calendars arranged as seven start/end pairs. The full constructor sets
 * everything except code, which stays null until setCode runs. No method compares or validates the
 * pairs, so a start after its end, or a null half, is stored unchanged.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

public class ScheduleData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * hour and minute are stored without range checks, so values such as 25 or -1 pass through as
	 * given.
	 */
	private Integer code, hour, minute, duration, priority;
	/**
	 * Each Calendar is kept by reference from the constructor or setter, so a caller that later
	 * changes it changes this schedule too, and one Calendar passed for two fields is shared by
	 * both.
	 */
	private Calendar startTime, endTime, openTime, closeTime, dayStart, dayEnd, peakStart, peakEnd, 
					 offStart, offEnd, lunchStart, lunchEnd, nightStart, nightEnd;
	
	/**
	 * Leaves every field null, for callers that fill values one by one through setters.
	 */
	public ScheduleData() {
	}
	/**
	 * Arguments are positional: the four Integers come first, then the seven pairs, each as start
	 * then end, with open and close as the second pair; code is not among them.
	 */
	public ScheduleData(Integer hour, Integer minute, Integer duration, Integer priority, 
			Calendar startTime, Calendar endTime, Calendar openTime, Calendar closeTime, 
			Calendar dayStart, Calendar dayEnd, Calendar peakStart, Calendar peakEnd, 
			Calendar offStart, Calendar offEnd, Calendar lunchStart, Calendar lunchEnd, 
			Calendar nightStart, Calendar nightEnd) {
		super();
		this.hour = hour;
		this.minute = minute;
		this.duration = duration;
		this.priority = priority;
		this.startTime = startTime;
		this.endTime = endTime;
		this.openTime = openTime;
		this.closeTime = closeTime;
		this.dayStart = dayStart;
		this.dayEnd = dayEnd;
		this.peakStart = peakStart;
		this.peakEnd = peakEnd;
		this.offStart = offStart;
		this.offEnd = offEnd;
		this.lunchStart = lunchStart;
		this.lunchEnd = lunchEnd;
		this.nightStart = nightStart;
		this.nightEnd = nightEnd;
	}
	/**
	 * Neither constructor assigns code, so this returns null until setCode has run.
	 */
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public Integer getHour() {
		return hour;
	}
	public void setHour(Integer hour) {
		this.hour = hour;
	}
	public Integer getMinute() {
		return minute;
	}
	public void setMinute(Integer minute) {
		this.minute = minute;
	}
	public Integer getDuration() {
		return duration;
	}
	public void setDuration(Integer duration) {
		this.duration = duration;
	}
	public Integer getPriority() {
		return priority;
	}
	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	public Calendar getStartTime() {
		return startTime;
	}
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
	public Calendar getEndTime() {
		return endTime;
	}
	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}
	public Calendar getOpenTime() {
		return openTime;
	}
	public void setOpenTime(Calendar openTime) {
		this.openTime = openTime;
	}
	public Calendar getCloseTime() {
		return closeTime;
	}
	public void setCloseTime(Calendar closeTime) {
		this.closeTime = closeTime;
	}
	public Calendar getDayStart() {
		return dayStart;
	}
	public void setDayStart(Calendar dayStart) {
		this.dayStart = dayStart;
	}
	public Calendar getDayEnd() {
		return dayEnd;
	}
	public void setDayEnd(Calendar dayEnd) {
		this.dayEnd = dayEnd;
	}
	public Calendar getPeakStart() {
		return peakStart;
	}
	public void setPeakStart(Calendar peakStart) {
		this.peakStart = peakStart;
	}
	public Calendar getPeakEnd() {
		return peakEnd;
	}
	public void setPeakEnd(Calendar peakEnd) {
		this.peakEnd = peakEnd;
	}
	public Calendar getOffStart() {
		return offStart;
	}
	public void setOffStart(Calendar offStart) {
		this.offStart = offStart;
	}
	public Calendar getOffEnd() {
		return offEnd;
	}
	public void setOffEnd(Calendar offEnd) {
		this.offEnd = offEnd;
	}
	public Calendar getLunchStart() {
		return lunchStart;
	}
	public void setLunchStart(Calendar lunchStart) {
		this.lunchStart = lunchStart;
	}
	public Calendar getLunchEnd() {
		return lunchEnd;
	}
	public void setLunchEnd(Calendar lunchEnd) {
		this.lunchEnd = lunchEnd;
	}
	public Calendar getNightStart() {
		return nightStart;
	}
	public void setNightStart(Calendar nightStart) {
		this.nightStart = nightStart;
	}
	public Calendar getNightEnd() {
		return nightEnd;
	}
	public void setNightEnd(Calendar nightEnd) {
		this.nightEnd = nightEnd;
	}
}
