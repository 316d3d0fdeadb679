/*
 * Builds one shared DexClassLoader over a jar found in the current resource directory, writes its
 * optimized dex output under the app's private files folder, and keeps the loader in a static
 * field. initLoader rejects a null context and otherwise delegates to loadDex. getClassLoader
 * returns null until a load has succeeded.
 */
package app.navi;

import android.content.Context;

import app.navi.route.NaviEnvironment;

import dalvik.system.DexClassLoader;

import java.io.File;

public class DexLoader {

    private static final String className = DexLoader.class.getName();
    private static String dexDir;
    private static String jarPath;
    private static String resourcePath;
    private static String cachePath;
    private static final String jarPrefix = "BaiduNaviSDK";
    private static final String resourcePrefix = "BaiduNaviSDK_Resource";
    private static final String jarSuffix = ".jar";
    public static ClassLoader classLoader = null;

    /**
     * Returns true when a loader already exists or was just created, and false when the resource
     * directory is missing or holds no matching jar. Once classLoader is set, later calls skip all
     * work, so a jar added to the directory afterwards is never picked up.
     */
    private static boolean loadDex(Context context) {
        boolean status =true;
        if(classLoader == null) {
                dexDir = context.getFilesDir() + "/baidunavisdk/dex/";
                File dirFile = new File(dexDir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File resDir = new File(NaviEnvironment.getCurResDir());
                if(resDir.exists()){
                    File []resFiles = resDir.listFiles();
                    int index = 0;
                    // Pick the first SDK jar, skipping the resource jar
                    for (index = 0; index < resFiles.length; index++) {
                        String fileName = resFiles[index].getName();
                        // A match needs the jar prefix and the .jar suffix but not the longer
                        // resource prefix, which also starts with the jar prefix and so must be
                        // excluded explicitly.
                        if (fileName.endsWith(jarSuffix)&& fileName.startsWith(jarPrefix) && !fileName.startsWith(resourcePrefix)) {
                            break;
                        }
                    }
                    // index equals the array length only when the loop finished without a break.
                    if(index < resFiles.length) {
                        // The parent is the bridge's own loader, so classes in the jar can resolve
                        // app types through it.
                        DexClassLoader cl = new DexClassLoader(resFiles[index].getAbsolutePath(), dexDir, null, NaviSdkBridge.class.getClassLoader());
                        if (cl != null) {
                            classLoader = cl;
                        }
                        status = true;
                    }else {
                        status = false;
                    }
                }else {
                    status =  false;
                }
        }
        return status;
    }

    public static boolean initLoader(Context context) {
        boolean status;
        if(context != null) {
            status = loadDex(context);
        }else {
            status = false;
        }
        return status;
    }
    public static ClassLoader getClassLoader() {
        return classLoader;
    }
}
