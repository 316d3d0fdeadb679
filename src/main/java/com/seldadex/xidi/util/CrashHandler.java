/*
 * Handles uncaught exceptions for the whole process; init installs it and stores the context used
 * for dialogs. A crash on the thread named main starts a CrashLogThread, waits one second, then
 * kills the process. A crash on any other thread shows an AlertDialog built from the stored
 * context, so init must run first.
 */
package com.seldadex.xidi.util;

import android.app.AlertDialog;
import android.content.Context;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler INSTANCE = new CrashHandler();

	private Context context;

	private CrashHandler() {

	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (thread.getName().equals("main")) {
			logCrash(thread, ex);
			try {
			 Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1); }
		else {
			showErrorDialog(thread, ex);
		}

	}

	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	private void logCrash(Thread thread, Throwable ex) {
		new CrashLogThread(this, thread, ex).start();

	}

	private void showErrorDialog(Thread thread, Throwable ex) {
		new AlertDialog.Builder(context).setMessage("ex").show();
	}
}
