/*
 * On a pull-to-refresh gesture on the leave screen, moves to the next page and calls
 * ensureProgressDialog on the activity.
 */
package com.seldadex.xidi.activity;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LeaveRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final Activity_qingjia owner;

	LeaveRefreshListener(Activity_qingjia activity) {
		this.owner = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// The page number is raised before the call, so the call sees the next page number; a pull
		// after page 1 asks for page 2.
		owner.page++;
		owner.ensureProgressDialog();
	}
}
