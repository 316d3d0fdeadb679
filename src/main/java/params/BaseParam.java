/*
 * Holds the optional filters of one query as nullable fields set one by one; a null field is one
 * the caller left unset. The class only stores and returns the values.
 */
package params;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Query of a time range, a day on one machine (washId) or a project (college).
 */
public class BaseParam implements Serializable {
	
	/**
	 * A fixed serialVersionUID keeps older serialized copies readable after compatible changes to
	 * the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The Calendars are stored as given, not copied, so changing one afterwards changes this query
	 * too.
	 */
	private Calendar startTime, endTime;
	private Integer washId, college;
	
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
	public Integer getWashId() {
		return washId;
	}
	public void setWashId(Integer washId) {
		this.washId = washId;
	}
	public Integer getCollege() {
		return college;
	}
	public void setCollege(Integer college) {
		this.college = college;
	}
}
