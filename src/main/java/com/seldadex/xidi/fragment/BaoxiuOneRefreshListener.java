/*
 * Drives the pull-to-refresh record list by moving the fragment's page counter before each
 * loadRecords(1) call: it is reset to 1 on pull-down and advanced by one on pull-up.
 */
package com.seldadex.xidi.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 洗衣券报修页的报修记录上下拉：下拉从第一页重新加载，上拉加载下一页。
 */
class BaoxiuOneRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final baoxiu_one_Fragment fragment;

	BaoxiuOneRefreshListener(baoxiu_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.page = 1;
		// Both directions pass the same argument; only page differs between them.
		fragment.loadRecords(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.page++;
		fragment.loadRecords(1);
	}
}
