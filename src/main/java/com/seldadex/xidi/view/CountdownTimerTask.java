/*
 * Runs on the Timer's background thread and only posts a message, leaving every view change to the
 * countdown handler.
 */
package com.seldadex.xidi.view;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
	final CustomAlertDialog builder;

	CountdownTimerTask(CustomAlertDialog builder) {
		this.builder = builder;
	}

	@Override
	public void run() {
		builder.countdownHandler.sendEmptyMessage(1);
	}
}
