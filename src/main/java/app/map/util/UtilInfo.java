/*
 * Fixed version string and native library name for the util module.
 */
package app.map.util;

public class UtilInfo {

    public static String getVersion() {
        return "3_6_1";
    }

    public static String getLibName() {
        return "BaiduMapSDK_util_v3_6_1";
    }

}
