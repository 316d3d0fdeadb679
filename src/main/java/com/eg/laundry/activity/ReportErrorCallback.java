/*
 * Request 13 fills the report list, 14 submits a report and clears the form on success, and 35
 * loads consumption records to choose from. Requests 14 and 35 show a non-cancelable loading
 * dialog while they run; 13 runs without one.
 */
package com.eg.laundry.activity;

import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import app.util.ErrorHandler;
import app.util.LoadingDialog;
import task.TaskCallback;

import java.util.List;

/**
 * Handles task results for the error report screen
 *
 */
class ReportErrorCallback implements TaskCallback{
	
	final ReportErrorActivity activity;
	
	ReportErrorCallback(ReportErrorActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void onRequestStarted(int requestId) {
		if (requestId == 14){
			LoadingDialog.show(activity, "正在提交报修信息，请稍候...", false);
		}else if (requestId == 35){
			LoadingDialog.show(activity, "正在查询消费数据，请稍候...", false);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onRequestFinished(int requestId, Object result, Throwable t) {
		// The dialog is dismissed before the null check, so it also closes when the request
		// failed.
		if (requestId == 14 || requestId == 35)
			LoadingDialog.dismiss();		
		if (result == null){
			ErrorHandler.handle(activity, t);
		}else{
			if (requestId == 13){
				Pair r = (Pair) result;
				if (((BaseData) r.first).isSuccess()){
					activity.errorReportAdapter.setItems((List) r.second);
				}
			}else if (requestId == 14){
				BaseData r = (BaseData) result;
				if (r.isSuccess()){
					Toast.makeText(activity, "报修信息提交成功！", Toast.LENGTH_SHORT).show();
					activity.consumeTimeView.setText("");
					activity.machineNoInput.setText("");
					activity.errorDescInput.setText("");
					activity.drawbackMoneyInput.setText("");
					activity.alipayAccountInput.setText("");
					// The selection is cleared only when the adapter returns non-null selected
					// ids.
					if (activity.consumeAdapter.getSelectedIds() != null){
						activity.consumeAdapter.clearSelection();
					}
				}
			}else if (requestId == 35){				
				Pair r = (Pair) result;
				BaseData status = (BaseData) r.first;
				List records = (List) r.second;
				if ((status != null) && status.isSuccess()){
					// A successful query with no records only shows a toast and keeps the
					// previously listed records.
					if ((records != null) && (records.size() > 0)){
						activity.consumeAdapter.setItems(records);
					}else{
						Toast.makeText(activity, "这个时间所指定的洗衣机号没有消费", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(activity, "退款消费查询失败，请稍后重试...", Toast.LENGTH_SHORT).show();
				}
			}
		}		
	}

}
