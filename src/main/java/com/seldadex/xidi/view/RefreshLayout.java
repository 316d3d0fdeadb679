package com.seldadex.xidi.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Swipe-to-refresh around a record list that also asks its OnLoadListener for the next page when
 * the list comes to rest on its last row. The owner clears the loading state with
 * setLoading(false) once the page has arrived.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	private OnLoadListener onLoadListener;
	private boolean loading = false;

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list is the ListView among the children declared in the layout.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof ListView) {
				((ListView) child).setOnScrollListener(this);
			}
		}
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.onLoadListener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// One request at a time, and none while a pull-down refresh runs.
		if (scrollState == SCROLL_STATE_IDLE && onLoadListener != null && !loading && !isRefreshing()
				&& view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
			setLoading(true);
			onLoadListener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface OnLoadListener {
		void onLoad();
	}
}
