// Stand-in for the Baidu location SDK (com.baidu.location): the location request options.
// The short method names are the ones the callers use; the values are only kept.
package com.baidu.location;

public class LocationClientOption {
	String addressType;
	String coordinateType;
	String productName;
	boolean openGps;
	boolean flag;

	public void a(boolean openGps) {
		this.openGps = openGps;
	}

	public void b(boolean flag) {
		this.flag = flag;
	}

	public void a(String productName) {
		this.productName = productName;
	}

	public void b(String addressType) {
		this.addressType = addressType;
	}

	public void c(String coordinateType) {
		this.coordinateType = coordinateType;
	}
}
