/*
 * When a password is entered, puts it into the request's title field and starts a SubmitOrderTask
 * that reports back to the activity's queryCallback.
 */
package com.eg.laundry.activity;

import app.model.UserData;
import app.util.AppUtils;
import task.SubmitOrderTask;

class AdminPasswordListener implements AppUtils.PasswordListener{
	
	final AdminActivity activity;
	private final UserData request;
	
	AdminPasswordListener(AdminActivity activity, UserData request){
		super();
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onPasswordEntered(String password) {
		request.setTitle(password);
		new SubmitOrderTask(request, activity.queryCallback).execute();
	}

}
