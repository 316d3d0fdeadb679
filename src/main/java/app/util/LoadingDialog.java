package app.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: show replaces any dialog still open, dismiss closes it.
 */
public class LoadingDialog {

	private static ProgressDialog dialog;

	public static void show(Context context, String message) {
		show(context, message, false);
	}

	public static void show(Context context, String message, boolean cancelable) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				// The window may already be gone with its activity.
				e.printStackTrace();
			}
			dialog = null;
		}
	}
}
