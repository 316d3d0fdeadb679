package app.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.eg.laundry.activity.R;

/**
 * Tells the user that a service call failed. The three names are one job.
 */
public class ErrorHandler {

	private static final String TAG = "ErrorHandler";

	public static void handle(Context context, Throwable error) {
		if (error != null) {
			Log.e(TAG, error.toString(), error);
		}
		Toast.makeText(context, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
	}

	public static void handleError(Context context, Throwable error) {
		handle(context, error);
	}

	public static void showError(Context context, Throwable error) {
		handle(context, error);
	}
}
