// Stand-in for the Baidu location SDK (com.baidu.location): the client that delivers fixes.
// The short method names are the ones the callers use: a(option), h() start, d() request,
// b(listener) register, c(listener) unregister.
// A requested fix is delivered to the registered listeners, on the main looper. The options
// change nothing. Its coordinates come from the system property "stub.location" ("lat,lng").
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	static final String LOCATION_PROPERTY = "stub.location";
	static final String DEFAULT_LOCATION = "39.9042,116.4074";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void a(LocationClientOption option) {
	}

	public void h() {
		started = true;
	}

	public void d() {
		if (started) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					deliver();
				}
			});
		}
	}

	public void b(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void c(BDLocationListener listener) {
		listeners.remove(listener);
	}

	// The fix goes to the listeners registered when it is delivered.
	private void deliver() {
		BDLocation location = readLocation();
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private static BDLocation readLocation() {
		String value = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION);
		String[] parts = value.split(",");
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
