/*
 * Handles the server reply to the detergent payment request: on success it starts payment with the
 * returned order id, otherwise it shows the server's description or a default failure text.
 */
package com.eg.laundry.activity;

import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import task.TaskCallback;
import app.util.ErrorHandler;

class BuyDetergentResultCallback implements TaskCallback {
	final BuyDetergentActivity activity;

	BuyDetergentResultCallback(BuyDetergentActivity activity) {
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
					// The payment text embeds selectedQuantity and charges payAmount, both read
					// from the activity when the reply arrives.
					activity.pay("清风消费", "购买洗衣液" + activity.selectedQuantity + "瓶",
							activity.payAmount, orderId);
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
