package app.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Asks the server for the latest version. A newer one (a higher data.versionCode than the
 * installed one) is offered in a dialog whose button opens data.url. Mode 0 is silent otherwise;
 * mode 1 (asked for by the user) also says when the app is up to date or the server can't be
 * reached.
 */
public class UpdateChecker {
	private final Activity activity;
	private int mode;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	public void checkUpdate(AQuery wrapper, String uid, String url, int mode) {
		this.mode = mode;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		wrapper.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				onVersion(object);
			}
		});
	}

	void onVersion(JSONObject object) {
		// The screen may have been left while the request ran.
		if (activity.isFinishing())
			return;
		if (object == null) {
			if (mode == 1)
				Toast.makeText(activity, "连接服务器失败", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject data = object.optJSONObject("data");
		if (data != null && data.optInt("versionCode") > getVersionCode()) {
			showUpdateDialog(data);
		} else if (mode == 1) {
			Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	private void showUpdateDialog(final JSONObject data) {
		new AlertDialog.Builder(activity)
				.setTitle("发现新版本 " + data.optString("version"))
				.setMessage(data.optString("content"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("url"))));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	@SuppressWarnings("deprecation")
	private int getVersionCode() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
