/*
 * Serializable bean carrying a label, a weight and an enabled flag, each with a plain getter and
 * setter.
 */
package app.model;

import java.io.Serializable;

public class ConfigData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String label;
	private Double weight;
	/**
	 * Unlike the boxed fields, enabled is primitive and starts true, so a new instance counts as
	 * enabled until setEnabled(false) is called.
	 */
	private boolean enabled = true;
	
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public Double getWeight() {
		return weight;
	}
	public void setWeight(Double weight) {
		this.weight = weight;
	}	
}
