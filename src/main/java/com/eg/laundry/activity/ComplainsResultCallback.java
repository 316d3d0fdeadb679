package com.eg.laundry.activity;

import android.widget.Toast;

import app.model.BaseData;
import app.model.Pair;
import task.TaskCallback;
import app.util.ErrorHandler;
import app.util.LoadingDialog;

import java.util.List;

class ComplainsResultCallback implements TaskCallback {
	final ComplainsActivity activity;

	ComplainsResultCallback(ComplainsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinished(int reqeustType, Object result,
			Throwable error) {
		// 16: submit complaint, 15: load complaint words
		if (reqeustType == 16) {
			LoadingDialog.dismiss();
		}
		if (result == null) {
			ErrorHandler.handle(activity, error);
		} else {
			// Words are loaded into the adapter only when the server reports success.
			if (reqeustType == 15) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				Pair< BaseData, List > data = (Pair< BaseData, List >) result;
				BaseData baseData = data.first;
				if (baseData.isSuccess()) {
					activity.complainsAdapter.setItems(data.second);
				}
			} else {
				if (reqeustType == 16) {
					BaseData baseData = (BaseData) result;
					if (baseData.isSuccess()) {
						Toast.makeText(activity, "投诉信息提交成功！",
								Toast.LENGTH_SHORT).show();
						// After a successful submit the date and text are cleared. The type stays
						// as the spinner still shows it, since choosing the shown item again does
						// not call the spinner listener.
						activity.consumeTimeView.setText("");
						activity.errorDescInput.setText("");
					} else {
						Toast.makeText(
								activity,
								"投诉信息提交失败！"
										+ (baseData.getDesc() == null ? ""
												: baseData.getDesc()),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

	@Override
	public void onRequestStarted(int reqeustType) {
		// The loading dialog is shown only for submits. Loading the words runs without it.
		if (reqeustType == 16) {
			LoadingDialog.show(activity, "正在提交投诉信息，请稍候...", false);
		}
	}
}
