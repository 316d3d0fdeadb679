/*
 * Handler that either warns the user or restarts Bluetooth discovery for the fragment, depending
 * on the message code. Code 4386 builds a CustomAlertDialog whose positive button only closes it
 * and whose negative button switches MainActivity to another tab. Every other code starts a new
 * discovery on the fragment's adapter.
 */
package com.seldadex.xidi.activity.base;

import android.os.Handler;
import android.os.Message;

import com.seldadex.xidi.R;
import com.seldadex.xidi.view.CustomAlertDialog;

class DiscoveryHandler extends Handler
{
	final BlueToothBaseFragment fragment;

	DiscoveryHandler(BlueToothBaseFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		// 4386 is the same code that DiscoveryTimerTask sends.
		if (msg.what == 4386)
		{
			CustomAlertDialog dialog = new CustomAlertDialog(this.fragment.getActivity()).builder();
			dialog.setMessage(this.fragment.getStringSafe(R.string.dshadsjjjjjsss) + this.fragment.getStringSafe(R.string.dshadsjjjjjsss2));
			dialog.setPositiveButton(this.fragment.getStringSafe(R.string.zhidl), new DismissClickListener(this, dialog));
			dialog.setNegativeButton(this.fragment.getStringSafe(R.string.buzszjbx), new OpenMainTabListener(this));
			dialog.show();
			return;
		}

		if (this.fragment.bluetoothAdapter.isDiscovering()) {
			this.fragment.logDebugError("mBtAdapter", "cancelDiscovery");
		}
		this.fragment.logDebugError("handler", "handler");
		this.fragment.bluetoothAdapter.startDiscovery();
	}
}
