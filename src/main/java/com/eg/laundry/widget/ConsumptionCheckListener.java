/*
 * Keeps the adapter's selectedIds in step with the row checkboxes, creating the list on the first
 * change. It acts only for orders whose status is 2, 4 or 5: checking adds the order's source id
 * once, and unchecking removes it.
 */
package com.eg.laundry.widget;

import android.widget.CompoundButton;

import app.model.OrderData;

import java.util.ArrayList;

class ConsumptionCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ConsumptionListAdapter outer;

	ConsumptionCheckListener(final ConsumptionListAdapter outer) {
		this.outer=outer;
	}

	@Override
	public void onCheckedChanged(CompoundButton cb, boolean checked) {
		if(outer.selectedIds==null) {
			outer.selectedIds = new ArrayList<Integer>();
		}
		// The position comes from the checkbox tag, which getView sets before it calls setChecked,
		// so the listener sees the row that is now bound.
		int position = (Integer)cb.getTag();
		OrderData consumeData = (OrderData)outer.getItem(position);
		if((consumeData.getStatus())==2 ||(consumeData.getStatus())==4||(consumeData.getStatus())==5){
		if(checked){
			// A recycled row is checked again on bind for an id that is already held.
			if(!outer.selectedIds.contains(consumeData.getSourceId()))
				outer.selectedIds.add(consumeData.getSourceId());
		}else {
			outer.selectedIds.remove(consumeData.getSourceId());
		}
		}
	}

}
