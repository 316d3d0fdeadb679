/*
 * Drives the repair record list by moving the fragment's pageIndex before each
 * loadRepairRecords(1) call: it is reset to 1 on pull-down and advanced by one on pull-up.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 报修记录的上下拉刷新：下拉从第一页重新加载，上拉加载下一页。
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final baoxiu_two_Fragment fragment;

	RefreshListener(baoxiu_two_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.pageIndex = 1;
		fragment.loadRepairRecords(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.pageIndex++;
		// For example, pageIndex 3 becomes 4 before the load is asked for.
		fragment.loadRepairRecords(1);
	}
}
