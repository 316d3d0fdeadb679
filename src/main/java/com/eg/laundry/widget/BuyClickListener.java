/*
 * Forwards a click on a buy-menu button to the adapter's listener, passing the BuyCommand that
 * getView last stored in the button's tag; nothing happens when no listener is set.
 */
package com.eg.laundry.widget;

import android.view.View;

import com.eg.laundry.types.BuyCommand;

class BuyClickListener implements View.OnClickListener {

	private final BuyCommandAdapter.BuyViewHolder holder;
	final BuyCommandAdapter outer;

	BuyClickListener(final BuyCommandAdapter outer, BuyCommandAdapter.BuyViewHolder holder2) {
		this.outer = outer;
		holder = holder2;
	}

	@Override
	public void onClick(View v) {
		BuyCommand bc = (BuyCommand) holder.button.getTag();
		if(outer.listener!=null) {
			outer.listener.onBuySelected(bc);
		}
	}

}
