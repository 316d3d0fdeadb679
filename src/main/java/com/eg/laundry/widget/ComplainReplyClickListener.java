/*
 * Handles a reply click in ComplainListAdapter. It reads the row position from the button's tag
 * and records it on the adapter, then, if a callback exists, attaches that row's item to the
 * button and passes the button to the callback.
 */
package com.eg.laundry.widget;

import android.view.View;

import app.model.UserData;

import com.eg.laundry.activity.R;

class ComplainReplyClickListener implements View.OnClickListener
{
	final ComplainListAdapter  adapter;
	
	ComplainReplyClickListener(ComplainListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		// The position is recorded even when there is no callback.
		adapter.replyPosition = (Integer)v.getTag(R.id.position);
		UserData  element = (UserData)adapter.getItem(adapter.replyPosition);
		if (adapter.callback != null)
		{
			v.setTag(R.id.attached_data, element);
			adapter.callback.onClicked(v);
		}
	}
}
