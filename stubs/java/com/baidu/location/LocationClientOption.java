// Stand-in for the Baidu location SDK (com.baidu.location): the location request options.
// The short method names are the ones the callers use; the values change nothing.
package com.baidu.location;

public class LocationClientOption {
	public void a(boolean openGps) {
	}

	public void b(boolean flag) {
	}

	public void a(String productName) {
	}

	public void b(String addressType) {
	}

	public void c(String coordinateType) {
	}
}
