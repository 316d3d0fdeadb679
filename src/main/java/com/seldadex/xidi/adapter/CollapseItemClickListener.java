/*
 * Collapses a maintenance row: it hides the row's detail layout, shows the expand button again and
 * asks the adapter to redraw.
 */
package com.seldadex.xidi.adapter;

import android.view.View;

class CollapseItemClickListener implements View.OnClickListener {
	final MaintenanceSearchAdapter adapter;
	private final MaintenanceSearchAdapter.MaintenanceHolder holder;

	CollapseItemClickListener(MaintenanceSearchAdapter adapter, MaintenanceSearchAdapter.MaintenanceHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.itemLayout.setVisibility(View.GONE);
		holder.expandButton.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
