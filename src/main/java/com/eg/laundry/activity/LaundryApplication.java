/*
 * Installs a process-wide crash handler when the app starts, then registers an AppConfig built
 * from the application as the listener of the LaundrySession singleton. On an uncaught throwable,
 * the handler puts a local timestamp in front of the stack trace and writes it to one error log
 * file on external storage. It then passes the throwable to whichever default handler was in place
 * before it.
 */
package com.eg.laundry.activity;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.config.LaundrySession;
import app.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

public class LaundryApplication extends Application {

	final private static String TAG = "LaundryApplication";
	final private static boolean DEBUG = false;

	private static class CrashHandler implements Thread.UncaughtExceptionHandler {

		private final Thread.UncaughtExceptionHandler mDefaultHandler;

		public CrashHandler(Context context) {
			// Must be read here, before onCreate installs this handler; reading the default later
			// would return this handler itself, and delegating to it would recurse.
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			String stackTrace = null;
			ByteArrayOutputStream bos = null;
			PrintStream ps = null;
			try {
				bos = new ByteArrayOutputStream();
				ps = new PrintStream(bos);
				ex.printStackTrace(ps);
				byte[] buffer = bos.toByteArray();
				stackTrace = new String(buffer);
				// 添加日志时间
				Calendar c = Calendar.getInstance();
				// Calendar months are zero-based, so one is added; a MONTH of 0 prints as 01, and
				// every field is zero-padded to two digits.
				stackTrace = String.format(
						"[%4d-%02d-%02d %02d:%02d:%02d]\r\n", c.get(Calendar.YEAR),
						c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE),
						c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
						c.get(Calendar.SECOND))
						+ stackTrace;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (ps != null)
						ps.close();
					if (bos != null)
						bos.close();
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
			thread.getId();

			String error_log_path = Environment.getExternalStorageDirectory()
					.getPath() + "/temp/eg/error.log";

			// If building the trace failed, stackTrace is still null; log.getBytes() then throws
			// inside writeLogFile, where the catch swallows it.
			writeLogFile(error_log_path, stackTrace);

			// Delegating lets the previous handler do its usual crash handling; with no earlier
			// handler, this method simply returns.
			if (mDefaultHandler != null) {
				mDefaultHandler.uncaughtException(thread, ex);
			}

		}

		/**
		 * Any existing file is deleted first, so only the most recent crash trace is kept. The
		 * result of mkdirs is only logged, and every failure is printed and swallowed so crash
		 * reporting never throws.
		 */
		private void writeLogFile(String file_path, String log) {
			FileOutputStream fos = null;
			try {
				File logFile = new File(file_path);
				if (!logFile.getParentFile().exists()) {
					if (logFile.getParentFile().mkdirs()) {
						Log.d(TAG, "OK");
					}
				}
				if (logFile.exists())
					logFile.delete();
				logFile.createNewFile();
				fos = new FileOutputStream(logFile);
				fos.write(log.getBytes());
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
			}
			
		}
	}
	
    @Override
    public void onCreate() 
    {
    	super.onCreate();
    	
    	// Installed as the default handler for every thread in the process. The handler
    	// writes the trace to a file and then passes the throwable on to the previous handler.
    	Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    	
        // Runs after the crash handler is in place, so a failure while building or registering
        // AppConfig is also written to the log.
        AppConfig listener = new AppConfig(this);
        LaundrySession.getInstance().setListener(listener);
    }
}
