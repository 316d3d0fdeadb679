/*
 * Stand-in for com.baidu.navisdk.adapter.impl.BaiduNaviSDKStub, the entry class of the Baidu
 * navigation SDK 3.x (BaiduNaviSDK_*.jar dex, downloaded with its native libraries; not on Maven
 * Central, can't be had). app.navi.NaviSdkBridge loads it by name through DexLoader's
 * DexClassLoader over the stand-in jar of stubs/assets (the app's assets), whose parent (the app's
 * class loader) finds this class, and calls the static methods below by reflection. It plans
 * no real route and draws no map: init reports back
 * (notifyInitSuccess, which marks the manager bo.d inited, then notifyDone); launchNavigator keeps
 * the nodes and reports startNavigatorCallback (stopNavigatorCallback when not inited or fewer
 * than two nodes);
 * routeGuideOnCreate shows the route's first and last node names; quitting the guide reports
 * notifyGuideDone. Only the methods the bridge reflects.
 */
package com.baidu.navisdk.adapter.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import app.navi.NaviSdkBridge;
import app.navi.route.GeoPoint;

import bo.d;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviSDKStub {

	private static List<GeoPoint> route = null;

	public static void init(ClassLoader bridgeLoader, Activity activity, String dataPath, String appKey,
			String coreVersion, String privateKey, ClassLoader sdkLoader, Boolean hasOptionCallback) {
		NaviSdkBridge.notifyInitSuccess();
		NaviSdkBridge.notifyDone();
	}

	public static boolean isNaviInited() {
		return d.getInstance().isInited();
	}

	/** The stand-in has no native libraries to load. */
	public static boolean isNaviSoLoadSuccess() {
		return d.getInstance().isInited();
	}

	public static void uninit() {
		d.getInstance().uninit();
		route = null;
	}

	@SuppressWarnings("unchecked")
	public static boolean launchNavigator(ClassLoader loader, List nodes, Activity activity, Integer type,
			Boolean isGPSNav) {
		if (!d.getInstance().isInited() || nodes == null || nodes.size() < 2) {
			NaviSdkBridge.stopNavigatorCallback();
			return false;
		}
		route = new ArrayList<GeoPoint>(nodes);
		NaviSdkBridge.startNavigatorCallback();
		return true;
	}

	public static View routeGuideOnCreate(Activity activity) {
		if (route == null) {
			return null;
		}
		TextView view = new TextView(activity);
		view.setText(route.get(0).getName() + " → " + route.get(route.size() - 1).getName());
		return view;
	}

	public static void routeGuideOnResume() {
	}

	public static void routeGuideOnPause() {
	}

	public static void routeGuideOnStop() {
	}

	public static void routeGuideOnDestroy() {
		route = null;
	}

	public static void routeGuideOnConfigurationChanged(Configuration newConfig) {
	}

	public static void routeGuideForceQuitNaviWithoutDialog() {
		if (route != null) {
			route = null;
			NaviSdkBridge.notifyGuideDone();
		}
	}

	public static void routeGuideOnBackPressed(Boolean isQuit) {
		if (isQuit.booleanValue()) {
			routeGuideForceQuitNaviWithoutDialog();
		}
	}

	public static void routeGuideSetVoiceModeInNavi(Integer mode) {
	}

	public static boolean routeGuideResetEndNodeInNavi(ClassLoader loader, Object endPoint) {
		if (route == null || !(endPoint instanceof GeoPoint)) {
			return false;
		}
		route.set(route.size() - 1, (GeoPoint) endPoint);
		return true;
	}

	public static void routeGuideShowCustomizedLayer(Boolean show) {
	}

	public static void routeGuideSetCustomizedLayerItems(List items, ClassLoader loader) {
	}
}
