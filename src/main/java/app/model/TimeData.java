package app.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One leave request: slotCount is the employee number, startTime the day, slotIndex the type
 * (1 marriage, 2 personal, 3 sick), label the reason, period the answer (1 approved, 2 denied).
 */
public class TimeData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer slotCount, slotIndex, period;
	private Calendar startTime;
	private String label;
	
	public Integer getSlotCount() {
		return slotCount;
	}
	public void setSlotCount(Integer slotCount) {
		this.slotCount = slotCount;
	}
	public Calendar getStartTime() {
		return startTime;
	}
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
	public Integer getSlotIndex() {
		return slotIndex;
	}
	public void setSlotIndex(Integer slotIndex) {
		this.slotIndex = slotIndex;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Integer getPeriod() {
		return period;
	}
	public void setPeriod(Integer period) {
		this.period = period;
	}
}
