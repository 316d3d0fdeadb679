/*
 * Handles the transfer screen's request results: 4 requests a dynamic password sent by SMS, 12
 * performs the transfer and 33 fills the transfer list. Only 4 and 12 show and dismiss a loading
 * dialog, and a null result goes to ErrorHandler.
 */
package com.eg.laundry.activity;

import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import app.util.ErrorHandler;
import app.util.LoadingDialog;
import task.TaskCallback;

import java.util.List;

class TransferCallback implements TaskCallback{
	
	final TransferActivity activity;
	
	TransferCallback(TransferActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onRequestStarted(int requestId) {
		if (requestId == 4)
			LoadingDialog.show(activity, "正在获取动态密码，请稍候...");
		else if (requestId == 12){
			LoadingDialog.show(activity, "正在执行转账，请稍候...");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestFinished(int requestId, Object result, Throwable t) {
		if ((requestId == 4) ||
				(requestId == 12))
			LoadingDialog.dismiss();
		if (result == null){
			ErrorHandler.handle(activity, t);
		}else if (requestId == 12){
			BaseData data = (BaseData) result;
			if (data.isSuccess()){
				Toast.makeText(activity, "转账成功！", Toast.LENGTH_SHORT).show();
				// On success the locally held balance is reduced by the transferred amount without
				// asking the server, and then the screen closes; for example, a balance of 100.0
				// and an amount of 30.0 leave 70.0.
				activity.userSession.setBalance(activity.userSession.getBalance() - activity.amount);
				activity.finish();
			}else{
				Toast.makeText(activity, "转账失败，" + data.getDesc(), Toast.LENGTH_SHORT).show();
			}
		}else if (requestId == 4){
			BaseData r = (BaseData) result;
			if (r.isSuccess()){
				Toast.makeText(activity, "动态密码请求已成功发送，请注意查收短信", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(activity, "获取动态密码错误，" + r.getDesc(), Toast.LENGTH_SHORT).show();
			}
		}else if (requestId == 33){
			Pair r = (Pair) result;
			BaseData status = (BaseData) r.first;
			List data = (List) r.second;
			// The list is replaced only for a successful, non-empty result; otherwise the earlier
			// rows stay.
			if (status.isSuccess() && (data != null) && (data.size() > 0)){
				activity.transferListAdapter.setItems(data);
			}
		}
	}

}
