package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's listener kept by LaundrySession: loads pictures and downloads an upgrade, which the
 * user can pause and cancel.
 */
public class AppConfig {

	/**
	 * Progress of startUpgrade, called on the main thread.
	 */
	public interface UpgradeListener {
		void onProgress(int percent);

		/**
		 * file is the downloaded package, or null when the download failed or was cancelled.
		 */
		void onFinished(File file);
	}

	private final Context context;
	private volatile boolean paused;
	private volatile boolean cancelled;

	public AppConfig(Context context) {
		this.context = context.getApplicationContext();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public void displayImage(ImageView view, String url) {
		if (!TextUtils.isEmpty(url)) {
			Picasso.with(context).load(url).into(view);
		}
	}

	/**
	 * Downloads url into the cache directory on a thread of its own.
	 */
	public void startUpgrade(final String url, final UpgradeListener listener) {
		paused = false;
		cancelled = false;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(context.getCacheDir(), "upgrade.apk");
				boolean done = false;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						int count = 0;
						int read;
						while (!cancelled && (read = in.read(buffer)) != -1) {
							out.write(buffer, 0, read);
							count += read;
							final int percent = length > 0 ? (int) (count * 100L / length) : 0;
							handler.post(new Runnable() {
								@Override
								public void run() {
									listener.onProgress(percent);
								}
							});
							while (paused && !cancelled) {
								Thread.sleep(200);
							}
						}
						done = !cancelled;
					} finally {
						out.close();
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final File result = done ? file : null;
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFinished(result);
					}
				});
			}
		}).start();
	}
}
