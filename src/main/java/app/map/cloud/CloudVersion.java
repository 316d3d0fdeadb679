/*
 * Version constants for the cloud module; the versioned library name is built from the version
 * string, which CloudSearch compares with the base SDK version before loading.
 */
package app.map.cloud;

public class CloudVersion {
	public static final String VERSION = "3_6_1";
	public static final String LIBRARY_NAME = "baidumapapi_cloud";
	public static final String VERSIONED_LIBRARY_NAME = "BaiduMapSDK_cloud_v" + VERSION;

	public static String getVersion() {
		return VERSION;
	}
	
	public static String getLibraryName() {
		return LIBRARY_NAME;
	}

	public static String getVersionedLibraryName() {
		return VERSIONED_LIBRARY_NAME;
	}
}
