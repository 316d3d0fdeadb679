/*
 * Reports a click on a command icon to the adapter's listener as the integer code that getView
 * stored in the icon's tag; the click is ignored when no listener is set.
 */
package com.eg.laundry.widget;

import android.view.View;

class CommandClickListener implements View.OnClickListener {

	final CommandGridAdapter outer;

	CommandClickListener(final CommandGridAdapter outer) {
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
