/*
 * Prepares the navigation engine's resource files and native libraries on disk, then starts the
 * engine. init sets up NaviEnvironment and runs prepareResources, which fills the current-resource
 * and libs directories from one source chosen by the stored flags. That source is a pending update
 * in newRes, the bundled assets, or the bakRes backup. The outcome is reported to the
 * CopyListener, and on success the libs path and ABI go to NaviSdkBridge.init. A success can also
 * refill bakRes from the current files, and a later run restores from that backup when the current
 * set is not ready. The remaining members forward navigation queries and commands to
 * NaviSdkBridge.
 */
package app.navi.route;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.navi.NaviSdkBridge;

public class NaviResourceManager
{
  private static NaviResourceManager instance = null;
  private CopyListener listener;
  
  private static String ZIP_SUFFIX = ".zip";
  private static String NAVI_SDK_PREFIX = "BaiduNaviSDK_";
  private static String RESOURCE_PREFIX = "BaiduNaviSDK_Resource_";
  private static String VERSION = "3.0";
  private static String PNG_SUFFIX = ".png";
  private static String JAR_SUFFIX = ".jar";
  
  /**
   * Default asset names built from the prefixes and VERSION. findResourceNames may replace them
   * with names actually present in assets before the asset copy uses them.
   */
  private static String sdkJarName = NAVI_SDK_PREFIX + VERSION + JAR_SUFFIX;
  private static String resourceName = RESOURCE_PREFIX + VERSION + PNG_SUFFIX;
  private static String libsDir = null;
  
  /**
   * Distinct powers of two, so the flags can be combined with bitwise OR.
   */
  public static abstract interface CopyFlags
  {
    public static final int FLAG_CUR_RES = 1;
    public static final int FLAG_BAK_RES = 2;
    public static final int FLAG_NEW_RES = 4;
    public static final int FLAG_SO = 8;
    public static final int FLAG_ALL = 16;
  }
  
  /**
   * Suffix sets for deleteFiles and copyMatchingFiles, matched with endsWith. Image and jar files
   * go to resource directories, and .so files go to the libs directory.
   */
  private String[] pngJarExtensions = { ".png", "jar" };
  private String[] soExtensions = { ".so" };
  private String[] allExtensions = { ".png", ".so", "jar" };
  
  private NaviResourceManager() {}
  
  public static NaviResourceManager getInstance()
  {
    if (instance == null) {
      instance = new NaviResourceManager();
    }
    return instance;
  }
  
  /**
   * The listener must be stored before prepareResources so that the notify methods can reach it.
   * NaviSdkBridge.init is reached only when preparation succeeded, and the libsDir passed to it is
   * null when no .so file was found.
   */
  public void init(Activity activity, String authSdcardDir, String authContent, CopyListener listener, NaviOptionCallback callback)
  {
    NaviEnvironment.init(activity);
    this.listener = listener;
    
    if (!prepareResources(activity))
    {
      notifyCopyFailure();
    }
    else
    {
      notifyCopySuccess();
      NaviSdkBridge.logError("initBaseEngine() ");
      NaviSdkBridge.init(activity, authSdcardDir, authContent, libsDir, NaviEnvironment.getAbi(), listener, callback);
    }
  }
  
