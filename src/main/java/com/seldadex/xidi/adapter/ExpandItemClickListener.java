/*
 * Expands a maintenance row: it hides the expand button, reveals the detail layout with the
 * in_from_down animation and redraws the list.
 */
package com.seldadex.xidi.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.seldadex.xidi.R;

class ExpandItemClickListener implements View.OnClickListener {
	final MaintenanceSearchAdapter adapter;
	private final MaintenanceSearchAdapter.MaintenanceHolder holder;

	ExpandItemClickListener(MaintenanceSearchAdapter adapter, MaintenanceSearchAdapter.MaintenanceHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {

		holder.expandButton.setVisibility(View.INVISIBLE);
		// The animation is attached before the layout becomes visible, so it plays as the layout
		// appears.
		holder.itemLayout.setAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.in_from_down));
		holder.itemLayout.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
	}
}
