/*
 * Toggles the selection of one cash-flow row. It repaints the row's background, adds or removes
 * the row's id in the adapter's selectedIds and flips the flag in checked. It then sends the
 * position, the ids joined by commas and the live id list to the adapter's listener.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

import com.seldadex.xidi.R;

class CashFlowRowClickListener implements View.OnClickListener {
	final CashFlowAdapter adapter;
	private final int position;
	private final CashFlowAdapter.CashFlowHolder holder;

	CashFlowRowClickListener(CashFlowAdapter adapter, int position, CashFlowAdapter.CashFlowHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if(!this.adapter.checked[this.position]){
			holder.itemLayout.setBackgroundResource(R.drawable.item_selected);
			this.adapter.selectedIds.add(holder.timeText.getTag().toString());
		}else{
			holder.itemLayout.setBackgroundResource(R.drawable.unselect_cell);
			this.adapter.selectedIds.remove(holder.timeText.getTag().toString());
		}
		// The flag is flipped only after the branch, so the branch decides from the state before
		// the click.
		this.adapter.checked[this.position] = !this.adapter.checked[this.position];
		// Join the selected ids into a comma-separated list
		String selectedIds = "";
		// Example: ids ["7","9"] give "7,9"; with nothing selected the string stays empty.
		for(int i = 0 ; i < adapter.selectedIds.size(); i++){
			if (i == 0) {
				selectedIds = adapter.selectedIds.get(i);
			}else{
				selectedIds +=","+adapter.selectedIds.get(i);
			}
		}
		adapter.listener.onSelectionChanged(this.position, selectedIds, adapter.selectedIds);
	}
}