  /**
   * Picks one source in priority order. A ready update in newRes wins. If neither the current set
   * nor the backup is ready, stale png/jar and .so files are cleared and the SDK jar and resource
   * image are copied from assets. If only the backup is ready, it is restored. When curResFlag is
   * already true and no update is pending, nothing is copied and the result stays true.
   */
  private boolean prepareResources(Activity context)
  {
    boolean result = true;
    
    if (NaviEnvironment.isNewResReady())
    {
      // curResFlag is cleared before the copy, so a copy interrupted part-way does not leave
      // curRes marked ready. newResFlag is cleared afterwards whatever the copy returned, so the
      // next run does not take this branch again.
      NaviEnvironment.setCurResFlag(false);
      renameResourceFiles(NaviEnvironment.getNewResDir());
      result = copyResources(NaviEnvironment.getNewResDir(), NaviEnvironment.getCurResDir(), true);
      NaviEnvironment.setNewResFlag(false);
    }
    else if ((!NaviEnvironment.isCurResReady()) && (!NaviEnvironment.isBakResReady()))
    {
      deleteFiles(NaviEnvironment.getCurResDir(), this.pngJarExtensions);
      deleteFiles(NaviEnvironment.getLibsDir(), this.soExtensions);
      
      findResourceNames(context);
      // &= keeps both copies running, but a failure of either one makes the step fail.
      result = copyJarFromAssets(context, sdkJarName, NaviEnvironment.getCurResDir());
      result &= copyAssetFile(context, null, resourceName, NaviEnvironment.getCurResDir());
    }
    else if ((!NaviEnvironment.isCurResReady()) && (NaviEnvironment.isBakResReady()))
    {
      result = copyResources(NaviEnvironment.getBakResDir(), NaviEnvironment.getCurResDir(), true);
      NaviEnvironment.setBakResFlag(false);
    }
    // libsDir stays null unless the ABI libs directory holds at least one .so file; init passes
    // that value to the bridge.
    if (hasSoFiles(NaviEnvironment.getLibsDir())) {
      libsDir = NaviEnvironment.getLibsDir();
    } else {
      libsDir = null;
    }
    return result;
  }
  
  /**
   * Renames SDK files stored with a .png suffix back to .jar. For example, NAVI_SDK_PREFIX +
   * "3.0.png" becomes NAVI_SDK_PREFIX + "3.0.jar". Resource images also start with
   * NAVI_SDK_PREFIX, because RESOURCE_PREFIX extends it, so they are excluded and keep .png.
   */
  private void renameResourceFiles(String newResDir)
  {
    File newResPath = new File(newResDir);
    if ((!newResPath.exists()) || (!newResPath.isDirectory())) {
      return;
    }
    String[] files = newResPath.list();
    for (int i = 0; i < files.length; i++) {
      if ((files[i].startsWith(NAVI_SDK_PREFIX)) && (!files[i].startsWith(RESOURCE_PREFIX)) && (files[i].endsWith(PNG_SUFFIX)))
      {
        int index = files[i].indexOf(PNG_SUFFIX);
        String jarFileName = files[i].substring(0, index) + JAR_SUFFIX;
        File file = new File(newResPath.getAbsolutePath() + "/" + files[i]);
        if (file.exists()) {
          file.renameTo(new File(newResPath.getAbsolutePath() + "/" + jarFileName));
        }
      }
    }
  }
  
  /**
   * Returns true at the first name ending in .so. A missing path or a non-directory gives false.
   */
  private boolean hasSoFiles(String libsDir)
  {
    boolean hasSO = false;
    
    File libsPath = new File(libsDir);
    if ((!libsPath.exists()) || (!libsPath.isDirectory())) {
      return hasSO;
    }
    String[] files = libsPath.list();
    for (int i = 0; i < files.length; i++) {
      if (files[i].endsWith(".so"))
      {
        hasSO = true;
        return hasSO;
      }
    }
    return hasSO;
  }
  
