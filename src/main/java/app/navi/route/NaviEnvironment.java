/*
 * Static, process-wide holder of the navigation engine's file layout and resource-state flags.
 * init must run first. It records the context and builds the curRes, newRes and bakRes private
 * directories plus an external rar path. It then picks the native-library directory from the
 * device ABI, creates these directories and loads three flags from the NaviPreferences store.
 * After that, each setter updates both the static field and the stored preference. The getters and
 * isXxxReady methods return the cached values without reading storage again.
 */
package app.navi.route;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NaviEnvironment
{
  private static String curResDir = null;
  private static String newResDir = null;
  private static String bakResDir = null;
  private static String rarDir = null;
  private static SharedPreferences.Editor prefsEditor = null;
  private static SharedPreferences prefs = null;
  private static boolean curResFlag = false;
  private static boolean bakResFlag = false;
  private static boolean newResFlag = false;
  private static List<String> abiTotals = null;
  private static String abi = null;
  private static String abi32 = null;
  private static String libsDir = null;
  
  private static String libs32Dir = null;
  
  private static Context context = null;
  
  public static void init(Context activity)
  {
    context = activity;
    curResDir = activity.getDir("curRes", 0).getAbsolutePath();
    newResDir = activity.getDir("newRes", 0).getAbsolutePath();
    bakResDir = activity.getDir("bakRes", 0).getAbsolutePath();
    rarDir = getExternalDir() + "/baidunavisdk/rar";
    
    // setupAbi must come before makeDir(libsDir) because it is what assigns libsDir. On a first
    // init libsDir is still null before this call, and makeDir would skip it.
    setupAbi(activity);
    
    makeDir(curResDir);
    makeDir(newResDir);
    makeDir(bakResDir);
    makeDir(rarDir);
    makeDir(libsDir);
    
    // initPrefs comes last because hasCompleteRes lists curResDir, which the steps above assign
    // and create.
    initPrefs();
  }
  
  private static void makeDir(String dirName)
  {
    if (dirName == null) {
      return;
    }
    File dir = new File(dirName);
    if ((dir != null) && (!dir.exists())) {
      dir.mkdirs();
    }
  }
  
  /**
   * Maps Build.CPU_ABI to a folder under the app's libs directory. For example, arm64-v8a gives
   * libs/arm64-v8a, with fallback abi32 armeabi and libs/armeabi. x86 gives libs/x86 and no
   * fallback. An ABI missing from the list uses libs/armeabi as the primary directory and has no
   * fallback.
   */
  private static void setupAbi(Context activity)
  {
    if (abiTotals == null)
    {
      abiTotals = new ArrayList();
      abiTotals.add("arm64-v8a");
      abiTotals.add("armeabi");
      abiTotals.add("armeabi-v7a");
      abiTotals.add("x86");
      abiTotals.add("x86_64");
    }
    String support = Build.CPU_ABI;
    
    if (!abiTotals.contains(support))
    {
      libsDir = activity.getDir("libs", 0).getAbsolutePath() + "/" + "armeabi";
      abi = "armeabi";
      abi32 = null;
      libs32Dir = null;
    }
    else
    {
      libsDir = activity.getDir("libs", 0).getAbsolutePath() + "/" + support;
      abi = support;
      
      if ((!abi.equals("arm64-v8a")) && (!abi.equals("armeabi-v7a")))
      {
        abi32 = null;
        libs32Dir = null;
      }
      else
      {
        abi32 = "armeabi";
        libs32Dir = activity.getDir("libs", 0).getAbsolutePath() + "/" + abi32;
      }
    }
  }
  
  public static String getFallbackAbi()
  {
    return abi32;
  }
  
  public static String getFallbackLibsDir()
  {
    return libs32Dir;
  }
  
  /**
   * Returns null unless the external storage state equals mounted, compared case-insensitively.
   */
  public static String getExternalDir()
  {
    String sdExStorePath = null;
    boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase("mounted");
    if (sdcardExist)
    {
      File sdExStorePathFile = Environment.getExternalStorageDirectory();
      sdExStorePath = sdExStorePathFile.toString();
    }
    return sdExStorePath;
  }
  
  /**
   * Each setter writes through to preferences and commits synchronously. prefsEditor is assigned
   * only in initPrefs, so these setters require init to have run.
   */
  public static void setNewResFlag(boolean newResFlag)
  {
    NaviEnvironment.newResFlag = newResFlag;
    prefsEditor.putBoolean("newResFlag", newResFlag);
    prefsEditor.commit();
  }
  
  public static void setBakResFlag(boolean bakResFlag)
  {
    NaviEnvironment.bakResFlag = bakResFlag;
    prefsEditor.putBoolean("bakResFlag", bakResFlag);
    prefsEditor.commit();
  }
  
  public static void setCurResFlag(boolean curResFlag)
  {
    NaviEnvironment.curResFlag = curResFlag;
    prefsEditor.putBoolean("curResFlag", curResFlag);
    prefsEditor.commit();
  }
  
  private static void initPrefs()
  {
    prefs = context.getSharedPreferences("NaviPreferences", 0);
    prefsEditor = context.getSharedPreferences("NaviPreferences", 0).edit();
    
    // Defaults are seeded only when a flag key is absent. curResFlag becomes true if curRes
    // already holds a .png and a .jar, and the other two flags start false. Stored values that
    // already exist are left untouched and are then cached in the static fields.
    if ((!prefs.contains("curResFlag")) || (!prefs.contains("bakResFlag")) || (!prefs.contains("bakResFlag")))
    {
      if (hasCompleteRes()) {
        prefsEditor.putBoolean("curResFlag", true);
      } else {
        prefsEditor.putBoolean("curResFlag", false);
      }
      prefsEditor.putBoolean("bakResFlag", false);
      prefsEditor.putBoolean("newResFlag", false);
    }
    prefsEditor.commit();
    curResFlag = prefs.getBoolean("curResFlag", false);
    bakResFlag = prefs.getBoolean("bakResFlag", false);
    newResFlag = prefs.getBoolean("newResFlag", false);
    
    prefsEditor.commit();
  }
  
  /**
   * Counts as complete only if curResDir directly contains at least one regular .png file and at
   * least one regular .jar file; subdirectories are ignored.
   */
  private static boolean hasCompleteRes()
  {
    boolean result = true;
    
    File curResFile = new File(curResDir);
    boolean hasPng = false;
    boolean hasJar = false;
    File[] files = curResFile.listFiles();
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile())
      {
        if (files[i].getName().endsWith(".png")) {
          hasPng = true;
        } else if (files[i].getName().endsWith(".jar")) {
          hasJar = true;
        }
      }
    }
    if ((!hasJar) || (!hasPng)) {
      result = false;
    }
    return result;
  }
  
  public static String getCurResDir()
  {
    return curResDir;
  }
  
  public static String getNewResDir()
  {
    return newResDir;
  }
  
  public static String getBakResDir()
  {
    return bakResDir;
  }
  
  public static boolean isCurResReady()
  {
    return curResFlag;
  }
  
  public static boolean isBakResReady()
  {
    return bakResFlag;
  }
  
  public static boolean isNewResReady()
  {
    return newResFlag;
  }
  
  public static String getLibsDir()
  {
    return libsDir;
  }
  
  public static String getRarDir()
  {
    return rarDir;
  }
  
  public static String getAbi()
  {
    return abi;
  }
}
