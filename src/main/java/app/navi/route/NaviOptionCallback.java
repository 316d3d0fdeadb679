package app.navi.route;

/**
 * Options and player control the navigation SDK asks of the app through NaviSdkBridge
 * (getStatus, queryInt and the *Navi forwards). Passed to NaviResourceManager.init; when it is
 * null the SDK is told there is no such callback.
 */
public abstract interface NaviOptionCallback
{
  public abstract int getStatus();
  
  public abstract int queryInt(String key, int defaultValue);
  
  public abstract void pauseNavi();
  
  public abstract void resumeNavi();
  
  public abstract void stopNavi();
  
  public abstract void startNavi();
  
  public abstract void destroyNavi();
  
  public abstract void restartNavi();
  
  public abstract void finishNavi();
}