  /**
   * The asset is stored under a .png name and written out with the same base name and .jar, so
   * X.png becomes numericalDir/X.jar. A name without .png makes substring throw. The catch turns
   * that into false, as it does for a missing asset or a write error.
   */
  private boolean copyJarFromAssets(Activity activity, String jarFileName, String numericalDir)
  {
    boolean result = false;
    
    if ((jarFileName == null) || (numericalDir == null)) {
      return result;
    }
    InputStream is = null;
    OutputStream os = null;
    try
    {
      String jarName = jarFileName.substring(0, jarFileName.indexOf(".png")) + ".jar";
      
      File file = new File(numericalDir + "/" + jarName);
      

      is = activity.getResources().getAssets().open(jarFileName);
      os = new FileOutputStream(file);
      byte[] data = new byte['Ѐ'];
      int total = 0;
      while ((total = is.read(data)) > 0) {
        os.write(data, 0, total);
      }
      is.close();
      os.close();
      
      result = true;
    }
    catch (Exception e)
    {
      android.util.Log.e("copyJarToSD()", e.toString());
    }
    finally
    {
      try
      {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }
  
  /**
   * Scans the asset root and keeps the last match for each role. A NAVI_SDK_PREFIX .png name that
   * is not a resource image becomes sdkJarName, and a RESOURCE_PREFIX .png name becomes
   * resourceName. With no match, or if listing fails, the defaults remain.
   */
  private void findResourceNames(Activity activity)
  {
    try
    {
      String[] fileNames = activity.getResources().getAssets().list("");
      for (int i = 0; i < fileNames.length; i++) {
        if ((fileNames[i].startsWith(NAVI_SDK_PREFIX)) && (fileNames[i].endsWith(PNG_SUFFIX)) && (!fileNames[i].startsWith(RESOURCE_PREFIX))) {
          sdkJarName = fileNames[i];
        } else if ((fileNames[i].startsWith(RESOURCE_PREFIX)) && (fileNames[i].endsWith(PNG_SUFFIX))) {
          resourceName = fileNames[i];
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Looks in the asset folder libsName for a name ending in so. A null name or a listing error
   * gives false.
   */
  private boolean hasSoAssets(Activity activity, String libsName)
  {
    boolean hasSO = false;
    if (libsName == null) {
      return hasSO;
    }
    try
    {
      String[] fileNames = activity.getResources().getAssets().list(libsName);
      if ((fileNames != null) && (fileNames.length > 0)) {
        for (String item : fileNames) {
          if (item.endsWith("so"))
          {
            hasSO = true;
            break;
          }
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return hasSO;
  }
  
  /**
   * Copies every entry of asset folder libsName into NaviEnvironment.getLibsDir() and returns
   * false at the first failed copy. An empty folder gives true, and a null listing gives false.
   */
  private boolean copyAssetsDir(Activity activity, String libsName, String numericalDir)
  {
    boolean result = false;
    try
    {
      String[] fileNames = activity.getResources().getAssets().list(libsName);
      if (fileNames != null)
      {
        boolean ok = true;
        String[] arrayOfString1;
        int j = (arrayOfString1 = fileNames).length;
        for (int i = 0; i < j; i++)
        {
          String item = arrayOfString1[i];
          ok &= copyAssetFile(activity, libsName, item, NaviEnvironment.getLibsDir());
          if (!ok) {
            return result;
          }
        }
        result = true;
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * Copies one asset to numericalDir/soName. It reads from libsName/soName when libsName is given
   * and from the asset root otherwise. Any exception is logged and yields false.
   */
  private boolean copyAssetFile(Activity activity, String libsName, String soName, String numericalDir)
  {
    boolean result = false;
    
    if ((soName == null) || (numericalDir == null)) {
      return result;
    }
    InputStream is = null;
    OutputStream os = null;
    try
    {
      File file = new File(numericalDir + "/" + soName);
      String assetFilePath = null;
      if (libsName != null) {
        assetFilePath = libsName + "/" + soName;
      } else {
        assetFilePath = soName;
      }
      is = activity.getResources().getAssets().open(assetFilePath);
      os = new FileOutputStream(file);
      byte[] data = new byte['Ѐ'];
      int total = 0;
      while ((total = is.read(data)) > 0) {
        os.write(data, 0, total);
      }
      is.close();
      os.close();
      
      result = true;
    }
    catch (Exception e)
    {
      android.util.Log.e("copyJarToSD()", e.toString());
    }
    finally
    {
      try
      {
        if (is != null) {
          is.close();
        }
        if (os != null) {
          os.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }
  
  /**
   * Unpacks the first .zip found in the rar directory into the current-resource and libs
   * directories and returns unzip's result. No directory or no zip gives false.
   */
  private boolean extractZipFromSdcard()
  {
    boolean result = false;
    
    File rarPath = new File(NaviEnvironment.getRarDir());
    if (rarPath.exists())
    {
      File[] rarFiles = rarPath.listFiles();
      for (int i = 0; i < rarFiles.length; i++) {
        if (rarFiles[i].getName().endsWith(ZIP_SUFFIX)) {
          return unzip(rarFiles[i], NaviEnvironment.getCurResDir(), NaviEnvironment.getLibsDir());
        }
      }
    }
    return result;
  }
  
  /**
   * When separated is set, old files are first deleted from both targets. Then png/jar files go
   * from srcDir to dstDir and .so files go from srcDir to the libs directory, and both copies must
   * succeed. Otherwise all three suffix kinds are replaced in dstDir alone.
   */
  private boolean copyResources(String srcDir, String dstDir, boolean separated)
  {
    boolean result = true;
    if (separated)
    {
      boolean copyPngJar = false;
      deleteFiles(dstDir, this.pngJarExtensions);
      
      deleteFiles(NaviEnvironment.getLibsDir(), this.soExtensions);
      copyPngJar = copyMatchingFiles(srcDir, dstDir, this.pngJarExtensions);
      boolean copySoFiles = copyMatchingFiles(srcDir, NaviEnvironment.getLibsDir(), this.soExtensions);
      result = (copySoFiles) && (copyPngJar);
    }
    else
    {
      deleteFiles(dstDir, this.allExtensions);
      result = copyMatchingFiles(srcDir, dstDir, this.allExtensions);
    }
    return result;
  }
  
  /**
   * Copies each file in srcDir whose name ends with any given suffix into dstDir under the same
   * name, overwriting. Returns false if either path is not a directory, or on the first
   * IOException, and earlier copies stay in place. Otherwise it returns true, even when nothing
   * matched.
   */
  private boolean copyMatchingFiles(String srcDir, String dstDir, String[] extensions)
  {
    boolean copyed = false;
    
    File srcDirFile = new File(srcDir);
    File dstDirFile = new File(dstDir);
    
    if ((!srcDirFile.isDirectory()) || (!dstDirFile.isDirectory())) {
      return copyed;
    }
    File[] files = srcDirFile.listFiles();
    for (int i = 0; i < files.length; i++) {
      for (int j = 0; j < extensions.length; j++) {
        if (files[i].getName().endsWith(extensions[j]))
        {
          File dstFile = new File(dstDir + "/" + files[i].getName());
          File file = files[i];
          OutputStream fos = null;
          InputStream fis = null;
          try
          {
            byte[] buffer = new byte['Ѐ'];
            int actualLen = 0;
            fos = new FileOutputStream(dstFile);
            fis = new FileInputStream(file);
            while ((actualLen = fis.read(buffer)) > 0) {
              fos.write(buffer, 0, actualLen);
            }
            fis.close();
            fos.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
            return copyed;
          }
          finally
          {
            try
            {
              if (fis != null) {
                fis.close();
              }
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
            try
            {
              if (fos != null) {
                fos.close();
              }
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
    copyed = true;
    return copyed;
  }
  
  /**
   * Deletes regular files whose names end with any given suffix. The break stops checking further
   * suffixes once a file has been deleted. A missing directory is ignored.
   */
  private void deleteFiles(String dirPath, String[] extensions)
  {
    File dirNecessary = new File(dirPath);
    if ((!dirNecessary.exists()) || (!dirNecessary.isDirectory())) {
      return;
    }
    File[] files = dirNecessary.listFiles();
    for (int i = 0; i < files.length; i++) {
      for (int j = 0; j < extensions.length; j++) {
        if ((files[i].getName().endsWith(extensions[j])) && (files[i].isFile()))
        {
          files[i].delete();
          break;
        }
      }
    }
  }
  
  /**
   * Extracts image and jar entries into pngJarDir and .so entries into soDir, keeping any subpath
   * from the entry name; other entries are skipped. Both target directories are created first.
   * Returns true once every entry is processed and false on any IOException.
   */
  private boolean unzip(File file, String pngJarDir, String soDir)
  {
    boolean result = false;
    File pngJarPath = new File(pngJarDir);
    File soPath = new File(soDir);
    if (!pngJarPath.exists()) {
      pngJarPath.mkdirs();
    }
    if (!soPath.exists()) {
      soPath.mkdirs();
    }
    try
    {
      ZipFile zip = new ZipFile(file);
      
      InputStream input = null;
      OutputStream out = null;
      
      Enumeration<?> entries = zip.entries();
      while (entries.hasMoreElements())
      {
        ZipEntry entry = (ZipEntry)entries.nextElement();
        String fileName = entry.getName();
        
        String targetDir = null;
        if ((fileName.endsWith(".png")) || (fileName.endsWith(".jar"))) {
          targetDir = pngJarDir;
        } else if (fileName.endsWith(".so")) {
          targetDir = soDir;
        }
        if (targetDir != null)
        {
          String targetFile = targetDir + "/" + fileName;
          // An entry whose name resolves outside its target directory, such as ../x.so, is skipped
          // rather than written.
          if (!isInsideDir(new File(targetDir), new File(targetFile))) {
            continue;
          }
          input = zip.getInputStream(entry);
          
          // Parent folders of nested entries are created. An entry whose target path is already a
          // directory is not written.
          File tempFile = new File(targetFile.substring(0, targetFile.lastIndexOf('/')));
          if (!tempFile.exists()) {
            tempFile.mkdirs();
          }
          if (!new File(targetFile).isDirectory())
          {
            out = new FileOutputStream(targetFile);
            byte[] temp = new byte['Ѐ'];
            int count = 0;
            while ((count = input.read(temp)) > 0) {
              out.write(temp, 0, count);
            }
            input.close();
            out.close();
          }
        }
      }
      result = true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return result;
  }
  
  /**
   * Compares canonical paths, so .. segments and symbolic links are resolved first. Appending the
   * separator to the base keeps /a/libs2/x from counting as inside /a/libs.
   */
  private static boolean isInsideDir(File baseDir, File target)
    throws IOException
  {
    String basePath = baseDir.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return targetPath.startsWith(prefix);
  }
  
  /**
   * This and the next three methods only log a tag and forward to NaviSdkBridge, returning its
   * result unchanged.
   */
  public static boolean isNaviInited2()
  {
    NaviSdkBridge.logError("isNaviInited()");
    return NaviSdkBridge.isNaviInited();
  }
  
  public static boolean isNaviSoLoadSuccess2()
  {
    NaviSdkBridge.logError("isNaviSoLoadSuccess()");
    return NaviSdkBridge.isNaviSoLoaded();
  }
  
  public boolean launchNavigator2(Activity activity, List<GeoPoint> geoPoints, int routeType, boolean stopAtOnce, InitListener initListener)
  {
    NaviSdkBridge.logError("launchNavigator()");
    return NaviSdkBridge.launchNavigator(activity, geoPoints, routeType, stopAtOnce, initListener);
  }
  
  public void uninit2()
  {
    NaviSdkBridge.logError("uninit()");
    NaviSdkBridge.uninitNavi();
  }
  
  /**
   * notifyCopySuccess calls onStart, and notifyCopyFailure calls onFailure.
   */
  public abstract interface CopyListener
  {
    public abstract void onSuccess();

    public abstract void onError(int errCode, String msg);
    
    public abstract void onStart();
    
    public abstract void onFailure();
  }
  
  public abstract interface InitListener
  {
    public abstract void onInitReady();
    
    public abstract void onInitFailed();
  }
  
  /**
   * Both notify methods change flags only when a listener is set; with a null listener the stored
   * flags stay as they were.
   */
  private void notifyCopyFailure()
  {
    if (this.listener != null)
    {
      this.listener.onFailure();
      NaviEnvironment.setCurResFlag(false);
    }
  }
  
  /**
   * Sets curResFlag. Unless a backup is already marked ready, it empties bakRes and refills it
   * with png/jar files from curRes and .so files from the libs directory. bakResFlag is set only
   * if both copies succeed, so prepareResources never restores a partial backup.
   */
  private void notifyCopySuccess()
  {
    if (this.listener != null)
    {
      this.listener.onStart();
      
      NaviEnvironment.setCurResFlag(true);
      if (!NaviEnvironment.isBakResReady())
      {
        deleteFiles(NaviEnvironment.getBakResDir(), this.allExtensions);
        if ((copyMatchingFiles(NaviEnvironment.getCurResDir(), NaviEnvironment.getBakResDir(), this.pngJarExtensions)) && (copyMatchingFiles(NaviEnvironment.getLibsDir(), NaviEnvironment.getBakResDir(), this.soExtensions))) {
          NaviEnvironment.setBakResFlag(true);
        }
      }
    }
  }
}
