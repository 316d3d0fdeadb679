/*
 * Loading this class checks that the util module version matches the base SDK version, then loads
 * the util native library and prints a message if loading throws an Error.
 */
package app.map.util;

import app.map.base.SdkVersion;

import com.baidu.mapapi.common.BaiduMapSDKException;

/**
 * 校验util组件与基础库版本一致，并加载util原生库。
 */
public class NativeLibLoader {
    static {
        try {
            if (!SdkVersion.getVersion().equals(UtilInfo.getVersion())) {
                throw new BaiduMapSDKException(
                        "the version of util is not match with base");
            }
            System.loadLibrary(UtilInfo.getLibName());
        } catch (Error e) {
            System.out.println(UtilInfo.getLibName() + " so Failed to load.");
        }
    }
}
