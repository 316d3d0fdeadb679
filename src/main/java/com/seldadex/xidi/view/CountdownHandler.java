/*
 * Handles one message per timer tick on the thread that built the dialog: it updates the seconds
 * label and, when time runs out, re-enables both buttons, hides the label and stops the timer.
 */
package com.seldadex.xidi.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CountdownHandler extends Handler {
	final CustomAlertDialog builder;

	CountdownHandler(CustomAlertDialog builder) {
		this.builder = builder;
	}

	@Override
	public void handleMessage(Message msg) {
		builder.timeMessageView.setText(builder.remainingMillis / 1000+builder.countdownSuffix);
		builder.remainingMillis -= 1000;

		// With 5000 ms the label reads 5, 4, 3, 2, 1, 0; the tick that shows 0 drops
		// remainingMillis to -1000 and ends the countdown.
		if(builder.remainingMillis < 0) {
			builder.negativeButton.setEnabled(true);
			builder.positiveButton.setEnabled(true);
			builder.timeMessageView.setVisibility(View.GONE);
			builder.stopCountdown();
		}
	}
}
