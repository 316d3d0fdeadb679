/*
 * Stand-in for "bo.d", the navigation manager singleton inside the Baidu navigation SDK 3.x
 * (obfuscated name; not on Maven Central, can't be had). app.navi.NaviSdkBridge reports the
 * SDK's init result to it by reflection (getInstance, then the private initSuccess/initFailed).
 * It keeps that result, which the stand-in SDK (BaiduNaviSDKStub) reads and clears on uninit.
 */
package bo;

public class d {

	private static d instance = null;
	private boolean inited = false;

	public static synchronized d getInstance() {
		if (instance == null) {
			instance = new d();
		}
		return instance;
	}

	private void initSuccess() {
		inited = true;
	}

	private void initFailed() {
		inited = false;
	}

	public boolean isInited() {
		return inited;
	}

	public void uninit() {
		inited = false;
	}
}
