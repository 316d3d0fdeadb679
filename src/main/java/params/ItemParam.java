package params;

import java.io.Serializable;

/**
 * One dormitory building of a project: itemType is its id.
 */
public class ItemParam implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String itemName;
	private Integer itemType;
	
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public Integer getItemType() {
		return itemType;
	}
	public void setItemType(Integer itemType) {
		this.itemType = itemType;
	}
}
