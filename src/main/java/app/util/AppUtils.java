/*
 * Gathers static helpers that the screens call directly. They cover AlertDialog builders whose
 * buttons report back through the small listener interfaces declared here, version lookups from
 * the package manager, dp conversion, month parsing, and photo intents started for result with
 * request codes 3, 4 and 5. There are also byte helpers for a checksum and hex text.
 * showConfirmDialog and showUpdateDialog both route through showDialog, and getCurrentVersion
 * builds on getVersionName. No state is kept between calls.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import com.seldadex.xidi.util.CodecUtil;
import com.seldadex.xidi.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Dialogs, sizes, versions, photos and byte helpers shared by the screens.
 */
public class AppUtils {

	/**
	 * The buttons of showDialog: positive, negative, and cancel (back or outside).
	 */
	public interface DialogCallback {
		void onConfirm();

		/**
		 * Only reachable when showDialog was given a non-null negative label.
		 */
		void onNegative();

		/**
		 * Cancelling is different from pressing a button: a button click dismisses the dialog
		 * without triggering the cancel listener, so onNeutral is not fired after onConfirm or
		 * onNegative.
		 */
		void onNeutral();
	}

	public interface PasswordListener {
		void onPasswordEntered(String text);
	}

	public interface PhotoChooserListener {
		void onAlbumSelected();

		void onCameraSelected();
	}

