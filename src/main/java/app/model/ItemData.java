/*
 * A serializable project id and name pair, set and read through plain accessors.
 */
package app.model;

import java.io.Serializable;

/**
 * One project (the place a member belongs to).
 */
public class ItemData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The id is boxed, so an unset id is null, and comparing two ids with == tests identity rather
	 * than value.
	 */
	private Integer itemId;
	private String itemName;
	
	public Integer getItemId() {
		return itemId;
	}
	public void setItemId(Integer itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
}
