/*
 * Drives paging on the suggestion list: pulling down reloads page 1, pulling up asks for the next
 * page.
 */
package com.seldadex.xidi.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SuggestRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final Activity_mysuggest owner;
	
	SuggestRefreshListener(Activity_mysuggest activity) {
		owner = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Page is reset before loadList so the reload starts from the top.
		owner.page = 1;
		owner.loadList(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Pulling up after page 1 sets page to 2 before the request; both gestures pass 1 to
		// loadList.
		owner.page ++;
		owner.loadList(1);
	}
}