	/**
	 * icon is a drawable id, or null or -1 for none; negative may be null for a single button and
	 * callback null for no answer.
	 */
	public static void showDialog(Context context, String title, String message, Integer icon,
			String positive, String negative, final DialogCallback callback) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
		// The > 0 test also treats 0 as no icon, not just null and -1.
		if (icon != null && icon.intValue() > 0) {
			builder.setIcon(icon.intValue());
		}
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		// With a null label no negative button is added at all, so the dialog shows the positive
		// button alone.
		if (negative != null) {
			builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (callback != null) {
						callback.onNegative();
					}
				}
			});
		}
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callback != null) {
					callback.onNeutral();
				}
			}
		});
		builder.show();
	}

	public static void showConfirmDialog(Context context, String title, String message, int icon,
			String positive, String negative, DialogCallback callback) {
		// The int is boxed for showDialog, so passing -1 or 0 here also gives a dialog without an
		// icon.
		showDialog(context, title, message, Integer.valueOf(icon), positive, negative, callback);
	}

	/**
	 * type 2 asks for digits, any other type for text; maxLength -1 means no limit.
	 */
	public static void showInputDialog(Activity activity, int type, int maxLength, String title,
			String hint, Integer lines, String button, final PasswordListener listener) {
		final EditText input = new EditText(activity);
		input.setHint(hint);
		// Any type other than 2, such as 1, gets the plain text keyboard.
		input.setInputType(type == 2 ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
		// A maxLength of 0 is also treated as no limit, because only positive values install the
		// LengthFilter.
		if (maxLength > 0) {
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		}
		// With null lines the EditText keeps its default height.
		if (lines != null) {
			input.setLines(lines.intValue());
		}
		new AlertDialog.Builder(activity).setTitle(title).setView(input)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The listener is called without a null check, so it must be non-null.
						// There is no negative button, and backing out just closes the dialog
						// without calling the listener.
						listener.onPasswordEntered(input.getText().toString());
					}
				}).show();
	}

	public static void showChooser(Activity activity, String title, int icon, final PhotoChooserListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
		// As in showDialog, an icon of 0 or below means no icon.
		if (icon > 0) {
			builder.setIcon(icon);
		}
		builder.setItems(new String[] { "相册", "拍照" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The items are album then camera, so which 0 means album and any other index
				// means camera.
				if (which == 0) {
					listener.onAlbumSelected();
				} else {
					listener.onCameraSelected();
				}
			}
		}).show();
	}

	public static void showProgressDialog(Context context, String message, boolean cancelable) {
		LoadingDialog.show(context, message, cancelable);
	}

	public static void dismissProgressDialog() {
		LoadingDialog.dismiss();
	}

	/**
	 * Offers the upgrade to version newVersion; the positive button opens url.
	 */
	public static void showUpdateDialog(final Activity activity, final String url, float currentVersion,
			float newVersion, List<String> changes) {
		// The versions print as floats, so 1.2 and 1.3 appear as "1.2" and "1.3" in the text.
		StringBuilder content = new StringBuilder("你正在使用" + currentVersion + "版本，发现新版本" + newVersion
				+ "，做了以下修正和优化:\r\n\r\n");
		// A null changes list just leaves the change lines out.
		if (changes != null) {
			for (String change : changes) {
				content.append(change + "\r\n");
			}
		}
		content.append("\r\n升级到最新版本吗？");
		// An icon of -1 shows no icon. The negative and cancel callbacks do nothing, so declining
		// only closes the dialog.
		showDialog(activity, "温馨提示", content.toString(), -1, "升级", "以后再说吧", new DialogCallback() {
			@Override
			public void onConfirm() {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			@Override
			public void onNegative() {
			}

			@Override
			public void onNeutral() {
			}
		});
	}

	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// A package without a version name yields "" rather than null.
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The version name read as a number, 0 when it is none.
	 */
	public static float getCurrentVersion(Context context) {
		try {
			// The version name must be a single number. "1.2" gives 1.2f, while "1.2.3" or ""
			// throws NumberFormatException and gives 0.
			return Float.parseFloat(getVersionName(context));
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/**
	 * Width and height of the screen in pixels.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static int dp2px(Context context, float dp) {
		return CommonUtils.dipToPx(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		// dpToPx and dip2px are aliases of dp2px; dip2px widens its int argument to a float.
		return dp2px(context, dp);
	}

	public static int dip2px(Context context, int dp) {
		return dp2px(context, dp);
	}

	/**
	 * The month 1 to 12 typed in text, or -1 after telling the user it is not one.
	 */
	public static int parseMonth(Context context, String text) {
		int month = -1;
		try {
			// A null text makes trim throw, and catching Exception turns that into -1 as well. For
			// example, " 7 " gives 7, while "13" shows the toast and gives -1.
			month = Integer.parseInt(text.trim());
		} catch (Exception e) {
			month = -1;
		}
		if (month < 1 || month > 12) {
			Toast.makeText(context, "请输入正确的月份（1-12）", Toast.LENGTH_SHORT).show();
			return -1;
		}
		return month;
	}

	public static String createPhotoPath(Activity activity) {
		File dir = activity.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable, so the app's
		// internal files directory is used instead.
		if (dir == null) {
			dir = activity.getFilesDir();
		}
		// The current time in the name gives each call a new file name.
		return new File(dir, "photo_" + System.currentTimeMillis() + ".jpg").getPath();
	}

	/**
	 * Request code 3.
	 */
	public static void openAlbum(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * Request code 4; the camera writes the picture to path.
	 */
	public static void takePhoto(Activity activity, String path) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera is handed a file Uri for path, so the photo is read from that path rather
		// than from the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		activity.startActivityForResult(intent, 4);
	}

	/**
	 * Request code 5; the square crop comes back as the "data" extra.
	 */
	public static void cropPhoto(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio with a 150 by 150 output makes the crop square and small enough to
		// return inline.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// return-data asks the crop activity to put the bitmap in the result intent instead of
		// writing a file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 5);
	}

	public static boolean saveBitmap(String path, Bitmap bitmap) {
		// Null input returns false without touching the disk.
		if (path == null || bitmap == null) {
			return false;
		}
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				// The bitmap is written as JPEG at quality 90. The result is compress's own
				// success flag.
				return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				// The stream is closed even when compress throws. A failing close is caught below
				// and also gives false.
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * CRC-8/MAXIM of a frame's bytes 1 to 17, its byte 18.
	 */
	public static byte checksum(byte[] data) {
		// The register starts at 0. Each byte is XORed in, then the register is shifted right 8
		// times, and the reflected polynomial 0x8C is XORed in whenever a 1 bit falls out. The
		// whole array is processed, so the caller passes only the frame bytes to be covered. For
		// example, {0x01} gives 0x5E, and an empty array gives 0.
		int crc = 0;
		for (byte b : data) {
			// Masking keeps a negative byte such as (byte) 0x80 from sign-extending, which would
			// put high bits into the register that the right shifts then pull down.
			crc ^= b & 0xFF;
			for (int i = 0; i < 8; i++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8C : crc >>> 1;
			}
		}
		// crc never exceeds 0xFF, so the cast keeps all of its bits.
		return (byte) crc;
	}

	public static byte[] hexStringToBytes(String hex) {
		return CodecUtil.hexToBytes(hex);
	}

	/**
	 * The bytes as hex pairs between separators, in capitals when upperCase.
	 */
	public static String toHexString(byte[] bytes, boolean upperCase, char separator) {
		StringBuilder text = new StringBuilder();
		// The separator goes only between pairs. For example, {0x0A, (byte) 0xFF} with capitals
		// and ':' gives "0A:FF", and an empty array gives "".
		for (int i = 0; i < bytes.length; i++) {
			if (i > 0) {
				text.append(separator);
			}
			// Without & 0xFF, (byte) 0xFF would format as -1 and print "FFFFFFFF" instead of "FF".
			text.append(String.format(upperCase ? "%02X" : "%02x", bytes[i] & 0xFF));
		}
		return text.toString();
	}

	public static String bytesToHex(byte[] bytes, boolean upperCase, char separator) {
		return toHexString(bytes, upperCase, separator);
	}
}
