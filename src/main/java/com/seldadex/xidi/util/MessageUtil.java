/*
 * Shows toasts and a single shared LoadingDialog through static methods. The dialog lives in
 * static fields and is rebuilt by ensureDialog, and dismissDialog hides whichever instance was
 * built last. The toastEnabled flag gates every toast method.
 */
package com.seldadex.xidi.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import com.seldadex.xidi.view.LoadingDialog;

public class MessageUtil {

	private MessageUtil() {
		// Throwing here blocks instantiation even through reflection, which keeps use to the
		// static methods.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public Context context;
	private static LoadingDialog progressDialog;
	/**
	 * Compared by reference, not with equals, to decide whether the dialog must be rebuilt.
	 */
	private static Context dialogContext;
	public static boolean toastEnabled = true;

	/**
	 * The dialog is created on the first call, and again whenever a different context is passed.
	 * Calls with the same context reuse it.
	 */
	private static void ensureDialog(Context context) {
		if (progressDialog == null || dialogContext != context) {
			dialogContext = context;
			progressDialog = new LoadingDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
			// Touches outside the dialog never dismiss it; whether the back key can cancel it is
			// set separately by each show method.
			progressDialog.getWindow().setGravity(Gravity.CENTER);
		}
	}

	public static void showCancelableDialog(Context context, String text,
			boolean cancelable) {
		ensureDialog(context);
		// Only this method lets the caller choose; the other show methods always pass true.
		progressDialog.setCancelable(cancelable);
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	public static void showDialog(Context context, String text) {
		ensureDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	public static void showDialogRes(Context context, int resid) {
		// If the resource is not found, the dialog still appears, with an empty message.
		String text = "";
		try {
			text = context.getResources().getString(resid);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		ensureDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	public static void showEmptyDialog(Context context) {
		ensureDialog(context);
		progressDialog.setCancelable(true);
		progressDialog.setMessage("");
		progressDialog.show();
	}

	/**
	 * 当字符串资源id错误时，返回空字符串
	 * 
	 * @param resId
	 *            字符串资源id
	 * @return
	 */
	public String getResString(int resId) {
		String msg = "";
		try {
			msg = context.getResources().getString(resId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return msg;
	}

	public static void dismissDialog() {
		// Does nothing when no dialog has been built yet or when it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	// Toast
	public static void showShortToast(Context context, CharSequence text) {
		// When toastEnabled is false, each toast method returns without showing anything.
		if (toastEnabled) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showShortToastRes(Context context, int resid) {
		if (toastEnabled) {
			Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showLongToast(Context context, CharSequence text) {
		if (toastEnabled) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showLongToastRes(Context context, int resid) {
		if (toastEnabled) {
			Toast.makeText(context, resid, Toast.LENGTH_LONG).show();
		}
	}

	public static void showToastWithDuration(Context context,
			CharSequence text, int duration) {
		// duration is passed straight to Toast, so it is expected to be LENGTH_SHORT or
		// LENGTH_LONG.
		if (toastEnabled) {
			Toast.makeText(context, text, duration).show();
		}
	}

	public static void showToastResWithDuration(Context context, int resid,
			int duration) {
		if (toastEnabled) {
			Toast.makeText(context, resid, duration).show();
		}
	}

}
