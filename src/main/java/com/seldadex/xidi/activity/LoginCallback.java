/*
 * Handles the login reply on the register screen. On success it stores the user type in a session
 * store and a cache file, saves account figures to preferences, opens the home screen that matches
 * the role code "pid", then sends message 0 to handler3; on failure it shows the server message or
 * a connection error.
 */
package com.seldadex.xidi.activity;

import org.json.JSONObject;

import com.seldadex.xidi.R;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

class LoginCallback  extends AjaxCallback<JSONObject>{
	final Activity_register owner;

	LoginCallback(Activity_register activity) {
		this.owner = activity;
	}
	
	@Override
	public void callback(String url, JSONObject object, AjaxStatus status) {
		owner.dismissProgress();
		if (object == null) {
			owner.showToastRes(R.string.ljfwqsb);
		} else {
			owner.logDebug("kea", object.toString());
			// pid is read twice: as a string to choose the screen and as an int to store; a
			// non-numeric pid stores 0 because optInt falls back to 0.
			String status1 = object.optString("status");
			String pid = object.optString("pid");
			if (status1.equals("1")) {
				// The user type goes both to sessionStore and to the file named by cacheName, so
				// both hold the same value after login.
				owner.sessionStore.a("ustype",object.optInt("pid"));
				owner.saveIntToFile("ustype", object.optInt("pid"), owner.cacheName);
				owner.saveStringPref("uid", object.optString("uid"));
				owner.saveStringPref("ticketsum", object.optString("ticketsum"));
				owner.saveStringPref("freesum", object.optString("freesum"));
				owner.saveStringPref("validitytime", object.optString("validitytime"));
				// Each known role code opens its own home screen; for example pid "4" opens
				// Activity_garmentFranchisor, and any code not listed, including an empty one,
				// opens MainActivity.
				if(pid.equals("6")){
					owner.openActivity(MainActivity.class);
				}else if(pid.equals("4")){
					owner.openActivity(Activity_garmentFranchisor.class);
				}else if(pid.equals("3")){
					owner.openActivity(Activity_finance.class);
				}else if(pid.equals("1")){
					owner.openActivity(Activity_admin.class);
				}else if(pid.equals("2")){
					owner.openActivity(Activity_admin2.class);
				}else if(pid.equals("5")){
					owner.openActivity(Activity_maintenance_crews.class);
				}else if(pid.equals("7")){
					owner.openActivity(Activity_partner.class);
				}else{
					owner.openActivity(MainActivity.class);
				}
				// Sent after the next screen is opened.
				owner.handler3.sendEmptyMessage(0);
				
			} else {
				owner.showToastAndCheckLogin(object.optString("msg"));
			}
		}
	}
}
