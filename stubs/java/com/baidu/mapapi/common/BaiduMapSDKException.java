/*
 * Stand-in for com.baidu.mapapi.common.BaiduMapSDKException of the Baidu Map SDK 3.6.1 (not on
 * Maven Central): the unchecked exception the SDK throws when a component's version does not
 * match the base library. Only the constructor that app.map.cloud.CloudSearch and
 * app.map.util.NativeLibLoader call.
 */
package com.baidu.mapapi.common;

public class BaiduMapSDKException extends RuntimeException {

	public BaiduMapSDKException(String message) {
		super(message);
	}
}
