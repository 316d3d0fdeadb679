/*
 * Handles the server reply to the ticket payment request: on success it starts payment for
 * selectedAmount with the returned order id, otherwise it shows the server's description or a
 * default failure text.
 */
package com.eg.laundry.activity;

import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import task.TaskCallback;
import app.util.ErrorHandler;

class BuyTicketsResultCallback implements TaskCallback {
	final BuyTicketsActivity activity;

	BuyTicketsResultCallback(BuyTicketsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinished(int reqeustType, Object result,
			Throwable error) {
		// A null result goes to ErrorHandler; non-null results of request types other than 29 are
		// ignored.
		if (result != null) {
			// 29: payment request
			if (reqeustType == 29) {
				@SuppressWarnings("unchecked")
				Pair< BaseData, Integer > data = (Pair< BaseData, Integer >) result;
				BaseData baseData = data.first;
				Integer orderId = data.second;
				if (baseData.isSuccess()) {
					activity.pay("清风消费", "购买洗衣券" + activity.selectedCount
							+ "张", activity.selectedAmount, orderId);
				} else {
					Toast.makeText(
							activity,
							baseData.getDesc() == null ? "支付失败" : baseData
									.getDesc(), Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			ErrorHandler.handle(activity, error);
		}
	}

	@Override
	public void onRequestStarted(int reqeustType) {
	}
}
