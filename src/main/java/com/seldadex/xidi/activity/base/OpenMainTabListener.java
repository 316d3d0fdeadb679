/*
 * Negative-button listener for DiscoveryHandler's dialog that selects tab 2 of MainActivity. When
 * the fragment is detached or hosted by another activity, getActivity fails the instanceof check
 * and nothing happens.
 */
package com.seldadex.xidi.activity.base;

import android.view.View;

import com.seldadex.xidi.activity.MainActivity;

class OpenMainTabListener implements View.OnClickListener
{
	final DiscoveryHandler handler;

	OpenMainTabListener(DiscoveryHandler handler) { this.handler = handler; }

	public void onClick(View v)
	{
		if (!(handler.fragment.getActivity() instanceof MainActivity)) {
			return;
		}
		((MainActivity)handler.fragment.getActivity()).selectTab(2);
	}
}
