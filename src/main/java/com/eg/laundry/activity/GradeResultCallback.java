/*
 * Fills the grade list when its request finishes: a non-null result is cast to a list and given to
 * the activity's grade adapter, while a null result passes the error to ErrorHandler.
 */
package com.eg.laundry.activity;

import task.TaskCallback;
import app.util.ErrorHandler;

import java.util.List;

class GradeResultCallback implements TaskCallback {
	final GradeActivity activity;

	GradeResultCallback(GradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinished(int reqeustType, Object result,
			Throwable error) {
		if (result == null) {
			ErrorHandler.handle(activity, error);
		} else {
			@SuppressWarnings("rawtypes")
			List grades = (List) result;
			activity.gradeAdapter.setItems(grades);
		}
	}

	@Override
	public void onRequestStarted(int reqeustType) {
	}
}
