/*
 * Timer tick for the register screen: while countdown is positive it sends message 0 to handler3,
 * otherwise message 1, and it always decrements the count.
 */
package com.seldadex.xidi.activity;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
	final Activity_register owner;

	RegisterCountdownTask(Activity_register activity) {
		this.owner = activity;
	}

	public void run() {
		if (owner.countdown > 0) {
			owner.handler3.sendEmptyMessage(0);
		} else {
			owner.handler3.sendEmptyMessage(1);
		}
		// Decrements even after reaching zero; starting from 2, ticks send 0, 0, then 1, leaving
		// countdown at -1.
		owner.countdown--;
	}
}
