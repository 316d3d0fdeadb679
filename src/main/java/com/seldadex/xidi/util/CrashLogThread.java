/*
 * Writes the crashing thread's name and the exception message to the error log under the tag
 * error. It then enters a Looper loop that keeps this thread running.
 */
package com.seldadex.xidi.util;

import android.os.Looper;
import android.util.Log;

class CrashLogThread extends Thread {

	private final Throwable throwable;

	private final Thread thread;
	final CrashHandler handler;

	CrashLogThread(CrashHandler handler, Thread thread, Throwable throwable) {
		this.handler = handler;
		this.thread = thread;
		this.throwable = throwable;
	}

	@Override
	public void run() {
		Looper.prepare();
		StringBuilder builder = new StringBuilder();
		builder.append("At thread: ").append(thread.getName()).append("\n");
		builder.append("Exception is :\n").append(throwable.getMessage());
		

	 
		Log.e("error", builder.toString());
		Looper.loop();
	}

}
