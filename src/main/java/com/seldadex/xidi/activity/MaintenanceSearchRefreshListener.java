package com.seldadex.xidi.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down resets to page 1; pull up asks for the next page. page is always changed before
 * loadHistory is called.
 */
class MaintenanceSearchRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final Activity_maintenancesearch activity;
	MaintenanceSearchRefreshListener(Activity_maintenancesearch activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase view) {
		activity.page = 1;
		activity.loadHistory();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase view) {
		activity.page += 1;
		activity.loadHistory();
	}

}
