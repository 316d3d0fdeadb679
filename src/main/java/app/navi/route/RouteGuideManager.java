/*
 * Facade over NaviSdkBridge for the route-guidance screen. getInstance lazily creates one shared
 * instance, and createRouteGuideView obtains the guidance view from the bridge. The lifecycle and
 * command methods each log a tag through NaviSdkBridge.logError, then forward to the matching
 * bridge call, boxing primitive arguments. The nested types describe custom map markers, guidance
 * state codes and the listener handed to the bridge.
 */
package app.navi.route;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import app.navi.NaviSdkBridge;

public final class RouteGuideManager
{
  private static final String TAG = RouteGuideManager.class.getSimpleName();
  
  private static RouteGuideManager instance = null;
  
  private Bundle bundle = null;
  
  private RouteGuideListener listener = null;
  
  private RouteGuideManager() {}
  
  public static RouteGuideManager getInstance()
  {
    if (instance == null) {
      instance = new RouteGuideManager();
    }
    return instance;
  }
  
  /**
   * The listener goes straight to the bridge and the view comes straight back; nothing is kept in
   * this instance.
   */
  public View createRouteGuideView(Activity activity, RouteGuideListener listener)
  {
    NaviSdkBridge.logError("routeGuideOnCreateonCreate() ");
    return NaviSdkBridge.createRouteGuide(activity, listener);
  }
  
  public void onResume()
  {
    NaviSdkBridge.logError("routeGuideOnResume() ");
    NaviSdkBridge.onRouteGuideResume();
  }
  
  public void onConfigurationChanged(Configuration newConfig)
  {
    NaviSdkBridge.logError("routeGuideOnConfigurationChanged() ");
    NaviSdkBridge.onRouteGuideConfigurationChanged(newConfig);
  }
  
  public void onPause()
  {
    NaviSdkBridge.logError("routeGuideOnPause() ");
    NaviSdkBridge.onRouteGuidePause();
  }
  
  public void onStop()
  {
    NaviSdkBridge.logError("routeGuideOnStop() ");
    NaviSdkBridge.onRouteGuideStop();
  }
  
  public void onDestroy()
  {
    NaviSdkBridge.logError("routeGuideOnDestroy() ");
    NaviSdkBridge.onRouteGuideDestroy();
  }
  
  /**
   * The flag is boxed with Boolean.valueOf before forwarding. setVoiceModeInNavi and
   * showCustomizedLayer box their arguments the same way.
   */
  public void onBackPressed(boolean isQuitNowByBackPressed)
  {
    NaviSdkBridge.logError("routeGuideOnBackPressed() ");
    NaviSdkBridge.onRouteGuideBackPressed(Boolean.valueOf(isQuitNowByBackPressed));
  }
  
  public void forceQuitNaviWithoutDialog()
  {
    NaviSdkBridge.logError("routeGuideForceQuitNaviWithoutDialog() ");
    NaviSdkBridge.forceQuitRouteGuide();
  }
  
  public void setVoiceModeInNavi(int voiceMode)
  {
    NaviSdkBridge.logError("routeGuideSetVoiceModeInNavi() ");
    NaviSdkBridge.setRouteGuideVoiceMode(Integer.valueOf(voiceMode));
  }
  
  /**
   * Returns whatever the bridge reports for replacing the route's end node with nodePoint.
   */
  public boolean resetEndNodeInNavi(GeoPoint nodePoint)
  {
    NaviSdkBridge.logError("routeGuideResetEndNodeInNavi() ");
    return NaviSdkBridge.resetEndNodeInNavi(nodePoint);
  }
  
  public void showCustomizedLayer(boolean enable)
  {
    NaviSdkBridge.logError("routeGuideShowCustomizedLayer() ");
    NaviSdkBridge.showCustomizedLayer(Boolean.valueOf(enable));
  }
  
  public void setCustomizedLayerItems(List<CustomizedLayerItem> items)
  {
    NaviSdkBridge.logError("routeGuideSetCustomizedLayerItems() ");
    NaviSdkBridge.setCustomizedLayerItems(items);
  }
  
  /**
   * One custom marker: a position, its coordinate system, an icon and a type from TYPE_FIRST to
   * TYPE_THIRD. Only the constructor sets the fields.
   */
  public static class CustomizedLayerItem
  {
    /**
     * isValid compares against this same value written as a double literal.
     */
    private static final int INVALID_VALUE = Integer.MIN_VALUE;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;
    private double longitude;
    private double latitude;
    private GeoPoint.CoordType coordType = GeoPoint.CoordType.GCJ02;
    private Drawable icon = null;
    private int type = 1;
    
    public CustomizedLayerItem(double longitude, double latitude, GeoPoint.CoordType coordType, Drawable icon, int type)
    {
      this.longitude = longitude;
      this.latitude = latitude;
      this.coordType = coordType;
      this.icon = icon;
      this.type = type;
    }
    
    public double getLongitude()
    {
      return this.longitude;
    }
    
    public double getLatitude()
    {
      return this.latitude;
    }
    
    public GeoPoint.CoordType getCoordType()
    {
      return this.coordType;
    }
    
    public Drawable getIcon()
    {
      return this.icon;
    }
    
    public int getType()
    {
      return this.type;
    }
    
    /**
     * Valid only if neither coordinate equals Integer.MIN_VALUE and the coordinate system is
     * GCJ02, BD09_MC or WGS84, so BD09LL is rejected. The icon must be set and type must be 1, 2
     * or 3. For example, type 0 or a null icon makes the item invalid.
     */
    public boolean isValid()
    {
      return (this.longitude != -2.147483648E9D) && (this.latitude != -2.147483648E9D) && ((this.coordType == GeoPoint.CoordType.GCJ02) || (this.coordType == GeoPoint.CoordType.BD09_MC) || (this.coordType == GeoPoint.CoordType.WGS84)) && (this.icon != null) && ((this.type == 1) || (this.type == 2) || (this.type == 3));
    }
  }
  
  public static abstract interface RouteGuideState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;
  }
  
  /**
   * The caller implements this and hands it to the bridge through createRouteGuideView.
   */
  public static abstract interface RouteGuideListener
  {
    public abstract void onNaviFinish();
    
    public abstract void onNaviEvent(int paramInt1, int paramInt2, int paramInt3, Object paramObject);
  }
}
