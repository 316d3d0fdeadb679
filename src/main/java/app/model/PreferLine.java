package app.model;

import java.io.Serializable;

/**
 * Minutes of a wash level: levels from minValue to maxValue take slotMinutes.
 */
public class PreferLine implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer maxValue, minValue, slotMinutes;
	
	public Integer getMaxValue() {
		return maxValue;
	}
	public Integer getMinValue() {
		return minValue;
	}
	public Integer getSlotMinutes() {
		return slotMinutes;
	}
}
