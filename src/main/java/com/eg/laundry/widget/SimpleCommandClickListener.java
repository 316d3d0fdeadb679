/*
 * Passes a click on a command icon to the SimpleCommandGridAdapter's listener as the integer code
 * stored in the icon's tag; it does nothing when no listener is set.
 */
package com.eg.laundry.widget;

import android.view.View;

class SimpleCommandClickListener implements View.OnClickListener {

	final SimpleCommandGridAdapter outer;

	SimpleCommandClickListener(final SimpleCommandGridAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if(outer.listener!=null) {
			int cmdCode = (Integer) v.getTag();
			outer.listener.onCommandSelected(cmdCode);
		}
	}	

}
