/*
 * Updates the register screen's get-code button from messages: what 0 disables it and shows the
 * countdown, what 1 re-enables it and stops the countdown task.
 */
package com.seldadex.xidi.activity;

import android.os.Handler;
import android.os.Message;

import com.seldadex.xidi.R;

class RegisterCountdownHandler extends Handler {
	final Activity_register owner;

	RegisterCountdownHandler(Activity_register activity) {
		this.owner = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			owner.getCodeButton.setEnabled(false);
			// The label reads owner.countdown when the message is handled, so it shows whatever
			// value the field holds at that moment.
			owner.getCodeButton.setText(owner.countdown + " s");
			break;
		}
		case 1: {
			owner.getCodeButton.setEnabled(true);
			owner.getCodeButton.setText(owner
					.getStringRes(R.string.cxhq));
			// Cancelling the task stops further ticks; without it the timer would keep posting
			// message 1.
			owner.countdownTask.cancel();
			break;
		}
		}
	}
}
