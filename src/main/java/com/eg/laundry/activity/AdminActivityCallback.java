/*
 * Applies the results of the admin screen's background requests to that activity. onRequestStarted
 * shows a loading dialog for requests 17 and 34, and onRequestFinished dismisses it for the same
 * two IDs. A null result counts as a failure and goes to the error handler. Otherwise the request
 * ID picks the branch: 3 fills the project spinner, 17 fills the three total views, and 34 removes
 * the answered complaint from the list.
 */
package com.eg.laundry.activity;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.model.AmountData;
import app.model.BaseData;
import app.model.ItemData;
import app.model.Pair;
import task.TaskCallback;
import app.util.ErrorHandler;
import app.util.LoadingDialog;

import java.util.List;

class AdminActivityCallback implements TaskCallback {
	
	/**
	 * Every callback updates this activity's views and fields. It is set once, in the constructor.
	 */
	final AdminActivity activity;
	
	AdminActivityCallback(AdminActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestStarted(int requestId) {
		if(requestId == 17) {
			LoadingDialog.show(activity, "正在努力查询，请稍候...");
		} else if(requestId == 34) {
			LoadingDialog.show(activity, "正在提交投诉回复信息，请稍候...");
		}
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void onRequestFinished(int requestId, Object result, Throwable err) {
		// The dialog is dismissed before the null check, so it closes on failure as well as on
		// success.
		if(requestId == 17 || 
				requestId == 34) {
			LoadingDialog.dismiss();
		}
		
        if(result == null) {
        	// error handling
            ErrorHandler.handleError(activity, err);
        } else {
        	if (requestId == 3) {
        		Pair pair = (Pair) result;
    			BaseData entry = (BaseData) pair.first;
    			// The list is stored on the activity even when the request failed or the list is
    			// empty, so the activity always holds the latest answer.
    			activity.projects = (List<ItemData>) pair.second;

        		// The spinner only gets a new adapter and listener for a successful, non-empty
        		// list. Otherwise it keeps whatever it had before.
        		if(entry.isSuccess() && pair.second != null && ((List<ItemData>) pair.second).size() > 0) {
        			String[] spinnerElements = new String[((List<ItemData>) pair.second).size()];
        			for (int i = 0; i < ((List<ItemData>) pair.second).size(); i++) {
        				spinnerElements[i] = ((List<ItemData>) pair.second).get(i).getItemName();
					}

        			ArrayAdapter<String> projectsAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, spinnerElements);
        			projectsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					activity.projectSpinner.setAdapter(projectsAdapter);
					activity.projectSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        		}
        	} else {
        		if (requestId == 17) {
        			Pair pair = (Pair) result;
        			BaseData entry = (BaseData) pair.first;
        			AmountData amountData = (AmountData) pair.second;

        			// A null status entry is treated like success, so the totals are still shown.
        			if (entry == null || entry.isSuccess()) {
        				// A null amount, count or grade is shown as "0" rather than the text
        				// "null".
        				activity.totalRevenueView
        						.setText(amountData.getAmount() == null ? "0"
        								: String.valueOf(amountData.getAmount()));
        				activity.totalWashesView
        						.setText(amountData.getCount() == null ? "0"
        								: String.valueOf(amountData.getCount()));
        				activity.totalReportsView
        						.setText(amountData.getGrade() == null ? "0"
        								: String.valueOf(amountData.getGrade()));

        			} else {
        				Toast.makeText(activity,
        						"数据查询失败" + (entry.getDesc() != null ? "," + entry.getDesc() : ""),
        						Toast.LENGTH_SHORT).show();
        			}
        		} else if(requestId == 34) {
        			BaseData entry = (BaseData) result;
        			if(entry.isSuccess()) {
        				Toast.makeText(activity, "投诉回复信息提交成功", Toast.LENGTH_SHORT).show();
        				// Removes the row at the adapter's reply position and hands the list back,
        				// so the complaint just answered disappears from the screen.
        				List complainData = activity.complainsAdapter.getItems();
        				complainData.remove(activity.complainsAdapter.getReplyPosition());
        				activity.complainsAdapter.setItems(complainData);
        			} else {
        				Toast.makeText(activity, "投诉回复信息提交失败", Toast.LENGTH_SHORT).show();
        			}
        		}
        	}
            
        }
	}

}
