/*
 * Handles the results of the card purchase screen's background requests. Request 29 either starts
 * payment for payAmount with the returned id or shows the server's failure text, and request 36
 * fills the address spinner. A null result goes to ErrorHandler for any request.
 */
package com.eg.laundry.activity;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import app.model.ResultStatus;
import app.util.ErrorHandler;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

class BuyCardCallback implements TaskCallback{
	
	final BuyCardActivity activity;
	
	BuyCardCallback(BuyCardActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onRequestStarted(int requestId) {
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestFinished(int requestId, Object result, Throwable t) {
		if (result == null){
			ErrorHandler.handle(activity, t);
		}else{
			// The result for request 29 is a Pair of a status and an Integer id; the id is passed
			// on to pay.
			if (requestId == 29){
				Pair r = (Pair) result;
				BaseData status = (BaseData) r.first;
				Integer id = (Integer) r.second;
				if (status.isSuccess()){
					activity.pay("示例消费", "洗衣卡充值" + activity.payAmount + "元", activity.payAmount, id);
				}else{
					Toast.makeText(activity, status.getDesc() == null?"支付失败" : status.getDesc(), Toast.LENGTH_SHORT).show();
				}
			}else if (requestId == 36){
				Pair r = (Pair) result;
				if (((BaseData) r.first).isSuccess()){
					activity.addresses = (List) r.second;
					// An empty or null address list leaves the spinner's current adapter
					// untouched.
					if ((activity.addresses != null) && (activity.addresses.size() > 0)){
						List<String> addrText = new ArrayList<String>();
						for (Object addr : activity.addresses){
							// Each address entry's message becomes one spinner line in list order,
							// so spinner positions match indexes in activity.addresses.
							addrText.add(((ResultStatus) addr).getMessage());
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
								android.R.layout.simple_spinner_item, addrText);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						activity.addressSpinner.setAdapter(adapter);
					}
				}
			}
		}
	}

}
