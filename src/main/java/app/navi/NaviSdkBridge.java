/*
 * Connects the host app to navigation code held in a separately loaded jar, calling one stub class
 * in that jar through Java reflection with a null receiver, so every target is a public static
 * method. init must run first: it builds the DexLoader class loader, loads the stub class into
 * stubClass, then invokes the stub's init. Until stubClass is set, the reflective wrappers return
 * false or null or do nothing. Method objects are resolved once by name and kept in methodCache.
 * Listeners from init, launchNavigator and createRouteGuide sit in static fields, and each call
 * replaces the previous one; the notify and query methods forward to them and do nothing when none
 * is set.
 */
package app.navi;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import app.navi.route.GeoPoint;
import app.navi.route.NaviEnvironment;
import app.navi.route.NaviOptionCallback;
import app.navi.route.NaviResourceManager;
import app.navi.route.RouteGuideManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NaviSdkBridge {

    /**
     * Fully qualified name loaded through the DexLoader class loader; every reflective lookup
     * below targets this class.
     */
    private static final String stubClassName = "com.baidu.navisdk.adapter.impl.BaiduNaviSDKStub";
    private static NaviResourceManager.CopyListener callback = null;
    private static NaviOptionCallback optionalCallback = null;
    private static RouteGuideManager.RouteGuideListener guideCallback = null;
    /**
     * Holds a Class despite its Object type; each user casts it back to Class<?>. It is null until
     * loadStubClass succeeds, and a later failed load resets it to null.
     */
    private static Object stubClass = null;
    /**
     * Keyed by method name only, while getMethod resolves by name plus parameter types, so one
     * name must always be used with the same signature. A failed lookup stores nothing, so it is
     * retried on the next call.
     */
    private static Map<String, Object> methodCache = new HashMap<String, Object>();
    private static NaviResourceManager.InitListener navigatorCallback = null;

    /**
     * The order matters: the loader must exist before loadStubClass can find the stub, and the
     * stub class must exist before its init can be resolved. Every failure path reports through
     * callInitFailed and returns.
     */
    public static void init(final Activity activity, String dataPath, String appKey, String coreVersion, String privateKey, NaviResourceManager.CopyListener callback, NaviOptionCallback optionCallback) {
        NaviSdkBridge.callback = callback;
        NaviSdkBridge.optionalCallback = optionCallback;

        boolean result = DexLoader.initLoader(activity);
        // The early return needs a copy listener. Without one, a loader failure falls through,
        // loadStubClass then returns false, and that path also ends in callInitFailed.
        if(result == false && NaviSdkBridge.callback != null) {
            callInitFailed();
            return;
        }

        result = loadStubClass();
        if(result == false) {
            callInitFailed();
            return;
        }

        Method initMethod = (Method) methodCache.get("init");
        if (initMethod == null) {
            try {
                    Class<?> sdkClass = (Class<?>) stubClass;
                    // These eight parameter types must match the stub's declaration exactly;
                    // Boolean is the boxed type, so the primitive true or false below is autoboxed
                    // to fit it.
                    initMethod = sdkClass.getMethod("init", new Class[]{
                        ClassLoader.class,
                        Activity.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class,
                        ClassLoader.class,
                        Boolean.class
                });
                if (initMethod != null) {
                    methodCache.put("init", initMethod);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                callInitFailed();
                return;
            }
        }

        if (initMethod == null) {
            callInitFailed();
            return;
        }

        try {
            // Passes the host's loader first and the dex loader seventh; the last argument is true
            // only when an option callback was supplied.
            if (optionCallback != null) {
                initMethod.invoke(null, NaviSdkBridge.class.getClassLoader(), activity,dataPath, appKey, coreVersion, privateKey, DexLoader.getClassLoader(),true);
            }else {
                initMethod.invoke(null, NaviSdkBridge.class.getClassLoader(), activity,dataPath, appKey, coreVersion, privateKey, DexLoader.getClassLoader(),false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callInitFailed();
        }
    }

    /**
     * Returns false without touching stubClass when no loader exists. Any exception from loadClass
     * is printed and leaves stubClass null.
     */
    public static boolean loadStubClass() {
        boolean isLoad = false;
        if (DexLoader.getClassLoader() != null) {
            try {
                stubClass = DexLoader.getClassLoader().loadClass(stubClassName);
            } catch (Exception e) {
                stubClass = null;
                printException(e);
            }
            if (stubClass != null) {
                isLoad = true;
            }
        }
        return isLoad;
    }

    /**
     * errno is unboxed, so it must be non-null when a copy listener is set.
     */
    public static void sendCallback(Integer errno, String errmsg) {
        if (callback != null) {
            callback.onError(errno.intValue(), errmsg);
        }
    }

    public static void notifyDone() {
        if(callback != null) {
            callback.onSuccess();
        }
    }

    public static void notifyInitSuccess() {
        callInitSuccess();
    }

    public static void notifyInitFailed() {
        callInitFailed();
    }

    /**
     * Returns 0 when init received no option callback.
     */
    public static int getStatus() {
        int ret = 0;
        if(optionalCallback != null) {
            ret = optionalCallback.getStatus();
        }
        return ret;
    }

    /**
     * Without an option callback the result is 0, not defaultValue. defaultValue is unboxed before
     * forwarding, so it must be non-null when a callback exists.
     */
    public static int queryInt(String key, Integer defaultValue) {
        int ret = 0;
        if(optionalCallback != null) {
            ret = optionalCallback.queryInt(key, defaultValue.intValue());
        }
        return ret;
    }

    /**
     * This and the next six methods each forward one navigation lifecycle step to the option
     * callback and do nothing when none is set.
     */
    public static void pauseNavi() {
        if(optionalCallback != null) {
            optionalCallback.pauseNavi();
        }
    }

    public static void resumeNavi() {
        if(optionalCallback != null) {
            optionalCallback.resumeNavi();
        }
    }

    public static void stopNavi() {
        if(optionalCallback != null) {
            optionalCallback.stopNavi();
        }
    }

    public static void startNavi() {
        if(optionalCallback != null) {
            optionalCallback.startNavi();
        }
    }

    public static void destroyNavi() {
        if(optionalCallback != null) {
            optionalCallback.destroyNavi();
        }
    }

    public static void restartNavi() {
        if(optionalCallback != null) {
            optionalCallback.restartNavi();
        }
    }

    public static void finishNavi() {
        if(optionalCallback != null) {
            optionalCallback.finishNavi();
        }
    }

    /**
     * Targets the listener from the most recent launchNavigator call that had at least two points.
     */
    public static void startNavigatorCallback() {
        if(navigatorCallback != null) {
            navigatorCallback.onInitReady();
        }
    }

    public static void stopNavigatorCallback() {
        if(navigatorCallback != null) {
            navigatorCallback.onInitFailed();
        }
    }

    public static void logError(String errorLog) {
        Log.e("BaiduNaviSDK", errorLog);
    }

    public static void printException(Exception e) {
        e.printStackTrace();
    }

    /**
     * Returns false when the stub is not loaded, when the method is missing, or when the call
     * throws.
     */
    public static boolean isNaviInited() {
        return invokeBoolean("isNaviInited");
    }

    public static boolean isNaviSoLoaded() {
        return invokeBoolean("isNaviSoLoadSuccess");
    }

    public static void uninitNavi() {
        invokeNoArg("uninit");
    }

    /**
     * Needs at least two route points: a list of start and end passes, while a single point
     * returns false before the listener is stored.
     */
    public static boolean launchNavigator(Activity activity, List<GeoPoint> nodes, int type, boolean isGPSNav,
                                          NaviResourceManager.InitListener callback) {
        if (nodes != null && nodes.size() > 1){
        if (stubClass == null) {
            return false;
        }
        boolean ret = false;
        // Stored before the lookup, so it replaces the previous listener even if the lookup or the
        // call then fails.
        navigatorCallback = callback;
        Method launchNaviMethod = (Method) methodCache.get("launchNavigator");
        if (launchNaviMethod == null) {
            try {
                Class<?> sdkClass = (Class<?>) stubClass;
                launchNaviMethod = sdkClass.getMethod("launchNavigator", new Class[]{
                        ClassLoader.class, List.class, Activity.class, Integer.class, Boolean.class
                });
                if (launchNaviMethod != null) {
                    methodCache.put("launchNavigator", launchNaviMethod);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return false;
            }
        }

        if (launchNaviMethod != null) {
            try {
                // GeoPoint's loader travels with the points; type and isGPSNav are autoboxed to
                // match the Integer and Boolean parameter types.
                Object object = launchNaviMethod.invoke(null,  GeoPoint.class.getClassLoader(), nodes, activity, type, isGPSNav);
                // A null or non-Boolean result throws inside the try and ends as false.
                ret = ((Boolean) object).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
        }
            return ret;
        }
        return false;
    }

    public static void notifyGuideDone() {
        if(guideCallback != null) {
            guideCallback.onNaviFinish();
        }
    }

    /**
     * All three Integer arguments are unboxed, so each must be non-null when a guide listener is
     * set.
     */
    public static void notifyGuideEvent(Integer action, Integer event, Integer intExtra, Object objExtra) {
        if(guideCallback != null) {
            guideCallback.onNaviEvent(action.intValue(), event.intValue(), intExtra.intValue(), objExtra);
        }
    }

    /**
     * Stores the guide listener first, so it is replaced even when the method then returns null
     * because the stub is not loaded, the lookup fails or the call throws.
     */
    public static View createRouteGuide(Activity activity, RouteGuideManager.RouteGuideListener callback) {
        guideCallback = callback;
        Method routeGuideOnCreateMethod = (Method) methodCache.get("routeGuideOnCreate");
        if (stubClass == null) {
            return null;
        }
        if (routeGuideOnCreateMethod == null) {
            try {
                Class<?> sdkClass = (Class<?>) stubClass;
                routeGuideOnCreateMethod = sdkClass.getMethod("routeGuideOnCreate", new Class[]{
                        Activity.class
                });
                if (routeGuideOnCreateMethod != null) {
                    methodCache.put("routeGuideOnCreate", routeGuideOnCreateMethod);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                logError(e.toString());
                return null;
            }
        }

        View routeGuideView = null;
        if (routeGuideOnCreateMethod != null) {
            try {
                Object object = routeGuideOnCreateMethod.invoke(null, activity);
                // A result that is not a View throws ClassCastException, which the catch turns
                // into null.
                routeGuideView = (View)object;
            } catch (Exception e) {
                e.printStackTrace();
                logError(e.toString());
                routeGuideView = null;
            }
        }
        return routeGuideView;
    }

    public static void onRouteGuideResume() {
        invokeNoArg("routeGuideOnResume");
    }

    public static void forceQuitRouteGuide() {
        invokeNoArg("routeGuideForceQuitNaviWithoutDialog");
    }

    public static void onRouteGuideBackPressed(Boolean isQuit) {
        // The class passed to invokeWithArg must equal the stub's declared parameter type:
        // Boolean.class matches a boxed parameter, while a primitive boolean parameter would need
        // boolean.class.
        invokeWithArg("routeGuideOnBackPressed", Boolean.class, isQuit);
    }

    public static void onRouteGuidePause() {
        invokeNoArg("routeGuideOnPause");
    }

    public static void onRouteGuideStop() {
        invokeNoArg("routeGuideOnStop");
    }

    public static void onRouteGuideDestroy() {
        invokeNoArg("routeGuideOnDestroy");
    }

    public static void setRouteGuideVoiceMode(Integer mode) {
        invokeWithArg("routeGuideSetVoiceModeInNavi", Integer.class, mode);
    }

    public static void onRouteGuideConfigurationChanged(Configuration newConfig) {
        invokeWithArg("routeGuideOnConfigurationChanged", Configuration.class, newConfig);
    }

    /**
     * Resolved with an Object parameter, so endPoint is passed untyped along with GeoPoint's class
     * loader. The result is false on any lookup or call failure, and also when the stub returns
     * false.
     */
    public static boolean resetEndNodeInNavi(GeoPoint endPoint) {
        Method resetEndNodeInNaviMethod = (Method) methodCache.get("routeGuideResetEndNodeInNavi");
        if (stubClass == null) {
            return false;
        }
        if (resetEndNodeInNaviMethod == null) {
            try {
                Class<?> sdkClass = (Class<?>) stubClass;
                resetEndNodeInNaviMethod = sdkClass.getMethod("routeGuideResetEndNodeInNavi", new Class[]{
                        ClassLoader.class, Object.class
                });
                if (resetEndNodeInNaviMethod != null) {
                    methodCache.put("routeGuideResetEndNodeInNavi", resetEndNodeInNaviMethod);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                logError(e.toString());
                return false;
            }
        }

        if (resetEndNodeInNaviMethod != null) {
            try {
                return ((Boolean)resetEndNodeInNaviMethod.invoke(null, GeoPoint.class.getClassLoader(), endPoint)).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
                logError(e.toString());
            }
        }
        return false;
    }

    public static void showCustomizedLayer(Boolean show) {
        invokeWithArg("routeGuideShowCustomizedLayer", Boolean.class, show);
    }

    /**
     * The list comes first and the loader second, the reverse of the other calls that take a
     * loader.
     */
    public static void setCustomizedLayerItems(List<RouteGuideManager.CustomizedLayerItem> items) {
        Method method = (Method) methodCache.get("routeGuideSetCustomizedLayerItems");
        if (stubClass == null) {
            return;
        }
        if (method == null) {
            try {
                Class<?> sdkClass = (Class<?>) stubClass;
                method = sdkClass.getMethod("routeGuideSetCustomizedLayerItems", new Class[]{
                        List.class, ClassLoader.class
                });
                if (method != null) {
                    methodCache.put("routeGuideSetCustomizedLayerItems", method);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                logError(e.toString());
                return;
            }
        }

        if (method != null) {
            try {
                method.invoke(null, items, RouteGuideManager.CustomizedLayerItem.class.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
                logError(e.toString());
            }
        }
    }

    /**
     * The cache is read before the stubClass check, so a cached Method is still skipped while
     * stubClass is null. Exceptions from the call, including those thrown by the stub, are logged
     * and dropped.
     */
    private static void invokeNoArg(String method) {
        Method invokeMethod = (Method) methodCache.get(method);
        if (stubClass == null) {
            return;
        }
        if (invokeMethod == null) {
            try {
                Class<?> sdkClass = (Class<?>) stubClass;
                invokeMethod = sdkClass.getMethod(method, new Class[0]);
                if (invokeMethod != null) {
                    methodCache.put(method, invokeMethod);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                logError(e.toString());
                return;
            }
        }

        if (invokeMethod != null) {
            try {
                invokeMethod.invoke(null, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
                logError(e.toString());
            }
        }
    }

    /**
     * argClass is used only to find the method; arg may be null for a non-primitive parameter and
     * is passed through as is.
     */
    private static void invokeWithArg(String method, Class argClass, Object arg) {
        Method invokeMethod = (Method) methodCache.get(method);
        if (stubClass == null) {
            return;
        }
        if (invokeMethod == null) {
            try {
                Class<?> sdkClass = (Class<?>) stubClass;
                invokeMethod = sdkClass.getMethod(method, new Class[]{
                        argClass
                });
                if (invokeMethod != null) {
                    methodCache.put(method, invokeMethod);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                logError(e.toString());
                return;
            }
        }

        if (invokeMethod != null) {
            try {
                invokeMethod.invoke(null, arg);
            } catch (Exception e) {
                e.printStackTrace();
                logError(e.toString());
            }
        }
    }

    /**
     * Every failure returns false, so a failure cannot be told apart from the stub returning
     * false.
     */
    private static boolean invokeBoolean(String method) {
        Method invokeMethod = (Method) methodCache.get(method);
        if (stubClass == null) {
            return false;
        }
        if (invokeMethod == null) {
            try {
                Class<?> sdkClass = (Class<?>) stubClass;
                invokeMethod = sdkClass.getMethod(method, new Class[0]);
                if (invokeMethod != null) {
                    methodCache.put(method, invokeMethod);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                logError(e.toString());
                return false;
            }
        }

        if (invokeMethod != null) {
            try {
                return ((Boolean)invokeMethod.invoke(null, new Object[0])).booleanValue();
            } catch (Exception e) {
                e.printStackTrace();
                logError(e.toString());
            }
        }
        return false;
    }

    // Reports the failure to the singleton's private initFailed() via reflection
    private static void callInitFailed() {
        try {
            Object object = null;
            // The class is looked up by name on each call. Any failure, including a missing class
            // or method, is only printed and never reaches the caller.
            Class cls = Class.forName("bo.d");
            if(cls != null){
                Method getInstance = cls.getMethod("getInstance");
                object = getInstance.invoke(null);
                // getDeclaredMethod can find a private method, unlike getMethod, and
                // setAccessible(true) must come before invoke, or invoke throws
                // IllegalAccessException.
                Method m = cls.getDeclaredMethod("initFailed");
                m.setAccessible(true);
                m.invoke(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reports the success to the singleton's private initSuccess() via reflection
    private static void callInitSuccess() {
        try {
            Object object = null;
            Class cls = Class.forName("bo.d");
            if(cls != null){
                Method getInstance = cls.getMethod("getInstance");
                object = getInstance.invoke(null);
                // These are the same steps as callInitFailed; only the private method name
                // differs.
                Method m = cls.getDeclaredMethod("initSuccess");
                m.setAccessible(true);
                m.invoke(object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setNewResFlag(Boolean enabled) {
        // A null enabled throws on unboxing.
        NaviEnvironment.setNewResFlag(enabled.booleanValue());
    }

    public static String getNewResDir() {
        return NaviEnvironment.getNewResDir();
    }

    public static String getRarDir() {
        return NaviEnvironment.getRarDir();
    }

    /**
     * These three getters pass NaviEnvironment's paths straight through; DexLoader searches
     * getCurResDir for its jar.
     */
    public static String getCurResDir() {
        return NaviEnvironment.getCurResDir();
    }
}
