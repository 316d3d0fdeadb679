/*
 * Holds one menu entry's icon resource id, action code and text. The id and the action are boxed
 * Integers, so their getters return null until the matching setter is called.
 */
package com.eg.laundry.types;

public class MyMenuItem {
    private Integer mIconResId;
    private Integer mAction;
    private String mMenuText;
    
    public Integer getAction() {
    	return mAction;
    }
    
    public void setAction(int action) {
    	mAction = action;
    }
    
    public Integer getIconResId() {
        return mIconResId;
    }
    
    public void setIconResId(int iconResId) {
    	mIconResId = iconResId;
    }
    
    public String getMenuText() {
        return mMenuText;
    }
    
    public void setMenuText( String menuText ){
    	mMenuText = menuText;
    }
}
