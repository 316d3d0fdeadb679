/*
 * Holds the base library version string as a constant and returns it through a getter.
 */
package app.map.base;

/**
 * 基础库版本号。CloudSearch 与 NativeLibLoader 只在各自组件版本与此相同时才加载原生库。
 */
public class SdkVersion {

	public static final String VERSION = "3_6_1";

	public static String getVersion() {
		return VERSION;
	}
}
