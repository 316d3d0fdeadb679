package app.navi.service;

import aidl.ServiceBinderHelper;

/**
 * Connection state of the remote navigation service, kept in static fields that
 * NaviServiceCallback fills when the remote side reports its binder.
 */
public class NaviService
{
  static final String TAG = NaviService.class.getSimpleName();
  
  static ServiceBinderHelper service = null;
  
  static boolean connected = false;
  
  static NaviServiceOwner owner = null;
  
  /**
   * Hands the current service proxy to the owner; a null owner is skipped.
   */
  static void bindOwner(NaviServiceOwner owner)
  {
    if (owner != null) {
      owner.onServiceBound(service);
    }
  }
}
