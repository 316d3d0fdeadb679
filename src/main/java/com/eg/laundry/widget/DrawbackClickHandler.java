/*
 * Serves both the confirm and reject buttons of a row. It records the row position in the adapter,
 * sets the item's handle code, attaches the item to the clicked view and passes the view to the
 * adapter's listener.
 */
package com.eg.laundry.widget;

import android.view.View;

import com.eg.laundry.activity.R;

import app.model.RepairData;

class DrawbackClickHandler implements View.OnClickListener {

	final DrawbackConfirmAdapter outer;

	DrawbackClickHandler(final DrawbackConfirmAdapter outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag(R.id.position);
		outer.confirmPosition = position;
		RepairData dd = (RepairData) outer.getItem(position);
		if (outer.listener != null) {
			if (v.getId() == R.id.btn_confirm) {
				// Confirm gives handle 5 when the order id is 2 and handle 3 otherwise; reject
				// gives 4.
				dd.setHandle(dd.getOrderId() == 2 ? 5 : 3);
			} else {
				dd.setHandle(4);
			}
			v.setTag(R.id.attached_data, dd);
			outer.listener.onClicked(v);
		}

	}

}
