/*
 * Applies the secretary screen's request results to its adapters and form: 19 loads members, 20
 * loads error reports, 21 loads leave requests, 14 submits a report and 18 submits a leave
 * decision. Requests 14, 18 and 20 show a loading dialog that closes before any result is read. A
 * null result goes to ErrorHandler and stops all further handling.
 */
package com.eg.laundry.activity;

import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import app.util.ErrorHandler;
import app.util.LoadingDialog;
import task.TaskCallback;

import java.util.ArrayList;
import java.util.List;

class SecretaryCallback implements TaskCallback{
	
	final SecretaryActivity activity;
	
	SecretaryCallback(SecretaryActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public void onRequestStarted(int requestId) {
		if (requestId == 14){
			LoadingDialog.show(activity, "正在提交报修记录，请稍候...");
		}else if (requestId == 18){
			LoadingDialog.show(activity, "正在提交请假处理信息，请稍候...");
		}else if (requestId == 20){
			LoadingDialog.show(activity, "正在查询保修信息，请稍候...");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestFinished(int requestId, Object result, Throwable t) {
		if ((requestId == 14) ||
				(requestId == 18) ||
				(requestId == 20)){
			LoadingDialog.dismiss();
		}
		if (result == null){
			ErrorHandler.handle(activity, t);
			return;
		}		
		if (requestId == 19){
			List data = (List) ((Pair) result).second;
			// An empty or null list clears the adapter's previous data.
			if ((data != null) && (data.size() > 0)){
				activity.memberAdapter.setItems(data);
			}else{
				activity.memberAdapter.setItems(new ArrayList());
			}
		}else if (requestId == 14){
			BaseData status = (BaseData) result;
			if (status.isSuccess()){
				Toast.makeText(activity, "报修记录提交成功！", Toast.LENGTH_SHORT).show();
				// Clearing selectedDate along with the text fields means the next report has to
				// pick a day again.
				activity.selectedDate = null;
				activity.consumeTimeView.setText("");
				activity.memberNoInput.setText("");
				activity.machineNoInput.setText("");
				activity.errorDescInput.setText("");
				activity.drawbackMoneyInput.setText("");
				activity.alipayAccountInput.setText("");
			}else{
				Toast.makeText(activity, "报修记录提交失败" + (status.getDesc()==null?"":("," + status.getDesc())), Toast.LENGTH_SHORT).show();
			}
		}else if (requestId == 20){
			List data = (List) ((Pair) result).second;
			// Request 20 likewise replaces the report list even when nothing comes back.
			if ((data != null) && (data.size() > 0)){
				activity.errorReportAdapter.setItems(data);
			}else{
				activity.errorReportAdapter.setItems(new ArrayList());
			}
		}else if (requestId == 21){
			List data = (List) ((Pair) result).second;
			// Unlike 19 and 20, an empty leave list keeps whatever the adapter already showed.
			if ((data != null) && (data.size() > 0)){
				activity.vacationAdapter.setItems(data);
			}
		}else if (requestId == 18){
			BaseData data = (BaseData) result;
			if (data.isSuccess()){
				Toast.makeText(activity, "请假处理提交成功！", Toast.LENGTH_SHORT).show();
				// The handled entry is removed from the adapter's own list at the clicked
				// position, and the list is set back, so the row disappears without a reload.
				List newData = activity.vacationAdapter.getItems();
				newData.remove(activity.vacationAdapter.getClickedPosition());
				activity.vacationAdapter.setItems(newData);
			}else{
				Toast.makeText(activity, "请假处理提交失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
